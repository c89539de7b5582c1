/*
 * Runs the first-start path from a single intro Intent: MainActivity, launched without accepted
 * terms, starts IntroActivity and finishes, and then one intro instance is declined and a second
 * one accepted. Decline calls System.exit, so a temporary SecurityManager turns the exit into an
 * exception whose message carries the status. The manager is restored in finally, so the rest of
 * the run keeps the previous one. The TOU_Data preference is read after each branch to show that
 * only Accept stores the flag.
 */
package com.braterel.iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import com.braterel.iwo.Intro.IntroActivity;
import com.braterel.iwo.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/**
 * First start: the terms intro before the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    // Without accepted terms the launcher opens the four-slide intro; Decline ends the app
    // and stores nothing, Accept stores the flag and opens the main screen.
    @Test
    public void termsIntroLeadsToMainScreenOrEndsTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Built from the launcher intent, as a start from the home screen would be; this test has
        // written no tou_accepted flag.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent intro = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();

        ActivityController<IntroActivity> declined = Robolectric.buildActivity(IntroActivity.class, intro).setup();
        // The intro pager holds four slides.
        assertEquals(4, declined.get().getPager().getAdapter().getCount());
        SecurityManager old = System.getSecurityManager();
        // checkPermission is overridden to do nothing, so every other permission check passes
        // while this manager is installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops the exit before the JVM ends and puts the exit status into
                // the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            declined.get().findViewById(R.id.skip).performClick();
            fail("Decline did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // Decline also kills its own process, which the process shadow records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        SharedPreferences prefs = app.getSharedPreferences("TOU_Data", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("tou_accepted", false));
        declined.pause().stop().destroy();

        ActivityController<IntroActivity> accepted = Robolectric.buildActivity(IntroActivity.class, intro).setup();
        IntroActivity activity = accepted.get();
        // Three Next taps move from slide 0 to slide 3, the last of four, where Done is tapped.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.getPager().getCurrentItem());
        activity.findViewById(R.id.done).performClick();
        // The same prefs object now reads the committed flag as true.
        assertTrue(prefs.getBoolean("tou_accepted", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        accepted.pause().stop().destroy();
    }
}
