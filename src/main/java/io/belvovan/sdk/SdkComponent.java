package io.belvovan.sdk;

/**
 * Per-SDK component: injects the operations into a BELVOVAN.
 */
@SDKScope
public interface SdkComponent {
    void inject(BELVOVAN sdk);

    interface Builder {
        Builder sdkModule(SdkModule module);

        SdkComponent build();
    }
}
