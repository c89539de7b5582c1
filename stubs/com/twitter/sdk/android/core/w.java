/* Stand-in for the sign-in service's result: the data a call answered with. */
package com.twitter.sdk.android.core;

public class w<T> {

    public final T a;

    public w(T data) {
        this.a = data;
    }
}
