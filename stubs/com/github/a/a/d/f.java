/* Stand-in for the chart library's legend position. */
package com.github.a.a.d;

public enum f {
    BELOW_CHART_CENTER
}
