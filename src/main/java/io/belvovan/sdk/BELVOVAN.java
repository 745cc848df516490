/*
 * Builds the SDK's object graph in the constructor and exposes its operations. The root component
 * is built from the host Application and the configuration modules, and the sting component is
 * built on top of it. SdkModule.of then collects the core stings and those of the given packages,
 * handing the sting component to packages that need it. The per-SDK component built with that
 * module fills the sdk field through inject(this), and the nested Sdk holds the eight operation
 * objects that callers reach through sdk().
 */
package io.belvovan.sdk;

import android.app.Application;
import android.app.Service;

import dagger.android.DispatchingAndroidInjector;

import io.belvovan.sdk.configuration.ScriptConfigurationModule;
import io.belvovan.sdk.configuration.SdkConfigurationModule;
import io.belvovan.sdk.core.bee.BeeOperations;
import io.belvovan.sdk.core.crop.CropOperations;
import io.belvovan.sdk.core.preferences.PreferencesOperations;
import io.belvovan.sdk.core.record.RecordOperations;
import io.belvovan.sdk.core.statistics.StatisticsOperations;
import io.belvovan.sdk.core.sting.DaggerStingComponent;
import io.belvovan.sdk.core.sting.StingComponent;
import io.belvovan.sdk.core.store.StoreOperations;
import io.belvovan.sdk.push.CropPushMessageHandler;
import io.belvovan.sting.StingPackage;

/**
 * Entry of the SDK. An app creates it once, on its Application, with its settings and the sting
 * packages it offers to crops beside the SDK's own, then uses the operations of {@link #sdk()}.
 */
public final class BELVOVAN {

    /**
     * Set by the SdkComponent through members injection.
     */
    Sdk sdk;

    public BELVOVAN(Application application, SdkConfigurationModule settings, StingPackage... packages) {
        // Uses a default ScriptConfigurationModule for callers that bring no script settings.
        this(application, settings, new ScriptConfigurationModule(), packages);
    }

    public BELVOVAN(Application application, SdkConfigurationModule settings,
                    ScriptConfigurationModule scripts, StingPackage... packages) {
        APSComponent component = DaggerAPSComponent.builder()
                .dependenciesModule(new DependenciesModule(application))
                .sdkConfigurationModule(settings)
                .scriptConfigurationModule(scripts)
                .build();
        // Must be built before SdkModule.of, because injected sting packages receive this
        // component there.
        StingComponent stings = DaggerStingComponent.builder().aPSComponent(component).build();
        // SdkModule leaves out null or unavailable stings and reads each sting's dart NAME by
        // reflection, so a sting implementing no dart with a NAME makes this constructor throw
        // IllegalArgumentException.
        component.sdkComponent().sdkModule(SdkModule.of(stings, packages)).build().inject(this);
    }

    /**
     * Returns the Sdk set by inject(this) at the end of the constructor.
     */
    public Sdk sdk() {
        return sdk;
    }

    /**
     * The public operations of the SDK.
     */
    public static final class Sdk {
        private final BeeOperations bee;
        private final StoreOperations store;
        private final CropOperations crops;
        private final PreferencesOperations preferences;
        private final RecordOperations records;
        private final StatisticsOperations statistics;
        private final CropPushMessageHandler pushMessageHandler;
        private final DispatchingAndroidInjector<Service> serviceInjector;

        /**
         * Package-private, so only code in this package, such as the Sdk factory, builds it.
         */
        Sdk(BeeOperations bee, StoreOperations store, CropOperations crops,
            PreferencesOperations preferences, RecordOperations records,
            StatisticsOperations statistics, CropPushMessageHandler pushMessageHandler,
            DispatchingAndroidInjector<Service> serviceInjector) {
            this.bee = bee;
            this.store = store;
            this.crops = crops;
            this.preferences = preferences;
            this.records = records;
            this.statistics = statistics;
            this.pushMessageHandler = pushMessageHandler;
            this.serviceInjector = serviceInjector;
        }

        public BeeOperations bee() {
            return bee;
        }

        public StoreOperations store() {
            return store;
        }

        public CropOperations crops() {
            return crops;
        }

        public PreferencesOperations preferences() {
            return preferences;
        }

        public RecordOperations records() {
            return records;
        }

        public StatisticsOperations statistics() {
            return statistics;
        }

        public CropPushMessageHandler pushMessageHandler() {
            return pushMessageHandler;
        }

        /**
         * What the Application hands out as its HasServiceInjector, so that the SDK's services
         * are injected.
         */
        public DispatchingAndroidInjector<Service> serviceInjector() {
            return serviceInjector;
        }
    }
}
