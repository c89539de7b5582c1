package com.braterel.iwo;

/**
 * Editions of the app; this app id is the lite one.
 */
public enum EditionType {
    LITE
}
