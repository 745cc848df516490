/*
 * Checked exception whose message names the running crop through getName; the crop must be
 * non-null.
 */
package io.belvovan.sdk.core.crop.exception;

import io.belvovan.sdk.core.store.Crop;

public class CropAlreadyStartedException extends Exception {
    public CropAlreadyStartedException(Crop crop) {
        super("Crop " + crop.getName() + " is already running.");
    }
}
