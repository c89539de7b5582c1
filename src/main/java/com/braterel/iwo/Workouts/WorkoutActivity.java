/*
 * Hosts the workout screen: a toolbar, tabs bound to a CustomViewPager of workout pages, a summary
 * of average and max heart rate, calories and fat burned, and an info popup for the heart rate
 * graph. A WorkoutTracker is built with this activity, gets the program and exercise from the
 * launching intent, loads body data, and reports back through the WorkoutView methods, which write
 * text into lazily found views and record the control state. Leaving depends on that state: after
 * STOP, Back or Up closes at once; otherwise Back needs a second press while backPressedOnce is
 * set, and Up asks through a discard dialog.
 */
package com.braterel.iwo.Workouts;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;
import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.Utils.CustomViewPager;
import com.braterel.iwo.lite.R;

/**
 * Presents workout details UI including Heart Rate and Timer
 */
public class WorkoutActivity extends AppCompatActivity implements WorkoutView {

    /**
     * Each view is found on its first use in the show methods and then cached; if a view is
     * missing, the call has no effect.
     */
    private TextView avgHrView;
    private TextView maxHrView;
    private TextView caloriesView;
    private TextView fatView;

    /**
     * Chooses between showing and dismissing the graph popup when the info menu item is picked.
     */
    private boolean showGraphInfo = true;
    /**
     * Set by the first Back press; while it stays true, another press finishes the activity.
     */
    boolean backPressedOnce = false;
    /**
     * Last text passed to setControlState; it starts empty, which Back and Up treat as a workout
     * still in progress.
     */
    private String workoutState = "";

    private PopupWindow graphPopup;
    CustomViewPager viewPager;
    /**
     * Created in onCreate with the program and exercise from the intent extras, and released in
     * onDestroy.
     */
    WorkoutTracker workoutTracker;

    public void scheduleBackReset(){
        // A Handler created without a looper uses the calling thread's, here the main thread from
        // onBackPressed, and runs ClearFlagRunnable one second later.
        Handler handler = new Handler();
        Runnable runnable = new ClearFlagRunnable(this);
        handler.postDelayed(runnable, 1000); // 1 second delay
    }

    @Override
    public void showMaxHeartRate(String maxHR){
        if (maxHrView == null){
            maxHrView = (TextView) findViewById(R.id.txtMaxHR);
        }
        if (maxHrView != null){
            maxHrView.setText(maxHR);
        }
    }

    public void showDiscardDialog(){
        // The positive button uses SaveWorkoutListener and the negative one DismissDialogListener,
        // both given this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.alert_discard_workout));
        builder.setPositiveButton(
                getString(R.string.yes),
                new SaveWorkoutListener(this));

        builder.setNegativeButton(
                getString(R.string.cancel),
                new DismissDialogListener(this));
        builder.create().show();
    }

    @Override
    public void showHeartRate(String heartRateAvg) {
        if (avgHrView == null) {
            avgHrView = (TextView) findViewById(R.id.txtAvgHR);
        }
        if (avgHrView != null) {
            avgHrView.setText(heartRateAvg);
        }
    }

    @Override
    public void showCalories(String calories) {
        if (caloriesView == null) {
            caloriesView = (TextView) findViewById(R.id.txtCaloriesBurned);
        }
        if (caloriesView != null) {
            caloriesView.setText(calories);
        }
    }

    @Override
    public void showFatBurn(String fatBurn) {
        if (fatView == null) {
            fatView = (TextView) findViewById(R.id.txtFatBurned);
        }
        if (fatView != null) {
            fatView.setText(fatBurn);
        }
    }

    @Override
    public void setControlState(String controlState) {
        workoutState = controlState;
    }

    @Override
    public void onBackPressed() {
        // A stopped workout closes on the first press, without the double-press guard.
        if (workoutState.equals("STOP")){
            this.finish();
        } else {
            if(backPressedOnce){
                Answers.getInstance().logLevelEnd(new LevelEndEvent()
                        .putLevelName("Program: " + workoutTracker.getProgram() + " Exercise: " + workoutTracker.getExercise())
                        .putScore(0)
                        .putSuccess(false));

                this.finish();
            } else {
                // The first press only warns, sets the flag and schedules ClearFlagRunnable one
                // second later.
                Toast.makeText(getApplication(), R.string.app_message_double_back_to_discard, Toast.LENGTH_SHORT).show();
                backPressedOnce = true;
                scheduleBackReset();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        // Must exist before the extras are stored on it; absent keys become empty strings, and
        // missing extras leave program and exercise unset.
        workoutTracker = new WorkoutTracker(this, this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            workoutTracker.setProgram(extras.getString("PROGRAM", ""));
            workoutTracker.setExercise(extras.getString("EXERCISE", ""));
        }

        // Views
        WorkoutPagerAdapter adapter = new WorkoutPagerAdapter(WorkoutActivity.this, getSupportFragmentManager());

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (CustomViewPager) findViewById(R.id.pager);

        // Set the number of pages that should be retained to either side of the current page in the view hierarchy in an idle state.
        viewPager.setOffscreenPageLimit(2);

        // The adapter is set on the pager before the tabs are built from it and linked to the
        // pager.
        viewPager.setAdapter(adapter);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // WO SESSION
        workoutTracker.loadBodyData();

        // LOAD HR GRAPH INFO POP-UP WINDOW
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the last argument makes the popup focusable.
        graphPopup = new PopupWindow(layoutInflater.inflate(R.layout.hrgraph_popup_description, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        graphPopup.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wo, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The tracker is released before the superclass teardown.
        workoutTracker.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true, meaning handled; only unknown items take the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intentSettings = new Intent(this, SettingsActivity.class);
                startActivity(intentSettings);
                break;
            case R.id.action_help:
                Intent intentHelpUrl = new Intent(Intent.ACTION_VIEW);
                intentHelpUrl.setData(Uri.parse(getString(R.string.url_help)));
                startActivity(intentHelpUrl);
                break;
            case R.id.action_faq:
                Intent intentFaqUrl = new Intent(Intent.ACTION_VIEW);
                intentFaqUrl.setData(Uri.parse(getString(R.string.url_faq)));
                startActivity(intentFaqUrl);
                break;
            case R.id.action_wo_graph_info:
                // The popup is centered over the workout layout, and a toast tells the user Back
                // closes it.
                if (showGraphInfo){
                    View workoutButtonsView = findViewById(R.id.activity_workout);

                    // show the popup window
                    graphPopup.showAtLocation(workoutButtonsView, Gravity.CENTER, 0, 0);

                    CharSequence text = "Press Back button to close the window";
                    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                } else {
                    graphPopup.dismiss();
                    showGraphInfo = true;
                }
                break;
            case android.R.id.home:
                // Up mirrors Back for a stopped workout but otherwise asks through the discard
                // dialog instead of the double press.
                if (workoutState.equals("STOP")){
                    this.finish();
                } else {
                    showDiscardDialog();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

}
