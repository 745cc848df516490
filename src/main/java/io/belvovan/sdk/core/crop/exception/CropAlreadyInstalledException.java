/*
 * Checked exception whose message names the crop through getName, so the crop must be non-null.
 */
package io.belvovan.sdk.core.crop.exception;

import io.belvovan.sdk.core.store.Crop;

public class CropAlreadyInstalledException extends Exception {
    public CropAlreadyInstalledException(Crop crop) {
        super("Crop (" + crop.getName() + ") already installed.");
    }
}
