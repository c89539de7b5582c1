/* Stand-in for the sign-in service's tweet: keeps its text. */
package com.twitter.sdk.android.core.models;

public class Tweet {

    private final String text;

    public Tweet(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
