/*
 * Shows a fixed social page by inflating frag_wo_hiit_social into the container without attaching
 * it. It holds no state and handles no events.
 */
package com.braterel.iwo.Workouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.iwo.lite.R;

public class WoHiitSocialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_wo_hiit_social, container, false);
    }
}
