/* Stand-in for the sign-in service's API client for one session. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {

    private final TwitterSession session;
    private final StatusesService statusesService;

    TwitterApiClient(TwitterSession session, StatusesService statusesService) {
        this.session = session;
        this.statusesService = statusesService;
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
