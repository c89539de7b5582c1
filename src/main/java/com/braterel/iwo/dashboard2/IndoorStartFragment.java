/*
 * Sets up a screen where the user picks an indoor activity type and a workout within it, watches
 * Bluetooth and heart-rate status, and starts WorkoutActivity with the picks. The fragment
 * subscribes to the default EventBus when its view is inflated. It finds its widgets through the
 * activity in onActivityCreated and fills both spinners from string arrays. Each recognised
 * activity type picked in the first spinner swaps the second spinner's list in onItemSelected.
 * Status events update two text views on the main thread until onDestroy unsubscribes the
 * fragment.
 */
package com.braterel.iwo.dashboard2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelStartEvent;
import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.GattStatusEvent;
import com.braterel.iwo.Workouts.WorkoutActivity;
import com.braterel.iwo.lite.R;

/**
 * Indoor Start workout
 */
public class IndoorStartFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Its selected item supplies both the PROGRAM extra and the start of the analytics level name.
     */
    private Spinner programSpinner;
    /**
     * Its list is replaced each time onItemSelected matches an activity type.
     */
    private Spinner exerciseSpinner;
    /**
     * The exercise spinner's current adapter, reassigned by onItemSelected before each setAdapter
     * call.
     */
    private ArrayAdapter exerciseAdapter;
    /**
     * Null if the layout lacks the view; both writers check for null before setting text.
     */
    private TextView bluetoothText;
    /**
     * Looked up in onActivityCreated; only the BluetoothStatusEvent handler writes to it.
     */
    private TextView heartRateText;

    /**
     * The inflated layout is attached to the activity by now, which lets findViewById on the
     * activity find the views inside the fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        programSpinner = (Spinner)getActivity().findViewById(R.id.spinnerIndoorPrograms);
        // Activity types come from strArrIndoorPrograms, and the first entry is selected at start.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.strArrIndoorPrograms, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        programSpinner.setAdapter(adapter);
        programSpinner.setOnItemSelectedListener(this);

        exerciseSpinner = (Spinner)getActivity().findViewById(R.id.spinnerIndoorExercise);
        // Starts on the quick-workout list so the second spinner has items before any type is
        // picked.
        exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorQuickWo, android.R.layout.simple_spinner_item);
        exerciseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        exerciseSpinner.setAdapter(exerciseAdapter);
        // Both spinners report to the same onItemSelected, which tells them apart only by the text
        // of the picked row.
        exerciseSpinner.setOnItemSelectedListener(this);


        // Not null-checked, so the layout must provide this button or setOnClickListener throws.
        ImageButton start = (ImageButton) getActivity().findViewById(R.id.imgBtnStartIndoor);
        start.setOnClickListener(this);

        bluetoothText = (TextView) getActivity().findViewById(R.id.txtBluetoothIndoor);
        // The waiting text appears only when the device reports Bluetooth LE; otherwise the
        // layout's own text stays.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && bluetoothText != null) {
            bluetoothText.setText(R.string.waiting);
        }

        // Left as found; BluetoothStatusEvent posts fill it later.
        heartRateText = (TextView) getActivity().findViewById(R.id.txtHRindoor);
    }

    /**
     * Copies both current selections into the intent and the analytics event. For example, picking
     * "Yoga" and then workout W yields the extras PROGRAM=Yoga and EXERCISE=W, and the level name
     * "Program: Yoga W".
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), WorkoutActivity.class);
        intent.putExtra("MODE", "HIIT");
        if (programSpinner != null) {
            intent.putExtra("PROGRAM", programSpinner.getSelectedItem().toString());
        }
        if (exerciseSpinner != null) {
            intent.putExtra("EXERCISE", exerciseSpinner.getSelectedItem().toString());
        }
        startActivity(intent);

        // report the chosen program and exercise to analytics
        Answers.getInstance().logLevelStart(new LevelStartEvent()
                .putLevelName("Program: " + programSpinner.getSelectedItem().toString()
                        + " " + exerciseSpinner.getSelectedItem().toString()));
    }

    /**
     * Subscribing here means events can arrive before onActivityCreated sets the view fields,
     * which is why both handlers test their view for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the xml file for the fragment
        EventBus.getDefault().register(this); // subscribe to the event bus
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_dshb_indoor_start_wo,
                container, false);
    }

    /**
     * Unregistering ends delivery, so the bus no longer references the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // unsubscribe from the event bus
    }

    /**
     * Runs on the UI thread under the onEventMainThread convention. The Bluetooth text changes
     * only when the event, its message and the view are all non-null.
     */
    public void onEventMainThread(GattStatusEvent gse){
        if (gse != null && gse.message != null && bluetoothText != null){
            bluetoothText.setText(gse.message);
        }
    }

    /**
     * Renders the reading followed by a unit, so 120 shows as "120 bpm".
     */
    public void onEventMainThread(BluetoothStatusEvent bse) {
        if (heartRateText != null) {
            String heartRateString = String.valueOf(bse.heartRate) + " bpm";
            heartRateText.setText(heartRateString);
        }
    }

    /**
     * An empty selection needs no handling, so the current workout list stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Matches the picked row's text against ten fixed activity names, which must equal the
     * strArrIndoorPrograms entries exactly. A match installs the workout array for that type, and
     * setAdapter moves the second spinner back to its first item. Text that matches no name leaves
     * everything as it was, which covers picks from the workout spinner that match no activity
     * name.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // For simple_spinner_item the row view is a TextView; the check below skips a null view.
        TextView textView = (TextView) view;

        if (textView != null) {
            if ("Quick workout".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorQuickWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Climbing".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorClimbingWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Cycling".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorCyclingWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Dancing".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorDanceWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("HIIT".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorHiitWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Racket Sport".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorRacketSportWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Running".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorRunningWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Team Sport".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorTeamSportWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Weightlifting".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorWeightliftingWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Yoga".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.indoorYogaWo, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            }
        }
    }
}
