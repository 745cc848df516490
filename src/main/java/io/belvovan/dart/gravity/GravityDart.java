package io.belvovan.dart.gravity;

import io.belvovan.dart.api.Dart;
import io.belvovan.dart.api.Token;
import io.belvovan.sting.motion.SensorAccuracy;

/**
 * Gravity dart whose snapshots are GravityData; each getter may return null when the value is not
 * available.
 */
public interface GravityDart extends Dart<GravityData> {

    String NAME = "gravity";

    /**
     * Single-bit copies of GravityPosition values: BACK 1, SCREEN 2, UP_SIDE 4, DOWN_SIDE 8,
     * LEFT_SIDE 16, RIGHT_SIDE 32, UNKNOWN 64. They can be OR-ed, e.g. BACK | SCREEN = 3 for
     * isPosition.
     */
    int BACK = GravityPosition.BACK.value();
    int SCREEN = GravityPosition.SCREEN.value();
    int UP_SIDE = GravityPosition.UP_SIDE.value();
    int DOWN_SIDE = GravityPosition.DOWN_SIDE.value();
    int LEFT_SIDE = GravityPosition.LEFT_SIDE.value();
    int RIGHT_SIDE = GravityPosition.RIGHT_SIDE.value();
    int UNKNOWN = GravityPosition.UNKNOWN.value();

    /**
     * Return the value of x (if available)
     */
    Double x();

    /**
     * Return the value of y (if available)
     */
    Double y();

    /**
     * Return the value of z (if available)
     */
    Double z();

    /**
     * Return the current position of the device (if available)
     */
    String position();

    /**
     * Check if the corresponding bits are matched with current position
     */
    boolean isPosition(int position);

    /**
     * Return the vendor of the sensor (if available)
     */
    String vendor();


    /**
     * Return the model of the sensor (if available)
     */
    String model();

    /**
     * Return the version of the sensor (if available)
     */
    Integer version();

    /**
     * Return the accuracy of the sensor (if available)
     */
    SensorAccuracy accuracy();
    
    /**
     * Allow to register a callback on sensor position change
     * @param position Position bits to listen to
     * @param callback Callback to be raised on position change
     * @return a {@link Token} linked to the underlying event
     */
    Token onPositionChanged(Integer position, Object callback);
}
