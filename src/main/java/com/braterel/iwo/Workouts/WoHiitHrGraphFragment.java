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

import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.ElapsedTimeEvent;
import com.braterel.iwo.Utils.SafeZoneChartView;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

/**
 * Live heart-rate chart with zone lines. Zones are either percentages of 220 minus age, or manual
 * values taken from the settings.
 */
public class WoHiitHrGraphFragment extends Fragment {

    private int page;
    private String title;
    private boolean autoRefresh = true;

    private Context context;

    private SharedPreferences prefs;

    private int age = 0;

    // calculated HR zones
    private boolean ageBasedZones;
    private boolean manualZones;
    private Integer maxHr;
    private Integer maxZone;
    private Integer hardZone;
    private Integer moderateZone;
    private Integer lightZone;
    private Integer veryLightZone;

    private Integer syncFrequency;
    private int eventCounter = 0;

    /**
     * This instance's last inflated view, kept the same way as in the timer fragment.
     */
    private View rootView;
    private SafeZoneChartView chart;

    public static WoHiitHrGraphFragment newInstance(int page, String title) {

        WoHiitHrGraphFragment fragment = new WoHiitHrGraphFragment();
        Bundle args = new Bundle();

        args.putInt("pageInt", page);
        args.putString("titleString", title);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The chart is added to a layout found in the activity, so this needs onActivityCreated.
     * loadSettings must already have run in onCreateView, because the axis maximum depends on
     * ageBasedZones and maxHr.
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

        com.github.a.a.e.i data = new com.github.a.a.e.i();
        data.b(Color.LTGRAY);
        chart.setData(data);

        // get the legend
        com.github.a.a.d.c_2 l = chart.getLegend();

        // modify the legend ...
        l.a(com.github.a.a.d.e.CIRCLE);
        l.a(Color.GRAY);

        com.github.a.a.d.j xl = chart.getXAxis();
        xl.a(Color.GRAY);

        xl.a(false);
        xl.d(true);
        xl.b(10);
        xl.c(true);

        // Get age value from SharedPreferences
        SharedPreferences bodyData = getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        // A missing or non-numeric age becomes 0. That turns off the percentage zone lines, and
        // makes the age-based axis maximum 220.
        if (bodyData != null) {
            String ageString = bodyData.getString("Age", "0");
            try {
                age = Integer.parseInt(ageString);
            } catch (NumberFormatException e) {
                age = 0;
            }
        }

        com.github.a.a.d.l leftAxis = chart.getAxisLeft();
        leftAxis.a(Color.GRAY);

        // Age-based: a user aged 40 gets an axis maximum of 180 bpm. Otherwise the maximum is the
        // manual max HR, which is 0 if unset.
        if (ageBasedZones) {
            leftAxis.c(220 - age);
        }
        else {
            leftAxis.c(maxHr);
        }

        // The axis starts at 40 bpm.
        leftAxis.b(40f);

        leftAxis.d(false);
        leftAxis.a(true);
        leftAxis.a(new HrAxisValueFormatter(this));
        leftAxis.h();

        // Manual zones are drawn only when validateCustomZones accepted them. Otherwise percentage
        // lines are drawn, but only when an age is known.
        if (manualZones)
            addZoneLimits(leftAxis);
        else {
            // Add very light to maximum lines
            if (age != 0)
                addPercentZoneLines(leftAxis);
        }

        com.github.a.a.d.l rightAxis = chart.getAxisRight();
        rightAxis.c(false);

    }

    /**
     * The data set is created lazily on the first entry. The x position is the current entry
     * count, so points are spaced evenly rather than by time.
     */
    private void addHeartRateEntry(float heartRate) {

        com.github.a.a.e.i data = chart.getData();

        if (data != null) {

            com.github.a.a.e.j set = data.a(0);

            if (set == null) {
                set = createHrDataSet();
                set.d(false);
                data.a(set);
            }

            data.a("");

            // The new entry goes into data set 0, matching the set created above.
            data.a(new com.github.a.a.e.h(heartRate, set.h()), 0);

            chart.h();

            // limit the number of visible entries in center window
            chart.setVisibleXRangeMaximum(120);

            chart.a((float) (data.m() - 121));
        }
    }

    /**
     * One limit line is drawn for each manual zone threshold, from very light up to maximum.
     */
    private void addZoneLimits(com.github.a.a.d.l leftAxis) {

        com.github.a.a.d.g llVeryLight = new com.github.a.a.d.g(veryLightZone, "Very light");
        llVeryLight.b(Color.GRAY);
        llVeryLight.b(1f);
        llVeryLight.a(Color.GRAY);
        llVeryLight.a(7f);
        leftAxis.a(llVeryLight);

        com.github.a.a.d.g llLight = new com.github.a.a.d.g(lightZone, "Light");
        llLight.b(Color.BLUE);
        llLight.b(1f);
        llLight.a(Color.GRAY);
        llLight.a(7f);
        leftAxis.a(llLight);

        com.github.a.a.d.g llModerate = new com.github.a.a.d.g(moderateZone, "Modrate");
        llModerate.b(Color.GREEN);
        llModerate.b(1f);
        llModerate.a(Color.GRAY);
        llModerate.a(7f);
        leftAxis.a(llModerate);

        com.github.a.a.d.g llHard = new com.github.a.a.d.g(hardZone, "Hard");
        llHard.b(Color.YELLOW);
        llHard.b(1f);
        llHard.a(Color.GRAY);
        llHard.a(7f);
        leftAxis.a(llHard);

        com.github.a.a.d.g llMax = new com.github.a.a.d.g(maxZone, "Maximum");
        llMax.b(Color.RED);
        llMax.b(1f);
        llMax.a(Color.GRAY);
        llMax.a(7f);
        leftAxis.a(llMax);

    }

    private com.github.a.a.e.j createHrDataSet() {

        com.github.a.a.e.j set;
        set = new com.github.a.a.e.j(null, "Heart Rate beats per minute");

        set.c(true);
        set.a(0.2f);

        set.a(com.github.a.a.d.m.LEFT);

        set.d(com.github.a.a.l.a_2.a());
        set.h(com.github.a.a.l.a_2.a());

        set.c(2f);
        set.b(4f);
        set.j(65);
        set.i(com.github.a.a.l.a_2.a());
        set.f(Color.GRAY);

        set.a(true);

        set.a(new HrGraphValueFormatter(this));

        return set;
    }

    /**
     * Each line is a share of 220 minus age. At age 30 the base is 190, giving 95, 114, 133, 152
     * and 171. The fixed values in the else branches are used when age is 0.
     */
    private void addPercentZoneLines(com.github.a.a.d.l leftAxis) {

        float ll1;

        // Very light
        if (age != 0) {
            ll1 = (220 - age) * 0.5f;
            com.github.a.a.d.g llVeryLight = new com.github.a.a.d.g(Math.round(ll1), "Very light");
            llVeryLight.b(Color.GRAY);
            llVeryLight.b(1f);
            llVeryLight.a(Color.GRAY);
            llVeryLight.a(7f);
            leftAxis.a(llVeryLight);
        } else {
            com.github.a.a.d.g llVeryLight = new com.github.a.a.d.g(104f, "Very light");
            llVeryLight.b(Color.GRAY);
            llVeryLight.b(1f);
            llVeryLight.a(Color.GRAY);
            llVeryLight.a(7f);
            leftAxis.a(llVeryLight);
        }

        // Light
        if (age !=0 ) {
            ll1 = (220 - age) * 0.6f;
            com.github.a.a.d.g llLight = new com.github.a.a.d.g(Math.round(ll1), "Light");
            llLight.b(Color.BLUE);
            llLight.b(1f);
            llLight.a(Color.GRAY);
            llLight.a(7f);
            leftAxis.a(llLight);
        } else {
            com.github.a.a.d.g llLight = new com.github.a.a.d.g(114f, "Light");
            llLight.b(Color.BLUE);
            llLight.b(1f);
            llLight.a(Color.GRAY);
            llLight.a(7f);
            leftAxis.a(llLight);
        }

        // Moderate
        if (age !=0 ) {
            ll1 = (220 - age) * 0.7f;
            com.github.a.a.d.g llModerate = new com.github.a.a.d.g(Math.round(ll1), "Modrate");
            llModerate.b(Color.GREEN);
            llModerate.b(1f);
            llModerate.a(Color.GRAY);
            llModerate.a(7f);
            leftAxis.a(llModerate);
        } else {
            com.github.a.a.d.g llModerate = new com.github.a.a.d.g(133f, "Modrate");
            llModerate.b(Color.GREEN);
            llModerate.b(1f);
            llModerate.a(Color.GRAY);
            llModerate.a(7f);
            leftAxis.a(llModerate);
        }

        // Hard
        if (age !=0 ) {
            ll1 = (220 - age) * 0.8f;
            com.github.a.a.d.g llHard = new com.github.a.a.d.g(Math.round(ll1), "Hard");
            llHard.b(Color.YELLOW);
            llHard.b(1f);
            llHard.a(Color.GRAY);
            llHard.a(7f);
            leftAxis.a(llHard);
        } else {
            com.github.a.a.d.g llHard = new com.github.a.a.d.g(152f, "Hard");
            llHard.b(Color.YELLOW);
            llHard.b(1f);
            llHard.a(Color.GRAY);
            llHard.a(7f);
            leftAxis.a(llHard);
        }

        // Max
        if (age !=0 ) {
            ll1 = (220 - age) * 0.9f;
            com.github.a.a.d.g llMax = new com.github.a.a.d.g(Math.round(ll1), "Maximum");
            llMax.b(Color.RED);
            llMax.b(1f);
            llMax.a(Color.GRAY);
            llMax.a(7f);
            leftAxis.a(llMax);
        } else {
            com.github.a.a.d.g llMax = new com.github.a.a.d.g(171f, "Maximum");
            llMax.b(Color.RED);
            llMax.b(1f);
            llMax.a(Color.GRAY);
            llMax.a(7f);
            leftAxis.a(llMax);
        }
    }

    // --------------------Load HR values from settings--------------------------------------------
    private void loadSettings() {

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

        String syncFrequencyText = prefs.getString("perf_sync_hr_frequency", "1");
        try {
            syncFrequency = Integer.valueOf(syncFrequencyText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            syncFrequency = 1;
        }

        validateCustomZones();
    }

    /**
     * Manual zones must rise strictly, from very light up to maximum. If they do not, the user
     * gets a toast and the code switches back to age-based zones.
     */
    private void validateCustomZones() {

        if (manualZones) {

            // Each zone must be above the next lower one
            if ( (maxZone > hardZone) && (hardZone > moderateZone) && (moderateZone > lightZone) && (lightZone > veryLightZone)) {
                Log.i("SDB", "checkCustomHrValues: custom HR values in settings are OK.");
            } else {

                Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();

                ageBasedZones = true;
                manualZones = false;
            }
        }
    }


    /**
     * The value plotted is the heart rate taken from the last BluetoothStatusEvent.
     */
    private void refreshChart() {

        addHeartRateEntry(this.page);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setupChart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the event bus for the whole life of the fragment. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        try {
            rootView = inflater.inflate(R.layout.fragment_wo_hiit_hrgraph, container, false);
        } catch (InflateException e) {}


        // Get Default Shared Preferences Manager
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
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

        this.page = event.heartRate;

        if (event.timestamp != null) {
            this.title = event.timestamp;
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
            age = Integer.parseInt(getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE).getString("Age", "0"));
        } catch (NumberFormatException e) {
            age = 0;
        }

        // Zone lines are removed and drawn again from the freshly loaded settings.
        com.github.a.a.d.l leftAxis = chart.getAxisLeft();
        leftAxis.a(Color.GRAY);

        if (ageBasedZones)
            leftAxis.c(220 - age);
        else
            leftAxis.c(maxHr);

        leftAxis.h();

        // Change zones
        if (manualZones)
            addZoneLimits(leftAxis);
        else {
            if (age != 0)
                addPercentZoneLines(leftAxis);
        }

    }
}
