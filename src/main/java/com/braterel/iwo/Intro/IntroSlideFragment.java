/*
 * A slide fragment that shows one layout resource. newInstance stores the layout id in the
 * arguments Bundle under "layoutResId", onCreate copies it into the field, and onCreateView
 * inflates it.
 */
package com.braterel.iwo.Intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroSlideFragment extends Fragment {

    /**
     * Stays 0 when the arguments lack the key, since onCreate only assigns it when the key is
     * present.
     */
    private int layoutResId; // layout shown by this slide


    // ------------------------------------------------------------------------------------------------------------------
    // SETUP METHODS
    // ------------------------------------------------------------------------------------------------------------------

    public static IntroSlideFragment newInstance(int layoutResId) {
        IntroSlideFragment sampleSlide = new IntroSlideFragment();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        // The id travels in the arguments rather than a constructor parameter because the system
        // restores a fragment's arguments when it recreates the fragment.
        sampleSlide.setArguments(args);

        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    /**
     * attachToRoot is false because the parent adds the returned view itself; attaching here as
     * well would add it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(layoutResId, container, false);

        return view;
    }
}
