/*
 * Stand-in for the Google Play services instance ID, which is not served here: it gives each app
 * one identity and a token per authorized entity and scope. Only what the SDK calls.
 */
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;
    private final String id = UUID.randomUUID().toString();

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
