package com.braterel.iwo.Workouts;

import java.text.DecimalFormat;

/**
 * Labels data points as whole numbers with grouping separators. For example, 1234.6 gives "1,235".
 */
public class HrGraphValueFormatter implements com.github.a.a.f.f {

    final WoHiitHrGraphFragment fragment;
    private final DecimalFormat format;

    public HrGraphValueFormatter(WoHiitHrGraphFragment fragment) {
        this.fragment = fragment;
        format = new DecimalFormat("###,###,##0");
    }

    @Override
    public String a(float value, com.github.a.a.e.h entry, int dataSetIndex, com.github.a.a.l.h viewPortHandler) {
        return format.format(value);
    }
}
