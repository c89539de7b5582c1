/* Stand-in for the sign-in service's core: the session manager and API clients. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterCore {

    private static final TwitterCore instance = new TwitterCore();

    private final SessionManager sessionManager = new SessionManager();
    private final StatusesService statusesService = new StatusesService();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    // an API client for the session; all clients share one statuses service
    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session, statusesService);
    }
}
