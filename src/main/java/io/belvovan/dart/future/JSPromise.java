package io.belvovan.dart.future;

import io.belvovan.JSDoc;

/**
 * Default Promise interface
 */
@JSDoc
public interface JSPromise {

    /**
     * Notify JSPromise on success
     *
     * @param fun Function to be executed on success
     * @return This
     */
    JSPromise onSuccess(Object fun);

    /**
     * Notify JSPromise on failure
     *
     * @param fun Function to be executed on failure
     * @return This
     */
    JSPromise onFailure(Object fun);

    /**
     * Notify JSPromise on each progress call
     *
     * @param fun Function to be executed
     * @return This
     */
    JSPromise progress(Object fun);

    /**
     * Notify JSPromise on resolve/reject
     *
     * @param fun Function to be executed
     * @return This
     */
    JSPromise then(Object fun);


    /**
     * Block current promise until resolve or reject is called
     */
    void waitEnd() throws InterruptedException;
}
