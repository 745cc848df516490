/*
 * Supplies the four motion stings to the SDK. Each helper wraps construction in an anonymous
 * StingFactory named after the sting, whose init builds the sting from the component's event bus
 * and context. getInstance on that factory returns the Sting. getInstances calls the helpers in a
 * fixed order, so the list always holds accelerometer, gravity, gyroscope and rotation, in that
 * order.
 */
package io.belvovan.sting.motion;

import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.sting.StingFactory;
import io.belvovan.sting.lib.Sting;

import java.util.Arrays;
import java.util.List;

public class MotionStingModule extends InjectedStingPackage {

    private Sting initAccelerometer(StingComponent component) {
        // The factory name matches the stingName in AccelerometerSting's SENSOR_DESCRIPTION, and
        // the other helpers follow the same pattern with their own sting names.
        return new StingFactory("accelerometer") {

            @Override
            protected Sting init(StingComponent component) {
                return new AccelerometerSting(component.bus(), component.context());
            }

        }.getInstance(component);
    }

    private Sting initGravity(StingComponent component) {
        return new StingFactory("gravity") {

            @Override
            protected Sting init(StingComponent component) {
                return new GravitySting(component.bus(), component.context());
            }

        }.getInstance(component);
    }

    private Sting initGyroscope(StingComponent component) {
        return new StingFactory("gyroscope") {

            @Override
            protected Sting init(StingComponent component) {
                return new GyroscopeSting(component.bus(), component.context());
            }

        }.getInstance(component);
    }

    private Sting initRotation(StingComponent component) {
        return new StingFactory("rotation") {

            @Override
            protected Sting init(StingComponent component) {
                return new RotationSting(component.bus(), component.context());
            }

        }.getInstance(component);
    }

    @Override
    public List<Sting> getInstances(StingComponent component) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(
                initAccelerometer(component),
                initGravity(component),
                initGyroscope(component),
                initRotation(component)
        );
    }

}
