/* Stand-in for the sign-in service's callback: one success or one failure. */
package com.twitter.sdk.android.core;

public abstract class f<T> {

    public abstract void a(w<T> result);

    public abstract void a(af exception);
}
