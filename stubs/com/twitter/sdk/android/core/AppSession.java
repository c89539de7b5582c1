/* Stand-in for the sign-in service's app session: a session holding an app token. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

public class AppSession extends Session<OAuth2Token> {

    public AppSession(OAuth2Token authToken) {
        super(authToken, 0L);
    }
}
