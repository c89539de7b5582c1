/* Stand-in for the arc view's event: moves a series to a target value after a delay. */
package com.hookedonplay.decoviewlib.b;

public class DecoEvent {

    private final float target;
    private final int index;
    private final long delay;
    private final String text;

    DecoEvent(float target, int index, long delay, String text) {
        this.target = target;
        this.index = index;
        this.delay = delay;
        this.text = text;
    }

    public float getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public String getText() {
        return text;
    }
}
