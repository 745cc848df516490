package io.belvovan.sdk.core.crop.exception;

import io.belvovan.sdk.core.store.Crop;

/**
 * Exception describing an inactive crop that cannot be started.
 */
public class CropInactiveException extends Exception {
    /**
     * The crop must be non-null, since its name goes into the message.
     */
    public CropInactiveException(Crop crop) {
        super("Crop " + crop.getName() + " is inactive, thus cannot be started.");
    }
}
