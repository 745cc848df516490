package io.belvovan.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.belvovan.sdk.core.APSCallback;

/**
 * Runs an asynchronous SDK operation and waits for its callback, which the hive client delivers
 * on the main looper.
 */
public final class Calls {

    /** Callbacks are raw, so that a lambda fits an operation of any result type. */
    @SuppressWarnings("rawtypes")
    public interface Operation {
        void start(APSCallback callback);
    }

    public static final class Outcome<T> implements APSCallback<T> {
        private boolean finished;
        public T result;
        public Exception error;

        @Override
        public void onDone(T result) {
            this.result = result;
            finished = true;
        }

        @Override
        public void onError(Exception e) {
            this.error = e;
            finished = true;
        }
    }

    private Calls() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Outcome<T> await(Operation operation) {
        Outcome<T> outcome = new Outcome<>();
        operation.start(outcome);
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.finished) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no callback within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return outcome;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits, running the main looper, until the condition holds. */
    public static void until(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(what + ": not within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The result of an operation that must succeed. */
    public static <T> T done(Operation operation) {
        Outcome<T> outcome = await(operation);
        if (outcome.error != null) {
            throw new AssertionError("operation failed", outcome.error);
        }
        return outcome.result;
    }

    /** The failure of an operation that must fail. */
    public static Exception error(Operation operation) {
        Outcome<Object> outcome = await(operation);
        if (outcome.error == null) {
            throw new AssertionError("operation succeeded with " + outcome.result);
        }
        return outcome.error;
    }
}
