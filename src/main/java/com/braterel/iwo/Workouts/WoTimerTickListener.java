/*
 * On every chronometer tick, sets the text from the fragment's formatting of the current
 * elapsed-realtime clock against the chronometer base. It then parses that shown text back into an
 * int and passes it to postTimerEvent.
 */
package com.braterel.iwo.Workouts;

import android.os.SystemClock;
import android.widget.Chronometer;

class WoTimerTickListener implements Chronometer.OnChronometerTickListener {

    final WoTimerFragment fragment;

    WoTimerTickListener(WoTimerFragment fragment) {

        this.fragment = fragment;

    }

    public void onChronometerTick(Chronometer chronometer) {

        chronometer.setText(fragment.formatElapsed(SystemClock.elapsedRealtime(), chronometer.getBase()));
        // The value is parsed from the text just set, so the time posted matches what the
        // chronometer shows.
        int time = WoTimerFragment.parseDuration(chronometer.getText().toString());
        fragment.postTimerEvent(time);
    }

}
