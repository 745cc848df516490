/*
 * Base for the notification component: priority() returns null and stop does nothing, and
 * subclasses override what they can supply. map puts priority into NotificationData only when the
 * mask selects PRIORITY.
 */
package io.belvovan.dart.notification;

import io.belvovan.dart.api.Seed;
import io.belvovan.dart.lib.DartImpl;
import io.belvovan.dart.lib.EventBus;

import java.util.EnumSet;
import java.util.Set;

public abstract class NotificationDartSkel extends DartImpl<NotificationData> implements
        NotificationDart {
    private final EventBus bus;

    protected NotificationDartSkel(EventBus bus) {
        super(NotificationDart.class, EnumSet.allOf(NotificationSeed.class));
        this.bus = bus;
    }

    protected NotificationDartSkel(EventBus bus, Set<? extends Seed> seeds) {
        super(NotificationDart.class, seeds);
        this.bus = bus;
    }

    @Override
    public boolean isPriority(int priority) {
        // Parses the priority() label back to the enum. With the null default the result is false.
        // A subclass returning "priority_high" would test PRIORITY_HIGH, bit 2, against the mask.
        return available(NotificationSeed.PRIORITY.value())
                && NotificationPriority.parse(priority()) != null ? NotificationPriority.parse(
                priority()).matches(priority) : false;
    }

    @Override
    public NotificationData map(final int mask) {
        return new NotificationData(mask,
                NotificationSeed.PRIORITY.matches(mask) ? priority() : null);
    }

    @Override
    public String priority() {
        return null;
    }

    @Override
    public void stop() {
    }
}
