/*
 * Handles the outcome of a Twitter login started from TwitterAuthActivity. On success it shows the
 * user's handle and closes that activity. On failure it logs the exception and says whether the
 * network or the login itself failed, leaving the activity open for another try.
 */
package com.braterel.iwo.SocialMedia;

import android.util.Log;
import android.widget.Toast;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterLoginCallback extends Callback<TwitterSession> {

    private final TwitterAuthActivity activity;

    TwitterLoginCallback(TwitterAuthActivity twitterAuthActivity) {this.activity = twitterAuthActivity;}

    // Public methods

    @Override
    public void success(Result<TwitterSession> result) {
        // Do something with result, which provides a TwitterSession for making API calls
        String name = result.data.getUserName();
        // A user name of "runner" gives "@runner logged in!".
        String noticeMsg = "@" + name + " logged in!";
        // The application context is used so the Toast is not tied to the activity that is
        // finished on the next line.
        Toast.makeText(activity.getApplicationContext(), noticeMsg, Toast.LENGTH_LONG).show();
        activity.finish(); // closes the activity
    }

    @Override
    public void failure(TwitterException exception) {
        // Do something on failure
        String TAG = "TwitterKit";
        Log.d(TAG, "Login with Twitter failed!", exception);
        String noticeMsg;
        // The network check tells a connectivity failure apart from any other rejected login, so
        // each gets its own message.
        if (activity.isNetworkAvailable()) {
            noticeMsg = "Login failed - try later!";
            Toast.makeText(activity.getApplicationContext(), noticeMsg, Toast.LENGTH_LONG).show();

        } else {
            noticeMsg = "No internet connection!";
            Toast.makeText(activity.getApplicationContext(), noticeMsg, Toast.LENGTH_LONG).show();
        }
    }
}
