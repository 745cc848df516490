/*
 * Builds the SDK once per process when Android creates the application. It passes the SDK the hive
 * address, keys and application id read from string resources, plus five sting modules, and keeps
 * the result for screens to fetch through sdk(). Services get their injector from this class,
 * which hands back the SDK's own.
 */
package com.belvovan.bee;

import android.app.Application;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;

import io.belvovan.network.MLabNS;
import io.belvovan.sdk.BELVOVAN;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sting.environment.EnvironmentStingModule;
import io.belvovan.sting.motion.MotionStingModule;
import io.belvovan.sting.network.NetworkStingModule;
import io.belvovan.sting.phone.PhoneStingModule;
import io.belvovan.sting.visualization.VisualizationStingModule;

/**
 * The Bee app: it creates the SDK with its settings and every sting package, and hands out the
 * SDK's service injector.
 */
public class BeeApplication extends Application implements HasServiceInjector {
    private BELVOVAN.Sdk sdk;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK is built, so that MLabNS.retrieveMLabIPs, which reads this property,
        // sees the configured comma-separated server list. An empty resource yields an empty list.
        System.setProperty(MLabNS.SERVERS_PROPERTY, getString(R.string.measurement_servers));
        sdk = new BELVOVAN(this,
                new SdkConfigurationModule(getString(R.string.hive_url), getString(R.string.sdk_key),
                        getString(R.string.access_key), getString(R.string.application_id)),
                new EnvironmentStingModule(), new MotionStingModule(), new NetworkStingModule(),
                new VisualizationStingModule(), new PhoneStingModule()).sdk();
    }

    /**
     * Null until onCreate has assigned it.
     */
    public BELVOVAN.Sdk sdk() {
        return sdk;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return sdk.serviceInjector();
    }
}
