/*
 * Formats the value labels on heart-rate chart points as whole numbers with thousands grouping,
 * without a unit. For example, 1234.4 becomes "1,234" in a locale that uses a comma for grouping.
 */
package com.braterel.iwo.Workouts;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class HrGraphValueFormatter implements ValueFormatter {

    final WoHiitHrGraphFragment fragment;
    private final DecimalFormat format;

    public HrGraphValueFormatter(WoHiitHrGraphFragment fragment) {
        this.fragment = fragment;
        // The pattern has no fraction digits, so every label is rounded to an integer.
        format = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }
}
