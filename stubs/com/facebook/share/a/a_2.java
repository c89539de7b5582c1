/* Stand-in for the sharing service's share dialog: keeps the content it is asked to show; sends nothing. */
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class a_2 {

    private static ShareLinkContent lastShown;

    private final Activity activity;
    private ShareLinkContent shown;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    // whether the dialog can show this content type
    public static boolean a(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    // "shows" the content
    public void a(ShareLinkContent content) {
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
