package io.belvovan.crop.api;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The crop on whose behalf the calling thread runs: a stack of crop ids, one per thread.
 */
public final class CropContext {

    private static final ThreadLocal<Deque<String>> CROPS = new ThreadLocal<Deque<String>>() {
        @Override
        protected Deque<String> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private CropContext() {
    }

    public static void push(String cropId) {
        CROPS.get().push(cropId);
    }

    public static void pop() {
        CROPS.get().pop();
    }

    /**
     * @return the innermost crop id, or null outside any crop call
     */
    public static String peek() {
        return CROPS.get().peek();
    }
}
