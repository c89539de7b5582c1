/*
 * Resets the given activity's backPressedOnce flag to false whenever it is run.
 */
package com.braterel.iwo.Workouts;

class ClearFlagRunnable implements Runnable {

    final WorkoutActivity activity;

    ClearFlagRunnable(WorkoutActivity activity) {

        this.activity = activity;

    }

    public void run() {

        activity.backPressedOnce = false;

    }

}
