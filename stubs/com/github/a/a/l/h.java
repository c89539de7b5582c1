/* Stand-in for the chart library's view port: the chart's content area in pixels. */
package com.github.a.a.l;

public class h {

    private float width;
    private float height;

    public void setChartDimens(float width, float height) {
        this.width = width;
        this.height = height;
    }

    // content left
    public float g() {
        return 0f;
    }

    // content right
    public float h() {
        return width;
    }

    public float contentTop() {
        return 0f;
    }

    public float contentBottom() {
        return height;
    }
}
