/* Stand-in for the chart library's bar chart: draws each data set's entries as plain bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends ChartBase<BarData> {

    private boolean drawValueAboveBar = true;
    private int animationMillis;
    private final Paint barPaint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean above) {
        this.drawValueAboveBar = above;
    }

    // clears the data and redraws
    public void clear() {
        setData(null);
    }

    // animates the chart over the given time
    public void animateY(int millis) {
        // Only stores the time and redraws, so bars show at full height at once, where the library
        // grows them over that many milliseconds.
        this.animationMillis = millis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
            }
        }
        if (max <= 0f) {
            return;
        }
        // Each data set gets one equal slot and its entries are drawn over each other there, where
        // the library places each bar by its x index.
        int count = data.getDataSets().size();
        float left = mViewPortHandler.contentLeft();
        float bottom = mViewPortHandler.contentBottom();
        float slot = (mViewPortHandler.contentRight() - left) / count;
        for (int i = 0; i < count; i++) {
            BarDataSet set = data.getDataSets().get(i);
            barPaint.setColor(set.getColor());
            for (Entry entry : set.getEntries()) {
                float top = bottom - entry.getVal() / max * (bottom - mViewPortHandler.contentTop());
                canvas.drawRect(left + i * slot, top, left + (i + 1) * slot, bottom, barPaint);
            }
        }
    }
}
