/* Stand-in for the chart library's line data: x labels and line data sets. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
    }
}
