/*
 * Handles subscription intents on IntentService's worker thread, one at a time. Each intent gets
 * this app's instance-ID token for the GCM scope, then subscribes or unsubscribes that token for
 * the topic named in the extra.
 */
package io.belvovan.sdk.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Subscribes this device to the push topic of a crop, or unsubscribes it, as the intent's action
 * says; the topic is in the "topic" extra.
 */
public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegistrationService";
    public static final String ACTION_REGISTER = "io.belvovan.sdk.belvovan.gcm.pubsub.register";
    public static final String ACTION_UNSUBSCRIBE = "io.belvovan.sdk.belvovan.gcm.pubsub.unsubscribe";
    public static final String EXTRA_TOPIC = "topic";
    private static final String TOPICS_PREFIX = "/topics/";
    private static final String INSTANCE_ID_SCOPE = "GCM";

    public RegistrationIntentService() {
        super(TAG);
    }

    public static String generateCropTopic(String slug) {
        // For the slug "weather", this gives "/topics/weather"; the slug is used as given.
        return TOPICS_PREFIX + slug;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null when the intent has no topic extra; the null is passed on to the subscribe or
        // unsubscribe call.
        String topic = intent.getStringExtra(EXTRA_TOPIC);
        try {
            // The token is fetched before the action is checked, so even an unknown action costs a
            // token request.
            String token = InstanceID.getInstance(this).getToken(getPackageName(), INSTANCE_ID_SCOPE);
            if (ACTION_REGISTER.equals(intent.getAction())) {
                GcmPubSub.getInstance(this).subscribe(token, topic, null);
            } else if (ACTION_UNSUBSCRIBE.equals(intent.getAction())) {
                GcmPubSub.getInstance(this).unsubscribe(token, topic);
            } else {
                Log.w(TAG, "Unknown action: " + intent.getAction());
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not change the subscription to " + topic, e);
        }
    }
}
