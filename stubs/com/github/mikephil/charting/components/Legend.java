/* Stand-in for the chart library's legend: keeps its position, form, colour and sizes. */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public enum LegendForm {
        CIRCLE,
        LINE
    }

    private LegendPosition position;
    private LegendForm form;
    private int textColor;
    private float textSize;
    private float formSize;
    private float xEntrySpace;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Kept as given; the library clamps text sizes to 6 to 24 and converts them from dp to pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }
}
