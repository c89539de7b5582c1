/* Stand-in for the chart library's limit line: a value with a label, colours and sizes. */
package com.github.a.a.d;

public class g {

    private final float value;
    private final String label;
    private int lineColor;
    private float lineWidth = 1f;
    private int textColor;
    private float textSize;

    public g(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float a() {
        return value;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void b(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void b(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }
}
