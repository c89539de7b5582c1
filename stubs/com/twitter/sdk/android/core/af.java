/* Stand-in for the sign-in service's exception. */
package com.twitter.sdk.android.core;

public class af extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public af(String message) {
        super(message);
    }
}
