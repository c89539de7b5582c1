/*
 * Receives the result of a status update posted by TwitterShareHelper and tells the user whether
 * the tweet went out, with a short Toast on the stored context.
 */
package com.braterel.iwo.SocialMedia;

import android.content.Context;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

final class TweetPostCallback extends Callback<Tweet> {

    private final Context context; // so we can show a Toast

    TweetPostCallback(Context context) {
        this.context = context;
    }


    // Public methods

    @Override
    public void success(Result<Tweet> result) {
        Toast.makeText(context, "Tweet posted!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void failure(TwitterException exception) {
        // The exception is neither logged nor shown; the user sees only the generic message.
        Toast.makeText(context, "Tweet was NOT posted!", Toast.LENGTH_SHORT).show();
    }
}
