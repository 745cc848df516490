/*
 * Implements the Bee account operations over BeeHiveService, sharing one Session whose token
 * decides whether a Bee is connected. login encodes the credentials into an Authorization header
 * and, on success, LoginCallback stores the returned token; logout sends that token and
 * LogoutCallback clears it. Profile and logout requests pass the stored token as the header. Each
 * user callback is wrapped by RestCallbackFactory before it reaches the service.
 */
package io.belvovan.sdk.core.bee;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonObject;

import io.belvovan.sdk.adapter.RestCallbackFactory;
import io.belvovan.sdk.adapter.SimpleAPSCallback;
import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.bee.exception.BeeAlreadyConnectedException;
import io.belvovan.sdk.core.bee.exception.BeeNotConnectedException;

import java.util.HashMap;
import java.util.Map;

public final class SessionManager implements BeeOperations {
    private static final String TAG = "SessionManager";
    private final BeeHiveService clientUser;
    private final Session session;
    private final String sdkKey;
    private final String applicationID;
    private final RestCallbackFactory callbackFactory;

    SessionManager(BeeHiveService beeManagerService, Session session, String sdkKey,
                   String applicationID,
                   RestCallbackFactory callbackFactory) {
        this.clientUser = beeManagerService;
        this.session = session;
        this.sdkKey = sdkKey;
        this.applicationID = applicationID;
        this.callbackFactory = callbackFactory;
    }

    /**
     * Base64 of username:password with NO_WRAP, so no line break ends up inside the header value;
     * getBytes uses the platform default charset.
     */
    private String basicAuthInfo(String username, String password) {
        return Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
    }

    @Override
    public void applicationLogin(APSCallback<Void> cb) {
        // Application login reuses the normal flow, with the application ID as user, the SDK key
        // as password and the Application label.
        login(this.applicationID, this.sdkKey, LoginProvider.APP, cb);
    }

    @Override
    public void createBee(String email, String password, APSCallback<Bee> callback) {
        // Failures while building or sending the request are routed to callback.onError instead of
        // propagating to the caller.
        try {
            final Map<String, String> data = new HashMap<>();
            data.put("email", email);
            data.put("password", password);
            // Only the email is logged, never the password.
            Log.v(TAG, "Registration data: " + email);
            this.clientUser.createAccount(data, this.callbackFactory.get(callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getProfile(APSCallback<Bee> callback) {
        // No connection check here: the raw token, possibly empty, goes out as the Authorization
        // header.
        this.clientUser.getBeeInfo(this.session.token(), this.callbackFactory.get(callback));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConnected() {
        return this.session.isConnected();
    }

    class LoginCallback extends SimpleAPSCallback<Session> {
        private APSCallback<Void> userAPSCallback;

        LoginCallback(APSCallback<Void> userAPSCallback) {
            super(userAPSCallback);
            this.userAPSCallback = userAPSCallback;
        }

        @Override
        public void onDone(Session newSession) {
            // Only the token is copied from the returned session; it is written into the shared
            // session and persisted before the caller hears of success.
            session.setToken(newSession.token());
            if(userAPSCallback != null) {
                userAPSCallback.onDone(null);
            }
        }
    }

    @Override
    public void login(String email, String password, APSCallback<Void> cb) {
        login(email, password, LoginProvider.BASIC, cb);
    }

    @Override
    public void login(String email, String password, LoginProvider provider, APSCallback<Void> cb) {
        // A second login while a token is held is refused; with no callback, the refusal is only
        // logged.
        if(this.isConnected()) {
            if(cb != null) {
                cb.onError(new BeeAlreadyConnectedException());
            } else {
                Log.w(TAG, "Trying to login with an active session!");
            }
            return;
        }

        final String authInfo = this.basicAuthInfo(email, password);
        final LoginCallback loginCallback = new LoginCallback(cb);
        Log.v(TAG, "Using auth info (provider: " + provider.label() + ")");
        // Header example: provider BASIC with a and b sends "Basic " followed by the Base64 of
        // a:b, with an empty JSON body.
        this.clientUser.connect(provider.label() + " " + authInfo, new JsonObject(), this.callbackFactory.get(loginCallback));
    }

    @Override
    public void logout(APSCallback<Void> callback) {
        if (!this.isConnected()) {
            if (callback != null) {
                callback.onError(new BeeNotConnectedException());
            } else {
                Log.w(TAG, "Trying to logout without an active session!");
            }
        }
        else {
            // The stored token is cleared only once the server reports success, in LogoutCallback.
            this.clientUser.disconnect(this.session.token(), this.callbackFactory.get(new LogoutCallback(callback)));
        }
    }

    private class LogoutCallback extends SimpleAPSCallback<Void> {
        private APSCallback<Void> userAPSCallback;

        LogoutCallback(APSCallback<Void> userAPSCallback) {
            super(userAPSCallback);
            this.userAPSCallback = userAPSCallback;
        }

        @Override
        public void onDone(Void result) {
            session.clearToken();
            if (userAPSCallback != null) {
                userAPSCallback.onDone(null);
            }
        }
    }

    @Override
    public void resetPassword(String email, APSCallback<Void> callback) {
        // The email is placed in the URL path unencoded, as the service declares encode = false.
        this.clientUser.requestPasswordReset(email, this.callbackFactory.get(callback));
    }
}
