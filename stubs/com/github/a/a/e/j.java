/* Stand-in for the chart library's line data set: entries with their line, circle and fill styling. */
package com.github.a.a.e;

import java.util.List;

public class j extends DataSetBase {

    private boolean cubic;
    private float cubicIntensity;
    private com.github.a.a.d.m axisDependency;
    private int circleColor;
    private float lineWidth = 1f;
    private float circleSize;
    private int fillAlpha;
    private int fillColor;
    private int highlightColor;
    private boolean drawFilled;
    private boolean drawValues = true;
    private com.github.a.a.f.f valueFormatter;

    public j(List<h> entries, String label) {
        super(entries, label);
    }

    public void c(boolean cubic) {
        this.cubic = cubic;
    }

    public void a(float cubicIntensity) {
        this.cubicIntensity = cubicIntensity;
    }

    public void a(com.github.a.a.d.m axisDependency) {
        this.axisDependency = axisDependency;
    }

    public void h(int circleColor) {
        this.circleColor = circleColor;
    }

    public void c(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void b(float circleSize) {
        this.circleSize = circleSize;
    }

    public void j(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void i(int fillColor) {
        this.fillColor = fillColor;
    }

    public void f(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void a(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void d(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void a(com.github.a.a.f.f valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public com.github.a.a.f.f getValueFormatter() {
        return valueFormatter;
    }
}
