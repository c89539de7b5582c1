/* Stand-in for the arc view's series builder. */
package com.hookedonplay.decoviewlib.a;

public class w {

    private final int color;
    private float min;
    private float max = 100f;
    private float initial;

    public w(int color) {
        this.color = color;
    }

    // the range and the starting value
    public w a(float min, float max, float initial) {
        this.min = min;
        this.max = max;
        this.initial = initial;
        return this;
    }

    public SeriesItem a() {
        return new SeriesItem(color, min, max, initial);
    }
}
