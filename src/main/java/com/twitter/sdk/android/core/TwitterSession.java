package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a Twitter session with its auth token and user name.
 */
public class TwitterSession extends Session<TwitterAuthToken> {

    /**
     * This is the JSON key for stored sessions. Renaming the Java field keeps stored data
     * readable, but changing this key does not.
     */
    @SerializedName(value = "user_name")
    private final String userName;

    /**
     * Creates a TwitterSession with a TwitterAuthToken.
     *
     * @param authToken to include in the TwitterSession.
     * @param userId    of the user.
     * @param userName  of the user.
     */
    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        // Java requires the super call first, so the superclass receives the token before the null
        // check rejects it.
        super(authToken, userId);
        if (authToken == null) {
            throw new IllegalArgumentException("AuthToken must not be null.");
        }
        this.userName = userName;
    }

    /**
     * @return The name of the user associated with this session.
     */
    public String getUserName() {
        return userName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals a TwitterSession.
        if (o == null || getClass() != o.getClass()) return false;

        if (!super.equals(o)) return false;

        TwitterSession that = (TwitterSession) o;

        if (userName != null ? !userName.equals(that.userName) : that.userName != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null userName contributes 0, which keeps this consistent with the null-safe comparison
        // in equals.
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        return result;
    }
}
