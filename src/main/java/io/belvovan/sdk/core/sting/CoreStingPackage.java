/*
 * Builds the SDK's seven stings for a StingComponent and returns them as a fixed-size list. Their
 * factories get providers that read the bus and the context from the component when asked, and no
 * members are injected after construction. build wraps each factory in a named StingFactory and
 * resolves it there and then.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;

import dagger.internal.MembersInjectors;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.sting.lib.Sting;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

/**
 * The SDK's own stings: location, timer, wifi, notification, recorder, log and form, each built
 * from its factory with the component's bus and context.
 */
public final class CoreStingPackage extends InjectedStingPackage {

    @Override
    protected List<Sting> getInstances(final StingComponent component) {
        // This provider holds no bus of its own; each get() asks the component again, at the time
        // a factory needs it.
        final Provider<EventBus> bus = new Provider<EventBus>() {
            @Override
            public EventBus get() {
                return component.bus();
            }
        };
        final Provider<Context> context = new Provider<Context>() {
            @Override
            public Context get() {
                return component.context();
            }
        };
        // The recorder and log factories take only the bus; the other five also take the context.
        return Arrays.asList(
                build("location", LocationSting_Factory.create(MembersInjectors.<LocationSting>noOp(), bus, context), component),
                build("timer", TimerSting_Factory.create(MembersInjectors.<TimerSting>noOp(), bus, context), component),
                build("wifi", WifiSting_Factory.create(MembersInjectors.<WifiSting>noOp(), bus, context), component),
                build("notification", NotificationSting_Factory.create(MembersInjectors.<NotificationSting>noOp(), bus, context), component),
                build("recorder", RecordSting_Factory.create(MembersInjectors.<RecordSting>noOp(), bus), component),
                build("log", LogSting_Factory.create(MembersInjectors.<LogSting>noOp(), bus), component),
                build("form", FormSting_Factory.create(MembersInjectors.<FormSting>noOp(), bus, context), component));
    }

    private static Sting build(String name, final Provider<? extends Sting> factory, StingComponent component) {
        // The anonymous StingFactory's init ignores the component it is handed and returns
        // whatever the factory builds; getInstance is called here, inside getInstances, not later.
        return new StingFactory(name) {
            @Override
            protected Sting init(StingComponent component) {
                return factory.get();
            }
        }.getInstance(component);
    }
}
