package com.braterel.iwo.IntervalTraining;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.a.w;
import com.hookedonplay.decoviewlib.b.c_2;
import com.braterel.iwo.lite.R;

/**
 * Draws a layered arc demo: a grey track and three coloured series that fill in turn.
 */
public class TimerArcFragment extends Fragment {
    public TimerArcFragment() {
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view is looked up through the activity, so it must be in the layout by
        // onActivityCreated.
        DecoView arcView = (DecoView)getActivity().findViewById(R.id.dynamicArcView);

        // Create background track
        int backColor = arcView.a(new w(Color.GRAY)
                .a(0f, 100f, 0f)
                .a());

        // Moves the background track to full, 100, so the whole ring shows grey.
        arcView.a(new c_2(100f)
                .a(backColor)
                .a());

        int green = Color.GREEN;
        int blue = Color.BLUE;
        int yellow = Color.YELLOW;
        // Series added later are drawn over earlier ones, so yellow sits on green and green on
        // blue.
        int series1Index = arcView.a(new w(blue)
                .a(75f, 100f, 75f)
                .a());

        int series2Index = arcView.a(new w(green)
                .a(25f, 100f, 25f)
                .a());

        int series3Index = arcView.a(new w(yellow)
                .a(0f, 100f, 0f)
                .a());

        // The timed events run yellow to 25 at 2000 ms, green to 75 at 3000 ms, and blue to 100 at
        // 4000 ms.
        arcView.a(new c_2(25f)
                .a(series3Index)
                .a(2000L)
                .a("SET")
                .a());

        arcView.a(new c_2(75f)
                .a(series2Index)
                .a(3000L)
                .a());

        arcView.a(new c_2(100f)
                .a(series1Index)
                .a(4000L)
                .a());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_dshb_interval_start_wo, container, false);

        return rootView;
    }
}
