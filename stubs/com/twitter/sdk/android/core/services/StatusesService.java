/* Stand-in for the sign-in service's statuses API: keeps the posted text; sends nothing. */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {

    private String lastStatus;

    // posts a status and answers at once with a tweet holding its text
    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
                       Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
                       Boolean trimUser, String mediaIds, Callback<Tweet> callback) {
        lastStatus = status;
        if (callback != null) {
            callback.success(new Result<Tweet>(new Tweet(status)));
        }
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void clearLastStatus() {
        lastStatus = null;
    }
}
