/*
 * Lets crop scripts open single- and multi-page forms built with the calling crop's id, and routes
 * completed forms back to that crop. A FormResultReceiver, built with this sting as its publisher,
 * is registered for FORM_COMPLETED between start and stop. publishResults records a result under
 * the crop id and publishes a RESULT event filtered to that crop, and results() reads the caller's
 * entry back.
 */
package io.belvovan.sdk.core.sting;

import android.content.Context;
import android.content.IntentFilter;

import io.belvovan.dart.api.Token;
import io.belvovan.dart.form.FormData;
import io.belvovan.dart.form.FormDartSkel;
import io.belvovan.dart.form.FormEvent;
import io.belvovan.dart.lib.EventBus;
import io.belvovan.dart.lib.EventFilter;
import io.belvovan.dart.lib.Tokens;
import io.belvovan.sdk.core.sting.form.FormResultPublisher;
import io.belvovan.sdk.core.sting.form.FormResultReceiver;
import io.belvovan.sdk.core.sting.form.MultiPageForm;
import io.belvovan.sdk.core.sting.form.SinglePageForm;

import java.util.HashMap;
import java.util.Map;

/**
 * Forms that crop scripts show to the user. Each completed form goes to the result callbacks of
 * the crop that showed it, and stays as that crop's last results.
 */
public class FormSting extends FormDartSkel implements FormResultPublisher {
    private final Context context;
    private final FormResultReceiver receiver;
    /**
     * Keyed by crop id; a new result replaces the crop's previous one, so only the latest is kept.
     */
    private final Map<String, Map<String, Object>> results = new HashMap<>();

    public FormSting(EventBus bus, Context context) {
        super(bus);
        this.context = context;
        this.receiver = new FormResultReceiver(this);
    }

    @Override
    public void start() {
        context.registerReceiver(receiver, new IntentFilter(FormResultReceiver.FORM_COMPLETED));
    }

    @Override
    public void stop() {
        super.stop();
        // stop must follow start: Android's unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }

    @Override
    public SinglePageForm singlePage(String formName) {
        return new SinglePageForm(context, getId(), formName);
    }

    @Override
    public MultiPageForm multiPage() {
        return new MultiPageForm(context, getId());
    }

    /**
     * The callback gets the results of the calling crop's forms only.
     */
    @Override
    public Token onResult(Object callback) {
        return onResult(getId(), callback);
    }

    @Override
    public Map<String, Object> results() {
        // Null when no result has been recorded for the calling crop since this sting was built.
        return results.get(getId());
    }

    @Override
    public void publishResults(Map<String, Object> result, String cropId) {
        // Stored before publishing, so the map is already in place by the time the event goes out.
        results.put(cropId, result);
        publish(FormEvent.RESULT, new FormData(seeds(), result), EventFilter.singleValue(cropId));
    }

    @Override
    protected Tokens.TokensListener<String> initResultListener() {
        // Every filter maps to the one RESULT topic; the other hooks do nothing.
        return new Tokens.TokensListener<String>() {
            @Override
            public String computeTopic(EventFilter<String> filter) {
                return FormEvent.RESULT.toString();
            }

            @Override
            public void discardFilter(EventFilter<String> filter) {
            }

            @Override
            public void init() {
            }

            @Override
            public void release() {
            }
        };
    }
}
