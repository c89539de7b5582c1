/* Stand-in for the chart library's line data: x labels and line data sets. */
package com.github.a.a.e;

public class i extends ChartData<j> {

    public i() {
    }
}
