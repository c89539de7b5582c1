/* Stand-in for the chart library's transformer: maps chart values to pixels linearly. */
package com.github.a.a.l;

public class Transformer {

    private final h port;
    private final com.github.a.a.d.l axis;
    private float xMin = 0f;
    private float xRange = 1f;

    public Transformer(h port, com.github.a.a.d.l axis) {
        this.port = port;
        this.axis = axis;
    }

    public void setXRange(float xMin, float xRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
    }

    // maps (x, y) value pairs to pixels in place; y grows upwards from the content bottom
    public void a(float[] pts) {
        float yMin = axis.getAxisMinimum();
        float yRange = axis.getAxisMaximum() - yMin;
        if (yRange == 0f) {
            yRange = 1f;
        }
        float width = port.h() - port.g();
        float height = port.contentBottom() - port.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = port.g() + (pts[i] - xMin) / xRange * width;
            pts[i + 1] = port.contentBottom() - (pts[i + 1] - yMin) / yRange * height;
        }
    }
}
