/*
 * Shows the heart rate zone counts of the last saved workout as one grouped bar chart with six
 * colored bars. onAttach keeps the context, and onActivityCreated reads the zone counts from the
 * LastWorkout preferences and builds an empty, non-interactive chart in a container that starts
 * hidden. Data is only set when the fragment becomes visible to the user: setUserVisibleHint posts
 * a ChartRefreshRunnable that clears the chart, reloads the counts, repopulates it and shows the
 * container. Hiding the fragment sets the container to GONE.
 */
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.braterel.iwo.lite.R;

import java.util.ArrayList;

public class GraphFragment extends Fragment {

    /**
     * Set in onAttach and used to construct the chart.
     */
    private Context context;
    /**
     * Package visible so ChartRefreshRunnable can show the container and refresh the chart; both
     * stay null until setupChart runs.
     */
    LinearLayout container;
    BarChart chart;
    /**
     * Zone counts as read from preferences, from red for the highest zone down to black for the
     * lowest.
     */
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
        // Before onActivityCreated the container is null, so a visibility hint that arrives
        // earlier does nothing and loads no data for that showing.
        if (isVisibleToUser) {
            if (container != null) {
                Handler handler = new Handler();
                // The refresh is posted with a 1 ms delay rather than run inline, while the
                // animation below starts right away.
                handler.postDelayed(new ChartRefreshRunnable(this), 1);
                // start the chart animation
                if (chart != null) {
                    chart.animateY(3000);
                }
            }
        } else {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    private void setupChart() {

        // The container is looked up in the activity's whole view hierarchy, not the fragment's
        // own view, and stays hidden until the fragment is shown to the user.
        container = (LinearLayout) getActivity().findViewById(R.id.frag_dshb_last_wo_graph_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ---------------------------------------------------------
        // setup bar chart
        // ---------------------------------------------------------
        chart = new BarChart(context);
        chart.setLayoutParams(params);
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

        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.getXAxis().setDrawLabels(false);

        // setup x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelsToSkip(2);

        Legend legend = chart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.GRAY);
        legend.setFormSize(9.0f);
        legend.setTextSize(11.0f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Each count is stored as text by the workout tracker; a missing key reads as "0", and any
     * non-integer text makes Integer.parseInt throw.
     */
    final void loadZoneValues() {
        // get shared preferences
        SharedPreferences pref = getActivity().getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);

        redZone = Integer.parseInt(pref.getString("RedHRzone", "0"));
        yellowZone = Integer.parseInt(pref.getString("YellowHRzone", "0"));
        greenZone = Integer.parseInt(pref.getString("GreenHRzone", "0"));
        blueZone = Integer.parseInt(pref.getString("BlueHRzone", "0"));
        grayZone = Integer.parseInt(pref.getString("GrayHRzone", "0"));
        blackZone = Integer.parseInt(pref.getString("BlackHRzone", "0"));
    }

    /**
     * Builds one x position with an empty label and six single-entry data sets at x index 0, so
     * the bars form one group ordered Max, Hard, Moderate, Light, Very light and Resting, matching
     * red down to black. Each data set's name is its legend label.
     */
    final void populateChart() {

        // create x-axis labels
        ArrayList<String> labels = new ArrayList<>();
        labels.add("");

        // Max
        ArrayList<BarEntry> maxValues = new ArrayList<>();
        maxValues.add(new BarEntry(redZone, 0));
        BarDataSet maxDataSet = new BarDataSet(maxValues, "Max"); // legend label
        maxDataSet.setBarSpacePercent(20.0f);
        maxDataSet.setColor(Color.RED);

        // Hard
        ArrayList<BarEntry> hardValues = new ArrayList<>();
        hardValues.add(new BarEntry(yellowZone, 0));
        BarDataSet hardDataSet = new BarDataSet(hardValues, "Hard"); // legend label
        hardDataSet.setBarSpacePercent(20.0f);
        hardDataSet.setColor(Color.YELLOW);

        // Moderate
        ArrayList<BarEntry> moderateValues = new ArrayList<>();
        moderateValues.add(new BarEntry(greenZone, 0));
        BarDataSet moderateDataSet = new BarDataSet(moderateValues, "Moderate"); // legend label
        moderateDataSet.setBarSpacePercent(20.0f);
        moderateDataSet.setColor(Color.GREEN);

        // Light
        ArrayList<BarEntry> lightValues = new ArrayList<>();
        lightValues.add(new BarEntry(blueZone, 0));
        BarDataSet lightDataSet = new BarDataSet(lightValues, "Light"); // legend label
        lightDataSet.setBarSpacePercent(20.0f);
        lightDataSet.setColor(Color.BLUE);

        // Very Light
        ArrayList<BarEntry> veryLightValues = new ArrayList<>();
        veryLightValues.add(new BarEntry(grayZone, 0));
        BarDataSet veryLightDataSet = new BarDataSet(veryLightValues, "Very light"); // legend label
        veryLightDataSet.setBarSpacePercent(20.0f);
        veryLightDataSet.setColor(Color.GRAY);

        // Resting
        ArrayList<BarEntry> restingValues = new ArrayList<>();
        restingValues.add(new BarEntry(blackZone, 0));
        BarDataSet restingDataSet = new BarDataSet(restingValues, "Resting"); // legend label
        restingDataSet.setBarSpacePercent(20.0f);
        restingDataSet.setColor(Color.BLACK);

        // add to data sets
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(maxDataSet);
        dataSets.add(hardDataSet);
        dataSets.add(moderateDataSet);
        dataSets.add(lightDataSet);
        dataSets.add(veryLightDataSet);
        dataSets.add(restingDataSet);

        // create bar data from data sets
        BarData workoutData = new BarData(labels, dataSets);
        workoutData.setDrawValues(false);
        workoutData.setGroupSpace(5f);
        chart.setData(workoutData);
    }
}
