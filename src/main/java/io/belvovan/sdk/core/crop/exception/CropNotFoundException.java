/*
 * Checked exception for a crop that cannot be found, built either from a Crop, named through
 * getName, or from a bare location string.
 */
package io.belvovan.sdk.core.crop.exception;

import io.belvovan.sdk.core.store.Crop;

public class CropNotFoundException extends Exception {
    public CropNotFoundException(Crop crop) {
        super("Crop (" + crop.getName() + ") not found.");
    }

    public CropNotFoundException(String location) {
        super("Crop from location (" + location + ") not found.");
    }
}
