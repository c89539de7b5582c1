/* Stand-in for the chart library's y axis: keeps its range, limit lines and label formatter. */
package com.github.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class l extends AxisBase {

    private final List<g> limitLines = new ArrayList<>();
    private float minimum = 0f;
    private float maximum = 100f;
    private com.github.a.a.f.h formatter;

    // adds a limit line
    public void a(g line) {
        limitLines.add(line);
    }

    // removes all limit lines
    public void h() {
        limitLines.clear();
    }

    public List<g> i() {
        return limitLines;
    }

    public List<g> getLimitLines() {
        return limitLines;
    }

    public void b(float minimum) {
        this.minimum = minimum;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public void c(float maximum) {
        this.maximum = maximum;
    }

    public float A() {
        return maximum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public void a(com.github.a.a.f.h formatter) {
        this.formatter = formatter;
    }

    public com.github.a.a.f.h getValueFormatter() {
        return formatter;
    }
}
