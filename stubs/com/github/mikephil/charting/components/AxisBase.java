/* Stand-in for the chart library's axis base: keeps the axis colour and its flags. */
package com.github.mikephil.charting.components;

/**
 * Keeps the axis colour and flags; unlike the chart library, the grid, label and axis-line flags
 * here are only stored, with no getters.
 */
public abstract class AxisBase {

    private int textColor;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean enabled = true;
    private boolean drawAxisLine = true;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }
}
