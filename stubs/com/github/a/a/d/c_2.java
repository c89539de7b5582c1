/* Stand-in for the chart library's legend: keeps its position, form, colour and sizes. */
package com.github.a.a.d;

public class c_2 {

    private f position;
    private e form;
    private int textColor;
    private float textSize;
    private float formSize;
    private float xEntrySpace;

    public void a(f position) {
        this.position = position;
    }

    public f getPosition() {
        return position;
    }

    public void a(e form) {
        this.form = form;
    }

    public void a(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void a(float textSize) {
        this.textSize = textSize;
    }

    public void b(float formSize) {
        this.formSize = formSize;
    }

    public void c(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }
}
