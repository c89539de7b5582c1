package com.braterel.iwo.Workouts;

import android.content.DialogInterface;

import com.a.a.a.a_2;
import com.a.a.a.y;

/**
 * Dialog button handler that reports the workout as not completed and then closes the workout
 * screen.
 */
class SaveWorkoutListener implements DialogInterface.OnClickListener {

    final WorkoutActivity activity;

    SaveWorkoutListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // report the workout as not completed
        a_2.c().a(new y().a("Program: " + activity.workoutSession.getProgram()
                + " Exercise: " + activity.workoutSession.getExercise()).a(0).a(false));

        // Finish runs only after the report is queued, so the program and exercise are read while
        // the tracker still holds them.
        activity.finish();
    }
}
