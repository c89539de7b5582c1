/*
 * Tracks a running workout for a screen. It registers with the EventBus, takes the heart rate from
 * Bluetooth events, records a sample on every syncFrequency-th elapsed time event and hands each
 * sample to a background WorkoutStatsUpdater, whose WorkoutMetricsEvent comes back on the main
 * thread to refresh the view. Body data and social sharing settings are read from shared
 * preferences and reloaded on a BodyDataChangedEvent. A STOP button event saves the last workout,
 * its heart rate zones and the running calorie total, optionally shares the result and logs it to
 * Answers. release must be called at the end to unregister from the bus.
 */
package com.braterel.iwo.Workouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import io.fabric.sdk.android.Fabric;

import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.ButtonsUpdateEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.ElapsedTimeEvent;
import com.braterel.iwo.Communication.WorkoutMetricsEvent;
import com.braterel.iwo.SocialMedia.FacebookShareHelper;
import com.braterel.iwo.SocialMedia.TwitterShareHelper;
import com.braterel.iwo.Utils.HeartRateZones;
import com.braterel.iwo.Utils.WorkoutCalculator;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkoutTracker {

    private static final String TAG = WorkoutTracker.class.getSimpleName();

    private final AppCompatActivity activity;
    private final WorkoutView view;
    private final SharedPreferences prefs;

    /**
     * Set through the setters and read when the workout is saved, shared or logged.
     */
    private String program;
    private String exercise;
    /**
     * Latest non-null label from an elapsed time event, stored and shared as the workout's
     * duration.
     */
    private String duration;
    private int heartRate;
    private String lastTimestamp;
    /**
     * Highest recorded sample so far; it starts at 0, so the first positive sample replaces it.
     */
    private int maxHeartRate;

    /**
     * Package visible so WorkoutStatsUpdater can write the averages and read elapsedSeconds on its
     * own thread.
     */
    int avgHeartRate;
    float calories;
    float fatBurn;
    int elapsedSeconds;

    // user data
    int age;
    /**
     * Both gender flags are read separately from preferences and passed as a pair to the calorie
     * calculation.
     */
    boolean male;
    boolean female;
    int weightKg;

    /**
     * Number of elapsed time events that make one recorded sample; it is an Integer, so the
     * comparison in onEvent(ElapsedTimeEvent) unboxes it.
     */
    private Integer syncFrequency;
    private boolean socialEnabled;
    private boolean twitterEnabled;
    private boolean facebookEnabled;

    /**
     * Counts elapsed time events since the last recorded sample.
     */
    private int eventCounter = 0;

    /**
     * Grows by one sample per recorded event and is read by the stats updater and by the zone
     * calculation at STOP.
     */
    ArrayList<StatusValue> heartRateSamples;

    public WorkoutTracker(WorkoutView view, AppCompatActivity activity) {
        this.view = view;
        this.activity = activity;

        heartRateSamples = new ArrayList<>();

        // Registration is what routes events to the onEvent and onEventMainThread methods below;
        // it lasts until release.
        EventBus.getDefault().register(this);

        Fabric.with(activity, new Crashlytics());

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        loadPreferences();
    }

    // ------------------------------------------
    // private methods
    // ------------------------------------------

    private void updateMaxHeartRate(int value) {
        // Example: with maxHeartRate at 138, a sample of 142 updates it and shows "142 bpm"; a
        // later 140 changes nothing.
        if (value > maxHeartRate) {
            maxHeartRate = value;
            view.showMaxHeartRate(String.valueOf(maxHeartRate) + " bpm");
        }
    }

    /**
     * Writes the zone counts as strings into the LastWorkout file, from zone 6 as Red down to zone
     * 1 as Black; GraphFragment reads these keys back with Integer.parseInt.
     */
    private void saveHeartRateZones(HeartRateZones heartRateZones) {

        // get shared preferences
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("RedHRzone", String.valueOf(heartRateZones.zone6Count)); // Red
        editor.putString("YellowHRzone", String.valueOf(heartRateZones.zone5Count)); // Yellow
        editor.putString("GreenHRzone", String.valueOf(heartRateZones.zone4Count)); // Green
        editor.putString("BlueHRzone", String.valueOf(heartRateZones.zone3Count)); // Blue
        editor.putString("GrayHRzone", String.valueOf(heartRateZones.zone2Count)); // Gray
        editor.putString("BlackHRzone", String.valueOf(heartRateZones.zone1Count)); // Black
        editor.apply();
    }

    private void updateMetricsAsync(StatusValue sample) {

        // A new thread starts for each recorded sample; its result reaches the view through the
        // EventBus rather than a return value.
        Thread thread = new Thread(new WorkoutStatsUpdater(this, sample));
        thread.start();
    }

    /**
     * Adds this workout's calories to the running CalTotal in BodyData, which counts as "0" when
     * absent. Integer parsing is tried first and a rounded float sum second; if both fail, nothing
     * is written or logged.
     */
    private void addCaloriesBurned(String caloriesString) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        String totalCaloriesString = sharedPreferences.getString("CalTotal", "0");
        int totalCalories = 0;

        try {
            int iOldcalories = Integer.parseInt(totalCaloriesString.trim());
            int iNewCalories = Integer.parseInt(caloriesString);
            totalCalories = iOldcalories + iNewCalories;
        } catch (NumberFormatException nfe) {
            // Example: a stored "250.5" fails integer parsing, so 250.5 + 124 gives 374.5, which
            // Math.round stores as "375".
            try {
                float fOldcalories = Float.parseFloat(totalCaloriesString);
                float fNewCalories = Float.parseFloat(caloriesString);
                totalCalories = Math.round(fOldcalories + fNewCalories);
            } catch (NumberFormatException fnfe) {
                return;
            }
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CalTotal", String.valueOf(totalCalories));
        editor.apply();

        Answers.getInstance().logCustom(new CustomEvent("Calories burned Total")
                .putCustomAttribute("Total calories", totalCalories));
    }

    private void loadPreferences() {

        socialEnabled = prefs.getBoolean("social_networks", false);
        facebookEnabled = prefs.getBoolean("social_networks_facebook", false);
        twitterEnabled = prefs.getBoolean("social_networks_twitter", false);

        // Any value that is not an integer falls back to 1, so every elapsed time event is
        // recorded.
        String prefSyncFrequency = prefs.getString("perf_sync_hr_frequency", "1");
        try {
            syncFrequency = Integer.valueOf(prefSyncFrequency);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            syncFrequency = 1;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The sample is appended before the updater thread starts, so the new average already includes
     * it.
     */
    private void recordHeartRateSample() {

        // A sample records the current heart rate and the time stamp taken from the latest
        // Bluetooth event.
        StatusValue sample = new StatusValue();
        sample.label = lastTimestamp;
        sample.value = heartRate;

        heartRateSamples.add(sample);

        updateMetricsAsync(sample);
        updateMaxHeartRate(heartRate);
    }

    /**
     * Writes the fields StatsFragment shows into the LastWorkout file; calories and fat burn are
     * stored with String.valueOf and reformatted when displayed.
     */
    private void saveLastWorkout() {

        // get shared preferences
        SharedPreferences pref = activity.getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Program", program);
        editor.putString("Exercise", exercise);
        // The date is an eight digit year, month and day string in the device's default time zone.
        String dateYMD = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
        editor.putString("Date", dateYMD);
        editor.putString("Duration", duration);
        editor.putString("Calories", String.valueOf(calories));
        editor.putString("FatBurn", String.valueOf(fatBurn));
        editor.putString("MaxHR", String.valueOf(maxHeartRate));
        editor.putString("AvgHR", String.valueOf(avgHeartRate));

        editor.apply();
    }

    // ------------------------------------------
    //      public methods
    // ------------------------------------------

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }


    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    /**
     * After this call heartRateSamples is null, so a later elapsed time or STOP event throws a
     * NullPointerException.
     */
    public void release() {

        heartRateSamples.clear();
        heartRateSamples = null;

        EventBus.getDefault().unregister(this);
    }

    public void loadBodyData() {

        SharedPreferences prefs = activity.getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        // A missing key gives "0" and so a value of 0 without a toast; the toasts appear only when
        // the stored text is not a number.
        if (prefs != null) {

            String strAge = prefs.getString("Age", "0");
            try {
                age = Integer.parseInt(strAge);
            } catch (NumberFormatException nfe) {
                age = 0;
                Toast.makeText(activity, "Cannot calculate values, AGE value is missing!", Toast.LENGTH_SHORT).show();
            }

            male = prefs.getBoolean("rbMale", false);
            female = prefs.getBoolean("rbFemale", false);

            try {
                // Weight is parsed as a float and rounded, so "72.6" becomes 73 kg.
                Float mWeight = Float.valueOf(prefs.getString("WeightKG", "0"));
                weightKg = Math.round(mWeight);
            } catch (NumberFormatException nfe) {
                Toast.makeText(activity, "Cannot calculate values, WEIGHT value is missing!", Toast.LENGTH_SHORT).show();
                weightKg = 0;
            }
        }
    }

    // ------------------------------------------
    //      events
    // ------------------------------------------

    public void onEvent(BluetoothStatusEvent event) {
        // The heart rate is always replaced, but the time stamp only when the event carries one.
        heartRate = event.heartRate;
        if (event.timestamp != null) {
            lastTimestamp = event.timestamp;
        }
    }

    public void onEvent(ButtonsUpdateEvent bue) {

        // Only events labelled UPDATE_WO_BUTTONS_UPDATE are handled, and text other than STOP,
        // PLAY or PAUSE falls through the switch with no effect.
        if (bue.label == null || bue.text == null || !bue.label.equals("UPDATE_WO_BUTTONS_UPDATE")) {
            return;
        }

        // Local score for the Answers event; it shadows the calories field, which the STOP branch
        // reads as this.calories, and it stays -1 if the formatted value cannot be parsed.
        int calories = -1;

        switch (bue.text) {

            case "STOP":
                saveLastWorkout();
                view.setControlState("STOP");
                // gen & save HR zones to SP
                saveHeartRateZones(WorkoutCalculator.computeHeartRateZones(age, heartRateSamples));
                // add calories burned to the stored total in SP
                String result = String.format("%.1f", this.calories);
                // "%.0f" rounds to a whole number, for example 123.6 to "124", so the integer path
                // of addCaloriesBurned normally applies.
                addCaloriesBurned(String.format("%.0f", this.calories));
                // share to Twitter if enabled
                if (socialEnabled && twitterEnabled) {
                    if (isNetworkAvailable()) {
                        TwitterShareHelper.postTweet(program, exercise, duration, result, activity);
                    } else {
                        Toast.makeText(activity, "No internet connection - tweet failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                // share to Facebook if enabled
                if (socialEnabled && facebookEnabled) {
                    if (isNetworkAvailable()) {
                        FacebookShareHelper.shareToFacebook(program, exercise, duration, result, activity);
                    } else {
                        Toast.makeText(activity, "No internet connection - post failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                try {
                    // result is formatted with one decimal, for example "123.4" or "123,4" by the
                    // locale, so parseInt fails and the float fallback gives 123.
                    calories = Integer.parseInt(result);
                } catch (NumberFormatException nfe) {
                    try {
                        calories = Math.round(Float.parseFloat(result.replace(',', '.')));
                    } catch (NumberFormatException fnfe) {
                        calories = -1;
                    }
                }
                Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName("Program: " + program
                        + " Exercise: " + exercise + " Duration: " + duration)
                        .putScore(calories).putSuccess(true));
                break;
            case "PLAY":
                view.setControlState("PLAY");
                break;
            case "PAUSE":
                view.setControlState("PAUSE");
                break;
        }
    }

    public void onEvent(ElapsedTimeEvent event) {

        // elapsedSeconds is set on every event, whether or not a sample is recorded, and feeds the
        // calorie calculation.
        elapsedSeconds = event.count;
        if (event.label != null) {
            duration = event.label;
        }

        // do sync frequency check - record only each x-th event
        if (eventCounter >= syncFrequency - 1) {
            eventCounter = 0;
            recordHeartRateSample();
        } else {
            eventCounter += 1;
        }
    }

    /**
     * Runs on the main thread; clearing the counter restarts the sampling rhythm with the new
     * frequency.
     */
    public void onEventMainThread(BodyDataChangedEvent event) {
        loadPreferences(); // re-load changed preferences
        loadBodyData(); // re-load changed body data
        eventCounter = 0; // clear event counter
    }

    /**
     * Delivered on the main thread, where the views may be touched. The heart rate shown here is
     * the average; the maximum is shown by updateMaxHeartRate.
     */
    public void onEventMainThread(WorkoutMetricsEvent result) {
        view.showHeartRate(String.valueOf(result.avgHeartRate) + " bpm");

        String calories = String.format("%.1f", result.calories);
        view.showCalories(calories);

        String weight = String.format("%.1f", result.fatBurn) + " g";
        view.showFatBurn(weight);
    }

}
