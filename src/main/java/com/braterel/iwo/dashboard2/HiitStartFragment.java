/*
 * Sets up a screen where the user picks a HIIT program and one of its exercises, watches Bluetooth
 * and heart-rate status, and starts WorkoutActivity with those picks. onCreateView inflates the
 * layout and subscribes the fragment to the default EventBus. onActivityCreated then finds the
 * spinners, the start button and the status views through the activity, and fills both spinners
 * from string-array resources. Picking a known program makes onItemSelected swap the exercise
 * spinner's list. GattStatusEvent and BluetoothStatusEvent posts update the two status views until
 * onDestroy unsubscribes.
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
 * HIIT Start workout
 */
public class HiitStartFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set in onActivityCreated; its selected item becomes the PROGRAM extra and the first half of
     * the analytics level name.
     */
    private Spinner programSpinner;
    /**
     * Its adapter is replaced whenever a recognised program is picked, so its items follow the
     * current program.
     */
    private Spinner exerciseSpinner;
    /**
     * Holds the exercise spinner's current adapter; onItemSelected reassigns it together with each
     * setAdapter call.
     */
    private ArrayAdapter exerciseAdapter;
    /**
     * Stays null if the layout has no such view; both places that write to it check for null
     * first.
     */
    private TextView bluetoothText;
    /**
     * Found in onActivityCreated but written only by the BluetoothStatusEvent handler.
     */
    private TextView heartRateText;

    /**
     * Runs after onCreateView, when the inflated layout is attached to the activity, so
     * findViewById on the activity can reach the fragment's views; every field stays null until
     * this method runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        programSpinner = (Spinner)getActivity().findViewById(R.id.spinnerPrograms);
        // The program list comes from the hiitPrograms array, and the spinner starts on its first
        // item.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.hiitPrograms, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        programSpinner.setAdapter(adapter);
        programSpinner.setOnItemSelectedListener(this);

        exerciseSpinner = (Spinner)getActivity().findViewById(R.id.spinnerExercise);
        // Starts with the T25 list so the exercise spinner has items before any program is picked.
        exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.T25, android.R.layout.simple_spinner_item);
        exerciseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        exerciseSpinner.setAdapter(exerciseAdapter);
        // The exercise spinner shares this listener, so its picks also reach onItemSelected.
        exerciseSpinner.setOnItemSelectedListener(this);


        // There is no null check here, so the layout must contain this button or
        // setOnClickListener throws.
        ImageButton start = (ImageButton) getActivity().findViewById(R.id.imgBtnStartHiit);
        start.setOnClickListener(this);

        bluetoothText = (TextView) getActivity().findViewById(R.id.txtBluetoothHiit);
        // Shows the waiting text only on devices that report Bluetooth LE; on other devices the
        // view keeps its layout text.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && bluetoothText != null) {
            bluetoothText.setText(R.string.waiting);
        }

        heartRateText = (TextView) getActivity().findViewById(R.id.txtHRhiit);
    }

    /**
     * Builds the launch intent from the current selections. For example, program "Insanity" with
     * exercise E gives the extras MODE=HIIT, PROGRAM=Insanity and EXERCISE=E, and the analytics
     * level name "Program: Insanity E".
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
     * Registration happens here, before onActivityCreated finds the status views, so an early
     * event can arrive while they are null; both handlers skip the update in that case.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the xml file for the fragment
        EventBus.getDefault().register(this); // subscribe to the event bus
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dshb_hiit_start_wo,
                container, false);
    }

    /**
     * Unregistering stops the bus from holding the fragment and calling into it once the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // unsubscribe from the event bus
    }

    /**
     * EventBus delivers onEventMainThread methods on the UI thread, so the text can be set
     * directly. A null event, message or view leaves the text unchanged.
     */
    public void onEventMainThread(GattStatusEvent gse){
        if (gse != null && gse.message != null && bluetoothText != null){
            bluetoothText.setText(gse.message);
        }
    }

    /**
     * Appends a unit to the reading: a heartRate of 72 gives "72 bpm".
     */
    public void onEventMainThread(BluetoothStatusEvent bse) {
        if (heartRateText != null) {
            String heartRateString = String.valueOf(bse.heartRate) + " bpm";
            heartRateText.setText(heartRateString);
        }
    }

    /**
     * Nothing to do when the selection is cleared, so the exercise list stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Compares the shown text of the picked row with fixed program names, so a name here must
     * equal its hiitPrograms entry exactly. A match installs that program's array, and setAdapter
     * resets the exercise spinner to the first item of the new list. Any other text changes
     * nothing, including an exercise pick whose text matches no program name.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The row view of simple_spinner_item is a TextView; the check below skips a null view.
        TextView textView = (TextView) view;

        if (textView != null) {
            if ("FOCUS T-25".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.T25, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Insanity".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.Insanity, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("P90X3".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.P90X3, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("P90X".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.P90X, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("Workout".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.General, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("BeFit-30 Day Fat Burn".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.BeFit, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("BeFit-In 30 Extreme".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.BeFit30Extreme, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            } else if ("BeFit-Intensity".equals(textView.getText().toString())) {
                exerciseAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.BeFitIntensity, android.R.layout.simple_spinner_item);
                exerciseSpinner.setAdapter(exerciseAdapter);
            }
        }
    }
}
