/* Stand-in for the analytics level-end event: level name, score and success. */
package com.a.a.a;

public class y extends AnalyticsEvent {

    public y() {
        super("LevelEnd");
    }

    public y a(String levelName) {
        put("level", levelName);
        return this;
    }

    public y a(Number score) {
        put("score", score);
        return this;
    }

    public y a(boolean success) {
        put("success", success);
        return this;
    }
}
