/* Stand-in for the sharing service's link content (a title, description, image URL and content URL) and its builder. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Carries the title, description, image URL and content URL set through its builder; unlike the
 * sharing SDK's class, it keeps the image URL but offers no getter for it.
 */
public final class ShareLinkContent {

    private final String contentTitle;
    private final String contentDescription;
    private final Uri imageUrl;
    private final Uri contentUrl;

    ShareLinkContent(String contentTitle, String contentDescription, Uri imageUrl, Uri contentUrl) {
        this.contentTitle = contentTitle;
        this.contentDescription = contentDescription;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    // builds link content
    public static class Builder {

        private String contentTitle;
        private String contentDescription;
        private Uri imageUrl;
        private Uri contentUrl;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(contentTitle, contentDescription, imageUrl, contentUrl);
        }
    }
}
