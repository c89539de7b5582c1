/* Stand-in for the sign-in service's user token: a token and its secret. */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the library's token, this has no auth-token base class, and its token and secret can't be
 * read.
 */
public class TwitterAuthToken {

    @SerializedName("token")
    private final String token;

    @SerializedName("secret")
    private final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TwitterAuthToken that = (TwitterAuthToken) o;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        return secret != null ? secret.equals(that.secret) : that.secret == null;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (secret != null ? secret.hashCode() : 0);
        return result;
    }
}
