package io.belvovan.sdk.core.script;

import io.belvovan.sdk.core.sting.StingOperations;

import javax.script.ScriptException;

public final class APSLibrary {
    /**
     * Evaluated before each crop script, so scripts can call require(name), which forwards to the
     * object bound as belvovan.
     */
    public final static String DEFINE_REQUIRE_METHOD = "function require(name) {return belvovan.require(name)};";
    private String cropId;
    private StingOperations stingManager;

    public APSLibrary(String cropId, StingOperations manager) {
        this.cropId = cropId;
        this.stingManager = manager;
    }

    /**
     * Lookups are always scoped to the crop id given at construction.
     */
    public Object require(String name) throws ScriptException {
        return stingManager.require(name, this.cropId);
    }
}
