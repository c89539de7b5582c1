/* Stand-in for the chart library's bar data set: bar entries with a label, colour and bar spacing. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSetBase {

    private float barSpace;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarSpacePercent(float barSpace) {
        this.barSpace = barSpace;
    }
}
