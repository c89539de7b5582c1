/*
 * Inflates an arc chart layout and, once the activity exists, sets up a gray full background track
 * plus blue, green and yellow series. It then schedules events that animate those series in turn.
 * Each series range is given as minimum, maximum and starting value, so blue starts at 75, green
 * at 25 and yellow at 0.
 */
package com.braterel.iwo.IntervalTraining;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.braterel.iwo.lite.R;

public class TimerArcFragment extends Fragment {
    public TimerArcFragment() {
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, so the arc view must already be in the activity's view
        // hierarchy when this runs.
        DecoView arcView = (DecoView)getActivity().findViewById(R.id.dynamicArcView);

        // Create background track
        int backgroundIndex = arcView.addSeries(new SeriesItem.Builder(Color.GRAY)
                .setRange(0f, 100f, 0f)
                .build());

        arcView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(backgroundIndex)
                .build());

        int blueSeriesIndex = arcView.addSeries(new SeriesItem.Builder(Color.BLUE)
                .setRange(75f, 100f, 75f)
                .build());

        int greenSeriesIndex = arcView.addSeries(new SeriesItem.Builder(Color.GREEN)
                .setRange(25f, 100f, 25f)
                .build());

        int yellowSeriesIndex = arcView.addSeries(new SeriesItem.Builder(Color.YELLOW)
                .setRange(0f, 100f, 0f)
                .build());

        // Delays are in milliseconds: after 2 seconds yellow moves to 25 with the text SET, after
        // 3 green moves to 75, and after 4 blue moves to 100.
        arcView.addEvent(new DecoEvent.Builder(25f)
                .setIndex(yellowSeriesIndex)
                .setDelay(2000L)
                .setDisplayText("SET")
                .build());

        arcView.addEvent(new DecoEvent.Builder(75f)
                .setIndex(greenSeriesIndex)
                .setDelay(3000L)
                .build());

        arcView.addEvent(new DecoEvent.Builder(100f)
                .setIndex(blueSeriesIndex)
                .setDelay(4000L)
                .build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_dshb_interval_start_wo, container, false);

        return rootView;
    }
}
