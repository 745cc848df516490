/*
 * Builds the light, pressure and proximity stings for injection, each through an anonymous
 * StingFactory keyed by a short name. Each factory's init constructs its sting from the
 * component's event bus and Android context, and getInstance(component) yields the instance
 * returned. getInstances asks for all three on every call and returns them in that fixed order.
 */
package io.belvovan.sting.environment;

import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.sting.StingFactory;
import io.belvovan.sting.lib.Sting;

import java.util.Arrays;
import java.util.List;

public class EnvironmentStingModule extends InjectedStingPackage {

    private Sting initLight(StingComponent component) {
        return new StingFactory("light") {
            @Override
            protected Sting init(StingComponent component) {
                return new LightSting(component.bus(), component.context());
            }
        }.getInstance(component);
    }

    private Sting initPressure(StingComponent component) {
        return new StingFactory("pressure") {
            @Override
            protected Sting init(StingComponent component) {
                return new PressureSting(component.bus(), component.context());
            }
        }.getInstance(component);
    }

    private Sting initProximity(StingComponent component) {
        return new StingFactory("proximity") {
            @Override
            protected Sting init(StingComponent component) {
                return new ProximitySting(component.bus(), component.context());
            }
        }.getInstance(component);
    }

    @Override
    public List<Sting> getInstances(StingComponent component) {
        // All three stings are built even on a device that lacks some of the sensors, and each
        // one's isAvailable() reports whether it can be used. Arrays.asList returns a fixed-size
        // list, so adding or removing elements throws UnsupportedOperationException.
        return Arrays.asList(initLight(component),
                initPressure(component), initProximity(component));
    }
}
