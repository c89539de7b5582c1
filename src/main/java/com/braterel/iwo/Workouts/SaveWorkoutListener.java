/*
 * Dialog button handler that ends a workout early: it reports the tracker's program and exercise
 * to Answers as a failed level end with score 0, then finishes the workout activity.
 */
package com.braterel.iwo.Workouts;

import android.content.DialogInterface;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;

class SaveWorkoutListener implements DialogInterface.OnClickListener {

    final WorkoutActivity activity;

    SaveWorkoutListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // report the workout as not completed
        Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName("Program: " + activity.workoutTracker.getProgram()
                + " Exercise: " + activity.workoutTracker.getExercise()).putScore(0).putSuccess(false));

        activity.finish();
    }
}
