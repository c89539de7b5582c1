package com.braterel.iwo.Body;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Body statistics screen: BMI, body fat, ideal weight and daily calories from the stored body data.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyStatsTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("BodyData", Context.MODE_PRIVATE);

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent()).setup();
        controllers.add(controller);
        return controller.get();
    }

    private void store(boolean male, String age, String weight, String height, String waist, String neck, String hip) {
        prefs.edit().putBoolean("rbMale", male).putBoolean("rbFemale", !male).putString("Age", age)
                .putString("WeightKG", weight).putString("HeightCM", height).putString("WaistCM", waist)
                .putString("NeckCM", neck).putString("HipCM", hip).commit();
    }

    // the shown texts of the given views, joined by spaces
    private static String texts(Activity activity, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() == 0 ? "" : " ").append(((TextView) activity.findViewById(id)).getText());
        }
        return shown.toString();
    }

    private static final int[] IDEAL = {R.id.txtDevine, R.id.txtBroca, R.id.txtRobinson, R.id.txtHamwi,
            R.id.txtLemmens, R.id.txtAverageIdealWeightFormula, R.id.txtIdealWeight};
    private static final int[] CALORIES = {R.id.txtBasalMetabolicRate, R.id.txtLightActivity,
            R.id.txtModerateActivity, R.id.txtHighlyActive, R.id.txtExtremelyActive};
    private static final int[] FAT = {R.id.txtBodyFat, R.id.lblLowBodyFatValue, R.id.lblNormalBodyFatValue,
            R.id.lblHighBodyFatValue, R.id.lblVeryHighBodyFatValue};

    @Test
    public void showsMaleStatisticsFromBodyData() {
        store(true, "30", "80", "180", "90", "40", "100");
        BodyStatsActivity activity = open(BodyStatsActivity.class);

        // BMI 80 / 1.8²; US Navy body fat; Devine, Broca, Robinson, Hamwi, Lemmens, their mean and
        // the range down 10 %; Mifflin-St Jeor BMR 1780 times 1.37, 1.5, 1.72 and 1.9
        assertEquals("24.69", texts(activity, R.id.txtBMI));
        assertEquals("18.5% < 11 % 11 - 22 % 22 - 27 % > 27 %", texts(activity, FAT));
        assertEquals("74.99 80.00 72.65 77.34 71.28 75.25 67.73 - 75.25", texts(activity, IDEAL));
        assertEquals("1780 2439 2670 3062 3382", texts(activity, CALORIES));
    }

    @Test
    public void showsFemaleStatisticsFromBodyData() {
        store(false, "40", "60", "165", "70", "32", "95");
        BodyStatsActivity activity = open(BodyStatsActivity.class);

        // Devine 45.5 + 2.3 per inch over 5 ft; range down 15 %; BMR 1270 with -161
        assertEquals("22.04", texts(activity, R.id.txtBMI));
        assertEquals("25.1% < 21 % 21 - 33 % 33 - 39 % > 39 %", texts(activity, FAT));
        assertEquals("56.91 65.00 57.43 56.41 59.90 59.13 50.26 - 59.13", texts(activity, IDEAL));
        assertEquals("1270 1740 1905 2184 2413", texts(activity, CALORIES));
    }

    @Test
    public void missingGenderAndEmptyValuesLoadAsDefaults() {
        // no gender stored: male; an empty waist counts as not entered
        prefs.edit().putString("Age", "30").putString("WeightKG", "80").putString("HeightCM", "180")
                .putString("WaistCM", "").putString("NeckCM", "40").putString("HipCM", "100").commit();
        BodyStatsActivity activity = open(BodyStatsActivity.class);

        assertEquals("--- < 11 % 11 - 22 % 22 - 27 % > 27 %", texts(activity, FAT));
        assertEquals("1780", texts(activity, R.id.txtBasalMetabolicRate));
        assertEquals("74.99", texts(activity, R.id.txtDevine));
    }

    @Test
    public void editButtonOpensBodyDataAndSavedDataRefreshesTheScreen() {
        BodyStatsActivity stats = open(BodyStatsActivity.class);
        assertEquals("---", texts(stats, R.id.txtBMI));

        stats.findViewById(R.id.btnEditBodyData).performClick();
        Intent started = shadowOf(stats).getNextStartedActivity();
        assertEquals(BodyDataActivity.class.getName(), started.getComponent().getClassName());

        BodyDataActivity data = open(BodyDataActivity.class);
        data.findViewById(R.id.radioButtonMetric).performClick();
        data.findViewById(R.id.radioButtonFemale).performClick();
        int[] fields = {R.id.etAge, R.id.etWeightKG, R.id.etHeightCM, R.id.etWaistCM, R.id.etNeckCM, R.id.etHipCM};
        String[] values = {"40", "60", "165", "70", "32", "95"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) data.findViewById(fields[i])).setText(values[i]);
        }
        shadowOf(data).clickMenuItem(R.id.saveBtn);

        assertEquals("22.04", texts(stats, R.id.txtBMI));
        assertEquals("25.1% < 21 % 21 - 33 % 33 - 39 % > 39 %", texts(stats, FAT));
        assertEquals("56.91", texts(stats, R.id.txtDevine));
        assertEquals("1270", texts(stats, R.id.txtBasalMetabolicRate));
    }

    @Test
    public void panelsWhoseViewsAreMadeAgainStillFollowBodyData() {
        store(true, "30", "80", "180", "90", "40", "100");
        BodyStatsActivity activity = open(BodyStatsActivity.class);
        // A panel taken off the screen and put back, as from a back stack, keeps its fragment
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment panel : new Fragment[] {new BodyMassIndexFragment(), new BodyIdealWeightFragment(), new BodyDailyCalIntakeFragment()}) {
            fragments.beginTransaction().add(android.R.id.content, panel).commitNow();
            fragments.beginTransaction().detach(panel).commitNow();
            fragments.beginTransaction().attach(panel).commitNow();
        }

        store(false, "40", "60", "165", "70", "32", "95");
        EventBus.getDefault().post(new BodyDataChangedEvent("BodyData"));
        assertEquals("22.04", texts(activity, R.id.txtBMI));
        assertEquals("56.91", texts(activity, R.id.txtDevine));
        assertEquals("1270", texts(activity, R.id.txtBasalMetabolicRate));
    }
}
