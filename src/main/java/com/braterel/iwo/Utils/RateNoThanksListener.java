/*
 * Handles the "No, Thanks" button. It writes the stop flag through the editor passed in by the
 * rate helper, then shows a toast and dismisses the dialog.
 */
package com.braterel.iwo.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

final class RateNoThanksListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;         

    RateNoThanksListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) { 
        // commit saves synchronously. With a null editor nothing is saved, and the prompt can
        // appear again.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        Toast.makeText(context, "We wish you to enjoy iWo Smart!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
