/*
 * Builds workout and sign-in activities under Robolectric and checks what reaches the Twitter
 * statuses service and the Facebook share dialog. Both record their last output in static state,
 * as does the Twitter session manager. setUp clears all three, and tearDown destroys every
 * activity in controllers and clears the session again. workoutStopped is the main path: it
 * commits the social switches, sets the network, replaces any running workout, presses the end
 * timer button, then drains the main looper so the work triggered by stop has run before the
 * assertions. The last two tests call the share helpers directly to pin down message forms and
 * hashtags.
 */
package com.braterel.iwo.SocialMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.braterel.iwo.Workouts.WorkoutActivity;
import com.braterel.iwo.lite.R;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.services.StatusesService;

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
import java.util.Arrays;
import java.util.List;

/**
 * Twitter sign-in, and sharing a finished workout to Twitter and Facebook on STOP.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The tests read this service's recorded last status back as the tweet that was posted.
     */
    private final StatusesService statuses = TwitterCore.getInstance().getApiClient(null).getStatusesService();
    /**
     * Holds every activity that was built, so destroyAll can end each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // A null session means signed out; each test starts signed out and calls signIn itself
        // when needed.
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        ShareDialog.clearLastShownContent();
        statuses.clearLastStatus();
    }

    @After
    public void tearDown() {
        destroyAll();
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    private void destroyAll() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        // Clearing the list stops a later call from destroying the same controller twice.
        controllers.clear();
    }

    private void network(boolean on) {
        // A connected Wi-Fi info object, or null for no active network, set on the shadowed
        // connectivity manager.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(on ? info : null);
    }

    private static void signIn() {
        // Installs an active session with fixed token values, so the sharing code finds a
        // signed-in user.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("token", "secret"), 7L, "amy"));
    }

    // Starts a workout with the sharing settings and network given and presses STOP.
    private void workoutStopped(boolean social, boolean twitter, boolean facebook, boolean online) {
        // commit writes synchronously, so the switches are stored before the workout activity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("social_networks", social).putBoolean("social_networks_twitter", twitter)
                .putBoolean("social_networks_facebook", facebook).commit();
        network(online);
        // one workout at a time, as on the device
        destroyAll();
        // The program and exercise extras become the "<program> doing <exercise>" part of the
        // shared message.
        Intent intent = new Intent(context, WorkoutActivity.class)
                .putExtra("PROGRAM", "FOCUS T-25").putExtra("EXERCISE", "Cardio");
        ActivityController<WorkoutActivity> controller = Robolectric.buildActivity(WorkoutActivity.class, intent).setup();
        controllers.add(controller);
        // Pressing STOP; the idle call after it lets the sharing work posted by stop run.
        controller.get().findViewById(R.id.imgBtnEndTimer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedTwitterSignInSaysWhyAndStaysOpen() {
        // Runs online first, then offline; each pass builds and keeps its own sign-in activity.
        for (boolean online : new boolean[]{true, false}) {
            network(online);
            ActivityController<TwitterAuthActivity> controller =
                    Robolectric.buildActivity(TwitterAuthActivity.class, new Intent()).setup();
            controllers.add(controller);
            controller.get().findViewById(R.id.twitter_login_button).performClick();
            // Online, the failure is reported as a sign-in error; offline, it is reported as the
            // missing connection.
            assertEquals(online ? "Login failed - try later!" : "No internet connection!",
                    ShadowToast.getTextOfLatestToast());
            // A failed sign-in leaves the screen open for another try.
            assertFalse(controller.get().isFinishing());
        }
    }

    @Test
    public void stopTweetsTheWorkoutWithItsHashtags() {
        signIn();
        // Arguments: social on, Twitter on, Facebook off, online.
        workoutStopped(true, true, false, true);
        // the message's form depends on the time run (see the forms below); the tags close it
        String tweet = statuses.getLastStatus();
        assertTrue(tweet, tweet.startsWith("iWo! ") && tweet.contains("FOCUS T-25 doing Cardio"));
        assertTrue(tweet, tweet.endsWith("! #iWoSmart #T25 #hiit"));
        assertEquals("Tweet posted!", ShadowToast.getTextOfLatestToast());
        // Facebook is switched off, so nothing is shown in the share dialog.
        assertNull(ShareDialog.getLastShownContent());
    }

    @Test
    public void stopSharesTheWorkoutOnFacebook() {
        signIn();
        workoutStopped(true, false, true, true);
        ShareLinkContent shown = ShareDialog.getLastShownContent();
        assertEquals("iWo Smart", shown.getContentTitle());
        String post = shown.getContentDescription();
        assertTrue(post, post.startsWith("iWo! ") && post.contains("FOCUS T-25 doing Cardio") && post.endsWith("!"));
        assertEquals("http://fitness-app.example", shown.getContentUrl().toString());
        // Twitter is switched off, so nothing is posted.
        assertNull(statuses.getLastStatus());
    }

    @Test
    public void stopSharesNothingWhenOfflineOrSwitchedOffOrSignedOut() {
        signIn();
        // Offline with both networks on: each network shows its own failure toast.
        workoutStopped(true, true, true, false);
        assertTrue(ShadowToast.showedToast("No internet connection - tweet failed!"));
        assertTrue(ShadowToast.showedToast("No internet connection - post failed!"));

        // social networks off as a whole
        workoutStopped(false, true, true, true);
        // Twitter on but nobody signed in
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        // Resetting makes the count below cover only the signed-out run.
        ShadowToast.reset();
        workoutStopped(true, true, false, true);
        // With Twitter on but no session, no toast is shown at all, not even a failure message.
        assertEquals(0, ShadowToast.shownToastCount());

        // None of the three runs posted a tweet or showed share content.
        assertNull(statuses.getLastStatus());
        assertNull(ShareDialog.getLastShownContent());
    }

    @Test
    public void sharedMessagesTakeTheMostDetailedFormTheValuesAllow() {
        signIn();
        // Columns: program, exercise, duration, calories, expected message. With both duration and
        // calories, the message names both; without calories, it gives only the duration; without
        // a duration, it is the short form even when calories are known; a null program gives an
        // empty message.
        String[][] forms = {{"Yoga", "Flow", "20 min", "150", "iWo! Finished Yoga doing Flow! Burned 150 kCal in 20 min!"},
                {"Yoga", "Flow", "20 min", null, "iWo! Finished Yoga doing Flow for 20 min!"},
                {"Yoga", "Flow", null, "150", "iWo! Just finished Yoga doing Flow!"},
                {null, "Flow", "20 min", "150", ""}};
        for (String[] form : forms) {
            TwitterShareHelper.postTweet(form[0], form[1], form[2], form[3], context);
            // A tweet is the message plus " #iWoSmart" and the program's tag. For the null-program
            // row this gives " #iWoSmart", with a leading space and no program tag.
            assertEquals(form[4] + " #iWoSmart" + (form[0] == null ? "" : " #yoga"), statuses.getLastStatus());
            FacebookShareHelper.shareToFacebook(form[0], form[1], form[2], form[3], null);
            // Facebook gets the same message with no hashtags.
            assertEquals(form[4], ShareDialog.getLastShownContent().getContentDescription());
        }
    }

    @Test
    public void everyProgramTheAppOffersGetsItsHashtags() {
        signIn();
        List<String> programs = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.hiitPrograms)));
        programs.addAll(Arrays.asList(context.getResources().getStringArray(R.array.strArrIndoorPrograms)));
        String[][] tags = {{"FOCUS T-25", "#T25 #hiit"}, {"Insanity", "#Insanty #hiit"}, {"P90X3", "#P90x3 #hiit"},
                {"P90X", "#P90X #hiit"}, {"Workout", "#workout"}, {"BeFit-30 Day Fat Burn", "#beFit #hiit"},
                {"BeFit-In 30 Extreme", "#beFit #hiit"}, {"BeFit-Intensity", "#beFit #hiit"},
                {"Quick workout", "#workout"}, {"Climbing", "#climbing"}, {"Cycling", "#cycling"},
                {"Dancing", "#dancing"}, {"HIIT", "#hiit"}, {"Racket Sport", "#racket"}, {"Running", "#run"},
                {"Team Sport", "#teamsport"}, {"Weightlifting", "#weightlifing"}, {"Yoga", "#yoga"}};
        // The sizes are equal and every table name is found in the list, so the two arrays
        // together hold exactly these eighteen names, each once.
        assertEquals(tags.length, programs.size());
        for (String[] tag : tags) {
            assertTrue(tag[0], programs.contains(tag[0]));
            // Passing no duration and no calories selects the short "Just finished" form.
            TwitterShareHelper.postTweet(tag[0], "E", null, null, context);
            assertEquals("iWo! Just finished " + tag[0] + " doing E! #iWoSmart " + tag[1], statuses.getLastStatus());
        }
        // a name the table does not know gets the app tag only, and so does a differently cased one
        TwitterShareHelper.postTweet("yoga", "E", null, null, context);
        // The tag lookup is case-sensitive, so lowercase "yoga" misses the table entry for "Yoga".
        assertEquals("iWo! Just finished yoga doing E! #iWoSmart", statuses.getLastStatus());
    }
}
