package com.braterel.iwo.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.a.a.d.e;
import com.github.a.a.d.f;
import com.github.a.a.d.j;
import com.github.a.a.d.k;
import com.github.a.a.e.c_2;
import com.braterel.iwo.lite.R;

import java.util.ArrayList;

/**
 * Bar chart of how many samples fell into each heart rate zone in the last workout.
 */
public class GraphFragment extends Fragment {

    private Context context;
    LinearLayout container;
    com.github.a.a.c.a_2 chart;
    private int redZone;
    private int yellowZone;
    private int greenZone;
    private int blueZone;
    private int grayZone;
    private int blackZone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dshb_last_wo_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Zones are read before the chart is built; the chart is filled only once the page becomes
        // visible.
        loadZoneValues();

        setupChart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (container != null) {
                Handler handler = new Handler();
                // The refresh is posted to run on a later pass of the main thread's message loop,
                // after this visibility change completes.
                handler.postDelayed(new ChartRefreshRunnable(this), 1);
                // start the chart animation
                if (chart != null) {
                    // The animation starts at once, while the refresh that fills in the data is
                    // still pending.
                    chart.a(3000);
                }
            }
        } else {
            if (container != null) {
                // Hidden when the page leaves view so the chart is shown only after a fresh
                // refresh.
                container.setVisibility(View.GONE);
            }
        }
    }

    private void setupChart() {

        container = (LinearLayout) getActivity().findViewById(R.id.frag_dshb_last_wo_graph_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ---------------------------------------------------------
        // setup bar chart
        // ---------------------------------------------------------
        chart = new com.github.a.a.c.a_2(context);
        chart.setLayoutParams(cparams);
        // The addView call throws NullPointerException if the container is missing, even though
        // the null check above skips hiding it.
        container.addView(chart);

        // hide description label
        chart.setDescription("");
        chart.setDescriptionColor(Color.GRAY);
        chart.setNoDataText("No data available...");

        // disable user interaction
        chart.setHighlightEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setDrawValueAboveBar(false);

        chart.getAxisLeft().b(false);
        chart.getAxisRight().b(false);
        chart.getXAxis().b(false);

        // setup x-axis
        j xl = chart.getXAxis();
        xl.a(k.BOTTOM);
        xl.a(Color.LTGRAY);
        xl.a(false);
        xl.b(2);

        com.github.a.a.d.c_2 legend = chart.getLegend();
        legend.a(f.BELOW_CHART_CENTER);
        legend.a(e.LINE);
        legend.a(Color.GRAY);
        legend.b(9.0f);
        legend.a(11.0f);
        legend.c(4f);
    }

    final void loadZoneValues() {
        // get shared preferences
        SharedPreferences pref = getActivity().getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);

        // Stored values are written by WorkoutTracker as integer strings; any other value makes
        // parseInt throw.
        redZone = Integer.parseInt(pref.getString("RedHRzone", "0"));
        yellowZone = Integer.parseInt(pref.getString("YellowHRzone", "0"));
        greenZone = Integer.parseInt(pref.getString("GreenHRzone", "0"));
        blueZone = Integer.parseInt(pref.getString("BlueHRzone", "0"));
        grayZone = Integer.parseInt(pref.getString("GrayHRzone", "0"));
        blackZone = Integer.parseInt(pref.getString("BlackHRzone", "0"));
    }

    final void populateChart() {

        // create x-axis labels
        ArrayList<String> labels = new ArrayList<>();
        // A single empty x label, so all six bars share x index 0 and appear side by side.
        labels.add("");

        // Max
        ArrayList<c_2> values1 = new ArrayList<>();
        values1.add(new c_2(redZone, 0));
        com.github.a.a.e.b_2 barDataSet1 = new com.github.a.a.e.b_2(values1, "Max"); // legend label
        barDataSet1.a(20.0f);
        barDataSet1.d(Color.RED);

        // Hard
        ArrayList<c_2> values2 = new ArrayList<>();
        values2.add(new c_2(yellowZone, 0));
        com.github.a.a.e.b_2 barDataSet2 = new com.github.a.a.e.b_2(values2, "Hard"); // legend label
        barDataSet2.a(20.0f);
        barDataSet2.d(Color.YELLOW);

        // Moderate
        ArrayList<c_2> values3 = new ArrayList<>();
        values3.add(new c_2(greenZone, 0));
        com.github.a.a.e.b_2 barDataSet3 = new com.github.a.a.e.b_2(values3, "Moderate"); // legend label
        barDataSet3.a(20.0f);
        barDataSet3.d(Color.GREEN);

        // Light
        ArrayList<c_2> values4 = new ArrayList<>();
        values4.add(new c_2(blueZone, 0));
        com.github.a.a.e.b_2 barDataSet4 = new com.github.a.a.e.b_2(values4, "Light"); // legend label
        barDataSet4.a(20.0f);
        barDataSet4.d(Color.BLUE);

        // Very Light
        ArrayList<c_2> values5 = new ArrayList<>();
        values5.add(new c_2(grayZone, 0));
        com.github.a.a.e.b_2 barDataSet5 = new com.github.a.a.e.b_2(values5, "Very light"); // legend label
        barDataSet5.a(20.0f);
        barDataSet5.d(Color.GRAY);

        // Resting
        ArrayList<c_2> values6 = new ArrayList<>();
        values6.add(new c_2(blackZone, 0));
        com.github.a.a.e.b_2 barDataSet6 = new com.github.a.a.e.b_2(values6, "Resting"); // legend label
        barDataSet6.a(20.0f);
        barDataSet6.d(Color.BLACK);

        // add to data sets
        ArrayList<com.github.a.a.e.b_2> dataSets = new ArrayList<>();
        // The order here sets the bar and legend order, from Max down to Resting.
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);
        dataSets.add(barDataSet3);
        dataSets.add(barDataSet4);
        dataSets.add(barDataSet5);
        dataSets.add(barDataSet6);

        // create bar data from data sets
        com.github.a.a.e.a_2 workoutData = new com.github.a.a.e.a_2(labels, dataSets);
        workoutData.a(false);
        workoutData.a(5f);
        chart.setData(workoutData);
    }
}
