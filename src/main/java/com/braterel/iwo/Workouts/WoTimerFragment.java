/*
 * Shows workout elapsed time in a Chronometer found on the activity and drives it from
 * ButtonsUpdateEvent texts: STOP stops and clears the paused offset, PAUSE records the offset, and
 * PLAY restarts from it. onActivityCreated attaches a WoTimerTickListener and starts counting, and
 * postTimerEvent sends the chronometer's current text with its seconds as an ElapsedTimeEvent.
 * formatElapsed and parseDuration convert milliseconds or colon-separated text to a readable time
 * or to seconds. The inflated view is kept in a field and detached from its old parent before
 * each new inflation.
 */
package com.braterel.iwo.Workouts;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.braterel.iwo.Communication.ButtonsUpdateEvent;
import com.braterel.iwo.Communication.ElapsedTimeEvent;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

/**
 * Fragment responsible for displaying elapsed time
 */
public class WoTimerFragment extends Fragment {

    /**
     * Taken from the activity in onActivityCreated, not from this fragment's view; every timer
     * method assumes it was found.
     */
    private Chronometer chronometer;
    /**
     * Chronometer base minus the current time at pause, a negative count of elapsed milliseconds;
     * 0 makes the next PLAY start from zero.
     */
    private long pausedOffset = 0;
    /**
     * This instance's last inflated view, returned again if a new inflation fails.
     */
    private View cachedView = null;

    /**
     * Formats elapsed time from chronometer based on format
     *
     * @param stopped Stopped time value (end time)
     * @param base    Started time value (start time)
     * @return Formatted elapsed time String
     */
    final String formatElapsed(long stopped, long base) {
        String format;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        // Each unit is taken from what the larger units leave: 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, formatted as 01:02:05.
        long elapsedMillis = stopped - base;

        hours = (int) (elapsedMillis / DateUtils.HOUR_IN_MILLIS);
        minutes = (int) ((elapsedMillis - hours * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);
        seconds = (int) ((elapsedMillis - hours * DateUtils.HOUR_IN_MILLIS - minutes * DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);

        // Format hours, minutes and seconds adding leading zeros if necessary
        format = (hours < 10 ? "0" + hours : hours + "") + ":" +
                (minutes < 10 ? "0" + minutes : minutes + "") + ":" +
                (seconds < 10 ? "0" + seconds : seconds + "");

        // Units below ten get a leading zero; hours of 100 or more print all their digits.
        return format;
    }

    /**
     * Starts chronometer counting elapsed time
     */
    private void startChronometer() {
        // Setting the base to now makes the display start at zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Creates event for bus
     */
    final void postTimerEvent(int elapsedSeconds) {
        // Event bus update
        EventBus.getDefault().post(new ElapsedTimeEvent(chronometer.getText().toString(), elapsedSeconds));
    }

    /**
     * Parses selected duration from elapsed time string
     * @param elapsed elapsed time string from which to parse duration
     * @return seconds representing program duration
     */
    static int parseDuration(String elapsed){
        // Reads mm:ss or hh:mm:ss text: "12:30" gives 750 and "1:02:05" gives 3725. Any other
        // field count returns 0, and a non-numeric field throws NumberFormatException.
        int duration = 0;
        String[] fields = elapsed.split(":");
        if (fields.length >= 2 && fields.length <= 3){
            int minutes = 0;
            int hours = 0;
            int seconds = 0;
            if (fields.length == 2) {
                // No hours (less than 60 minutes)
                seconds = Integer.parseInt(fields[1]);
                minutes = Integer.parseInt(fields[0]);
            } else if (fields.length == 3) {
                // Hours included
                seconds = Integer.parseInt(fields[2]);
                minutes = Integer.parseInt(fields[1]);
                hours = Integer.parseInt(fields[0]);
            }
            duration = seconds + minutes * 60 + hours * 60 * 60;
        }

        return duration;
    }

    /**
     * Stops chronometer and resets elapsed time to zero
     */
    private void resetChronometer() {
        // Clearing the offset makes the next PLAY set the base to now, so time restarts from zero;
        // the display keeps its last value until then.
        pausedOffset = 0;
        chronometer.stop();
    }

    /**
     * Resumes paused timer from its current value
     */
    private void resumeChronometer() {
        // Adding the negative offset moves the base back by the time already counted: with an
        // offset of -60000, resuming at 100000 sets the base to 40000, so the display continues at
        // one minute.
        chronometer.setBase(SystemClock.elapsedRealtime() + pausedOffset);
        chronometer.start();
    }

    /**
     * Pauses timer but remembers it's current value
     */
    private void pauseChronometer() {
        // While running, the base is earlier than now, so the offset is negative; a base of 1000
        // paused at 61000 gives -60000.
        pausedOffset = chronometer.getBase() - SystemClock.elapsedRealtime();
        chronometer.stop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Found on the activity, whose layout already holds this fragment by this callback.
        chronometer = (Chronometer) getActivity().findViewById(R.id.chronometer_wo);
        if (chronometer != null) {
            chronometer.setOnChronometerTickListener(new WoTimerTickListener(this));
            if (!chronometer.isActivated()) {
                startChronometer();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows event subscription
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The earlier view may still sit in an old container; detaching it first lets it be
        // returned again if inflation fails.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null)
                parent.removeView(cachedView);
        }

        // On InflateException the previous cached view, already detached above, is returned
        // instead.
        try {
            cachedView = inflater.inflate(R.layout.fragment_wo_timer, container, false);
        } catch (InflateException e) {
            /* view is already there, just return it as it is */
        }

        return cachedView;
    }

    @Override
    public void onDestroy() {
        // The chronometer is stopped before the subscription ends.
        super.onDestroy();
        // Stops timer and EventBus subscription
        chronometer.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Event Subscriber for button changing workout UI state
     *
     * @param event Event containing button label
     */
    public void onEventMainThread(ButtonsUpdateEvent event) {
        // Events without a label or text are ignored.
        if (event.label != null && event.text != null) {
            // only events labelled UPDATE_WO_BUTTONS_UPDATE are handled
            if (event.label.equals("UPDATE_WO_BUTTONS_UPDATE")) {
                // Texts other than STOP, PLAY and PAUSE leave the timer unchanged.
                switch (event.text) {
                    case "STOP":
                        resetChronometer();
                        break;

                    case "PLAY":
                        resumeChronometer();
                        break;

                    case "PAUSE":
                        pauseChronometer();
                        break;

                    default:
                        break;
                }
            }
      }
    }

}
