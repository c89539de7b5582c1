/* Stand-in for the chart library's limit line: a value with a label, colours and sizes. */
package com.github.mikephil.charting.components;

public class LimitLine {

    private final float value;
    private final String label;
    private int lineColor;
    private float lineWidth = 1f;
    private int textColor;
    private float textSize;

    public LimitLine(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getLimit() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Kept as given; the library clamps widths to 0.2 to 12 and converts them from dp to pixels.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
