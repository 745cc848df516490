package io.belvovan.dart.lib;

/**
 * True when every bit of value is also set in mask, so value = 0 always matches.
 */
public final class BitMask {
    public final static boolean matches(int value, int mask) {
        return (value & mask) == value;
    }
}
