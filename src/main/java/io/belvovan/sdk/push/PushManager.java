/*
 * Holds the crop operations and crop store it is given; its package-private constructor is reached
 * through PushManager_Factory.
 */
package io.belvovan.sdk.push;

import io.belvovan.sdk.core.crop.CropDB;
import io.belvovan.sdk.core.crop.CropOperations;

public class PushManager implements PushOperations {
    private final CropOperations cropOperations;
    private final CropDB cropDB;

    PushManager(CropOperations cropOperations, CropDB cropDB) {
        this.cropOperations = cropOperations;
        this.cropDB = cropDB;
    }
}
