package com.braterel.iwo;

/**
 * Build-wide flags: the edition this app id ships as and the release channel it is built for.
 */
public class AppFlags {
    public static final EditionType edition = EditionType.LITE;

    public static final ReleaseChannel channel = ReleaseChannel.PRODUCTION;
}
