package io.belvovan.sdk.core.sting;

import android.app.Application;

import io.belvovan.sdk.APSComponent;
import io.belvovan.sdk.DaggerAPSComponent;
import io.belvovan.sdk.DependenciesModule;
import io.belvovan.sdk.SdkModule;
import io.belvovan.sting.StingPackage;

/**
 * The StingManager that a crop script's require() reaches, built as BELVOVAN builds it: the
 * SDK's own stings and the given packages, over one component and its bus.
 */
public final class StingsUnderTest {
    public final APSComponent component;
    public final StingManager manager;

    public StingsUnderTest(Application application, StingPackage... packages) {
        component = DaggerAPSComponent.builder().dependenciesModule(new DependenciesModule(application)).build();
        StingComponent stings = DaggerStingComponent.builder().aPSComponent(component).build();
        manager = new StingManager(SdkModule.of(stings, packages).stingMapping());
    }
}
