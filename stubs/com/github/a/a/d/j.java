/* Stand-in for the chart library's x axis: keeps its position and label spacing. */
package com.github.a.a.d;

public class j extends AxisBase {

    private k position;
    private int labelsToSkip;

    public void a(k position) {
        this.position = position;
    }

    public k getPosition() {
        return position;
    }

    public void b(int labelsToSkip) {
        this.labelsToSkip = labelsToSkip;
    }
}
