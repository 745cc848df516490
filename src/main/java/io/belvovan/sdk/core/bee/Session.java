/*
 * Keeps the login token in memory and mirrors every change into SharedPreferences when a
 * preferences object is supplied, so a token can outlive the process. The constructor restores a
 * stored token, setToken and clearToken write through, and isConnected treats any non-empty token
 * as logged in. accessToken is fixed at construction and only takes part in equality.
 */
package io.belvovan.sdk.core.bee;

import android.content.SharedPreferences;

/**
 * Holds the Bee token, persisted in the shared preferences when available.
 */
public class Session {
    private String token;
    private final SharedPreferences sharedPreferences;
    public final String accessToken;
    private static String TOKEN_KW = "token";

    Session(String accessToken, SharedPreferences sharedPreferences) {
        clearToken();

        this.accessToken = accessToken;
        this.sharedPreferences = sharedPreferences;

        // Reads the stored value only when the key exists; otherwise, and when there are no
        // preferences, the session starts logged out.
        if(sharedPreferences != null && sharedPreferences.contains(TOKEN_KW)) {
            this.token = sharedPreferences.getString(TOKEN_KW, "");
        } else {
            this.token = "";
        }
    }

    public void clearToken() {
        token = "";

        if(sharedPreferences != null) {
            sharedPreferences.edit().remove(TOKEN_KW).apply();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Session session = (Session) o;

        // Equality uses the token and accessToken but not the preferences object.
        if (!token.equals(session.token)) return false;
        return !(accessToken != null ? !accessToken.equals(session.accessToken) : session.accessToken != null);
    }

    @Override
    public int hashCode() {
        int result = token.hashCode();
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        return result;
    }

    public boolean isConnected() {
        return !token.isEmpty();
    }

    public void setToken(String token) {
        this.token = token;

        if(sharedPreferences != null) {
            sharedPreferences.edit().putString(TOKEN_KW, token).apply();
        }
    }

    public String token() {
        return token;
    }
}
