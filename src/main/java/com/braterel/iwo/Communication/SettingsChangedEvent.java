/*
 * Immutable holder of a single enabled flag, set once in the constructor.
 */
package com.braterel.iwo.Communication;

public class SettingsChangedEvent {

    public final boolean enabled;
    public SettingsChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
