/*
 * Rotation contract over RotationData. It has one getter per reading, which RotationDartSkel.map
 * gathers by seed bit. It also has onRotationDetected, which takes filter values and a callback
 * object and returns a Token for that registration.
 */
package io.belvovan.dart.rotation;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.motion.SensorAccuracy;

import java.util.List;
import java.util.Map;

public interface RotationDart extends Dart<RotationData> {
    String NAME = "rotation";
    SensorAccuracy accuracy();
    Double azimuth();
    public String model();
    public Token onRotationDetected(Map<RotationDetectedFilter, Object> filters, Object whenRotationDetected);
    Double pitch();
    Double roll();
    List<Double> rotationMatrix();
    Double scalarComponent();
    Double scalarComponentDelta();
    public String vendor();
    Integer version();
    public Double x();
    public Double y();
    public Double z();
}
