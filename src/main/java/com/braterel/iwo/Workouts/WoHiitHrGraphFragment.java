/*
 * Plots heart rate against workout time as a line chart with horizontal zone lines.
 * BluetoothStatusEvent only stores the latest reading; ElapsedTimeEvent ticks decide when that
 * stored value is appended as a point, on every syncFrequency-th tick. The y-axis top and the zone
 * lines come from default preferences (zone mode, max HR, custom zones, sync frequency) and from
 * the age kept in the "BodyData" preferences. BodyDataChangedEvent reloads these and redraws the
 * lines. The lifecycle runs in this order: onCreate registers on EventBus, onCreateView loads
 * settings, onActivityCreated builds the chart from them, and onDestroy unregisters.
 */
package com.braterel.iwo.Workouts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.ElapsedTimeEvent;
import com.braterel.iwo.Utils.SafeZoneChartView;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

public class WoHiitHrGraphFragment extends Fragment {

    /**
     * Latest heart rate from BluetoothStatusEvent and the value plotted on the next refresh. It is
     * 0 until the first event arrives.
     */
    private int lastHeartRate;
    private String lastTimestamp;
    private boolean autoRefresh = true;

    /**
     * Set to the activity in onAttach and used to construct the chart view.
     */
    private Context context;

    /**
     * Default shared preferences, assigned in onCreateView just before loadSettings reads them.
     */
    private SharedPreferences prefs;

    /**
     * Read from the "BodyData" preferences. A value of 0 means missing or unparsable, and it stops
     * percent zone lines from being drawn.
     */
    private int age = 0;

    // calculated HR zones
    private boolean ageBasedZones;
    /**
     * When true after validation, the zone lines use the five custom thresholds instead of
     * percentages of 220 minus age.
     */
    private boolean manualZones;
    /**
     * Top of the y-axis when zones are not age-based. It is 0 when the preference is empty or not
     * a number.
     */
    private Integer maxHr;
    /**
     * Custom zone thresholds in bpm, each 0 when empty or invalid. They must fall strictly from
     * maxZone down to veryLightZone, or validateCustomZones leaves manual mode.
     */
    private Integer maxZone;
    private Integer hardZone;
    private Integer moderateZone;
    private Integer lightZone;
    private Integer veryLightZone;

    /**
     * Number of ElapsedTimeEvent ticks per plotted point. It falls back to 1 when the preference
     * is not a number.
     */
    private Integer syncFrequency;
    /**
     * Ticks counted since the last plotted point; it is reset to 0 whenever a point is plotted.
     */
    private int eventCounter = 0;

    /**
     * This instance's last inflated view, kept the same way as in the timer fragment.
     */
    private View rootView;
    /**
     * Created in setupChart, so it stays null until onActivityCreated has run.
     */
    private SafeZoneChartView chart;

    /**
     * Stores page and title in the arguments bundle under "pageInt" and "titleString".
     */
    public static WoHiitHrGraphFragment newInstance(int page, String title) {

        WoHiitHrGraphFragment fragment = new WoHiitHrGraphFragment();
        Bundle args = new Bundle();

        args.putInt("pageInt", page);
        args.putString("titleString", title);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a new chart inside HRgraphChartLayout, which it finds among the activity's views. It
     * therefore needs that layout to be in place and loadSettings to have run first, because it
     * reads ageBasedZones, maxHr and manualZones. Each call adds one more chart view to the
     * layout.
     */
    private void setupChart() {

        LinearLayout linearLayout = (LinearLayout) getActivity().findViewById(R.id.HRgraphChartLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        chart = new SafeZoneChartView(context);
        chart.setLayoutParams(params);
        linearLayout.addView(chart);

        chart.setDescription("Workout time");
        chart.setDescriptionColor(Color.GRAY);
        chart.setNoDataText("No data available...");

        // enable highlighting
        chart.setHighlightEnabled(true);

        // enable use of values, scaling and dragging
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // no grid background
        chart.setDrawGridBackground(false);

        // enable pinch zoom
        chart.setPinchZoom(true);

        chart.setMaxVisibleValueCount(10);

        // The chart starts with empty LineData. The single data set is created lazily by
        // addHeartRateEntry when the first point arrives.
        LineData data = new LineData();
        data.setValueTextColor(Color.LTGRAY);
        chart.setData(data);

        // get the legend
        Legend legend = chart.getLegend();

        // modify the legend ...
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextColor(Color.GRAY);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.GRAY);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Every x value added is an empty string, so the x labels carry no text whatever the skip
        // count is.
        xAxis.setLabelsToSkip(10);
        xAxis.setEnabled(true);

        // Get age value from SharedPreferences
        SharedPreferences bodyData = getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        // A missing key yields "0", and a non-numeric value falls back to 0, so age is never left
        // unparsed.
        if (bodyData != null) {
            String ageString = bodyData.getString("Age", "0");
            try {
                age = Integer.parseInt(ageString);
            } catch (NumberFormatException e) {
                age = 0;
            }
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.GRAY);

        // With age-based zones the top is 220 minus age, so age 30 gives 190 and an unknown age of
        // 0 gives 220. Otherwise the top is maxHr.
        if (ageBasedZones) {
            leftAxis.setAxisMaxValue(220 - age);
        }
        else {
            leftAxis.setAxisMaxValue(maxHr);
        }

        leftAxis.setAxisMinValue(40f);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new HrAxisValueFormatter(this));
        leftAxis.removeAllLimitLines();

        // Manual mode draws the custom thresholds. Otherwise percent lines are drawn only when age
        // is known, so an age of 0 leaves the axis without zone lines.
        if (manualZones)
            addZoneLimits(leftAxis);
        else {
            // Add very light to maximum lines
            if (age != 0)
                addPercentZoneLines(leftAxis);
        }

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * Appends one point at x index equal to the current entry count, so points sit at 0, 1, 2 and
     * so on. It adds one x value per point so that x values and entries stay the same length.
     */
    private void addHeartRateEntry(float heartRate) {

        LineData data = chart.getData();

        if (data != null) {

            LineDataSet set = data.getDataSetByIndex(0);

            // The first call creates the data set at index 0, and every later call reuses it.
            if (set == null) {
                set = createHrDataSet();
                set.setDrawValues(false);
                data.addDataSet(set);
            }

            // Each entry needs a matching x value; the label is left empty.
            data.addXValue("");

            data.addEntry(new Entry(heartRate, set.getEntryCount()), 0);

            chart.notifyDataSetChanged();

            // limit the number of visible entries in center window
            chart.setVisibleXRangeMaximum(120);

            // Shows at most 120 values and moves the left edge to xValCount minus 121. For
            // example, after 200 points the view starts at index 79, which keeps the newest points
            // on screen.
            chart.moveViewToX((float) (data.getXValCount() - 121));
        }
    }

    /**
     * Adds five lines at the custom thresholds, coloured grey, blue, green, yellow and red from
     * very light up to maximum. It relies on validateCustomZones having checked that the
     * thresholds descend strictly.
     */
    private void addZoneLimits(YAxis leftAxis) {

        LimitLine llVeryLight = new LimitLine(veryLightZone, "Very light");
        llVeryLight.setLineColor(Color.GRAY);
        llVeryLight.setLineWidth(1f);
        llVeryLight.setTextColor(Color.GRAY);
        llVeryLight.setTextSize(7f);
        leftAxis.addLimitLine(llVeryLight);

        LimitLine llLight = new LimitLine(lightZone, "Light");
        llLight.setLineColor(Color.BLUE);
        llLight.setLineWidth(1f);
        llLight.setTextColor(Color.GRAY);
        llLight.setTextSize(7f);
        leftAxis.addLimitLine(llLight);

        LimitLine llModerate = new LimitLine(moderateZone, "Modrate");
        llModerate.setLineColor(Color.GREEN);
        llModerate.setLineWidth(1f);
        llModerate.setTextColor(Color.GRAY);
        llModerate.setTextSize(7f);
        leftAxis.addLimitLine(llModerate);

        LimitLine llHard = new LimitLine(hardZone, "Hard");
        llHard.setLineColor(Color.YELLOW);
        llHard.setLineWidth(1f);
        llHard.setTextColor(Color.GRAY);
        llHard.setTextSize(7f);
        leftAxis.addLimitLine(llHard);

        LimitLine llMax = new LimitLine(maxZone, "Maximum");
        llMax.setLineColor(Color.RED);
        llMax.setLineWidth(1f);
        llMax.setTextColor(Color.GRAY);
        llMax.setTextSize(7f);
        leftAxis.addLimitLine(llMax);

    }

    /**
     * Builds the heart-rate data set as a smoothed, filled holo-blue line bound to the left axis.
     * It starts with no entries and uses HrGraphValueFormatter for its value labels.
     */
    private LineDataSet createHrDataSet() {

        LineDataSet set;
        set = new LineDataSet(null, "Heart Rate beats per minute");

        set.setDrawCubic(true);
        set.setCubicIntensity(0.2f);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        set.setColor(ColorTemplate.getHoloBlue());
        set.setCircleColor(ColorTemplate.getHoloBlue());

        set.setLineWidth(2f);
        set.setCircleSize(4f);
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.GRAY);

        set.setDrawFilled(true);

        set.setValueFormatter(new HrGraphValueFormatter(this));

        return set;
    }

    /**
     * Places lines at 50, 60, 70, 80 and 90 percent of 220 minus age, each rounded to a whole bpm.
     * For age 30 that is 190 times each factor, giving 95, 114, 133, 152 and 171. When age is 0
     * the fixed values in the else branches are used instead.
     */
    private void addPercentZoneLines(YAxis leftAxis) {

        float zoneLimit;

        // Very light
        if (age != 0) {
            zoneLimit = (220 - age) * 0.5f;
            LimitLine llVeryLight = new LimitLine(Math.round(zoneLimit), "Very light");
            llVeryLight.setLineColor(Color.GRAY);
            llVeryLight.setLineWidth(1f);
            llVeryLight.setTextColor(Color.GRAY);
            llVeryLight.setTextSize(7f);
            leftAxis.addLimitLine(llVeryLight);
        } else {
            LimitLine llVeryLight = new LimitLine(104f, "Very light");
            llVeryLight.setLineColor(Color.GRAY);
            llVeryLight.setLineWidth(1f);
            llVeryLight.setTextColor(Color.GRAY);
            llVeryLight.setTextSize(7f);
            leftAxis.addLimitLine(llVeryLight);
        }

        // Light
        if (age !=0 ) {
            zoneLimit = (220 - age) * 0.6f;
            LimitLine llLight = new LimitLine(Math.round(zoneLimit), "Light");
            llLight.setLineColor(Color.BLUE);
            llLight.setLineWidth(1f);
            llLight.setTextColor(Color.GRAY);
            llLight.setTextSize(7f);
            leftAxis.addLimitLine(llLight);
        } else {
            LimitLine llLight = new LimitLine(114f, "Light");
            llLight.setLineColor(Color.BLUE);
            llLight.setLineWidth(1f);
            llLight.setTextColor(Color.GRAY);
            llLight.setTextSize(7f);
            leftAxis.addLimitLine(llLight);
        }

        // Moderate
        if (age !=0 ) {
            zoneLimit = (220 - age) * 0.7f;
            LimitLine llModerate = new LimitLine(Math.round(zoneLimit), "Modrate");
            llModerate.setLineColor(Color.GREEN);
            llModerate.setLineWidth(1f);
            llModerate.setTextColor(Color.GRAY);
            llModerate.setTextSize(7f);
            leftAxis.addLimitLine(llModerate);
        } else {
            LimitLine llModerate = new LimitLine(133f, "Modrate");
            llModerate.setLineColor(Color.GREEN);
            llModerate.setLineWidth(1f);
            llModerate.setTextColor(Color.GRAY);
            llModerate.setTextSize(7f);
            leftAxis.addLimitLine(llModerate);
        }

        // Hard
        if (age !=0 ) {
            zoneLimit = (220 - age) * 0.8f;
            LimitLine llHard = new LimitLine(Math.round(zoneLimit), "Hard");
            llHard.setLineColor(Color.YELLOW);
            llHard.setLineWidth(1f);
            llHard.setTextColor(Color.GRAY);
            llHard.setTextSize(7f);
            leftAxis.addLimitLine(llHard);
        } else {
            LimitLine llHard = new LimitLine(152f, "Hard");
            llHard.setLineColor(Color.YELLOW);
            llHard.setLineWidth(1f);
            llHard.setTextColor(Color.GRAY);
            llHard.setTextSize(7f);
            leftAxis.addLimitLine(llHard);
        }

        // Max
        if (age !=0 ) {
            zoneLimit = (220 - age) * 0.9f;
            LimitLine llMax = new LimitLine(Math.round(zoneLimit), "Maximum");
            llMax.setLineColor(Color.RED);
            llMax.setLineWidth(1f);
            llMax.setTextColor(Color.GRAY);
            llMax.setTextSize(7f);
            leftAxis.addLimitLine(llMax);
        } else {
            LimitLine llMax = new LimitLine(171f, "Maximum");
            llMax.setLineColor(Color.RED);
            llMax.setLineWidth(1f);
            llMax.setTextColor(Color.GRAY);
            llMax.setTextSize(7f);
            leftAxis.addLimitLine(llMax);
        }
    }

    // --------------------Load HR values from settings--------------------------------------------
    private void loadSettings() {

        // Both flags default to age-based zones. Each numeric zone value is parsed so that an
        // empty or non-numeric string becomes 0; for example, "185" gives 185, while "" and "abc"
        // both give 0.
        ageBasedZones = prefs.getBoolean("perf_key_hr_zone_calc_age", true);
        manualZones = prefs.getBoolean("perf_key_hr_zone_calc_manual", false);

        String maxHrText = prefs.getString("perf_key_hr_zone_calc_max_hr", "0");

        if (maxHrText.equals("")) {
            maxHr = 0;
        } else {
            try {
                maxHr = Integer.valueOf(maxHrText);
            } catch (NumberFormatException e) {
                maxHr = 0;
            }
        }

        String maxZoneText = prefs.getString("perf_key_hr_zone_calc_max_zone", "0");

        if (maxZoneText.equals("")) {
            maxZone = 0;
        } else {
            try {
                maxZone = Integer.valueOf(maxZoneText);
            } catch (NumberFormatException e) {
                maxZone = 0;
            }
        }

        String hardZoneText = prefs.getString("perf_key_hr_zone_calc_hard_zone", "0");

        if (hardZoneText.equals("")) {
            hardZone = 0;
        } else {
            try {
                hardZone = Integer.valueOf(hardZoneText);
            } catch (NumberFormatException e) {
                hardZone = 0;
            }
        }

        String moderateZoneText = prefs.getString("perf_key_hr_zone_calc_moderate_zone", "0");

        if (moderateZoneText.equals("")) {
            moderateZone = 0;
        } else {
            try {
                moderateZone = Integer.valueOf(moderateZoneText);
            } catch (NumberFormatException e) {
                moderateZone = 0;
            }
        }

        String lightZoneText = prefs.getString("perf_key_hr_zone_calc_light_zone", "0");

        if (lightZoneText.equals("")) {
            lightZone = 0;
        } else {
            try {
                lightZone = Integer.valueOf(lightZoneText);
            } catch (NumberFormatException e) {
                lightZone = 0;
            }
        }

        String veryLightZoneText = prefs.getString("perf_key_hr_zone_calc_very_light_zone", "0");

        if (veryLightZoneText.equals("")) {
            veryLightZone = 0;
        } else {
            try {
                veryLightZone = Integer.valueOf(veryLightZoneText);
            } catch (NumberFormatException e) {
                veryLightZone = 0;
            }
        }

        // There is no empty-string check here, so "" fails parsing and falls back to 1, just as
        // any other non-number does.
        String syncFrequencyText = prefs.getString("perf_sync_hr_frequency", "1");
        try {
            syncFrequency = Integer.valueOf(syncFrequencyText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            syncFrequency = 1;
        }

        // Validation runs last because it may reset both mode flags once all thresholds are known.
        validateCustomZones();
    }

    /**
     * Checks the custom zones only in manual mode, and they must descend strictly. For example,
     * 180, 160, 140, 120, 100 passes. If hard and moderate are both 140, a Toast is shown and the
     * fragment switches to age-based zones.
     */
    private void validateCustomZones() {

        if (manualZones) {

            // Each zone must be above the next lower one
            if ( (maxZone > hardZone) && (hardZone > moderateZone) && (moderateZone > lightZone) && (lightZone > veryLightZone)) {
                Log.i("SDB", "checkCustomHrValues: custom HR values in settings are OK.");
            } else {

                Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();

                // Falls back to age-based zones, so setupChart and the body-data handler draw
                // percent lines or no lines instead.
                ageBasedZones = true;
                manualZones = false;
            }
        }
    }


    /**
     * The value plotted is the heart rate taken from the last BluetoothStatusEvent.
     */
    private void refreshChart() {

        // The stored int is plotted as a float. Before any BluetoothStatusEvent arrives, this
        // plots 0.
        addHeartRateEntry(this.lastHeartRate);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Runs after the activity's views exist and after onCreateView has loaded the settings
        // that setupChart reads.
        setupChart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity so that setupChart can construct the chart view.
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events keep arriving while the view is torn
        // down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same view may be returned again. It is detached from any old parent first, because
        // adding a view that already has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        try {
            // If inflation throws, the exception is swallowed and the previous view is returned,
            // or null on the first call.
            rootView = inflater.inflate(R.layout.fragment_wo_hiit_hrgraph, container, false);
        } catch (InflateException e) {}


        // Get Default Shared Preferences Manager
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Loads settings here so they are ready before onActivityCreated builds the chart.
        loadSettings();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // ---------------- EVENT LISTENERS OF EVENT BUS --------------------------------------------------
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(BluetoothStatusEvent event) {

        // Only stores the reading; plotting happens on timer ticks. The timestamp is replaced only
        // when the event carries one.
        this.lastHeartRate = event.heartRate;

        if (event.timestamp != null) {
            this.lastTimestamp = event.timestamp;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ElapsedTimeEvent event) {

        // The chart refreshes on every syncFrequency-th tick, so with a frequency of 1 on every
        // tick.
        if (eventCounter >= syncFrequency - 1) {
            eventCounter = 0;
            refreshChart();
        } else {
            eventCounter++;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BodyDataChangedEvent event) {

        // Get values from shared preferences, and the age again
        loadSettings();
        try {
            // Age is re-read so that an age changed with this event resizes the axis and the
            // percent lines.
            age = Integer.parseInt(getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE).getString("Age", "0"));
        } catch (NumberFormatException e) {
            age = 0;
        }

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.GRAY);

        if (ageBasedZones)
            leftAxis.setAxisMaxValue(220 - age);
        else
            leftAxis.setAxisMaxValue(maxHr);

        // Old lines are cleared first so that repeated body-data changes do not stack duplicate
        // zone lines.
        leftAxis.removeAllLimitLines();

        // Change zones
        if (manualZones)
            addZoneLimits(leftAxis);
        else {
            if (age != 0)
                addPercentZoneLines(leftAxis);
        }

    }
}
