/* Stand-in for the chart library's transformer: maps chart values to pixels linearly. */
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.components.YAxis;

public class Transformer {

    private final ViewPortHandler port;
    private final YAxis axis;
    private float xMin = 0f;
    private float xRange = 1f;

    public Transformer(ViewPortHandler port, YAxis axis) {
        this.port = port;
        this.axis = axis;
    }

    public void setXRange(float xMin, float xRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
    }

    // maps (x, y) value pairs to pixels in place; y grows upwards from the content bottom
    public void pointValuesToPixel(float[] pts) {
        float yMin = axis.getAxisMinValue();
        float yRange = axis.getAxisMaxValue() - yMin;
        if (yRange == 0f) {
            yRange = 1f;
        }
        float width = port.contentRight() - port.contentLeft();
        float height = port.contentBottom() - port.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = port.contentLeft() + (pts[i] - xMin) / xRange * width;
            pts[i + 1] = port.contentBottom() - (pts[i + 1] - yMin) / yRange * height;
        }
    }
}
