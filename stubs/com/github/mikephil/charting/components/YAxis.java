/* Stand-in for the chart library's y axis: keeps its range, limit lines and label formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    private final List<LimitLine> limitLines = new ArrayList<>();
    /**
     * Fixed defaults of 0 and 100 that the data never changes, where the library computes the
     * range from the data unless it is set.
     */
    private float minimum = 0f;
    private float maximum = 100f;
    private YAxisValueFormatter formatter;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinValue(float minimum) {
        this.minimum = minimum;
    }

    public float getAxisMinValue() {
        return minimum;
    }

    public void setAxisMaxValue(float maximum) {
        this.maximum = maximum;
    }

    public float getAxisMaxValue() {
        return maximum;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return formatter;
    }
}
