/*
 * Handles the "Rate now" button. It sets the stop flag, then tries to open the store page for this
 * app's package.
 */
package com.braterel.iwo.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

final class RateNowListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;

    RateNowListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is saved before the launch attempt, so the prompt stops even if the store page
        // cannot open.
        editor.putBoolean("dontshowagain", true);
        editor.commit(); 
        
        try{
        	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.braterel.iwo")));
        }catch(ActivityNotFoundException anfe){
    		Toast.makeText(context, "Thank you!", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
