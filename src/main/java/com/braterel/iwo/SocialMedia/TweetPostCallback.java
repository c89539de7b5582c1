package com.braterel.iwo.SocialMedia;

import android.content.Context;
import android.widget.Toast;

import com.twitter.sdk.android.core.a.i;
import com.twitter.sdk.android.core.af;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.w;

/**
 * Shows a short toast with the outcome of an asynchronous tweet post.
 */
final class TweetPostCallback extends f<i> {

    /**
     * The context is held until the request finishes, so it must outlive the network call.
     */
    private final Context context; // so we can show a Toast

    TweetPostCallback(Context context) {
        this.context = context;
    }


    // Public methods

    @Override
    public void a(w<i> result) {
        Toast.makeText(context, "Tweet posted!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void a(af exception) {
        Toast.makeText(context, "Tweet was NOT posted!", Toast.LENGTH_SHORT).show();
    }
}
