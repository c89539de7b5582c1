/* Stand-in for the arc view's event (moves a series to a target value after a delay) and its builder. */
package com.hookedonplay.decoviewlib.events;

/**
 * This stub keeps only a target, series index, delay and display text, with no event type,
 * duration or listener like the library's event.
 */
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

    // builds an event
    public static class Builder {

        private final float target;
        private int index;
        private long delay;
        private String text;

        public Builder(float target) {
            this.target = target;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDisplayText(String text) {
            this.text = text;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(target, index, delay, text);
        }
    }
}
