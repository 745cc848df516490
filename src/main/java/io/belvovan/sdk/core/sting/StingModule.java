/*
 * Supplies two bindings. The APSEventBus is handed out as the EventBus, and that bus plus a lazy
 * ScriptEngine provider build a JDeferredPromiseFactory for promises.
 */
package io.belvovan.sdk.core.sting;

import io.belvovan.dart.future.BELVOVANPromiseFactory;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.sdk.adapter.APSEventBus;
import io.belvovan.sdk.core.script.future.JDeferredPromiseFactory;

import javax.inject.Provider;
import javax.script.ScriptEngine;

public class StingModule {
    public EventBus provideEventBus(APSEventBus bus) {
        return bus;
    }

    public BELVOVANPromiseFactory providePromises(EventBus bus,
                                                  Provider<ScriptEngine> engineProvider) {
        return new JDeferredPromiseFactory<>(bus, engineProvider);
    }
}
