/* Stand-in for the chart library's line chart: draws its data sets as plain lines. */
package com.github.a.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.List;

public class f extends ChartBase<com.github.a.a.e.i> {

    public f(Context context) {
        super(context);
    }

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        com.github.a.a.e.i data = getData();
        if (data == null) {
            return;
        }
        Paint paint = getLinePaint();
        for (com.github.a.a.e.j set : data.getDataSets()) {
            List<com.github.a.a.e.h> entries = set.getEntries();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            for (int i = 1; i < entries.size(); i++) {
                float[] pts = {entries.get(i - 1).getXIndex(), entries.get(i - 1).getValue(),
                        entries.get(i).getXIndex(), entries.get(i).getValue()};
                q.a(pts);
                canvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
            }
        }
    }
}
