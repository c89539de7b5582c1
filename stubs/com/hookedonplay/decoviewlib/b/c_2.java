/* Stand-in for the arc view's event builder. */
package com.hookedonplay.decoviewlib.b;

public class c_2 {

    private final float target;
    private int index;
    private long delay;
    private String text;

    public c_2(float target) {
        this.target = target;
    }

    // the series index
    public c_2 a(int index) {
        this.index = index;
        return this;
    }

    public c_2 a(long delay) {
        this.delay = delay;
        return this;
    }

    public c_2 a(String text) {
        this.text = text;
        return this;
    }

    public DecoEvent a() {
        return new DecoEvent(target, index, delay, text);
    }
}
