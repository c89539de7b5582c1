/*
 * Immutable label and integer count pair, both fixed at construction.
 */
package com.braterel.iwo.Communication;

public class ElapsedTimeEvent {
    public final String label;
    public final int count;

    public ElapsedTimeEvent(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
