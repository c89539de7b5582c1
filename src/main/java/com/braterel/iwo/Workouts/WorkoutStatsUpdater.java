/*
 * Recomputes a workout's average heart rate, calories and fat burned from the tracker's samples
 * and body data on whichever thread runs it. It writes the results back into the tracker's fields
 * and posts them as a WorkoutMetricsEvent.
 */
package com.braterel.iwo.Workouts;

import com.braterel.iwo.Communication.WorkoutMetricsEvent;
import com.braterel.iwo.Utils.WorkoutCalculator;

import de.greenrobot.event.EventBus;

class WorkoutStatsUpdater implements Runnable {

    final WorkoutTracker tracker;
    StatusValue sample;

    WorkoutStatsUpdater(WorkoutTracker tracker, StatusValue sample) {
        this.tracker = tracker;
        this.sample = sample;
    }

    @Override
    public void run() {

        // re-calculate average heart rate
        tracker.avgHeartRate = WorkoutCalculator.averageHeartRate(tracker.heartRateSamples);

        // re-calculate calories and fat burned
        tracker.calories = WorkoutCalculator.calculateCaloriesBurned(tracker.age, tracker.weightKg, tracker.avgHeartRate, tracker.male, tracker.female, tracker.elapsedSeconds);
        // Fat grams are derived from the calories just computed, so this step must follow the
        // calorie step.
        tracker.fatBurn = WorkoutCalculator.caloriesToFatGrams(tracker.calories);

        // post result via event bus to main UI
        WorkoutMetricsEvent result = new WorkoutMetricsEvent(tracker.avgHeartRate, tracker.calories, tracker.fatBurn);
        EventBus.getDefault().post(result);
    }
}
