/*
 * Builds a WifiSting for Dagger: get() takes an EventBus and a Context from their providers on
 * each call, constructs a new instance and passes it through the members injector before returning
 * it, and create() is a static shortcut for the constructor.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import io.belvovan.dart.lib.EventBus;

public final class WifiSting_Factory implements Factory<WifiSting> {

    private final MembersInjector<WifiSting> wifiStingMembersInjector;

    private final Provider<EventBus> busProvider;

    private final Provider<Context> contextProvider;

    public WifiSting_Factory(MembersInjector<WifiSting> wifiStingMembersInjector, Provider<EventBus> busProvider, Provider<Context> contextProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later in get().
        assert wifiStingMembersInjector != null;
        this.wifiStingMembersInjector = wifiStingMembersInjector;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WifiSting get() {
        // Each call makes a new WifiSting; no instance is cached here.
        return MembersInjectors.injectMembers(
                wifiStingMembersInjector, new WifiSting(busProvider.get(), contextProvider.get()));
    }

    public static Factory<WifiSting> create(MembersInjector<WifiSting> wifiStingMembersInjector, Provider<EventBus> busProvider, Provider<Context> contextProvider) {
        return new WifiSting_Factory(wifiStingMembersInjector, busProvider, contextProvider);
    }
}
