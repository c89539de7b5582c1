/* Stand-in for the chart library's colour templates. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    // a light blue
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
