/*
 * Turns timer subscriptions into Android alarms and publishes a TimerEvent on the event bus when
 * an alarm fires. For each of IN, ONCE, EVERY and AT, a BaseTimerListener subclass parses the
 * filter text into a delay or clock time. It then builds a broadcast PendingIntent keyed by event
 * and filter, registers an AlarmReceiver for that action and schedules the alarm. discardFilter
 * undoes this once the last registration of that key is gone. The intent carries a random
 * per-instance token, and AlarmReceiver drops any broadcast whose token differs.
 */
package io.belvovan.sdk.core.sting;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.dart.timer.TimerDartSkel;
import io.belvovan.dart.timer.TimerEvent;
import io.belvovan.dart.timer.TimerSeed;
import io.belvovan.sdk.R;
import io.belvovan.sting.lib.Sensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TimerSting extends TimerDartSkel {
    public static final String TAG = "APS/timer";

    public static final Sensor SENSOR_DESCRIPTION = new Sensor("Scheduled tasks", "timer",
            "Enables to perform time based actions", R.drawable.aps_timer);

    /**
     * Extra keys under which prepareIntent stores the event name, the raw filter text and the
     * token, read back in AlarmReceiver.onReceive.
     */
    private static final String EXTRA_EVENT_KW  = "aps.stings.timer.event";
    private static final String EXTRA_FILTER_KW = "aps.stings.timer.period";
    private static final String EXTRA_TOKEN_KW  = "aps.stings.timer.token";

    /**
     * Bookkeeping kept per event kind, all keyed by the action name: listenOn holds the scheduled
     * PendingIntent, listenWith the registered receiver, and registrations the number of live
     * subscriptions.
     */
    private abstract class BaseTimerListener implements Tokens.TokensListener<String> {
        private Map<String, PendingIntent> listenOn;
        private Map<String, BroadcastReceiver> listenWith;
        /**
         * Registrations that share each action, so that the last one to go removes it.
         */
        private Map<String, Integer> registrations;

        public BaseTimerListener() {
            listenOn   = new HashMap<>();
            listenWith = new HashMap<>();
            registrations = new HashMap<>();
        }

        /**
         * The action is the event's toString, a colon and the raw filter text, so the same period
         * written with different spacing or casing yields separate actions and alarms.
         */
        private String getActionName(TimerEvent evt, String filterValue) {
            return evt.toString() + ":" + filterValue;
        }

        protected PendingIntent prepareIntent(TimerEvent evt, String actionName, String filterValue) {
            PendingIntent pendingIntent;
            // A repeated subscription with the same action reuses the cached PendingIntent instead
            // of building another.
            if (listenOn.containsKey(actionName)) {
                Log.w(TAG, "Preparing an already existing intent: " + actionName);
                pendingIntent = listenOn.get(actionName);
            } else {
                Intent intentAlarm = new Intent(actionName);
                // The package restriction limits delivery to this app; the token and the two
                // extras let AlarmReceiver rebuild the event and its filter.
                intentAlarm.setPackage(context.getPackageName());
                intentAlarm.putExtra(EXTRA_TOKEN_KW, receiverToken);
                intentAlarm.putExtra(EXTRA_EVENT_KW, evt.name());
                intentAlarm.putExtra(EXTRA_FILTER_KW, filterValue);

                // Request code 0 with FLAG_UPDATE_CURRENT: PendingIntent identity ignores extras,
                // so distinct actions give distinct intents, while a matching one has its extras
                // replaced.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                listenOn.put(actionName, pendingIntent);
            }
            return pendingIntent;
        }

        protected void createReceiver(String actionName) {
            if (listenWith.containsKey(actionName)) {
                Log.w(TAG, "BroadcastReceiver already existing for action " + actionName);
            } else {
                Log.d(TAG, "Creating receiver for action: " + actionName);

                // Each action gets its own receiver, registered for exactly that action name.
                AlarmReceiver alarmReceiver = new AlarmReceiver();
                context.registerReceiver(alarmReceiver, new IntentFilter(actionName));
                listenWith.put(actionName, alarmReceiver);
            }
        }

        protected abstract TimerEvent getEvent();
        protected abstract long parseFilter(String value);
        protected abstract void activateAlarm(PendingIntent pendingIntent, long amount);

        @Override public void init() {/* Nothing particular */}

        /**
         * Undoes computeTopic for the same filter value: once no registration of it is left, it
         * unregisters the receiver and cancels the alarm.
         */
        @Override
        public void discardFilter(EventFilter<String> eventFilter) {
            String filterValue = (String) eventFilter.get(EventFilter.SINGLE_VALUE);
            String actionName = getActionName(getEvent(), filterValue);
            Integer left = registrations.get(actionName);
            // With more than one registration left, only the count drops; e.g. two subscribers to
            // "IN:5 min" leave a count of 1 after the first discard, and the alarm keeps running.
            if (left != null && left > 1) {
                registrations.put(actionName, left - 1);
                return;
            }
            // For the last registration, or an action never counted, the receiver and alarm are
            // removed; both helpers only log when the entry is absent.
            registrations.remove(actionName);
            removeReceiver(actionName);
            cancelAlarm(actionName);
        }

        @Override public void release() {/* Nothing particular */}

        @Override
        public String computeTopic(EventFilter<String> eventFilter) {
            String filterValue = (String) eventFilter.get(EventFilter.SINGLE_VALUE);
            // Parsing runs first, so a malformed filter throws before any intent, receiver or
            // alarm exists and before the count changes.
            long amount = parseFilter(filterValue);
            final TimerEvent evt = getEvent();
            String actionName = getActionName(evt, filterValue);

            PendingIntent pendingIntent = prepareIntent(evt, actionName, filterValue);
            createReceiver(actionName);
            // Subscribing again to the same action re-arms the alarm from the current time,
            // because AlarmManager replaces an alarm set for a matching PendingIntent.
            activateAlarm(pendingIntent, amount);
            Integer count = registrations.get(actionName);
            registrations.put(actionName, count == null ? 1 : count + 1);

            Log.v(TAG, "Alarm set for event: " + actionName);
            // The topic is the event alone, not the filter, so every filter of one event shares
            // the same topic string.
            return evt.toString();
        }

        protected void cancelAlarm(String actionName) {
            if (!listenOn.containsKey(actionName))
                Log.w(TAG, "Unable to remove alarm for action " + actionName + " (not registered)");
            else {
                PendingIntent pi = listenOn.get(actionName);
                listenOn.remove(actionName);
                alarmManager.cancel(pi);
            }
        }

        protected void removeReceiver(String actionName) {
            if (!listenWith.containsKey(actionName))
                Log.w(TAG, "Unable to remove BroadcastReceiver for action " + actionName + " (not registered)");
            else {
                BroadcastReceiver br = listenWith.get(actionName);
                listenWith.remove(actionName);
                context.unregisterReceiver(br);
            }
        }
    }

    public class AlarmReceiver extends BroadcastReceiver {
        /**
         * Extracts the event and its filter from the Intent and publishes them
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose token does not equal this instance's receiverToken are logged and
            // ignored, including those with no token extra at all.
            if (!receiverToken.equals(intent.getStringExtra(EXTRA_TOKEN_KW))) {
                Log.w(TAG, "Ignoring alarm broadcast not scheduled by this timer: " + intent.getAction());
                return;
            }
            // valueOf throws if the event extra does not name a TimerEvent constant.
            TimerEvent evt = TimerEvent.valueOf(intent.getStringExtra(EXTRA_EVENT_KW));
            EventFilter<String> filters = EventFilter.singleValue(intent.getStringExtra(EXTRA_FILTER_KW));

            Log.v(TAG, "Alarm called for event: " + evt.toString() + " with filters " +
                    filters.get(EventFilter.SINGLE_VALUE));

            // The filter text comes back unchanged, so the published event carries the same single
            // value the subscriber registered.
            publish(evt, data(), filters);
        }
    }

    @Override
    protected Tokens.TokensListener<String> initIn() {
        return new BaseTimerListener() {
            @Override protected TimerEvent getEvent() {
                return TimerEvent.IN;
            }

            @Override
            protected long parseFilter(String value) {
                return TimeConverter.periodToMs(value);
            }

            @Override
            protected void activateAlarm(PendingIntent pendingIntent, long amount) {
                // One-shot alarm one period from now; e.g. "10 s" schedules the current time plus
                // 10000 ms.
                long scheduledTime = System.currentTimeMillis() + amount;
                alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);
            }
        };
    }

    @Override
    protected Tokens.TokensListener<String> initOnce() {
        return new BaseTimerListener() {
            @Override protected TimerEvent getEvent() {
                return TimerEvent.ONCE;
            }

            @Override
            protected long parseFilter(String value) {
                return TimeConverter.dateTimeToMS(value);
            }

            @Override
            protected void activateAlarm(PendingIntent pendingIntent, long amount) {
                // One-shot alarm at the next occurrence of the clock time, which dateTimeToMS
                // already returns as absolute epoch milliseconds.
                alarmManager.set(AlarmManager.RTC_WAKEUP, amount, pendingIntent);
            }
        };
    }

    @Override
    protected Tokens.TokensListener<String> initEvery() {
        return new BaseTimerListener() {
            @Override protected TimerEvent getEvent() {
                return TimerEvent.EVERY;
            }

            @Override
            protected long parseFilter(String value) {
                return TimeConverter.periodToMs(value);
            }

            @Override
            protected void activateAlarm(PendingIntent pendingIntent, long amount) {
                // First fires one period from now and then repeats at that interval; e.g. "1 h"
                // fires at the current time plus 3600000 ms, then every 3600000 ms.
                long triggerTime = System.currentTimeMillis() + amount;
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, amount, pendingIntent);
            }
        };
    }

    @Override
    protected Tokens.TokensListener<String> initAt() {
        return new BaseTimerListener() {
            @Override protected TimerEvent getEvent() {
                return TimerEvent.AT;
            }

            // 24 * 3600 * 1000 = 86400000 fits in an int, so this int arithmetic does not
            // overflow.
            private final long ONE_DAY_IN_MS = 24 * 3600 * 1000;

            @Override
            protected long parseFilter(String value) {
                return TimeConverter.dateTimeToMS(value);
            }

            @Override
            protected void activateAlarm(PendingIntent pendingIntent, long amount) {
                // Repeats daily at the clock time, starting from its next occurrence.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, amount, ONE_DAY_IN_MS, pendingIntent);
            }
        };
    }

    private final AlarmManager alarmManager;
    /**
     * Created once per TimerSting, so alarms built by another instance carry a different token and
     * are ignored here.
     */
    private final String receiverToken = UUID.randomUUID().toString();
    private Context context;

    public TimerSting(EventBus bus, Context applicationContext) {
        super(bus, EnumSet.allOf(TimerSeed.class));
        this.context = applicationContext;
        // Fetched once; every listener schedules and cancels its alarms through this one manager.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
