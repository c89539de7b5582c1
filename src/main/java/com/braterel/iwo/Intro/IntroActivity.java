/*
 * Shows a four-slide terms-of-use intro built from IntroSlideFragment layouts. Pressing done
 * (labelled Accept) stores tou_accepted=true in the private TOU_Data preferences, starts
 * MainActivity and closes the intro. Pressing skip (labelled Decline) sends the task to the back
 * and ends the whole process.
 */
package com.braterel.iwo.Intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import com.github.paolorotolo.appintro.AppIntro;
import com.braterel.iwo.MainActivity;
import com.braterel.iwo.lite.R;

public class IntroActivity extends AppIntro {

    // Public methods

    @Override
    public void onNextPressed() {

    }


    @Override
    public void onDonePressed() {
        //set TOU_accepted and start main program
        SharedPreferences prefs = getSharedPreferences("TOU_Data", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tou_accepted", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the flag is already readable when MainActivity starts.
        editor.apply();
        openMainActivity();
        // Finishing removes the intro from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    @Override
    public void onSlideChanged() {

    }


    @Override
    public void onSkipPressed() {
        //kill the app
        moveTaskToBack(true);
        // Killing the process and then calling System.exit ends the app outright instead of just
        // closing this screen.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(IntroSlideFragment.newInstance(R.layout.intro));
        addSlide(IntroSlideFragment.newInstance(R.layout.intro2));
        addSlide(IntroSlideFragment.newInstance(R.layout.intro3));
        addSlide(IntroSlideFragment.newInstance(R.layout.intro4));

        setFadeAnimation();
        setZoomAnimation();
        setProgressIndicator();
        // The relabelling makes skip mean declining the terms and done mean accepting them.
        setSkipText("Decline");
        setDoneText("Accept");
    }


    // Private methods

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

}
