/* Stand-in for the arc view's series (a coloured arc with its range and starting value) and its builder. */
package com.hookedonplay.decoviewlib.charts;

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

    // builds a series
    public static class Builder {

        private final int color;
        private float min;
        private float max = 100f;
        private float initial;

        public Builder(int color) {
            this.color = color;
        }

        // the range and the starting value
        public Builder setRange(float min, float max, float initial) {
            this.min = min;
            this.max = max;
            this.initial = initial;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(color, min, max, initial);
        }
    }
}
