package com.braterel.iwo.Body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.lite.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Body data screen: units, gender, per-field checks, save with checks into both unit systems.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {

    // age, weight, height, waist, neck, hip: the order of the values handed to fill()
    private static final int[] FIELDS = {R.id.etAge, R.id.etWeightKG, R.id.etHeightCM,
            R.id.etWaistCM, R.id.etNeckCM, R.id.etHipCM};

    private final List<BodyDataChangedEvent> events = new ArrayList<>();
    private ActivityController<BodyDataActivity> controller;
    private BodyDataActivity activity;
    private SharedPreferences prefs;

    public void onEvent(BodyDataChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open(int unit, int gender) {
        controller = Robolectric.buildActivity(BodyDataActivity.class, new Intent()).setup();
        activity = controller.get();
        if (unit != 0) {
            activity.findViewById(unit).performClick();
            activity.findViewById(gender).performClick();
        }
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    private void fill(String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            field(FIELDS[i]).setText(values[i]);
        }
    }

    // saves through the menu and tells whether the screen closed
    private boolean saveByMenu() {
        shadowOf(activity).clickMenuItem(R.id.saveBtn);
        return activity.isFinishing();
    }

    @Test
    public void metricSaveButtonStoresBothUnitsAndAnnouncesChange() {
        open(0, 0);
        assertFalse(activity.findViewById(R.id.radioButtonMale).isEnabled());
        activity.findViewById(R.id.radioButtonMetric).performClick();
        assertFalse(field(R.id.etAge).isEnabled());
        activity.findViewById(R.id.radioButtonMale).performClick();
        assertTrue(field(R.id.etHipCM).isEnabled());
        fill("30", "80", "180", "90", "40", "100");

        // the Save button sits just below the hip field
        EditText hip = field(R.id.etHipCM);
        ViewGroup parent = (ViewGroup) hip.getParent();
        ViewGroup buttons = (ViewGroup) parent.getChildAt(parent.indexOfChild(hip) + 1);
        buttons.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("Data saved", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("UnitMetric", false));
        assertFalse(prefs.getBoolean("UnitImperial", true));
        assertTrue(prefs.getBoolean("rbMale", false));
        assertEquals("30", prefs.getString("Age", null));
        assertEquals("80 176", prefs.getString("WeightKG", null) + " " + prefs.getString("WeightLBS", null));
        assertEquals("180 71", prefs.getString("HeightCM", null) + " " + prefs.getString("HeightINCH", null));
        assertEquals("90 35", prefs.getString("WaistCM", null) + " " + prefs.getString("WaistINCH", null));
        assertEquals("40 16", prefs.getString("NeckCM", null) + " " + prefs.getString("NeckINCH", null));
        assertEquals("100 39", prefs.getString("HipCM", null) + " " + prefs.getString("HipINCH", null));
        assertEquals(1, events.size());
        assertEquals("BodyData", events.get(0).value);
    }

    @Test
    public void imperialSaveFromMenuConvertsToMetric() {
        open(R.id.radioButtonImperial, R.id.radioButtonFemale);
        assertEquals("lbs", field(R.id.etWeightKG).getHint().toString());
        fill("40", "176", "71", "35", "16", "39");

        assertTrue(saveByMenu());
        assertTrue(prefs.getBoolean("UnitImperial", false));
        assertTrue(prefs.getBoolean("rbFemale", false));
        assertEquals("80 176", prefs.getString("WeightKG", null) + " " + prefs.getString("WeightLBS", null));
        assertEquals("180 71", prefs.getString("HeightCM", null) + " " + prefs.getString("HeightINCH", null));
        assertEquals("89 35", prefs.getString("WaistCM", null) + " " + prefs.getString("WaistINCH", null));
        assertEquals("41 16", prefs.getString("NeckCM", null) + " " + prefs.getString("NeckINCH", null));
        assertEquals("99 39", prefs.getString("HipCM", null) + " " + prefs.getString("HipINCH", null));
    }

    @Test
    public void storedDataOpensInItsUnitSystem() {
        prefs.edit().putBoolean("UnitImperial", true).putBoolean("rbFemale", true).putString("Age", "40")
                .putString("WeightKG", "80").putString("WeightLBS", "176")
                .putString("HeightCM", "180").putString("HeightINCH", "71")
                .putString("HipCM", "99").putString("HipINCH", "39").commit();
        open(0, 0);

        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonImperial)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonFemale)).isChecked());
        assertTrue(field(R.id.etWeightKG).isEnabled());
        assertEquals("176", field(R.id.etWeightKG).getText().toString());
        assertEquals("71", field(R.id.etHeightCM).getText().toString());
        assertEquals("39", field(R.id.etHipCM).getText().toString());
        assertEquals("inch", field(R.id.etHeightCM).getHint().toString());
    }

    @Test
    public void saveNeedsGenderAgeAndWeightAndStoresEmptyFieldsAsZero() {
        open(0, 0);
        activity.findViewById(R.id.radioButtonMetric).performClick();
        assertFalse(saveByMenu());
        assertEquals("Please select your gender", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.radioButtonMale).performClick();
        assertFalse(saveByMenu());
        assertEquals("Age is required!", ShadowToast.getTextOfLatestToast());
        assertEquals("Must not be empty!", field(R.id.etAge).getError().toString());

        field(R.id.etAge).setText("30");
        assertFalse(saveByMenu());
        assertEquals("Weight is required!", ShadowToast.getTextOfLatestToast());
        assertEquals("Must not be empty", field(R.id.etWeightKG).getError().toString());
        assertFalse(prefs.contains("Age"));

        field(R.id.etWeightKG).setText("80");
        assertTrue(saveByMenu());
        assertEquals("0 0", prefs.getString("HeightCM", null) + " " + prefs.getString("HeightINCH", null));
        assertEquals("0 0", prefs.getString("WaistCM", null) + " " + prefs.getString("WaistINCH", null));
        assertEquals("0 0", prefs.getString("NeckCM", null) + " " + prefs.getString("NeckINCH", null));
        assertEquals("0 0", prefs.getString("HipCM", null) + " " + prefs.getString("HipINCH", null));
    }

    // Saves through the menu and tells whether it stored anything.
    private boolean saved() {
        prefs.edit().clear().commit();
        shadowOf(activity).clickMenuItem(R.id.saveBtn);
        return prefs.contains("Age");
    }

    // Each range at its edges: both ends pass; one past either end is refused with its message
    // and nothing is stored. refused holds, per field: low value, its message, high value, its
    // message.
    private void checkRanges(int unit, String[] low, String[] high, String[][] refused) {
        open(unit, R.id.radioButtonMale);
        fill(low);
        assertTrue(saved());
        fill(high);
        assertTrue(saved());
        for (int i = 0; i < FIELDS.length; i++) {
            for (int end = 0; end < 2; end++) {
                fill(end == 0 ? low : high);
                field(FIELDS[i]).setText(refused[i][2 * end]);
                field(FIELDS[i]).setError(null);
                assertFalse(saved());
                assertEquals(refused[i][2 * end + 1], String.valueOf(field(FIELDS[i]).getError()));
            }
        }
    }

    @Test
    public void metricSaveChecksEachRangeAtItsEdges() {
        String w = "Must be between 30-200", h = "Must be between 120-250", wa = "Must be between 50-200",
                n = "Must be between 25-60", hi = "Must be between 60-200";
        checkRanges(R.id.radioButtonMetric,
                new String[]{"18", "30", "120", "50", "25", "60"},
                new String[]{"90", "200", "250", "200", "60", "200"},
                new String[][]{{"17", "Minimum is 18", "91", "Maximum is 90"}, {"29", w, "201", w},
                        {"119", h, "251", h}, {"49", wa, "201", wa}, {"24", n, "61", n}, {"59", hi, "201", hi}});
    }

    @Test
    public void imperialSaveChecksEachRangeAtItsEdges() {
        String w = "Must be between 60-440", h = "Must be between 40-100", wa = "Must be between 20-80",
                n = "Must be between 9-23", hi = "Must be between 27-80";
        checkRanges(R.id.radioButtonImperial,
                new String[]{"18", "60", "40", "20", "9", "27"},
                new String[]{"90", "440", "100", "80", "23", "80"},
                new String[][]{{"17", "Minimum is 18", "91", "Maximum is 90"}, {"59", w, "441", w},
                        {"39", h, "101", h}, {"19", wa, "81", wa}, {"8", n, "24", n}, {"26", hi, "81", hi}});
    }

    @Test
    public void eachFieldIsCheckedWhenLeftAndHipOnDone() {
        open(R.id.radioButtonMetric, R.id.radioButtonMale);
        fill("17", "", "251", "49", "61", "59");
        // focus walks down the fields; each one is checked as it loses focus
        for (int id : new int[]{R.id.etAge, R.id.etHeightCM, R.id.etWaistCM, R.id.etNeckCM, R.id.etWeightKG}) {
            assertTrue(field(id).requestFocus());
        }
        field(R.id.etWeightKG).clearFocus();
        assertEquals("Minimum is 18", String.valueOf(field(R.id.etAge).getError()));
        assertEquals("Must be between 120-250", String.valueOf(field(R.id.etHeightCM).getError()));
        assertEquals("Must be between 50-200", String.valueOf(field(R.id.etWaistCM).getError()));
        assertEquals("Must be between 25-60", String.valueOf(field(R.id.etNeckCM).getError()));
        assertEquals("Must not be empty", String.valueOf(field(R.id.etWeightKG).getError()));

        EditText hip = field(R.id.etHipCM);
        assertNull(hip.getError());
        hip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Must be between 60-200", String.valueOf(hip.getError()));

        // values inside the ranges pass without an error
        fill("18", "30", "120", "50", "25", "60");
        for (int id : FIELDS) {
            field(id).setError(null);
        }
        for (int id : new int[]{R.id.etAge, R.id.etHeightCM, R.id.etWaistCM, R.id.etNeckCM, R.id.etWeightKG}) {
            field(id).requestFocus();
        }
        field(R.id.etWeightKG).clearFocus();
        hip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int id : FIELDS) {
            assertNull(field(id).getError());
        }
    }
}
