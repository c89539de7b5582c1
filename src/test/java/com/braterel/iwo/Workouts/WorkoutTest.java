/*
 * Robolectric tests of the running workout screen, built on the RunningWorkout fixture, which
 * shows the window so the chronometer ticks as the clock is moved. They cover the timer, the
 * average, max, calorie and fat figures, and what stopping writes to LastWorkout and BodyData.
 * Also covered are body data saved mid-workout, a second screen, leaving by Back or Up, the menu,
 * and WoTimerFragment's time formatting and parsing. Time is advanced with idleFor. Because each
 * sample's metrics are computed off the main thread, tests sleep briefly and then idle one frame
 * before reading results.
 */
package com.braterel.iwo.Workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.Readings;
import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest extends RunningWorkout {

    /**
     * Advances the main looper's clock by the given duration, running every message that falls
     * due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the chronometer tick once a second. */
    private static void seconds(int count) {
        // Advancing one second at a time lets each chronometer tick, and any sample it triggers,
        // run before the next.
        for (int i = 0; i < count; i++) {
            idle(Duration.ofSeconds(1));
        }
    }

    private static String text(WorkoutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void timedWorkoutShowsMetricsAndIsStoredOnStop() throws Exception {
        // CalTotal starts at 100. Stopping the workout adds the calories burned to it.
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", "40")
                .putBoolean("rbMale", true).putString("WeightKG", "80").putString("CalTotal", "100").commit();
        // A sample on every third tick
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("perf_sync_hr_frequency", "3").commit();
        WorkoutActivity activity = start();

        // Two ticks at the start, then 125 one a second: 42 samples of 150
        Readings.deliver(150);
        seconds(125);
        activity.findViewById(R.id.imgBtnPauseTimer).performClick();
        seconds(30);
        // Two ticks on play, then 5: one more sample of 150 and one of 180
        activity.findViewById(R.id.imgBtnPlayTimer).performClick();
        Readings.deliver(180);
        seconds(5);
        // Each sample's metrics come from a thread of their own
        Thread.sleep(300);
        idle(FRAME);

        // 125 seconds before pause plus 5 after play give 130 seconds. The 30 paused seconds do
        // not count.
        assertEquals("00:02:10", text(activity, R.id.chronometer_wo));
        // 43 samples of 150 and one of 180 average 150.7, which is shown as 150, so the average is
        // truncated.
        assertEquals("150 bpm", text(activity, R.id.txtAvgHR));
        assertEquals("180 bpm", text(activity, R.id.txtMaxHR));
        // Male, 40 years, 80 kg, 150 bpm for the 128 seconds up to the last sample
        assertEquals(String.format("%.1f", 32.38f), text(activity, R.id.txtCaloriesBurned));
        assertEquals(String.format("%.1f g", 4.16f), text(activity, R.id.txtFatBurned));

        activity.findViewById(R.id.imgBtnEndTimer).performClick();
        // After stop, none of play, pause or end accepts clicks.
        assertFalse(activity.findViewById(R.id.imgBtnPlayTimer).isClickable()
                || activity.findViewById(R.id.imgBtnPauseTimer).isClickable()
                || activity.findViewById(R.id.imgBtnEndTimer).isClickable());
        SharedPreferences last = app.getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);
        assertEquals("Tabata Rowing 00:02:10 150 180", last.getString("Program", "") + " " + last.getString("Exercise", "")
                + " " + last.getString("Duration", "") + " " + last.getString("AvgHR", "") + " " + last.getString("MaxHR", ""));
        // Zones at age 40: 150 lies between 144 and 162 (yellow), 180 above 162 (red)
        assertEquals("43 1 0", last.getString("YellowHRzone", "") + " " + last.getString("RedHRzone", "")
                + " " + last.getString("GreenHRzone", ""));
        // 100 plus the 32.38 calories burned gives 132.
        assertEquals("132", app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).getString("CalTotal", ""));
        // A stopped workout closes on the first Up
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bodyDataSavedDuringTheWorkoutCountsFromTheNextSample() throws Exception {
        WorkoutActivity activity = start();
        // Saved after the screen started, so only the event posted next makes the activity re-read
        // them.
        app.getSharedPreferences("BodyData", Context.MODE_PRIVATE).edit().putString("Age", "40")
                .putBoolean("rbMale", true).putString("WeightKG", "80").commit();
        EventBus.getDefault().post(new BodyDataChangedEvent("BodyData"));
        Readings.deliver(150);
        seconds(58);
        Thread.sleep(300);
        idle(FRAME);
        // Male, 40 years, 80 kg, for 58 seconds at 145 bpm on average (the two samples at the start
        // have no reading yet)
        assertEquals("145 bpm", text(activity, R.id.txtAvgHR));
        assertEquals(String.format("%.1f", 13.94f), text(activity, R.id.txtCaloriesBurned));
    }

    @Test
    public void aSecondWorkoutScreenLeavesTheFirstItsPages() {
        WorkoutActivity first = start();
        start();
        for (int id : new int[] {R.id.chronometer_wo, R.id.imgBtnPlayTimer, R.id.hr_recyler_view_list, R.id.HRgraphChartLayout}) {
            // Each page of the first screen must still be findable after another screen starts.
            assertNotNull(first.findViewById(id));
        }
    }

    @Test
    public void runningWorkoutClosesOnDoubleBackOrDiscardDialog() {
        WorkoutActivity activity = start();
        activity.onBackPressed();
        assertEquals(app.getString(R.string.app_message_double_back_to_discard), ShadowToast.getTextOfLatestToast());
        // Waiting 1.1 s lets the double-back window lapse, so the next Back only shows the toast
        // again and the one after it closes the screen.
        idle(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the workout running. The frame lets the dialog's dismissal
        // run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(FRAME);
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(FRAME);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensSettingsHelpFaqAndGraphInfo() {
        WorkoutActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(app.getString(R.string.url_help), shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_faq);
        assertEquals(app.getString(R.string.url_faq), shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_wo_graph_info);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Press Back button to close the window", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elapsedTimeIsFormattedAndReadBackInSeconds() {
        WoTimerFragment timer = new WoTimerFragment();
        // The second argument is subtracted first: 3,726,000 - 1,000 ms is 3,725 s, which is 1 h 2
        // min 5 s.
        assertEquals("01:02:05", timer.formatElapsed(3_726_000, 1_000));
        // Milliseconds are truncated, not rounded: 59,999 ms shows as 59 s.
        assertEquals("00:00:59", timer.formatElapsed(59_999, 0));
        assertEquals("100:00:00", timer.formatElapsed(360_000_000, 0));
        // Two fields are read as minutes and seconds: 12 × 60 + 30 = 750.
        assertEquals(750, WoTimerFragment.parseDuration("12:30"));
        assertEquals(3725, WoTimerFragment.parseDuration("01:02:05"));
        assertEquals(360_000, WoTimerFragment.parseDuration("100:00:00"));
        // A value with no colon gives 0.
        assertEquals(0, WoTimerFragment.parseDuration("42"));
    }
}
