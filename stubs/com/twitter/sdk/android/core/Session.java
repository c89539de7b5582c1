/* Stand-in for the sign-in service's session base: an auth token and an id. */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

/**
 * The type parameter here is unbounded, while the library's session requires an auth-token type.
 */
public class Session<T> {

    @SerializedName("auth_token")
    private final T authToken;

    @SerializedName("id")
    private final long id;

    public Session(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    public T getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Session<?> that = (Session<?>) o;
        if (id != that.id) return false;
        return authToken != null ? authToken.equals(that.authToken) : that.authToken == null;
    }

    @Override
    public int hashCode() {
        int result = authToken != null ? authToken.hashCode() : 0;
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }
}
