/* Stand-in for the arc view: a plain view that keeps its arc series and its timed events. */
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.a.SeriesItem;
import com.hookedonplay.decoviewlib.b.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final List<DecoEvent> events = new ArrayList<>();

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // adds a series and returns its index
    public int a(SeriesItem item) {
        series.add(item);
        return series.size() - 1;
    }

    // adds an event
    public void a(DecoEvent event) {
        events.add(event);
    }

    public List<SeriesItem> getSeries() {
        return series;
    }

    public List<DecoEvent> getEvents() {
        return events;
    }
}
