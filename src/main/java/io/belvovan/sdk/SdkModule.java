package io.belvovan.sdk;

import io.belvovan.sdk.core.sting.CoreStingPackage;
import io.belvovan.sdk.core.sting.InjectedStingPackage;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sting.StingPackage;
import io.belvovan.sting.lib.Sensor;
import io.belvovan.sting.lib.Sting;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The stings the SDK offers to crop scripts, those whose device feature is available: each under
 * the NAME of the dart it implements, and the Sensor description (SENSOR_DESCRIPTION) of those
 * that have one.
 */
public class SdkModule {
    private static final String NAME_FIELD = "NAME";
    private static final String SENSOR_FIELD = "SENSOR_DESCRIPTION";

    private final Map<String, Sting> stings = new HashMap<>();
    private final Set<Sensor> sensors = new TreeSet<>();

    /**
     * A null sting, which a StingFactory gives when the sting could not be built, is left out, and
     * so is a sting whose device has no such sensor.
     */
    public SdkModule(Collection<Sting> stings) {
        for (Sting sting : stings) {
            if (sting != null && sting.isAvailable()) {
                this.stings.put(dartName(sting.getClass()), sting);
                Sensor sensor = sensorDescription(sting.getClass());
                if (sensor != null) {
                    sensors.add(sensor);
                }
            }
        }
    }

    /**
     * The module for the SDK's own stings and those of the given packages, each package that needs
     * it injected from the sting component first.
     */
    public static SdkModule of(StingComponent component, StingPackage... packages) {
        List<StingPackage> all = new ArrayList<>();
        all.add(new CoreStingPackage());
        all.addAll(Arrays.asList(packages));
        List<Sting> instances = new ArrayList<>();
        for (StingPackage stingPackage : all) {
            if (stingPackage instanceof InjectedStingPackage) {
                ((InjectedStingPackage) stingPackage).setComponent(component);
            }
            instances.addAll(stingPackage.getInstances());
        }
        return new SdkModule(instances);
    }

    public Set<Sensor> sensorsSet() {
        return Collections.unmodifiableSet(sensors);
    }

    public Map<String, Sting> stingMapping() {
        return Collections.unmodifiableMap(stings);
    }

    /**
     * The NAME constant of the first interface of the class, or of its superclasses, that has
     * one: the dart that the sting implements.
     */
    private static String dartName(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> dart : c.getInterfaces()) {
                Object name = staticValue(dart, NAME_FIELD);
                if (name instanceof String) {
                    return (String) name;
                }
            }
        }
        throw new IllegalArgumentException(type.getName() + " implements no dart with a NAME");
    }

    private static Sensor sensorDescription(Class<?> type) {
        Object sensor = staticValue(type, SENSOR_FIELD);
        return sensor instanceof Sensor ? (Sensor) sensor : null;
    }

    private static Object staticValue(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            return field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
