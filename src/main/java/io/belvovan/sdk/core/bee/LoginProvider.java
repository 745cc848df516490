package io.belvovan.sdk.core.bee;

/**
 * Define a custom name for the login provider.
 *
 * These provider info are used as authorization header with the provider label as prefix.
 * eg: Basic 0xLOGIN:0xPASSWORD
 *
 * These provider info is required to generate correct authentication when using external
 * identity provider.
 */
public enum LoginProvider {
    /**
     * The label becomes the Authorization scheme, e.g. "Basic YTpi" for user "a", password "b".
     */
    BASIC("Basic"),
    FACEBOOK("Facebook"),
    GOOGLE("Google"),
    /**
     * Used by applicationLogin, with the application ID and SDK key as credentials.
     */
    APP("Application");

    private String label;

    LoginProvider(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
