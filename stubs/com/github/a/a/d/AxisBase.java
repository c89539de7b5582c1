/* Stand-in for the chart library's axis base: keeps the axis colour and its flags. */
package com.github.a.a.d;

public abstract class AxisBase {

    private int color;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean enabled = true;
    private boolean drawAxisLine = true;

    public void a(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void a(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void b(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void d(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }
}
