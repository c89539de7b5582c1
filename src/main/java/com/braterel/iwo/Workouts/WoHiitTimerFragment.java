/*
 * Drives the workout timer buttons (play, pause and end), which it finds among the activity's
 * views once they exist. Each press updates which buttons can be clicked and posts a
 * ButtonsUpdateEvent on EventBus carrying "PLAY", "PAUSE" or "STOP". Play and pause toggle each
 * other, so only one of them is active at a time. End disables all three buttons, and nothing
 * shown here re-enables them. The buttons start with play disabled and pause enabled.
 */
package com.braterel.iwo.Workouts;

import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.braterel.iwo.Communication.ButtonsUpdateEvent;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

public class WoHiitTimerFragment extends Fragment implements View.OnClickListener {

    private static final String logTag = WoHiitTimerFragment.class.getSimpleName();

    /**
     * This instance's last inflated view. Any old parent must drop it before it is returned again.
     */
    private View rootView;

    /**
     * Read from the arguments in onCreate, which requires the bundle that newInstance supplies.
     */
    private int page;
    private String title;

    private Intent intent;

    /**
     * Looked up in initButtons and null when the activity has no view with that id.
     */
    private ImageButton playButton;
    private ImageButton pauseButton;
    private ImageButton endButton;

    public static WoHiitTimerFragment newInstance(int page, String title) {

        WoHiitTimerFragment fragment = new WoHiitTimerFragment();
        Bundle args = new Bundle();

        args.putInt("pageInt", page);
        args.putString("titleString", title);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Posts the action with the fixed kind "UPDATE_WO_BUTTONS_UPDATE" for other EventBus
     * subscribers to handle, then logs it.
     */
    private void broadcastTimerAction(String action){

        // Notify about the update
        EventBus.getDefault().post(new ButtonsUpdateEvent("UPDATE_WO_BUTTONS_UPDATE", action));
        Log.d(logTag, "broadcastTimerBtnAction: " + action);
    }

    /**
     * Looks up the buttons through the activity, so it must run after the activity's views exist,
     * as onActivityCreated ensures. Each listener is set only on a button that was found.
     */
    protected void initButtons() {

        // adding listener to pause button
        pauseButton = (ImageButton) getActivity().findViewById(R.id.imgBtnPauseTimer);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);

        // adding listener to play button
        playButton = (ImageButton) getActivity().findViewById(R.id.imgBtnPlayTimer);
        if (playButton != null) {
            playButton.setOnClickListener(this);
            // Play starts disabled because the timer begins in the running state that pause
            // controls.
            playButton.setClickable(false);

            Drawable playBtnDrawable = playButton.getBackground();
            // LightingColorFilter multiplies each channel by 0x44 and adds 0xAA to red, dimming
            // the background and tinting it red. Paired with setClickable(false) here and below,
            // this tint marks a button that cannot be pressed.
            playBtnDrawable.setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));
        }

        // adding listener to stop button
        endButton = (ImageButton) getActivity().findViewById(R.id.imgBtnEndTimer);
        if (endButton != null)
            endButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initButtons();
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id, and only the three timer buttons are handled.
        switch (v.getId()) {

            case R.id.imgBtnPlayTimer:

                // Re-enables pause and clears its tint, then disables and tints play before
                // broadcasting.
                pauseButton.getBackground().clearColorFilter(); // reset the color
                pauseButton.setClickable(true);
                pauseButton.getBackground().clearColorFilter(); // reset the color

                playButton.setClickable(false);
                Drawable playBtnDrawable = playButton.getBackground();
                playBtnDrawable.setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));

                broadcastTimerAction("PLAY");

                break;

            case R.id.imgBtnPauseTimer:

                // Mirror image of the play case: pause becomes disabled and tinted, while play is
                // enabled and untinted.
                pauseButton.setClickable(false);
                Drawable pauseBtnDrawable = pauseButton.getBackground();
                pauseBtnDrawable.setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));

                playButton.setClickable(true);
                playButton.getBackground().clearColorFilter(); // reset the color

                broadcastTimerAction("PAUSE");

                break;

            case R.id.imgBtnEndTimer:

                // Ending disables and tints all three buttons, so no further timer actions are
                // broadcast from this fragment.
                pauseButton.setClickable(false);
                pauseButton.getBackground().setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));

                playButton.setClickable(false);
                playButton.getBackground().setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));

                endButton.setClickable(false);
                Drawable endBtnDrawable = endButton.getBackground();
                endBtnDrawable.setColorFilter(new LightingColorFilter(0xFF444444, 0xFFAA0000));

                broadcastTimerAction("STOP");

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("pageInt", 0);
        title = getArguments().getString("titleString");
        // Creates an empty intent kept in a field; nothing here reads it.
        intent = new Intent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same view may be returned again, so it is detached from any old parent first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // If inflation fails, the previous view is returned, or null on the first call.
        try {
            rootView = inflater.inflate(R.layout.fragment_wo_hiit, container, false);
        } catch (InflateException ignore) {}

        return rootView;
    }

}
