/* Stand-in for the chart library's bar entry: a value at an x index. */
package com.github.a.a.e;

public class c_2 extends h {

    public c_2(float value, int xIndex) {
        super(value, xIndex);
    }
}
