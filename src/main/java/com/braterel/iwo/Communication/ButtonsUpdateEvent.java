/*
 * Immutable label and text pair, both fixed at construction.
 */
package com.braterel.iwo.Communication;

public class ButtonsUpdateEvent {
    public final  String label;
    public final  String text;

    public ButtonsUpdateEvent(String label, String text) {
        this.label = label;
        this.text = text;
    }
}
