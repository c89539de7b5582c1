/*
 * Checks MainActivity's screens under Robolectric with terms accepted, BLE reported as present and
 * the adapter on; each test changes only what it needs. start() keeps every activity it builds in
 * a list so tearDown can destroy any left alive, and it idles the main looper so posted setup work
 * has run before assertions. Heart-rate readings reach the screen through Readings.deliver, and
 * Bluetooth actions through posts to the default EventBus, so no device is needed. Helpers read
 * text, pick spinner items by label, search visible text and draw frames so the drawer animation
 * can finish.
 */
package com.braterel.iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.braterel.iwo.Communication.BleActionEvent;
import com.braterel.iwo.Communication.Readings;
import com.braterel.iwo.Communication.iWoBLEservice;
import com.braterel.iwo.Workouts.WorkoutActivity;
import com.braterel.iwo.lite.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The main screen: start panels, last workout pages, interval arc and the Bluetooth controls.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Every activity started, in order. mainScreenControls uses index 0 because it starts only
     * one.
     */
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    private Application app;
    private BluetoothAdapter adapter;

    /**
     * These defaults hold unless a test overrides them before calling start.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("TOU_Data", Context.MODE_PRIVATE).edit().putBoolean("tou_accepted", true).commit();
        // The BLE feature decides whether MainActivity sets up Bluetooth at all;
        // bluetoothSetupFollowsFeatureAdapterAndSetting covers both sides.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : controllers) {
            // Skips activities a test has already destroyed itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    // Draws the window for half a second of frames, as the display would, so animations run.
    private static void drawFrames(Activity activity) {
        // Each of the 25 steps idles 20 ms and then draws the decor into an offscreen bitmap sized
        // to the window, covering 500 ms in all.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches each item by toString. setSelection followed by an idle lets the selection listener
     * run. A missing label fails the test instead of leaving the old selection in place.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /**
     * Spinner contents as strings, for comparison with a string-array resource.
     */
    private static List<String> items(Spinner spinner) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            list.add(spinner.getItemAtPosition(i).toString());
        }
        return list;
    }

    // Both start panels show status and readings, the exercise list follows the program,
    // and Start opens the workout with the chosen labels.
    @Test
    public void startPanelsShowHeartRateAndStartTheChosenWorkout() {
        MainActivity activity = start();
        // Both panels show the waiting text until a reading arrives.
        assertEquals("Waiting for heart rate monitor...", text(activity, R.id.txtBluetoothHiit));
        assertEquals("Waiting for heart rate monitor...", text(activity, R.id.txtBluetoothIndoor));

        // One reading updates both panels, with the rate and a Connected status.
        Readings.deliver(72);
        assertEquals("72 bpm", text(activity, R.id.txtHRhiit));
        assertEquals("72 bpm", text(activity, R.id.txtHRindoor));
        assertEquals("Connected", text(activity, R.id.txtBluetoothHiit));
        assertEquals("Connected", text(activity, R.id.txtBluetoothIndoor));

        // The program is chosen first because choosing it replaces the exercise list; the exercise
        // must be picked afterwards.
        select((Spinner) activity.findViewById(R.id.spinnerPrograms), "Insanity");
        select((Spinner) activity.findViewById(R.id.spinnerExercise), "Pure Cardio");
        activity.findViewById(R.id.imgBtnStartHiit).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Insanity", intent.getStringExtra("PROGRAM"));
        assertEquals("Pure Cardio", intent.getStringExtra("EXERCISE"));

        select((Spinner) activity.findViewById(R.id.spinnerIndoorPrograms), "Climbing");
        select((Spinner) activity.findViewById(R.id.spinnerIndoorExercise), "Top rope");
        activity.findViewById(R.id.imgBtnStartIndoor).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Climbing", intent.getStringExtra("PROGRAM"));
        assertEquals("Top rope", intent.getStringExtra("EXERCISE"));
    }

    // Every program of both panels brings its own exercise list, also when switching back.
    @Test
    public void eachProgramBringsItsOwnExercises() {
        MainActivity activity = start();
        // Expected exercise arrays in program-list order. Each list has one more entry than there
        // are programs, repeating the first, so the loop ends by switching back to the first
        // program.
        int[] hiit = {R.array.T25, R.array.Insanity, R.array.P90X3, R.array.P90X, R.array.General,
                R.array.BeFit, R.array.BeFit30Extreme, R.array.BeFitIntensity, R.array.T25};
        int[] indoor = {R.array.indoorQuickWo, R.array.indoorClimbingWo, R.array.indoorCyclingWo,
                R.array.indoorDanceWo, R.array.indoorHiitWo, R.array.indoorRacketSportWo, R.array.indoorRunningWo,
                R.array.indoorTeamSportWo, R.array.indoorWeightliftingWo, R.array.indoorYogaWo, R.array.indoorQuickWo};
        checkExercises(activity, R.id.spinnerPrograms, R.id.spinnerExercise, R.array.hiitPrograms, hiit);
        checkExercises(activity, R.id.spinnerIndoorPrograms, R.id.spinnerIndoorExercise, R.array.strArrIndoorPrograms, indoor);
    }

    private static void checkExercises(Activity activity, int programId, int exerciseId, int programsId, int[] lists) {
        String[] programs = activity.getResources().getStringArray(programsId);
        Spinner exercises = (Spinner) activity.findViewById(exerciseId);
        for (int i = 0; i < lists.length; i++) {
            // i % programs.length wraps the final, extra index back to 0.
            String program = programs[i % programs.length];
            select((Spinner) activity.findViewById(programId), program);
            // The assertion message names the program whose exercise list is wrong.
            assertEquals(program, Arrays.asList(activity.getResources().getStringArray(lists[i])), items(exercises));
        }
    }

    // The last workout pages show the stored summary, the zone chart and the share page.
    @Test
    public void lastWorkoutPagesShowStoredWorkout() {
        // All values are stored as strings and formatted by the screen: 250.46 is shown as 250.5
        // kCal and 12.345 as 12.35 g.
        app.getSharedPreferences("LastWorkout", Context.MODE_PRIVATE).edit()
                .putString("Program", "Insanity").putString("Exercise", "Pure Cardio")
                .putString("Date", "2015-08-10").putString("Duration", "00:30:00")
                .putString("Calories", "250.46").putString("FatBurn", "12.345")
                .putString("MaxHR", "180").putString("AvgHR", "140")
                .putString("RedHRzone", "6").putString("YellowHRzone", "5").putString("GreenHRzone", "4")
                .putString("BlueHRzone", "3").putString("GrayHRzone", "2").putString("BlackHRzone", "1")
                .commit();
        MainActivity activity = start();
        assertEquals("Insanity", text(activity, R.id.txtDshbLastWoProgram));
        assertEquals("Pure Cardio", text(activity, R.id.txtDshbLastWoExercise));
        assertEquals("2015-08-10", text(activity, R.id.txtDshbLastWoDate));
        assertEquals("00:30:00", text(activity, R.id.txtDshbLastWoDuration));
        assertEquals("250.5 kCal", text(activity, R.id.txtDshbLastWoCal));
        assertEquals("12.35 g", text(activity, R.id.txtDshbLastWoFatBurn));
        assertEquals("180 bpm", text(activity, R.id.txtDshbLastWoMaxHR));
        assertEquals("140 bpm", text(activity, R.id.txtDshbLastWoAvgHR));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        // Tab 1 holds the zone chart; the 100 ms idle lets the pager switch.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.frag_dshb_last_wo_graph_container);
        assertTrue(container.isShown());
        BarChart chart = (BarChart) container.getChildAt(0);
        String[] labels = {"Max", "Hard", "Moderate", "Light", "Very light", "Resting"};
        int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.GRAY, Color.BLACK};
        List<BarDataSet> sets = chart.getData().getDataSets();
        assertEquals(6, sets.size());
        // Zone sets run from red to black with one entry each, holding the stored values 6 down to
        // 1, so set i holds 6 - i.
        for (int i = 0; i < 6; i++) {
            assertEquals(labels[i], sets.get(i).getLabel());
            assertEquals(colors[i], sets.get(i).getColor());
            assertEquals(6 - i, sets.get(i).getEntries().get(0).getVal(), 0f);
        }

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Share", tabs.getTabAt(2).getText().toString());
        // Found by searching the pager for a visible text. Leaving tab 1 must also hide the chart
        // container.
        assertTrue(hasShownText(activity.findViewById(R.id.main_pager), activity.getString(R.string.social_page_text)));
        assertFalse(container.isShown());
    }

    /**
     * Depth-first search. A TextView matches only when isShown is true, meaning it and each
     * ancestor are visible and it is attached to a window.
     */
    private static boolean hasShownText(View view, String wanted) {
        if (view instanceof TextView && view.isShown() && wanted.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasShownText(group.getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Enable request and its refusal message, BLE service with the screen, Back closes the
    // drawer, double Back exits, move-away texts shown.
    @Test
    public void mainScreenControls() {
        // With the adapter off, MainActivity both starts the BLE service and asks the user to
        // enable Bluetooth.
        shadowOf(adapter).setEnabled(false);
        MainActivity activity = start();

        assertEquals(iWoBLEservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A null on the second call shows the service was started exactly once; the enable request
        // below is checked the same way.
        assertNull(shadowOf(app).getNextStartedService());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A refusal is answered by the message alone, also when the screen resumes
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        controllers.get(0).pause().resume();
        assertEquals("Bluetooth is needed to read your heart rate", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Cleared so the next check sees only the service start caused by RESULT_OK.
        shadowOf(app).clearStartedServices();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(iWoBLEservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The move-away action is posted before a Started action, and the snackbar still shows the
        // move-away text after both are handled.
        EventBus.getDefault().post(new BleActionEvent("ACTION_GATT_MOVE", "More than one device on scan (2), move away!"));
        EventBus.getDefault().post(new BleActionEvent("ACTION_GATT_SCANNING", "Started"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More than one device on scan (2), move away!", text(activity, android.support.design.R.id.snackbar_text));

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation. Closing it with Back is animated, so
        // drawFrames runs it to the end.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // The first Back only shows the hint. After three seconds a Back still does not exit and
        // acts as a new first press; the Back right after it finishes.
        activity.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        controllers.get(0).pause().stop().destroy();
        // Destroying the screen stops the BLE service.
        assertEquals(iWoBLEservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    // Bluetooth setup branches: no BLE feature, adapter already on, auto-enable setting.
    @Test
    public void bluetoothSetupFollowsFeatureAdapterAndSetting() {
        // Without BLE the status text says so, and neither the service nor an enable request is
        // started.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        MainActivity activity = start();
        assertEquals("Bluetooth LE is not available", text(activity, R.id.txtBluetoothHiit));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // With BLE present and the adapter on from setUp, the service starts and no enable request
        // is made.
        activity = start();
        assertEquals(iWoBLEservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The adapter is off but auto-enable is set, so MainActivity switches the adapter on
        // itself instead of asking.
        shadowOf(adapter).setEnabled(false);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_auto_bluetooth_setting_switch", true).commit();
        activity = start();
        assertTrue(adapter.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    // The interval arc gets a grey track and three coloured series filled by timed events.
    @Test
    public void timerArcShowsSeriesAndEvents() {
        MainActivity activity = start();
        DecoView arc = (DecoView) activity.findViewById(R.id.dynamicArcView);
        // Index 0 is a grey track starting at 0. Indexes 1 to 3 are blue, green and yellow series
        // starting at 75, 25 and 0, all out of 100.
        List<SeriesItem> series = arc.getSeries();
        int[] colors = {Color.GRAY, Color.BLUE, Color.GREEN, Color.YELLOW};
        float[] initial = {0f, 75f, 25f, 0f};
        assertEquals(4, series.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(colors[i], series.get(i).getColor());
            assertEquals(initial[i], series.get(i).getInitial(), 0f);
            assertEquals(100f, series.get(i).getMax(), 0f);
        }
        List<DecoEvent> events = arc.getEvents();
        float[] targets = {100f, 25f, 75f, 100f};
        // In order: the track fills to 100 at once; at 2 s yellow (index 3) moves to 25 with the
        // text SET; at 3 s green (2) moves to 75; at 4 s blue (1) moves to 100.
        int[] indexes = {0, 3, 2, 1};
        long[] delays = {0L, 2000L, 3000L, 4000L};
        assertEquals(4, events.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(targets[i], events.get(i).getTarget(), 0f);
            assertEquals(indexes[i], events.get(i).getIndex());
            assertEquals(delays[i], events.get(i).getDelay());
        }
        assertEquals("SET", events.get(1).getText());
    }
}
