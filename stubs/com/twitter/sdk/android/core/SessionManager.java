/* Stand-in for the sign-in service's session manager: keeps the active session as its serialized text. */
package com.twitter.sdk.android.core;

public class SessionManager {

    private final TwitterSessionSerializer serializer = new TwitterSessionSerializer();
    // empty when there is no active session
    private String serializedSession = "";

    // the active session, or null
    public TwitterSession getActiveSession() {
        return serializer.parseSession(serializedSession);
    }

    // sets the active session (null clears it); only test code calls this
    public void setActiveSession(TwitterSession session) {
        serializedSession = serializer.serializeSession(session);
    }
}
