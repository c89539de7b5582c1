/*
 * Robolectric tests for the heart-rate detail page of the workout screen: the age and top heart
 * rate it shows, the arc's colour and fill for each reading, and which zones it uses (age-based,
 * manual, or age-based after bad manual values). They also cover the sound and vibration alert
 * above the top band and a body-data change arriving over EventBus. Each test writes its
 * preferences, then calls start, which saves the age and launches the activity. Incoming heart
 * rates are injected with Readings.deliver.
 */
package com.braterel.iwo.Workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.Readings;
import com.braterel.iwo.lite.R;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HrDetailsTest {

    /**
     * The test application whose preferences the activity reads when start launches it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener, so players.get(0) is the first media player the activity
     * creates.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Set only by start. tearDown destroys it without a null check, so each test here calls start
     * exactly once.
     */
    private ActivityController<WorkoutActivity> controller;

    @Before
    public void notificationSound() {
        // The device's notification sound plays for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Keeps each media player's shadow as it is created, so tests can ask whether the
        // notification sound really played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private WorkoutActivity start(int age) {
        // Uses commit, not apply, so the age is on disk before the activity reads it in setup.
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", String.valueOf(age)).commit();
        Intent intent = new Intent(app, WorkoutActivity.class).putExtra("PROGRAM", "Tabata").putExtra("EXERCISE", "Rowing");
        // setup runs create, start and resume, so the page is built and shown before any reading
        // arrives.
        controller = Robolectric.buildActivity(WorkoutActivity.class, intent).setup();
        // Runs work the activity posted to the main looper during setup, so the first assertions
        // see the filled-in page.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Turns age-based zones off and manual zones on. The manual max heart rate is then 100 percent
     * of the arc, and the five zone values are the lower bounds of the grey to red bands.
     */
    private static void manualZones(int max, int veryLight, int light, int moderate, int hard, int maximum) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("perf_key_hr_zone_calc_age", false).putBoolean("perf_key_hr_zone_calc_manual", true)
                .putString("perf_key_hr_zone_calc_max_hr", String.valueOf(max))
                .putString("perf_key_hr_zone_calc_very_light_zone", String.valueOf(veryLight))
                .putString("perf_key_hr_zone_calc_light_zone", String.valueOf(light))
                .putString("perf_key_hr_zone_calc_moderate_zone", String.valueOf(moderate))
                .putString("perf_key_hr_zone_calc_hard_zone", String.valueOf(hard))
                .putString("perf_key_hr_zone_calc_max_zone", String.valueOf(maximum)).commit();
    }

    private static String text(WorkoutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Delivers each reading {bpm, expected arc colour, expected arc progress} and checks the arc. */
    private static void assertArc(WorkoutActivity activity, int[][] readings) {
        ArcProgress arc = (ArcProgress) activity.findViewById(R.id.arc_hr_progress);
        for (int[] reading : readings) {
            Readings.deliver(reading[0]);
            // Colours are compared as hex strings, so a failure shows readable ARGB values rather
            // than signed ints.
            assertEquals(reading[0] + " bpm colour", Integer.toHexString(reading[1]), Integer.toHexString(arc.getFinishedStrokeColor()));
            // Progress is the reading as a whole percent of the top heart rate, truncated: 150 of
            // 190 is 78.9, giving 78.
            assertEquals(reading[0] + " bpm progress", reading[2], arc.getProgress());
        }
    }

    @Test
    public void readingsFillTheArcAndAlertAboveNinetyPercent() {
        // Turns on the sound-and-vibrate alert, which the last two checks of this test depend on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_sound_vibrate", true).commit();
        WorkoutActivity activity = start(30);
        assertEquals("30", text(activity, R.id.txtYourAge));
        // The top heart rate is 220 minus the age: 220 - 30 = 190.
        assertEquals("190", text(activity, R.id.txtTopHRvalue));
        // A production build asks for ordinary ads
        AdView ad = (AdView) activity.findViewById(R.id.adViewHrDetails);
        assertNotNull(ad.getRequest());
        assertTrue(ad.getRequest().getTestDevices().isEmpty());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // 150 is 78 percent of 190, below the 90 percent line at 171, so there is no sound and no
        // vibration.
        assertArc(activity, new int[][] {{150, Color.GREEN, 78}});
        assertEquals("150 bpm", text(activity, R.id.txtCurrentHR));
        assertFalse(players.get(0).isReallyPlaying());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // 180 is above 171 (90 percent of 190), so the arc turns red, the notification sound plays
        // and the device vibrates for 500 ms.
        assertArc(activity, new int[][] {{180, Color.RED, 94}});
        assertTrue(players.get(0).isReallyPlaying());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void ageBasedColourChangesOnlyInsideEachTenPercentBand() {
        // Age 30: 190 is 100 percent; a reading exactly on a band edge takes the band below it
        assertArc(start(30), new int[][] {{90, Color.BLACK, 47}, {100, Color.GRAY, 52}, {95, Color.BLACK, 50},
                {114, Color.GRAY, 60}, {120, Color.BLUE, 63}, {140, Color.GREEN, 73}, {160, Color.YELLOW, 84},
                {180, Color.RED, 94}, {171, Color.YELLOW, 90}, {200, Color.RED, 100}});
    }

    @Test
    public void manualZonesColourByTheirBoundsAndFillByTheManualMax() {
        // The arc now fills against 180, so 110 gives 61.1, truncated to 61. The value 120 equals
        // the light bound and so stays grey, the band below.
        manualZones(180, 100, 120, 140, 160, 170);
        WorkoutActivity activity = start(30);
        assertEquals("180", text(activity, R.id.txtTopHRvalue));
        assertArc(activity, new int[][] {{90, Color.BLACK, 50}, {110, Color.GRAY, 61}, {120, Color.GRAY, 66},
                {130, Color.BLUE, 72}, {150, Color.GREEN, 83}, {165, Color.YELLOW, 91}, {175, Color.RED, 97}});
    }

    @Test
    public void manualZonesThatDoNotRiseAreRejectedForAgeBasedOnes() {
        // The hard zone lies below the moderate one
        manualZones(180, 100, 120, 140, 130, 170);
        WorkoutActivity activity = start(30);
        // The zone values are checked when the page starts. A toast names the problem, and the
        // page falls back to the age-based top of 190.
        assertEquals(app.getString(R.string.toast_wrong_hr_custom_zone_values), ShadowToast.getTextOfLatestToast());
        assertEquals("190", text(activity, R.id.txtTopHRvalue));
        assertArc(activity, new int[][] {{150, Color.GREEN, 78}});
    }

    @Test
    public void withNeitherZoneSwitchTheArcFillsByAge() {
        // Manual max HR left at its default of 0
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("perf_key_hr_zone_calc_age", false)
                .putBoolean("perf_key_hr_zone_calc_manual", false).commit();
        WorkoutActivity activity = start(30);
        // With both switches off, the page still uses 190 (from the age) rather than the stored
        // manual max of 0.
        assertEquals("190", text(activity, R.id.txtTopHRvalue));
        ArcProgress arc = (ArcProgress) activity.findViewById(R.id.arc_hr_progress);
        Readings.deliver(150);
        assertEquals(78, arc.getProgress());
        // 150 is under the 90 percent line, so this only shows that the player created at start
        // stays silent.
        assertFalse(players.get(0).isReallyPlaying());
    }

    @Test
    public void changedBodyDataBringsTheNewAge() {
        WorkoutActivity activity = start(30);
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", "40").commit();
        // The test asserts straight after post, with no looper idle, so the activity re-reads the
        // BodyData preferences during the post.
        EventBus.getDefault().post(new BodyDataChangedEvent("BodyData"));
        assertEquals("40", text(activity, R.id.txtYourAge));
        assertEquals("180", text(activity, R.id.txtTopHRvalue));
        // At age 40 the bands start at 90, 108, 126, 144 and 162. So 150 is yellow, and 150 of 180
        // gives 83.
        assertArc(activity, new int[][] {{150, Color.YELLOW, 83}});
    }

    @Test
    public void withoutANotificationSoundAlertsStillVibrate() {
        // The device has no notification sound to play
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_sound_vibrate", true).commit();
        WorkoutActivity activity = start(30);
        assertArc(activity, new int[][] {{180, Color.RED, 94}});
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
