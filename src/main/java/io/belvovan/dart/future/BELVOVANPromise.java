package io.belvovan.dart.future;

import io.belvovan.dart.api.Data;

/**
 * Interface for regulars <B>Promise</B>
 *
 * @param <P> Custom data attached to this promise
 */
public interface BELVOVANPromise<P extends Data> extends JSPromise {
    /**
     * Resolve the promise
     *
     * @param answer Custom answer
     */
    void resolve(P answer);

    /**
     * Reject the promise
     *
     * @param answer Custom answer
     */
    void reject(P answer);

    /**
     * Notify the promise
     *
     * @param answer Custom answer
     */
    void notify(P answer);
}
