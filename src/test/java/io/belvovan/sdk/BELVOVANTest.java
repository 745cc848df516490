/*
 * Builds the SDK as an app would, on the Robolectric application with a configuration module and
 * optional sting modules, and checks what it exposes. The first test confirms that each operation
 * accessor returns an object, and that without extra modules only the SDK's own stings are
 * offered. The second shows that an added sting package counts only where the shadow sensor
 * manager reports its sensor type. The third drives the generated Dagger builders directly,
 * showing that each refuses to build without its required module.
 */
package io.belvovan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;

import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sting.environment.EnvironmentStingModule;
import io.belvovan.sting.motion.MotionStingModule;

import io.belvovan.sting.lib.Sensor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.script.Invocable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BELVOVANTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void createdOnTheApplicationItHandsOutEveryOperation() {
        BELVOVAN.Sdk sdk = new BELVOVAN(application,
                new SdkConfigurationModule("http://127.0.0.1:1", "sdk-key", "access-key", "app-id")).sdk();

        assertNotNull(sdk.bee());
        assertNotNull(sdk.store());
        assertNotNull(sdk.crops());
        assertNotNull(sdk.preferences());
        assertNotNull(sdk.records());
        assertNotNull(sdk.statistics());
        assertNotNull(sdk.pushMessageHandler());
        assertNotNull(sdk.serviceInjector());
        assertFalse("a fresh install has no session", sdk.bee().isConnected());
        Set<String> sensors = new HashSet<>();
        // The sting names are gathered into a set, so the comparison below ignores order and
        // duplicates.
        for (Sensor sensor : sdk.preferences().retrieveAvailableSensors()) {
            sensors.add(sensor.stingName);
        }
        assertEquals("the SDK's own stings", new HashSet<>(Arrays.asList(
                "location", "timer", "wifi", "notification", "recorder")), sensors);
    }

    @Test
    public void theStingPackagesOfTheAppJoinWhereTheDeviceHasTheirSensor() {
        SensorManager sensors = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        // Registering a light sensor on the shadow SensorManager is what lets the light sting
        // appear. No pressure or gravity sensor is added, so those stings stay absent even though
        // their modules are passed.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_LIGHT));
        BELVOVAN.Sdk sdk = new BELVOVAN(application,
                new SdkConfigurationModule("http://127.0.0.1:1", "sdk-key", "access-key", "app-id"),
                new EnvironmentStingModule(), new MotionStingModule()).sdk();

        assertNotNull(sdk.preferences().retrieveSensorForSting("light"));
        assertNull("the device has no pressure sensor", sdk.preferences().retrieveSensorForSting("pressure"));
        assertNull(sdk.preferences().retrieveSensorForSting("gravity"));
    }

    @Test
    public void theBuildersRefuseAMissingModule() {
        try {
            // The generated builder checks its required module in build() and throws
            // IllegalStateException when it was never set.
            DaggerAPSComponent.builder().build();
            fail("the dependencies module is required");
        } catch (IllegalStateException expected) {
            assertEquals(DependenciesModule.class.getCanonicalName() + " must be set", expected.getMessage());
        }
        APSComponent component = DaggerAPSComponent.builder()
                .dependenciesModule(new DependenciesModule(application)).build();
        // The parent component can be built once its DependenciesModule is given, and its script
        // engine must support invoking functions.
        assertTrue("scripts need an Invocable engine", component.engine() instanceof Invocable);
        try {
            // The SDK subcomponent builder, reached from the built parent component, applies the
            // same check to its own SdkModule.
            component.sdkComponent().build();
            fail("the SDK module is required");
        } catch (IllegalStateException expected) {
            assertEquals(SdkModule.class.getCanonicalName() + " must be set", expected.getMessage());
        }
    }
}
