/* Stand-in for the analytics level-start event: the level name. */
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnalyticsEvent {

    public LevelStartEvent() {
        super("LevelStart");
    }

    public LevelStartEvent putLevelName(String levelName) {
        put("level", levelName);
        return this;
    }
}
