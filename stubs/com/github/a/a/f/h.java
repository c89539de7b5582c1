/* Stand-in for the chart library's value formatter for axis labels. */
package com.github.a.a.f;

public interface h {

    String a(float value, com.github.a.a.d.l axis);
}
