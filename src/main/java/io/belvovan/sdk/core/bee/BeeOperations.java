package io.belvovan.sdk.core.bee;

import io.belvovan.sdk.core.APSCallback;

/**
 * Public Bee account operations. Each asynchronous method reports its result through the given
 * callback rather than by return value or exception. Login methods refuse to run while a session
 * is already connected, so logout must come first.
 */
public interface BeeOperations {
    /**
     * Login using Belvovan Application authentication
     * @param cb Will be called with null if the login is successful or with an error
     */
    void applicationLogin(APSCallback<Void> cb);

    /**
     * Create a Bee account
     * @param email Bee account ID
     * @param password Bee password
     * @param callback Will be called with the newly created Bee profil, or with an error if it fails.
     */
    void createBee(String email, String password, APSCallback<Bee> callback);

    /**
     * Get Bee profil
     * @param callback Will be called with the Bee profil or an error
     */
    void getProfile(APSCallback<Bee> callback);

    /**
     * Return the connection state of this SDK instance.
     *
     * @return true if a bee is currently logged in, false otherwise.
     */
    boolean isConnected();

    /**
     * Connect using Bee account information
     * @param email Bee account ID
     * @param password Bee password
     * @param cb Will be called with null if the login is successful or with an error
     */
    void login(String email, String password, APSCallback<Void> cb);

    /**
     * Connect using Bee account information and an explicit provider information
     * @param email Bee account ID
     * @param token Bee password
     * @param provider Alternative login provider information
     * @param cb Will be called with null if the login is successful or with an error
     */
    void login(String email, String token, LoginProvider provider, APSCallback<Void> cb);

    /**
     * Disconnect the Bee
     * @param cb Will be called with null if the request is successful or with an error
     */
    void logout(APSCallback<Void> cb);

    /**
     * Request a password reset
     * @param email Bee account ID
     * @param cb Will be called with null if the request is successful or with an error
     */
    void resetPassword(String email, APSCallback<Void> cb);
}
