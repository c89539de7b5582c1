/*
 * Immutable triple of an index with a maximum and a minimum float value, all fixed at
 * construction.
 */
package com.braterel.iwo.Communication;

public class WorkoutMetricsEvent {
    public final int index;
    public final float maxValue;
    public final float minValue;

    public WorkoutMetricsEvent(int index, float maxValue, float minValue) {
        this.index = index;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }
}
