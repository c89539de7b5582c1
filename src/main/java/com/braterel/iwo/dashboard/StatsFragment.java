/*
 * Fills the dashboard's last workout summary from the LastWorkout preferences written when a
 * workout stops. onActivityCreated looks up the text views and fills them, and onResume fills them
 * again so the summary follows newly saved workouts. Each missing key shows a dash placeholder.
 */
package com.braterel.iwo.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.iwo.lite.R;

public class StatsFragment extends Fragment {

    private TextView programView;
    private TextView exerciseView;
    private TextView dateView;
    private TextView durationView;
    private TextView caloriesView;
    private TextView fatBurnView;
    private TextView maxHrView;
    private TextView avgHrView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dshb_last_wo_stats, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found in the activity's hierarchy; populateStats needs these fields, and
        // onActivityCreated sets them before the first onResume.
        programView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoProgram);
        exerciseView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoExercise);
        dateView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoDate);
        durationView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoDuration);
        caloriesView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoCal);
        fatBurnView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoFatBurn);
        maxHrView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoMaxHR);
        avgHrView = (TextView) getActivity().findViewById(R.id.txtDshbLastWoAvgHR);

        populateStats();
    }

    @Override
    public void onResume() {
        super.onResume();

        populateStats();
    }

    // ------------------------------------------
    //      private methods
    // ------------------------------------------

    private void populateStats() {

        // get shared preferences
        SharedPreferences pref = getActivity().getSharedPreferences("LastWorkout", Context.MODE_PRIVATE);

        String tmpStr = pref.getString("Program", "---");
        programView.setText(tmpStr);

        tmpStr = pref.getString("Exercise", "---");
        exerciseView.setText(tmpStr);

        // The date is shown as stored, an eight digit year, month and day string.
        tmpStr = pref.getString("Date", "--------");
        dateView.setText(tmpStr);

        tmpStr = pref.getString("Duration", "--:--:--");
        durationView.setText(tmpStr);

        // Stored values such as "120.0" are shown with one decimal as "120.0 kCal"; only the exact
        // placeholder is kept as is, and any other non-numeric text makes Float.parseFloat throw.
        tmpStr = pref.getString("Calories", "--- kCal");
        // format the stored number, keep the default placeholder as is
        String result = !tmpStr.equals("--- kCal")
                ? String.format("%.1f", Float.parseFloat(tmpStr)) + " kCal"
                : tmpStr;
        caloriesView.setText(result);

        tmpStr = pref.getString("FatBurn", "-- g");
        // Fat burn gets two decimals, so a stored "13.5" shows as "13.50 g".
        result = !tmpStr.equals("-- g")
                ? String.format("%.2f", Float.parseFloat(tmpStr)) + " g"
                : tmpStr;
        fatBurnView.setText(result);

        tmpStr = pref.getString("MaxHR", "---");
        // The unit is appended even to the placeholder, giving "--- bpm" when no workout has been
        // saved.
        maxHrView.setText(tmpStr + " bpm");

        tmpStr = pref.getString("AvgHR", "---");
        avgHrView.setText(tmpStr + " bpm");
    }
}
