/*
 * Supplies the three pages of a fragment pager: StatsFragment at position 0, GraphFragment at 1
 * and WoHiitSocialFragment at 2, logging an Answers custom event as each is created.
 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so each event
 * marks a page's creation rather than every time it is shown.
 */
package com.braterel.iwo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.braterel.iwo.Workouts.WoHiitSocialFragment;
import com.braterel.iwo.dashboard.GraphFragment;
import com.braterel.iwo.dashboard.StatsFragment;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                Answers.getInstance().logCustom(new CustomEvent("Viewed Stats Last Wo Frag"));
                return new StatsFragment();
            case 1:
                Answers.getInstance().logCustom(new CustomEvent("Viewed Graph Last Wo Frag"));
                return new GraphFragment();
            case 2:
                Answers.getInstance().logCustom(new CustomEvent("Viewed Share Last Wo Frag"));
                return new WoHiitSocialFragment();
        }
        // Reached only for positions outside 0 to 2, which getCount's value of 3 keeps the pager
        // from asking for.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
