/* Stand-in for the chart library's view port: the chart's content area in pixels. */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float width;
    private float height;

    public void setChartDimens(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float contentLeft() {
        return 0f;
    }

    public float contentRight() {
        return width;
    }

    public float contentTop() {
        return 0f;
    }

    public float contentBottom() {
        return height;
    }
}
