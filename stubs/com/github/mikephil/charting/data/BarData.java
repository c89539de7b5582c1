/* Stand-in for the chart library's bar data: x labels and bar data sets. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    private float groupSpace;

    public BarData(List<String> xLabels, List<BarDataSet> dataSets) {
        super(xLabels, dataSets);
    }

    public void setGroupSpace(float groupSpace) {
        this.groupSpace = groupSpace;
    }
}
