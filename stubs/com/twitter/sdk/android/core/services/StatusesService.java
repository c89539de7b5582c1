/* Stand-in for the sign-in service's statuses API: keeps the posted text; sends nothing. */
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.a.i;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.w;

public class StatusesService {

    private String lastStatus;

    // posts a status and answers at once with a tweet holding its text
    public void update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
                       Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
                       Boolean trimUser, String mediaIds, f<i> callback) {
        lastStatus = status;
        if (callback != null) {
            callback.a(new w<i>(new i(status)));
        }
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void clearLastStatus() {
        lastStatus = null;
    }
}
