package io.belvovan.sting.phone;

import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.sting.StingFactory;
import io.belvovan.sting.lib.Sting;
import io.belvovan.sting.phone.system.SystemSting;

import java.util.Arrays;
import java.util.List;

/**
 * Exposes the system, memory and localStorage stings.
 */
public class PhoneStingModule extends InjectedStingPackage {

    private Sting initSystem(StingComponent component) {
        return new StingFactory("system") {
            @Override
            protected Sting init(StingComponent component) {
                return new SystemSting(component.bus(), component.context());
            }
        }.getInstance(component);
    }

    private Sting initMemory(StingComponent component) {
        return new StingFactory("memory") {
            @Override
            protected Sting init(StingComponent component) {
                return new MemorySting(component.bus());
            }
        }.getInstance(component);
    }

    private Sting initLocalStorage(StingComponent component) {
        return new StingFactory("localStorage") {
            @Override
            protected Sting init(StingComponent component) {
                return new LocalStorageSting(component.bus(), component.context());
            }
        }.getInstance(component);
    }

    @Override
    protected List<Sting> getInstances(StingComponent component) {
        return Arrays.asList(initSystem(component), initMemory(component), initLocalStorage(component));
    }
}
