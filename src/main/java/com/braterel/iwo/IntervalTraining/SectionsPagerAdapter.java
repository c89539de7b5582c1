package com.braterel.iwo.IntervalTraining;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager adapter that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 *
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    final TimerSetupActivity activity;

    public SectionsPagerAdapter(TimerSetupActivity activity,
                                FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Return a SectionFragment for the given page.
        return SectionFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Show 5 total pages.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "PREPARATION";
            case 1: return "WORKOUT";
            case 2: return "RESTING";
            case 3: return "REPETITIONS";
            case 4: return "SETS";
        }

        // Only reached for a position outside 0 to 4.
        return null;
    }
}
