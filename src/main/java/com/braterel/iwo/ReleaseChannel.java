package com.braterel.iwo;

/**
 * Release channels a build can be published on.
 */
public enum ReleaseChannel {
    ALPHA,
    BETA,
    PRODUCTION
}
