/* Stand-in for the chart library's value formatter for data points. */
package com.github.a.a.f;

public interface f {

    String a(float value, com.github.a.a.e.h entry, int dataSetIndex, com.github.a.a.l.h viewPortHandler);
}
