/* Stand-in for the arc view: draws one plain ring arc per series and moves them by its timed events. */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private final List<DecoEvent> events = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // adds a series at its initial value and returns its index
    public int addSeries(SeriesItem item) {
        series.add(item);
        values.add(item.getInitial());
        return series.size() - 1;
    }

    // adds an event: after its delay, its series moves to the target
    public void addEvent(final DecoEvent event) {
        events.add(event);
        postDelayed(() -> {
            values.set(event.getIndex(), event.getTarget());
            invalidate();
        }, event.getDelay());
    }

    public List<SeriesItem> getSeries() {
        return series;
    }

    public List<DecoEvent> getEvents() {
        return events;
    }

    // each series in the order added, from the top, as the share of its range it has reached
    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 10f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < series.size(); i++) {
            SeriesItem item = series.get(i);
            paint.setColor(item.getColor());
            canvas.drawArc(ring, -90f, 360f * (values.get(i) - item.getMin()) / (item.getMax() - item.getMin()), false, paint);
        }
    }
}
