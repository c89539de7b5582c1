/* Stand-in for the chart library's colour templates. */
package com.github.a.a.l;

import android.graphics.Color;

public class a_2 {

    // a light blue
    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
