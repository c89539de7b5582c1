/* Stand-in for the analytics level-start event: the level name. */
package com.a.a.a;

public class z extends AnalyticsEvent {

    public z() {
        super("LevelStart");
    }

    public z a(String levelName) {
        put("level", levelName);
        return this;
    }
}
