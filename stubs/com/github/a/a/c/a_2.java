/* Stand-in for the chart library's bar chart: draws each data set's entries as plain bars. */
package com.github.a.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class a_2 extends ChartBase<com.github.a.a.e.a_2> {

    private boolean drawValueAboveBar = true;
    private int animationMillis;
    private final Paint barPaint = new Paint();

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean above) {
        this.drawValueAboveBar = above;
    }

    // clears the data and redraws
    public void t() {
        setData(null);
    }

    // animates the chart over the given time
    public void a(int millis) {
        this.animationMillis = millis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        com.github.a.a.e.a_2 data = getData();
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float max = 0f;
        for (com.github.a.a.e.b_2 set : data.getDataSets()) {
            for (com.github.a.a.e.h entry : set.getEntries()) {
                max = Math.max(max, entry.getValue());
            }
        }
        if (max <= 0f) {
            return;
        }
        int count = data.getDataSets().size();
        float slot = (L.h() - L.g()) / count;
        for (int i = 0; i < count; i++) {
            com.github.a.a.e.b_2 set = data.getDataSets().get(i);
            barPaint.setColor(set.getColor());
            for (com.github.a.a.e.h entry : set.getEntries()) {
                float top = L.contentBottom() - entry.getValue() / max * (L.contentBottom() - L.contentTop());
                canvas.drawRect(L.g() + i * slot, top, L.g() + (i + 1) * slot, L.contentBottom(), barPaint);
            }
        }
    }
}
