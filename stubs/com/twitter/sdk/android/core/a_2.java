/* Stand-in for the sign-in service's app session: a session holding an app token. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

public class a_2 extends x<OAuth2Token> {

    public a_2(OAuth2Token authToken) {
        super(authToken, 0L);
    }
}
