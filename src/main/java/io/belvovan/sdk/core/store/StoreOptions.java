/*
 * Immutable request option. The no-argument constructor leaves deep false, and StoreManager sends
 * the value as the deep query parameter.
 */
package io.belvovan.sdk.core.store;

public class StoreOptions {

    private final boolean deep;

    public StoreOptions() {
        this(false);
    }

    public StoreOptions(boolean deep) {
        this.deep = deep;
    }

    public boolean isDeep() {
        return deep;
    }
}
