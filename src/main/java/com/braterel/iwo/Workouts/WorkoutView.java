/*
 * Display callbacks the workout tracker calls with ready formatted text, such as "142 bpm", and
 * with the control states STOP, PLAY or PAUSE.
 */
package com.braterel.iwo.Workouts;

public interface WorkoutView {

    // ---------------------------------------------------------
    // View interface
    // ---------------------------------------------------------

    void showMaxHeartRate(String text);

    void showHeartRate(String text);

    void showCalories(String text);

    void showFatBurn(String text);

    void setControlState(String state);

}
