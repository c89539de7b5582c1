/*
 * Handles the "Later" button. It shows a toast and dismisses the dialog without setting the stop
 * flag, so the prompt returns on the next qualifying call.
 */
package com.braterel.iwo.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class RateLaterListener implements DialogInterface.OnClickListener {
    final Context context;
    
    RateLaterListener(Context context) {
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(context, "Don't forget to rate us later! :)", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
