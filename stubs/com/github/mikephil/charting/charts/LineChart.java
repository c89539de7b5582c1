/* Stand-in for the chart library's line chart: draws its data sets as plain lines. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends ChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (data == null) {
            return;
        }
        Paint paint = getLinePaint();
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            // Only straight segments between consecutive entries are drawn; the library also draws
            // circles at the entries by default, and curves when cubic is set.
            for (int i = 1; i < entries.size(); i++) {
                float[] pts = {entries.get(i - 1).getXIndex(), entries.get(i - 1).getVal(),
                        entries.get(i).getXIndex(), entries.get(i).getVal()};
                mLeftAxisTransformer.pointValuesToPixel(pts);
                canvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
            }
        }
    }
}
