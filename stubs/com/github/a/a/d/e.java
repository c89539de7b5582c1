/* Stand-in for the chart library's legend form. */
package com.github.a.a.d;

public enum e {
    CIRCLE,
    LINE
}
