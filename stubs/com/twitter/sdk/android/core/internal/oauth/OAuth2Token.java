/* Stand-in for the sign-in service's app token: a token type and an access token. */
package com.twitter.sdk.android.core.internal.oauth;

/**
 * Unlike the library's token, this has no auth-token base class, is not parcelable, and its fields
 * carry no JSON names.
 */
public class OAuth2Token {

    private final String tokenType;
    private final String accessToken;

    public OAuth2Token(String tokenType, String accessToken) {
        this.tokenType = tokenType;
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OAuth2Token that = (OAuth2Token) o;
        if (tokenType != null ? !tokenType.equals(that.tokenType) : that.tokenType != null) return false;
        return accessToken != null ? accessToken.equals(that.accessToken) : that.accessToken == null;
    }

    @Override
    public int hashCode() {
        int result = tokenType != null ? tokenType.hashCode() : 0;
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        return result;
    }
}
