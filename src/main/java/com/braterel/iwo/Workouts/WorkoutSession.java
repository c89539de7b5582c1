package com.braterel.iwo.Workouts;

/**
 * A running workout that the Bluetooth controller pauses, disconnects and reconnects along with
 * the host screen's lifecycle.
 */
public interface WorkoutSession {
    void onPause();

    void disconnect();

    void reconnect();
}
