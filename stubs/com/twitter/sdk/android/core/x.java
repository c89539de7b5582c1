/* Stand-in for the sign-in service's session base: an auth token and an id. */
package com.twitter.sdk.android.core;

import com.google.gson.annotations.SerializedName;

public class x<T> {

    @SerializedName("auth_token")
    private final T authToken;

    @SerializedName("id")
    private final long id;

    public x(T authToken, long id) {
        this.authToken = authToken;
        this.id = id;
    }

    // the auth token
    public T d() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        x<?> that = (x<?>) o;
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
