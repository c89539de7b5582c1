/*
 * Shows the live heart rate as a colored arc, the user's age and max heart rate, and an ad banner.
 * onCreateView reads preferences through loadSettings, reads the age from the BodyData
 * preferences, derives maxHr and prepares the sound player and vibrator. onActivityCreated then
 * fills the age and max HR labels and loads the ad. Each BluetoothStatusEvent updates the bpm text
 * and passes the reading to updateHeartRate, which picks colorByPercent or colorByZone, sets the
 * arc progress and fires sound and vibration above 90 percent. A BodyDataChangedEvent reloads
 * settings and the age and recomputes maxHr.
 */
package com.braterel.iwo.Workouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.braterel.iwo.AppFlags;
import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.ReleaseChannel;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

/**
 * Fragment responsible for displaying heart rate details during workout
 */
public class WoHrDetails extends Fragment {

    /**
     * Its progress is the reading as a percent of max, capped at 100, and its finished-stroke
     * color marks the zone.
     */
    private ArcProgress arcProgress;

    /**
     * Looked up from the activity, not this fragment's root view, on the first heart rate event.
     */
    private TextView currentHrView;
    /**
     * Both labels are looked up on the activity in onActivityCreated and stay null if the layout
     * lacks them, so every use is null-checked.
     */
    private TextView maxHrView;
    private TextView ageView;

    /**
     * Parsed from the BodyData preferences in onCreateView and on body data changes; a missing or
     * non-numeric value gives 0, which makes the age-based max 220.
     */
    private int age;
    /**
     * Divisor for colorByPercent and colorByZone: manualMaxHr when manual zones are on, otherwise
     * 220 minus age, e.g. 190 at age 30.
     */
    private int maxHr;
    private SharedPreferences prefs;
    /**
     * Plays the default notification sound when a reading exceeds 90 percent.
     */
    private MediaPlayer player;
    private Vibrator vibrator;
    private boolean notificationsEnabled;
    private boolean soundEnabled;
    /**
     * Gates both the sound and the vibration, and only together with notificationsEnabled.
     */
    private boolean maxHrSoundEnabled;
    /**
     * Alone decides the coloring in updateHeartRate; when false, colorByZone is used even if
     * manualZones is also false.
     */
    private boolean useAgeBasedZones;
    private boolean vibrateEnabled;
    /**
     * Also makes maxHr come from manualMaxHr instead of the age formula.
     */
    private boolean manualZones;
    private int manualMaxHr;
    /**
     * Zone bounds are absolute bpm values compared directly with the reading; they must rise
     * strictly from veryLightZone to maxZone or validateCustomZones rejects them.
     */
    private int veryLightZone;
    private int lightZone;
    private int moderateZone;
    private int hardZone;
    private int maxZone;

    // Ads
    private AdView adView;

    /**
     * Manages HR bar color automatically based on percent of user's max HR
     *
     * @param heartRate current heart rate
     * @return percent of user's max HR
     */
    private int colorByPercent(int heartRate) {
        // Truncated toward zero: 150 bpm with maxHr 190 gives 78.9, stored as 78, which lands in
        // the green band.
        int percent = (int) (((double) heartRate / (double) maxHr) * 100);
        // Bands step by ten percent, from black up to 50 to red above 90; a percent on a band
        // edge belongs to the band below it.
        if (percent <= 50) {
            arcProgress.setFinishedStrokeColor(Color.BLACK);
        } else if (percent > 50 && percent <= 60) {
            arcProgress.setFinishedStrokeColor(Color.GRAY);
        } else if (percent > 60 && percent <= 70) {
            arcProgress.setFinishedStrokeColor(Color.BLUE);
        } else if (percent > 70 && percent <= 80) {
            arcProgress.setFinishedStrokeColor(Color.GREEN);
        } else if (percent > 80 && percent <= 90) {
            arcProgress.setFinishedStrokeColor(Color.YELLOW);
        } else if (percent > 90) {
            arcProgress.setFinishedStrokeColor(Color.RED);
        }

        // Returned even above 100, so updateHeartRate can cap the arc and still trigger alerts.
        return percent;
    }

    /**
     * Loads notification and heart rate zone settings from user preferences
     */
    private void loadSettings() {
        // NOTIFICATIONS
        notificationsEnabled = prefs.getBoolean("notifications", true);
        soundEnabled = prefs.getBoolean("notifications_sound", true);
        maxHrSoundEnabled = prefs.getBoolean("notifications_sound_heart_rate_max", true);
        // Vibration defaults to off while the other notification switches default to on.
        vibrateEnabled = prefs.getBoolean("notifications_sound_vibrate", false);

        // HEART RATE ZONES
        useAgeBasedZones = prefs.getBoolean("perf_key_hr_zone_calc_age", true);
        // Both zone flags are stored separately, so both may be true or both false.
        manualZones = prefs.getBoolean("perf_key_hr_zone_calc_manual", false);

        // Stored as strings; a blank or non-numeric value becomes 0, as does the default.
        String manualMhrValue = prefs.getString("perf_key_hr_zone_calc_max_hr", "0");
        if (manualMhrValue.equals("")) {
            manualMaxHr = 0;
        } else {
            try {
                // A value such as "180" gives 180, while "180.5" throws and falls back to 0.
                manualMaxHr = Integer.valueOf(manualMhrValue);
            } catch (NumberFormatException e){
                manualMaxHr = 0;
            }
        }

        // The five zone bounds follow the same parse-or-zero pattern.
        String maxValue = prefs.getString("perf_key_hr_zone_calc_max_zone", "0");
        if (maxValue.equals("")) {
            maxZone = 0;
        } else {
            try {
                maxZone = Integer.valueOf(maxValue);
            } catch (NumberFormatException e){
                maxZone = 0;
            }
        }

        String hardValue = prefs.getString("perf_key_hr_zone_calc_hard_zone", "0");
        if (hardValue.equals("")) {
            hardZone = 0;
        } else {
            try {
                hardZone = Integer.valueOf(hardValue);
            } catch (NumberFormatException e){
                hardZone = 0;
            }
        }

        String mediumValue = prefs.getString("perf_key_hr_zone_calc_moderate_zone", "0");
        if (mediumValue.equals("")) {
            moderateZone= 0;
        } else {
            try {
                moderateZone = Integer.valueOf(mediumValue);
            } catch (NumberFormatException e){
                moderateZone = 0;
            }
        }

        String lightValue = prefs.getString("perf_key_hr_zone_calc_light_zone", "0");
        if (lightValue.equals("")) {
            lightZone= 0;
        } else {
            try {
                lightZone = Integer.valueOf(lightValue);
            } catch (NumberFormatException e){
                lightZone = 0;
            }
        }

        String veryLightValue = prefs.getString("perf_key_hr_zone_calc_very_light_zone", "0");
        if (veryLightValue.equals("")) {
            veryLightZone= 0;
        } else {
            try {
                veryLightZone = Integer.valueOf(veryLightValue);
            } catch (NumberFormatException e){
                veryLightZone = 0;
            }
        }
        // Runs only after every bound is parsed, since it compares them; with bad bounds it
        // switches both flags back to age-based zones.
        validateCustomZones();
    }

    /**
     * Manages HR bar color automatically based on custom zones in percent of user's max HR
     * @param heartRate current heart rate
     * @return percent of user's max HR
     */
    private int colorByZone(int heartRate) {
        // The arc percent uses maxHr, the manual max with manual zones on and 220 minus age
        // otherwise, while the color comes from absolute bounds; a maxHr of 180 and a reading of
        // 150 gives 83.
        int percent = (int) (((double) heartRate / (double) maxHr) * 100);

        // With bounds 100, 120, 140, 160 and 180, a reading of 150 is above moderateZone and below
        // hardZone, so the arc turns green. A reading on a bound belongs to the zone below it.
        if (heartRate <= veryLightZone) {
            arcProgress.setFinishedStrokeColor(Color.BLACK);
        } else if (heartRate > veryLightZone && heartRate <= lightZone) {
            arcProgress.setFinishedStrokeColor(Color.GRAY);
        } else if (heartRate > lightZone && heartRate <= moderateZone) {
            arcProgress.setFinishedStrokeColor(Color.BLUE);
        } else if (heartRate > moderateZone && heartRate <= hardZone) {
            arcProgress.setFinishedStrokeColor(Color.GREEN);
        } else if (heartRate > hardZone && heartRate <= maxZone) {
            arcProgress.setFinishedStrokeColor(Color.YELLOW);
        } else if (heartRate > maxZone) {
            arcProgress.setFinishedStrokeColor(Color.RED);
        }

        return percent;
    }

    /**
     * Validates custom HR zones entered by user at startup or when settings were changed
     */
    private void validateCustomZones(){
        // Only checked when manual zones are on; the nested tests require maxZone > hardZone >
        // moderateZone > lightZone > veryLightZone, all strict.
        if (manualZones){
            if (maxZone > hardZone){
                if (hardZone > moderateZone){
                    if (moderateZone > lightZone){
                        if (lightZone > veryLightZone){
                            // no errors in custom zones, use them
                            Log.i("SDB", "checkCustomHrValues: custom HR values in settings are OK.");
                        } else {
                            // Every failed step shows the same toast and falls back to age-based
                            // coloring and the 220-minus-age max.
                            Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();
                            useAgeBasedZones = true;
                            manualZones = false;
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();
                        useAgeBasedZones = true;
                        manualZones = false;
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();
                    useAgeBasedZones = true;
                    manualZones = false;
                }
            } else {
                Toast.makeText(getActivity(), R.string.toast_wrong_hr_custom_zone_values, Toast.LENGTH_SHORT).show();
                useAgeBasedZones = true;
                manualZones = false;
            }
        }
    }

    /**
     * Updates heart rate details based on values selected in Settings screen
     *
     * @param heartRate current heart rate
     */
    private void updateHeartRate(int heartRate) {
        int percent;
        // Both helpers return the percent of their own max HR and set the color as a side effect.
        if (useAgeBasedZones) {
            percent = colorByPercent(heartRate);
        } else {
            percent = colorByZone(heartRate);
        }
        // Readings above 100 percent fill the arc: 200 bpm against 190 gives 105 and a progress of
        // 100.
        if (percent < 101) {
            arcProgress.setProgress(percent);
        } else {
            arcProgress.setProgress(100);
        }
        // Fires on every reading above 90 percent, not once per crossing, so a steady high rate
        // repeats the sound and a 500 ms vibration with each event.
        if (percent > 90) {
            if (notificationsEnabled && maxHrSoundEnabled) {
                // player is null where the device has no notification sound to play.
                if (soundEnabled && player != null) {
                    player.start();
                }
                // Vibration needs the hardware, the vibrate setting and both notification
                // switches.
                if (vibrator != null) {
                    if (vibrator.hasVibrator()) {
                        if (vibrateEnabled) {
                            vibrator.vibrate(500);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run by this callback, so age and maxHr are set before the
        // labels are filled.
        if (ageView == null) {
            ageView = (TextView) getActivity().findViewById(R.id.txtYourAge);
        }
        if (maxHrView == null) {
            maxHrView = (TextView) getActivity().findViewById(R.id.txtTopHRvalue);
        }

        if (ageView != null) {
            ageView.setText(String.valueOf(age));
        }
        if (maxHrView != null) {
            maxHrView.setText(String.valueOf(maxHr));
        }

        adView = (AdView) getActivity().findViewById(R.id.adViewHrDetails);

        // Request AD
        AdRequest adRequest;
        // Production and beta builds request ordinary ads; every other release channel registers
        // test devices, including all emulators.
        if (AppFlags.channel == ReleaseChannel.PRODUCTION || AppFlags.channel == ReleaseChannel.BETA) {
            // PROD with ads
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // other builds with test ad devices
            adRequest = new AdRequest.Builder()
                    .addTestDevice("0EB4D87BC24CA51E518F0492B1D8B717")
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)  // All emulators
                    .build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows event subscription
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wo_hr_details, container, false);

        // SETTINGS - user preferences from app settings to manage settings
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must run before maxHr is derived, since that choice reads manualZones and manualMaxHr.
        loadSettings();

        // USER
        // reading user details, calculating user's max HR to display it to user
        age = 0;
        // Age lives in its own BodyData preferences file, stored as a string.
        SharedPreferences settings = getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        if (settings != null) {
            String storedAge = settings.getString("Age", "0");
            try {
                age = Integer.parseInt(storedAge);
            } catch (NumberFormatException e) {
                age = 0;
            }
        }
        // setting max HR (manual or calculated based on age)
        if (manualZones) {
            maxHr = manualMaxHr;
        } else {
            // Age 30 gives 190, and a missing age of 0 gives 220.
            maxHr = 220 - age;
        }

        // VIEW
        arcProgress = (ArcProgress) root.findViewById(R.id.arc_hr_progress);

        // SOUND ALERTS
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Created once here and reused by updateHeartRate for every alert.
        player = MediaPlayer.create(this.getContext(), notificationUri);

        // VIBRATE on max HR
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

        return root;
    }

    @Override
    public void onDestroy() {
        // Stops EventBus subscription to prevent leak
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ads cleanup
        if (adView != null) {
            // The ad is destroyed with the view hierarchy, while the event subscription lasts
            // until onDestroy.
            adView.destroy();
        }
        // The player is created again with the next view.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Event Subscriber for current heart rate. Refreshes valued on screen
     *
     * @param event Event containing current heart rate data
     */
    public void onEventMainThread(BluetoothStatusEvent event) {
        if (currentHrView == null) {
            currentHrView = (TextView) getActivity().findViewById(R.id.txtCurrentHR);
        }
        if (currentHrView != null) {
            // A reading of 72 shows as "72 bpm".
            String currentHR = event.heartRate + " bpm";
            currentHrView.setText(currentHR);
        }

        // Runs even when the label is missing, so the arc still updates.
        updateHeartRate(event.heartRate);
    }

    /**
     * Event Subscriber for user body data changes.
     * Reloads settings and refreshes user's max HR on screen.
     */
    public void onEventMainThread(BodyDataChangedEvent event) {
        // REFRESH user's max HR value on screen (based on age or custom values)
        loadSettings();
        // Mirrors the derivation in onCreateView, with the age read again.
        try {
            age = Integer.parseInt(getActivity().getSharedPreferences("BodyData", Context.MODE_PRIVATE).getString("Age", "0"));
        } catch (NumberFormatException e) {
            age = 0;
        }
        if (manualZones){
            maxHr = manualMaxHr;
        } else {
            maxHr = 220 - age;
        }
        if (ageView != null) {
            ageView.setText(String.valueOf(age));
        }
        if (maxHrView != null){
            maxHrView.setText(String.valueOf(maxHr));
        }
    }

    @Override
    public void onPause() {
        // The ad is paused and resumed together with the fragment.
        super.onPause();
        // Ads pause
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads resume
        if (adView != null)
            adView.resume();
    }

}
