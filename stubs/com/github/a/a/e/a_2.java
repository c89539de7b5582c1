/* Stand-in for the chart library's bar data: x labels and bar data sets. */
package com.github.a.a.e;

import java.util.List;

public class a_2 extends ChartData<b_2> {

    private float groupSpace;

    public a_2(List<String> xLabels, List<b_2> dataSets) {
        super(xLabels, dataSets);
    }

    public void a(float groupSpace) {
        this.groupSpace = groupSpace;
    }
}
