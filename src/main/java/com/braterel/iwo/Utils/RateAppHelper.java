/*
 * Decides on each call whether to ask the user to rate the app. It keeps a launch count, the
 * first-launch time and a stop flag in the private "rate_app" preferences. One editor is made per
 * call and passed to the dialog's button listeners, which write the stop flag through it.
 */
package com.braterel.iwo.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.support.v7.app.AlertDialog;

public class RateAppHelper {

    /**
     * The dialog appears from the 20th call onward once five days have passed since the first
     * recorded call. For example, call 20 on day 6 shows it, and it keeps appearing until the stop
     * flag is set.
     */
    public static void maybeShowRateDialog(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0)  + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_first_launch", 0);
        // Zero means no first launch has been recorded, so the current time is stored once and
        // kept from then on.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_first_launch", date_firstLaunch);
        }
        
        // Wait at least n days before opening. Only show rate dialog if the user
        // has launched the app at least m times.
        if (launch_count >= 20 && System.currentTimeMillis() >= date_firstLaunch + (5 * DateUtils.DAY_IN_MILLIS))
            showRateDialog(context, editor);

        // Runs after the dialog is shown, because show does not block; it saves the new count and
        // the first-launch time.
        editor.apply();
    }
 
    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
    	Dialog dialog = new Dialog(context);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setMessage("If you enjoy using iWo Smart, please take a moment to rate it. Thank you for your valuable support!")
    	.setTitle("Rate iWo Smart")
    	.setIcon(context.getApplicationInfo().icon)
    	.setCancelable(false)
    	.setPositiveButton("Rate now",  new RateNowListener(editor, context))
    	.setNeutralButton("Later",  new RateLaterListener(context))
    	.setNegativeButton("No, Thanks",  new RateNoThanksListener(editor, context));
    	builder.create().show();
    }

}
