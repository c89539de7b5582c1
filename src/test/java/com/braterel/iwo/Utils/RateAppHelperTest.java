package com.braterel.iwo.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.braterel.iwo.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rate dialog offered on the main screen's start.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppHelperTest {

    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("TOU_Data", Context.MODE_PRIVATE).edit().putBoolean("tou_accepted", true).commit();
        prefs = app.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    // One start of the main screen; returns the rate dialog if this start showed one.
    private AlertDialog start() {
        int shown = ShadowDialog.getShownDialogs().size();
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        shadowOf(Looper.getMainLooper()).idle();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        return dialogs.size() > shown ? (AlertDialog) dialogs.get(dialogs.size() - 1) : null;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Stores the first start as the given time ago, as if the app had been started that long ago.
    private void firstStartAgo(Duration ago, long launches) {
        prefs.edit().putLong("date_first_launch", System.currentTimeMillis() - ago.toMillis())
                .putLong("launch_count", launches).commit();
    }

    // The dialog needs both the 20th start and 5 days since the first start;
    // Rate now opens the store page and stops further offers.
    @Test
    public void rateDialogAfterTwentyStartsAndFiveDays() {
        assertEquals(null, start());
        assertEquals(System.currentTimeMillis(), prefs.getLong("date_first_launch", 0), 60000);
        firstStartAgo(Duration.ofDays(5).minusMinutes(1), 19);
        assertEquals(null, start());

        firstStartAgo(Duration.ofDays(5), 18);
        assertEquals(null, start());
        AlertDialog dialog = start();
        assertTrue(dialog.isShowing());
        assertEquals("If you enjoy using iWo Smart, please take a moment to rate it. Thank you for your valuable support!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        MainActivity activity = controllers.get(controllers.size() - 1).get();
        assertEquals("market://details?id=com.braterel.iwo", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertFalse(dialog.isShowing());
    }

    // Later offers the dialog again on the next start; No, Thanks stops the offers and the
    // counting.
    @Test
    public void laterAsksAgainAndNoThanksOptsOut() {
        firstStartAgo(Duration.ofDays(6), 19);
        click(start(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Don't forget to rate us later! :)", ShadowToast.getTextOfLatestToast());

        click(start(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("We wish you to enjoy iWo Smart!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertEquals(null, start());
        assertEquals(21, prefs.getLong("launch_count", 0));
    }
}
