/*
 * Supplies the workout screen's three fragment pages: a timer with details, a heart rate list and
 * a heart rate graph, each created with its position and title. getItem builds a page and logs an
 * Answers custom event for it. instantiateItem hands back the fragment the base class finds or
 * creates, and each time it calls setPagingEnabled(false) on the activity's pager.
 */
package com.braterel.iwo.Workouts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Pager with three fixed pages; positions 0 to 2 must match across getItem, getCount and
 * getPageTitle.
 */
class WorkoutPagerAdapter extends FragmentPagerAdapter {

    final WorkoutActivity activity;

    public WorkoutPagerAdapter(WorkoutActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);

        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for any position outside 0 to 2, so getCount must not return more than 3.
        Fragment fragment = null;

        // FragmentPagerAdapter calls getItem only when the fragment manager does not yet hold a
        // fragment for the position, so each view event is logged when a page is first created
        // rather than on every swipe.
        switch (position) {
            case 0: // details
                Answers.getInstance().logCustom(new CustomEvent("Viewed Details Wo Frag"));
                fragment = WoHiitTimerFragment.newInstance(0, "Details");
                 break;
            case 1: // HR log
                Answers.getInstance().logCustom(new CustomEvent("Viewed HRlog Wo Frag"));
                fragment = WoHiitHrListFragment.newInstance(1, "HR Log");
                 break;
            case 2: // HR graph
                Answers.getInstance().logCustom(new CustomEvent("Viewed HRgraph Wo Frag"));
                fragment = WoHiitHrGraphFragment.newInstance(2, "HR Graph");
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // setPagingEnabled(false) is repeated on every page instantiation, not only the first.
        activity.viewPager.setPagingEnabled(false);

        // These casts throw ClassCastException if the fragment at a position is not the type
        // getItem creates there, so reordering getItem's cases must be matched here.
        switch (position) {
            case 0: // details
                WoHiitTimerFragment timerFragment = (WoHiitTimerFragment) fragment;
                break;
            case 1: // HR log
                WoHiitHrListFragment hrListFragment = (WoHiitHrListFragment) fragment;
                break;
            case 2: // HR graph
                WoHiitHrGraphFragment hrGraphFragment = (WoHiitHrGraphFragment) fragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabName;
        switch (position) {
            case 0:
                tabName = "Details";
                break;
            case 1:
                tabName = "HR log";
                break;
            case 2:
                tabName = "HR graph";
                break;
            default:
                // Fallback label for positions that have no page; with getCount returning 3 it is
                // not reached.
                tabName = "TAB: " + position;
        }
        return tabName;
    }
}
