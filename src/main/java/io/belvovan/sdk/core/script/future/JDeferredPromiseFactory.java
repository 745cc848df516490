/*
 * Creates DeferredPromise instances, each with a fresh engine from the provider, the crop id from
 * CropContext.peek() at creation time, the shared event bus and a timeout. The no-argument and map
 * forms both end in get(int).
 */
package io.belvovan.sdk.core.script.future;

import io.belvovan.crop.api.CropContext;
import io.belvovan.dart.api.Data;
import io.belvovan.dart.future.BELVOVANPromise;
import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.lib.EventBus;

import java.util.Map;

import javax.inject.Provider;
import javax.script.ScriptEngine;

public class JDeferredPromiseFactory<D extends Data> implements BELVOVANPromiseFactory<D> {

    /**
     * Used when no timeout is given or the map has no timeout entry.
     */
    private static final int DEFAULT_TIMEOUT_MS = 30_000;
    private final EventBus bus;
    private final Provider<ScriptEngine> scriptEngineProvider;

    public JDeferredPromiseFactory(EventBus bus, Provider<ScriptEngine> scriptEngineProvider) {
        this.bus = bus;
        this.scriptEngineProvider = scriptEngineProvider;
    }

    @Override
    public BELVOVANPromise<D> get() {
        return get(DEFAULT_TIMEOUT_MS);
    }

    @Override
    public BELVOVANPromise<D> get(int timeout) {
        return new DeferredPromise<>(
                scriptEngineProvider.get(),
                CropContext.peek(),
                timeout,
                bus);
    }

    @Override
    public BELVOVANPromise<D> get(Map<String, Object> map) {
        // The entry must be a Double: 1500.7 truncates to 1500, another type throws
        // ClassCastException and a null value throws NullPointerException on unboxing.
        return get(map.containsKey(CONFIG_TIMEOUT_ENTRY) ? ((Double)map.get(CONFIG_TIMEOUT_ENTRY)).intValue() : DEFAULT_TIMEOUT_MS);
    }
}
