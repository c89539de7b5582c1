/* Stand-in for the sign-in service's sign-in call: the service can't be reached here, so it always fails. */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.af;
import com.twitter.sdk.android.core.f;

public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, f<TwitterSession> callback) {
        callback.a(new af("Sign-in service not reachable"));
    }
}
