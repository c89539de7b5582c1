/* Stand-in for the sign-in service's core: the session manager and API clients. */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class ae {

    private static final ae instance = new ae();

    private final SessionManager sessionManager = new SessionManager();
    private final StatusesService statusesService = new StatusesService();

    // the one instance
    public static ae c() {
        return instance;
    }

    // the session manager
    public SessionManager i() {
        return sessionManager;
    }

    // an API client for the session; all clients share one statuses service
    public TwitterApiClient a(TwitterSession session) {
        return new TwitterApiClient(session, statusesService);
    }
}
