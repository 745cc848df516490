package io.belvovan.sdk.core.script;

import android.app.Application;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;

import io.belvovan.sdk.BELVOVAN;

/**
 * An Application that hands out the SDK's service injector, as an app that runs crops in the
 * execution service does.
 */
public class ServiceHostApplication extends Application implements HasServiceInjector {
    BELVOVAN.Sdk sdk;

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return sdk.serviceInjector();
    }
}
