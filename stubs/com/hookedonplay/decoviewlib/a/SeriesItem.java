/* Stand-in for the arc view's series: a coloured arc with its range and starting value. */
package com.hookedonplay.decoviewlib.a;

public class SeriesItem {

    private final int color;
    private final float min;
    private final float max;
    private final float initial;

    SeriesItem(int color, float min, float max, float initial) {
        this.color = color;
        this.min = min;
        this.max = max;
        this.initial = initial;
    }

    public int getColor() {
        return color;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getInitial() {
        return initial;
    }
}
