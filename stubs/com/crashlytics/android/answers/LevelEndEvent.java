/* Stand-in for the analytics level-end event: level name, score and success. */
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnalyticsEvent {

    public LevelEndEvent() {
        super("LevelEnd");
    }

    public LevelEndEvent putLevelName(String levelName) {
        put("level", levelName);
        return this;
    }

    public LevelEndEvent putScore(Number score) {
        put("score", score);
        return this;
    }

    public LevelEndEvent putSuccess(boolean success) {
        put("success", success);
        return this;
    }
}
