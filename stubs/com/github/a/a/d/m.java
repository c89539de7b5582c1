/* Stand-in for the chart library's axis dependency of a data set. */
package com.github.a.a.d;

public enum m {
    LEFT
}
