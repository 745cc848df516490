/*
 * Builds the environment and motion stings over Robolectric's sensor manager and feeds them fake
 * readings to check what their darts report. build() registers one shadow sensor for each type the
 * darts use, each with a maximum range of 5. It keeps these sensors by type so sense() can address
 * a reading, and it subscribes an event counter to the component's bus. Each test requires a dart
 * for one crop, registers a listener with filters, sends readings with sense(), then checks the
 * count of bus events by name and the dart's latest values. Counts are asserted right after each
 * sense() call, so the tests rely on delivery finishing within that call.
 */
package io.belvovan.sdk.core.sting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import io.belvovan.dart.accelerometer.AccelerationDetectedFilter;
import io.belvovan.dart.accelerometer.AccelerometerDart;
import io.belvovan.dart.api.Token;
import io.belvovan.dart.gravity.GravityDart;
import io.belvovan.dart.gyroscope.GyroscopeDart;
import io.belvovan.dart.light.LightDart;
import io.belvovan.dart.light.LuminosityDetectedFilter;
import io.belvovan.dart.pressure.PressureChangedFilter;
import io.belvovan.dart.pressure.PressureDart;
import io.belvovan.dart.proximity.ProximityDart;
import io.belvovan.dart.rotation.RotationDart;
import io.belvovan.sting.environment.EnvironmentStingModule;
import io.belvovan.sting.motion.MotionStingModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The environment and motion stings, fed by the device's sensors, as a crop script reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorStingsTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Counts bus events by name. triggered() is read as a running total, so later assertions in a
     * test include earlier events.
     */
    private final CoreStingsTest.Events events = new CoreStingsTest.Events();
    /**
     * Keyed by sensor type, so sense() sends to the same Sensor instance that was registered with
     * the manager.
     */
    private final Map<Integer, Sensor> sensors = new HashMap<>();
    private SensorManager sensorManager;
    private StingManager manager;

    @Before
    public void build() {
        sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_LIGHT, Sensor.TYPE_PRESSURE, Sensor.TYPE_PROXIMITY,
                Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ROTATION_VECTOR}) {
            Sensor sensor = ShadowSensor.newInstance(type);
            // The maximum range matters for proximity: a reading of 5 equals it and is expected to
            // read as FAR.
            shadowOf(sensor).setMaximumRange(5f);
            shadowOf(sensorManager).addSensor(sensor);
            sensors.put(type, sensor);
        }
        StingsUnderTest stings = new StingsUnderTest(application, new EnvironmentStingModule(), new MotionStingModule());
        manager = stings.manager;
        stings.component.bus().register(events);
    }

    /**
     * Builds a SensorEvent with the given values and hands it to the listeners registered on that
     * sensor. The type must be one of those added in build(); otherwise get() returns null.
     */
    private void sense(int type, float... values) {
        Sensor sensor = sensors.get(type);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }

    @Test
    public void lightReportsLuminosityAndOneCancelLeavesTheOtherRegistrations() throws Exception {
        LightDart light = (LightDart) manager.require("light", "crop-1");
        // An empty filter map applies no filter, and the returned token cancels only this
        // registration.
        Token first = light.onLuminosityDetected(Collections.<LuminosityDetectedFilter, Object>emptyMap(), new Object());
        light.onLuminosityDetected(Collections.<LuminosityDetectedFilter, Object>emptyMap(), new Object());
        first.cancel();

        sense(Sensor.TYPE_LIGHT, 300f);
        // Two registrations minus the cancelled one leave one, so a single reading yields one
        // event.
        assertEquals("the second registration still listens", 1, events.triggered("light:luminosity:detected"));
        // The float reading comes back as a Double.
        assertEquals(Double.valueOf(300), light.luminosity());
    }

    @Test
    public void pressureReportsItsChanges() throws Exception {
        PressureDart pressure = (PressureDart) manager.require("pressure", "crop-1");
        // With DELTA 2.0, the 1.5 step from 1013 to 1014.5 is expected not to fire, which leaves
        // one event from the first reading.
        Token withDelta = pressure.onPressureChanged(
                Collections.<PressureChangedFilter, Object>singletonMap(PressureChangedFilter.DELTA, 2.0), new Object());
        sense(Sensor.TYPE_PRESSURE, 1013f);
        sense(Sensor.TYPE_PRESSURE, 1014.5f);
        assertEquals("1.5 hPa is within the delta", 1, events.triggered("pressure:pressure:changed"));
        // pressure() is expected to keep 1013, the last reported value, not the unreported 1014.5.
        assertEquals(Double.valueOf(1013), pressure.pressure());
        withDelta.cancel();

        // Without a delta, the same 1.5 step from 1013 is expected to fire, which raises the total
        // to 2.
        pressure.onPressureChanged(Collections.<PressureChangedFilter, Object>emptyMap(), new Object());
        sense(Sensor.TYPE_PRESSURE, 1014.5f);
        assertEquals("1.5 hPa is over the default delta", 2, events.triggered("pressure:pressure:changed"));
    }

    @Test
    public void proximityReportsOnlyTheDistancesAskedFor() throws Exception {
        ProximityDart proximity = (ProximityDart) manager.require("proximity", "crop-1");
        // Only CLOSE is asked for, so a FAR reading updates distance() without an event.
        proximity.onDistanceChanged(ProximityDart.CLOSE, new Object());
        sense(Sensor.TYPE_PROXIMITY, 5f);
        assertEquals("FAR was not asked for", 0, events.triggered("proximity:distance:changed"));
        assertEquals("FAR", proximity.distance());
        // 0 lies below the maximum range and reads as CLOSE, which gives the one event.
        sense(Sensor.TYPE_PROXIMITY, 0f);
        assertEquals(1, events.triggered("proximity:distance:changed"));
        assertTrue(proximity.isDistance(ProximityDart.CLOSE));
    }

    @Test
    public void accelerometerReportsAccelerationsOverItsVector() throws Exception {
        AccelerometerDart accelerometer = (AccelerometerDart) manager.require("accelerometer", "crop-1");
        // With a VECTOR of 5.0, the sample (1,1,1) is expected to fall below the threshold and
        // (3,4,3) to rise above it.
        accelerometer.onAccelerationDetected(
                Collections.<AccelerationDetectedFilter, Object>singletonMap(AccelerationDetectedFilter.VECTOR, 5.0), new Object());
        sense(Sensor.TYPE_LINEAR_ACCELERATION, 1f, 1f, 1f);
        assertEquals("3 is under the vector", 0, events.triggered("accelerometer:acceleration:detected"));
        sense(Sensor.TYPE_LINEAR_ACCELERATION, 3f, 4f, 3f);
        assertEquals(1, events.triggered("accelerometer:acceleration:detected"));
        // y() holds the middle value of the (3,4,3) sample.
        assertEquals(Double.valueOf(4), accelerometer.y());
    }

    @Test
    public void gravityReportsOnlyThePositionsAskedFor() throws Exception {
        GravityDart gravity = (GravityDart) manager.require("gravity", "crop-1");
        // Only BACK is asked for: gravity along x is expected to read as LEFT_SIDE and gravity
        // along z as BACK, so only the second reading fires.
        gravity.onPositionChanged(GravityDart.BACK, new Object());
        sense(Sensor.TYPE_GRAVITY, 9.8f, 0f, 0f);
        assertEquals("LEFT_SIDE was not asked for", 0, events.triggered("gravity:position:changed"));
        sense(Sensor.TYPE_GRAVITY, 0f, 0f, 9.8f);
        assertEquals(1, events.triggered("gravity:position:changed"));
        assertEquals("BACK", gravity.position());
    }

    @Test
    public void gyroscopeAndRotationReportRotations() throws Exception {
        GyroscopeDart gyroscope = (GyroscopeDart) manager.require("gyroscope", "crop-1");
        gyroscope.onRotationDetected(Collections.<io.belvovan.dart.gyroscope.RotationDetectedFilter, Object>emptyMap(), new Object());
        // With an empty filter map, both this reading and the reversed one below are expected to
        // count, so direction does not suppress events.
        sense(Sensor.TYPE_GYROSCOPE, 2f, 1f, 1f);
        assertEquals(1, events.triggered("gyroscope:rotation:detected"));
        assertEquals(Double.valueOf(2), gyroscope.x());
        sense(Sensor.TYPE_GYROSCOPE, -2f, -1f, -1f);
        assertEquals("a rotation the other way", 2, events.triggered("gyroscope:rotation:detected"));

        RotationDart rotation = (RotationDart) manager.require("rotation", "crop-1");
        rotation.onRotationDetected(Collections.<io.belvovan.dart.rotation.RotationDetectedFilter, Object>emptyMap(), new Object());
        // Four values, as a rotation vector reading can carry; the dart is expected to derive a
        // non-empty rotation matrix from them.
        sense(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.1f, 0.9f);
        assertEquals(1, events.triggered("rotation:rotation:detected"));
        assertFalse(rotation.rotationMatrix().isEmpty());
    }
}
