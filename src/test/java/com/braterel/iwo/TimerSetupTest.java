/*
 * Builds the interval timer setup activity under Robolectric and checks its five tab titles and
 * that the pager follows a selected tab. It also checks the toast from the floating button and the
 * intents fired by the toolbar's settings, help and FAQ items. hasText walks a view tree to find
 * page text.
 */
package com.braterel.iwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.iwo.IntervalTraining.TimerSetupActivity;
import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The interval timer setup screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerSetupTest {

    // Five named section tabs, the floating button's message and the menu's three targets.
    @Test
    public void timerSetupTabsButtonAndMenu() {
        // setup runs create, start and resume, so the tabs, pager and menu exist before they are
        // looked up.
        ActivityController<TimerSetupActivity> controller = Robolectric.buildActivity(TimerSetupActivity.class).setup();
        TimerSetupActivity activity = controller.get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        String[] titles = {"PREPARATION", "WORKOUT", "RESTING", "REPETITIONS", "SETS"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        // The pager holds the page views, so the first page's text can be found under it.
        assertTrue(hasText(pager, "Section 1"));
        // Tab index 4 is the fifth tab; idling lets the pager move before its position is read.
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        // hasText searches the whole pager, which may also keep neighbouring pages, so this only
        // shows the fifth page's view exists.
        assertTrue(hasText(pager, "Section 5"));

        activity.findViewById(R.id.fab).performClick();
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast());

        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_faq));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // clickMenuItem goes through the activity's item handling, and getNextStartedActivity
        // removes the intent it returns, so each check sees only the latest menu action.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Help opens a VIEW intent whose data is the help URL string resource.
        assertEquals(activity.getString(R.string.url_help), help.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_faq);
        assertEquals(activity.getString(R.string.url_faq), shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().stop().destroy();
    }

    /**
     * A depth-first search for a TextView, or any subclass, whose text equals the wanted string
     * exactly; a partial match does not count.
     */
    private static boolean hasText(View view, String wanted) {
        if (view instanceof TextView && wanted.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
