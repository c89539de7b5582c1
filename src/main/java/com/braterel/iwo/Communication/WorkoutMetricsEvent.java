/*
 * Immutable workout metrics: average heart rate, calories and fat burned, all fixed at
 * construction.
 */
package com.braterel.iwo.Communication;

public class WorkoutMetricsEvent {
    public final int avgHeartRate;
    public final float calories;
    public final float fatBurn;

    public WorkoutMetricsEvent(int avgHeartRate, float calories, float fatBurn) {
        this.avgHeartRate = avgHeartRate;
        this.calories = calories;
        this.fatBurn = fatBurn;
    }
}
