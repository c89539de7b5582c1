/* Stand-in for the sharing service's share dialog: keeps the content it is asked to show; sends nothing. */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static ShareLinkContent lastShown;

    private final Activity activity;
    private ShareLinkContent shown;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    // whether the dialog can show this content type
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    // "shows" the content
    public void show(ShareLinkContent content) {
        this.shown = content;
        lastShown = content;
    }

    // the content any dialog was last asked to show (the callers' dialogs are local)
    public static ShareLinkContent getLastShownContent() {
        return lastShown;
    }

    public static void clearLastShownContent() {
        lastShown = null;
    }
}
