/* Stand-in for the chart library's entry: a value at an x index. */
package com.github.a.a.e;

public class h {

    private final float value;
    private final int xIndex;

    public h(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getValue() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
