/* Stand-in for the sign-in service's tweet: keeps its text. */
package com.twitter.sdk.android.core.a;

public class i {

    private final String text;

    public i(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
