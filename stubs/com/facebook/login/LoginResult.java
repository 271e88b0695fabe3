// Stand-in for Facebook's sign-in result.
package com.facebook.login;

public class LoginResult {
    private final String mAccessToken;

    public LoginResult(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * A string here; the SDK returns an AccessToken.
     */
    public String getAccessToken() {
        return mAccessToken;
    }
}
