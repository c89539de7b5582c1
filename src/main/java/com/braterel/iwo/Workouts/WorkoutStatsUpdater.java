package com.braterel.iwo.Workouts;

import com.braterel.iwo.Communication.WorkoutMetricsEvent;
import com.braterel.iwo.Utils.WorkoutCalculator;

import de.greenrobot.event.EventBus;

/**
 * Recomputes averages and totals from the whole sample list and posts them to the main thread.
 */
class WorkoutStatsUpdater implements Runnable {

    final WorkoutTracker outer;
    StatusValue workout;

    WorkoutStatsUpdater(WorkoutTracker wt, StatusValue sv) {
        this.outer = wt;
        this.workout = sv;
    }

    @Override
    public void run() {

        // re-calculate average heart rate
        outer.avgHeartRate = WorkoutCalculator.averageHeartRate(outer.workouts);

        // re-calculate calories and fat burned
        outer.calories = WorkoutCalculator.calculateCaloriesBurned(outer.age, outer.weightKg, outer.avgHeartRate, outer.male, outer.female, outer.elapsedSeconds);
        outer.fatBurn = WorkoutCalculator.caloriesToFatGrams(outer.calories);

        // post result via event bus to main UI
        WorkoutMetricsEvent result = new WorkoutMetricsEvent(outer.avgHeartRate, outer.calories, outer.fatBurn);
        // Posted rather than applied here because views must only be touched on the main thread.
        EventBus.getDefault().post(result);
    }
}
