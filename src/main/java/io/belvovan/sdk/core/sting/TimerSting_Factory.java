/*
 * Builds TimerSting instances for dagger. Each get() constructs a new TimerSting from the current
 * EventBus and Context providers, then runs the members injector on it. The constructor asserts
 * that its three dependencies are non-null, a check that runs only when assertions are enabled.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;

import javax.inject.Provider;

public final class TimerSting_Factory implements Factory<TimerSting> {
    private final MembersInjector<TimerSting> timerStingMembersInjector;
    private final Provider<EventBus> busProvider;
    private final Provider<Context> contextProvider;

    public TimerSting_Factory(
            MembersInjector<TimerSting> timerStingMembersInjector,
            Provider<EventBus> busProvider,
            Provider<Context> contextProvider) {
        assert timerStingMembersInjector != null;
        this.timerStingMembersInjector = timerStingMembersInjector;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<TimerSting> create(
            MembersInjector<TimerSting> timerStingMembersInjector,
            Provider<EventBus> busProvider,
            Provider<Context> contextProvider) {
        return new TimerSting_Factory(timerStingMembersInjector, busProvider, contextProvider);
    }

    @Override
    public TimerSting get() {
        // Constructor injection happens first and member injection after, so injected members are
        // not yet set while the TimerSting constructor runs.
        return MembersInjectors.injectMembers(
                timerStingMembersInjector, new TimerSting(busProvider.get(), contextProvider.get()));
    }
}
