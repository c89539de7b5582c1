/* Stand-in for the sharing service's link content builder. */
package com.facebook.share.model;

import android.net.Uri;

public class c_2 {

    private String contentTitle;
    private String contentDescription;
    private Uri imageUrl;
    private Uri contentUrl;

    public c_2 b(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public c_2 a(String contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    public c_2 b(Uri imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public c_2 a(Uri contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public ShareLinkContent a() {
        return new ShareLinkContent(contentTitle, contentDescription, imageUrl, contentUrl);
    }
}
