/*
 * Drives the settings activity under Robolectric and checks three things: the preference defaults
 * it stores, the summaries its change listeners write, and what the social switches do when
 * tapped. Each test first calls open, which fixes the active network before building the activity
 * and keeps the preference fragment that the later lookups and tap use. setUp registers the test
 * object on the default EventBus, so onEvent collects every BodyDataChangedEvent into events.
 * tearDown unregisters it and destroys any activity that was built. Share dialog content is
 * static, so setUp clears it before each test.
 */
package com.braterel.iwo.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.SocialMedia.TwitterAuthActivity;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen: the preferences the app reads, HR zone summaries and the social switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final List<BodyDataChangedEvent> events = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same default store the preference screen writes to, so the assertions see what
     * the screen saved.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    private PreferenceFragment fragment;

    /**
     * While the instance is registered, EventBus delivers each posted BodyDataChangedEvent to this
     * method by its onEvent name, and each delivery adds one entry.
     */
    public void onEvent(BodyDataChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ShareDialog.clearLastShownContent();
        // Registering before any activity is built means an event posted during open or pause is
        // not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by all tests, so unregistering stops this instance from
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
        // controller is still null if a test failed before calling open.
        if (controller != null) {
            controller.destroy();
        }
    }

    private void open(boolean network) {
        // A connected Wi-Fi info object; passing null instead makes the connectivity manager
        // report no active network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // This is set before the activity is built, so the screen sees this state from its first
        // lifecycle call.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network ? info : null);
        // setup runs create, start and resume, so the fragment is added and its list is built.
        controller = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup();
        activity = controller.get();
        // Runs work posted to the main thread, such as a pending fragment transaction, before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // If the activity does not put the preference fragment in the content container, this is
        // null and every later lookup fails with a NullPointerException.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    // taps the preference's row in the list, as the user does
    private void tap(String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The rows of the preference list adapter are the Preference objects themselves, so an
            // identity match finds the row. A preference that is not a top-level row never
            // matches, and the loop ends in the error below.
            if (adapter.getItem(i) == fragment.findPreference(key)) {
                // A null view still runs the list's item click handling, which hands the click to
                // the preference; for a switch, the click toggles it.
                list.performItemClick(null, i, adapter.getItemId(i));
                // Lets toasts, started activities and other posted work settle before the asserts
                // run.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    @Test
    public void everyPreferenceTheAppReadsIsOnTheScreenWithTheAppsDefault() {
        open(true);
        // key, and the default the reading code falls back to
        Object[][] read = {{"enable_auto_bluetooth_setting_switch", false}, {"perf_sync_hr_frequency", "1"},
                {"notifications", true}, {"notifications_sound", true}, {"notifications_sound_ble_status", true},
                {"notifications_sound_heart_rate_max", true}, {"notifications_sound_vibrate", false},
                {"perf_key_hr_zone_calc_age", true}, {"perf_key_hr_zone_calc_manual", false},
                {"perf_key_hr_zone_calc_max_hr", "0"}, {"perf_key_hr_zone_calc_max_zone", "0"},
                {"perf_key_hr_zone_calc_hard_zone", "0"}, {"perf_key_hr_zone_calc_moderate_zone", "0"},
                {"perf_key_hr_zone_calc_light_zone", "0"}, {"perf_key_hr_zone_calc_very_light_zone", "0"},
                {"social_networks", false}, {"social_networks_facebook", false}, {"social_networks_twitter", false}};
        for (Object[] pref : read) {
            String key = (String) pref[0];
            assertTrue(key, fragment.findPreference(key) != null);
            // getAll holds only keys that were actually written, and equals also compares types. A
            // match therefore shows that opening the screen stored each default with the type the
            // reading code expects, for example the string "1" and not the number 1.
            assertEquals(key, pref[1], prefs.getAll().get(key));
        }

        // leaving the screen tells the readers to reload
        controller.pause();
        // events starts empty in each test, so a size of 1 means nothing was posted during open
        // and exactly one event was posted on pause.
        assertEquals(1, events.size());
    }

    @Test
    public void hrZoneSummariesShowTheValueOrTheDescription() {
        // commit writes synchronously, so both values are in place before the screen builds its
        // summaries.
        prefs.edit().putString("perf_key_hr_zone_calc_max_hr", "190").putString("perf_sync_hr_frequency", "3").commit();
        open(true);
        // The stored max rate is shown as it is, a stored frequency of 3 becomes "Every 3
        // seconds", and the unset hard zone falls back to its description.
        assertEquals("190", fragment.findPreference("perf_key_hr_zone_calc_max_hr").getSummary().toString());
        assertEquals("Every 3 seconds", fragment.findPreference("perf_sync_hr_frequency").getSummary().toString());
        assertEquals("Heart rate (bpm) where the hard zone starts",
                fragment.findPreference("perf_key_hr_zone_calc_hard_zone").getSummary().toString());

        // new values, handed to the change listener as the preference does
        String[][] changes = {{"perf_key_hr_zone_calc_max_hr", "", "Your maximum heart rate (bpm)"},
                {"perf_key_hr_zone_calc_max_zone", "0", "Heart rate (bpm) where the maximum zone starts"},
                {"perf_key_hr_zone_calc_very_light_zone", "0", "Heart rate (bpm) where the very light zone starts"},
                {"perf_key_hr_zone_calc_light_zone", "0", "Heart rate (bpm) where the light zone starts"},
                {"perf_key_hr_zone_calc_moderate_zone", "0", "Heart rate (bpm) where the moderate zone starts"},
                {"perf_key_hr_zone_calc_hard_zone", "150", "150"},
                {"perf_sync_hr_frequency", "5", "Every 5 seconds"}};
        for (String[] change : changes) {
            Preference preference = fragment.findPreference(change[0]);
            // The listener receives the new value before anything is stored, while the store still
            // holds "190". Getting the description for "" therefore shows the summary is built
            // from the new value: empty or "0" gives the description, and any other number gives
            // the number itself. Returning true accepts the change.
            assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, change[1]));
            assertEquals(change[0], change[2], String.valueOf(preference.getSummary()));
        }
    }

    @Test
    public void socialSwitchesWithoutNetworkAreTurnedOffWithAToast() {
        open(false);
        for (String key : new String[]{"social_networks_twitter", "social_networks_facebook"}) {
            // Resetting makes the toast read below belong to this tap only.
            ShadowToast.reset();
            tap(key);
            assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
            assertFalse(((SwitchPreference) fragment.findPreference(key)).isChecked());
            // The default here is true, so false means a false value was actually written, not
            // that the key is missing.
            assertFalse(prefs.getBoolean(key, true));
        }
        // Across both taps, no activity was started and no share content was produced.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShareDialog.getLastShownContent());
    }

    @Test
    public void twitterSwitchWithNetworkOpensSignIn() {
        open(true);
        tap("social_networks_twitter");
        assertTrue(prefs.getBoolean("social_networks_twitter", false));
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwitterAuthActivity.class.getName(), started.getComponent().getClassName());

        // turning it off opens nothing
        tap("social_networks_twitter");
        // The second tap turns the switch off.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void facebookSwitchWithNetworkShowsTheShareDialog() {
        open(true);
        tap("social_networks_facebook");
        assertTrue(prefs.getBoolean("social_networks_facebook", false));
        ShareLinkContent shown = ShareDialog.getLastShownContent();
        assertEquals("iWo Smart", shown.getContentTitle());
        assertEquals("Hello iWo Smart! I'm ready to workout!", shown.getContentDescription());

        // Clearing first makes the null check below cover only the tap that turns the switch off.
        ShareDialog.clearLastShownContent();
        tap("social_networks_facebook");
        assertNull(ShareDialog.getLastShownContent());
    }
}
