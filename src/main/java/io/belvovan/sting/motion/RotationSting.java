/*
 * Publishes rotation-detected events from the rotation vector sensor. The constructor looks up the
 * sensor and seeds data with zeros and an empty matrix. Each subscription gets a
 * SensorTopicListener that creates a RotationListener for its filter. Each reading is turned into
 * a rotation matrix plus azimuth, pitch and roll. The result replaces the shared data and is
 * published only when the scalar component has moved far enough since the last published reading.
 */
package io.belvovan.sting.motion;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.rotation.RotationDartSkel;
import io.belvovan.dart.rotation.RotationData;
import io.belvovan.dart.rotation.RotationDetectedFilter;
import io.belvovan.dart.rotation.RotationEvent;
import io.belvovan.dart.rotation.RotationSeed;
import io.belvovan.sting.lib.Sensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class RotationSting extends RotationDartSkel {

    public final static Sensor SENSOR_DESCRIPTION = new Sensor("Rotation", "rotation",
            "Enables to collect data about your phone current rotation", R.drawable.aps_rotation);


    /**
     * Threshold for the change in the scalar component, used when the filter's ROTATION entry is
     * absent or outside the range 0 to 1.
     */
    private static final double DEFAULT_ROTATION = 0.5;

    private SensorManager sensorManager;
    private android.hardware.Sensor sensor;
    private RotationData data;

    protected RotationSting(EventBus bus, Context context) {
        super(bus, EnumSet.allOf(RotationSeed.class));
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ROTATION_VECTOR);
        if (isAvailable()) {
            // Because scalarComponent starts at zero, the first reading's delta is the absolute
            // value of its own scalar component.
            data = new RotationData(seeds(), 0.0, 0.0, 0.0, 0.0, 0.0,
                    Collections.<Double>emptyList(), 0.0, 0.0, 0.0,
                    vendor(), model(), version(),
                    SensorAccuracy.UNRELIABLE);
        }
    }

    @Override
    public SensorAccuracy accuracy() {
        return data.accuracy;
    }

    @Override
    public Double azimuth() {
        return data.azimuth;
    }

    @Override
    protected Tokens.TokensListener<RotationDetectedFilter> initRotationDetectedListener() {
        return new SensorTopicListener<RotationDetectedFilter>(sensorManager, sensor,
                RotationEvent.ROTATION_DETECTED.toString()) {
            @Override
            protected Double samplingPeriod(EventFilter<RotationDetectedFilter> filter) {
                return (Double) filter.get(RotationDetectedFilter.PERIOD);
            }

            @Override
            protected SensorEventListener createListener(EventFilter<RotationDetectedFilter> filter) {
                return new RotationListener(filter);
            }
        };
    }

    @Override
    public boolean isAvailable() {
        return sensor != null;
    }

    @Override
    public String model() {
        return sensor.getName();
    }

    @Override
    public Double pitch() {
        return data.pitch;
    }

    @Override
    public Double roll() {
        return data.roll;
    }

    @Override
    public List<Double> rotationMatrix() {
        // Holds the nine entries of a 3x3 matrix once a reading has been published, and is empty
        // before that.
        return data.rotationMatrix;
    }

    @Override
    public Double scalarComponent() {
        return data.scalarComponent;
    }

    @Override
    public Double scalarComponentDelta() {
        return data.scalarComponentDelta;
    }

    @Override
    public String vendor() {
        return sensor.getVendor();
    }

    @Override
    public Integer version() {
        return sensor.getVersion();
    }

    @Override
    public Double x() {
        return data.x;
    }

    @Override
    public Double y() {
        return data.y;
    }

    @Override
    public Double z() {
        return data.z;
    }

    private class RotationListener implements SensorEventListener {

        private EventFilter<RotationDetectedFilter> filter;

        RotationListener(EventFilter<RotationDetectedFilter> filter) {
            this.filter = filter;
        }

        private boolean isAboveRotation(RotationData data) {
            // For example, a threshold of 1.5 is replaced by 0.5, so a delta of 0.6 publishes
            // while a delta of 0.4 does not.
            Double threshold = (Double) filter.get(RotationDetectedFilter.ROTATION);
            if (threshold == null ||
                    threshold < 0 ||
                    threshold > 1) {
                threshold = DEFAULT_ROTATION;
            }
            return data.scalarComponentDelta > threshold;
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
            // Copies every field of the last stored reading and replaces only the accuracy.
            data = new RotationData(seeds(), data.x, data.y,
                    data.z, data.scalarComponent, data.scalarComponentDelta,
                    data.rotationMatrix, data.azimuth, data.pitch, data.roll,
                    vendor(), model(), version(),
                    SensorAccuracy.accuracyMapping().get(accuracy));
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            double x = values[0];
            double y = values[1];
            double z = values[2];
            // values[3] is read without a check, so the sensor's events have to carry at least
            // four values.
            double scalarComponent = values[3];
            // The delta is taken against data, which is replaced only on publication, so small
            // changes add up until one comparison crosses the threshold.
            double scalarComponentDelta = Math.abs(scalarComponent - data.scalarComponent);
            float[] rotationMatrix = new float[9];
            // A nine-element array makes getRotationMatrixFromVector fill a 3x3 matrix.
            // getOrientation then turns that matrix into azimuth, pitch and roll in radians.
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
            List<Double> rmList = new ArrayList<Double>();
            for (float rm: rotationMatrix) {
                rmList.add((double) rm);
            }
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientation);
            double azimuth = orientation[0];
            double pitch = orientation[1];
            double roll = orientation[2];
            // Here the accuracy comes from the event, whereas onAccuracyChanged applies the
            // callback's code to the stored reading.
            RotationData newData = new RotationData(seeds(), x, y, z,
                    scalarComponent, scalarComponentDelta, rmList,
                    azimuth, pitch, roll, vendor(), model(), version(),
                    SensorAccuracy.accuracyMapping().get(event.accuracy));
            // Readings below the threshold are discarded entirely, so the getters keep returning
            // the last published values.
            if (isAboveRotation(newData)) {
                data = newData;
                publish(RotationEvent.ROTATION_DETECTED, data, filter);
            }
        }
    }
}
