/*
 * Abstract hook that turns a CropManager into the CropOperations handed out.
 */
package io.belvovan.sdk.core.crop;

public abstract class CropPublicModule {
    abstract public CropOperations provideCropOperations(CropManager manager);

}
