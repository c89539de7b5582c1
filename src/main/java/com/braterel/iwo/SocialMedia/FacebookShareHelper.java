package com.braterel.iwo.SocialMedia;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.braterel.iwo.AppFlags;
import com.braterel.iwo.EditionType;

// static helper for sharing workout results to Facebook

public class FacebookShareHelper {

    // Public methods

    static public void shareToFacebook(String ws, String we, String dur, String cal, AppCompatActivity activity) {

        ShareDialog shareDialog = new ShareDialog(activity);
        String message;

        // Sharing happens only in the LITE edition. Other editions return without doing anything.
        if (AppFlags.edition == EditionType.LITE) {
            // ws and we are both required for any track details. The calories part needs dur as
            // well, so a cal without dur is dropped.
            if (ws!= null && we != null && dur != null && cal != null) { // fill in track info to the share message
                message = "iWo! Finished " + ws + " doing " + we + "! Burned " + cal + " kCal in " + dur + "!";
            }
            else if (ws!= null && we != null && dur != null) { // fill in track info to the share message
                message = "iWo! Finished " + ws + " doing " + we + " for " + dur + "!";
            }
            else if (ws!= null && we != null) { // fill in track info to the share message
                message = "iWo! Just finished " + ws + " doing " + we + "!";
            }
            else { // do not fill in track info to share message
                // With no workout name or exercise, the post carries only the title, image and
                // link.
                message = "";
            }

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle("iWo Smart")
                        .setContentDescription(message)
                        .setImageUrl(Uri.parse("http://fitness-app.example/images/logo_150x150.png"))
                        .setContentUrl(Uri.parse("http://fitness-app.example"))
                        .build();

                shareDialog.show(linkContent);
            }
        }

    }

}
