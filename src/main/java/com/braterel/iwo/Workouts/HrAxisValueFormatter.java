/*
 * Formats left-axis values on the heart-rate chart as whole numbers with thousands grouping and a
 * " bpm" suffix; for example, 150.6 becomes "151 bpm".
 */
package com.braterel.iwo.Workouts;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class HrAxisValueFormatter implements YAxisValueFormatter {

    final WoHiitHrGraphFragment fragment;
    private final DecimalFormat format;

    public HrAxisValueFormatter(WoHiitHrGraphFragment fragment){ this.fragment = fragment; format = new DecimalFormat("###,###,##0");}

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {

        return this.format.format(value) + " bpm";
    }
}
