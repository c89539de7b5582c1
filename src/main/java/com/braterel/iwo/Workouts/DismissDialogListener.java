/*
 * Dialog button handler that keeps the workout activity and does nothing on click, so the dialog
 * simply closes.
 */
package com.braterel.iwo.Workouts;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final WorkoutActivity activity;

    DismissDialogListener(WorkoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing here
    }
}
