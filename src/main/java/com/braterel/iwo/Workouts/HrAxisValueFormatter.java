package com.braterel.iwo.Workouts;

import java.text.DecimalFormat;

/**
 * Labels the axis as whole beats per minute. For example, 72.4 gives "72 bpm".
 */
public class HrAxisValueFormatter implements com.github.a.a.f.h {

    final WoHiitHrGraphFragment fragment;
    private final DecimalFormat format;

    public HrAxisValueFormatter(WoHiitHrGraphFragment fragment){ this.fragment = fragment; format = new DecimalFormat("###,###,##0");}

    @Override
    public String a(float value, com.github.a.a.d.l axis) {

        return this.format.format(value) + " bpm";
    }
}
