/* Stand-in for the chart library's x-axis position. */
package com.github.a.a.d;

public enum k {
    BOTTOM
}
