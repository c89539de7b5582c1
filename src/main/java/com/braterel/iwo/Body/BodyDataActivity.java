/*
 * Lets the user enter gender, unit system, age, weight and optional height, waist, neck and hip.
 * The values are validated, and every measurement is stored in both metric and imperial form in
 * the BodyData shared preferences. The radio buttons drive the form: a unit button sets the input
 * hints and enables gender, and a gender button enables the inputs and opens the keyboard on age.
 * saveData is reached from the toolbar or a save button and finishes the activity only on success.
 * It posts a BodyDataChangedEvent so subscribers reload, while loadData refills the form in the
 * unit system last saved.
 */
package com.braterel.iwo.Body;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.Utils.UnitConverter;
import com.braterel.iwo.lite.R;
import de.greenrobot.event.EventBus;

public class BodyDataActivity extends AppCompatActivity {

    RadioButton imperialRadio;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton metricRadio;
    /**
     * Despite the Cm and Kg names, these inputs hold values in whichever unit system is selected;
     * only their hints change.
     */
    TextView heightCmInput;
    TextView waistCmInput;
    TextView neckCmInput;
    TextView weightKgInput;
    TextView hipCmInput;
    TextView ageInput;

    /**
     * Each measurement is kept in both units: saveData fills both from the entered value, and
     * loadData restores both from preferences, defaulting to 0.
     */
    Integer heightCm;
    Integer heightInch;
    Integer waistCm;
    Integer waistInch;
    Integer neckCm;
    Integer neckInch;
    Integer weightKg;
    Integer weightLbs;
    Integer hipCm;
    Integer hipInch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        imperialRadio = (RadioButton) this.findViewById(R.id.radioButtonImperial);
        metricRadio = (RadioButton) this.findViewById(R.id.radioButtonMetric);
        ageInput = (TextView) this.findViewById(R.id.etAge);
        heightCmInput = (TextView) this.findViewById(R.id.etHeightCM);
        waistCmInput = (TextView) this.findViewById(R.id.etWaistCM);
        neckCmInput = (TextView) this.findViewById(R.id.etNeckCM);
        weightKgInput = (TextView) this.findViewById(R.id.etWeightKG);
        hipCmInput = (EditText) this.findViewById(R.id.etHipCM);
        femaleRadio = (RadioButton) this.findViewById(R.id.radioButtonFemale);
        maleRadio = (RadioButton) this.findViewById(R.id.radioButtonMale);
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Entering body data")
                .putContentType("Entering body statistics data")
                .putContentId("BodyData-entering"));
        // Each input except hip gets a focus listener; hip reacts to the keyboard's editor action
        // instead.
        this.ageInput.setOnFocusChangeListener(new AgeFocusListener(this));
        this.heightCmInput.setOnFocusChangeListener(new HeightFocusListener(this));
        this.waistCmInput.setOnFocusChangeListener(new WaistFocusListener(this));
        this.neckCmInput.setOnFocusChangeListener(new NeckFocusListener(this));
        this.weightKgInput.setOnFocusChangeListener(new WeightFocusListener(this));
        this.hipCmInput.setOnEditorActionListener(new HipEditorActionListener(this));
        // Saved values and hints are in place before focus is set, and focus then rests on the
        // male button rather than on an input field.
        this.loadData();
        this.maleRadio.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_body, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case R.id.saveBtn:
                // A failed save keeps the activity open with its error marks, yet the item still
                // counts as handled.
                if (this.saveData()) {
                    this.finish();
                }
                value = true;
                break;
            case R.id.action_settings:
                Intent intent1 = new Intent(this, SettingsActivity.class);
                this.startActivity(intent1);
                value = true;
                break;
            case R.id.action_help:
                // Help and FAQ open their string-resource URLs in whatever app handles
                // ACTION_VIEW.
                Intent help = new Intent(Intent.ACTION_VIEW);
                help.setData(Uri.parse(this.getString(R.string.url_help)));
                this.startActivity(help);
                value = true;
                break;
            case R.id.action_faq:
                Intent faq = new Intent(Intent.ACTION_VIEW);
                faq.setData(Uri.parse(this.getString(R.string.url_faq)));
                this.startActivity(faq);
                value = true;
                break;
            // The toolbar's up arrow, enabled in onCreate, closes without saving.
            case android.R.id.home:
                this.finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }

        return value;
    }

    /**
     * Validates in a fixed order and stops at the first failure, marking the field with setError
     * and, for some checks, a toast. The checks are: gender chosen, age present and 18 to 90,
     * weight present and in range, then the optional measurements. Returns true only after
     * preferences are written.
     */
    private boolean saveData() {
        boolean saveResult = false;
        if (!this.maleRadio.isChecked() && !this.femaleRadio.isChecked()) {
            Toast.makeText(this, R.string.select_gender, Toast.LENGTH_SHORT).show();
        } else {
            // Body data lives in its own private preferences file named BodyData, which loadData
            // reads back.
            SharedPreferences dataSet = this.getSharedPreferences("BodyData", Context.MODE_PRIVATE);
            if (dataSet == null) {
                Toast.makeText(this, "Unable to save data!", Toast.LENGTH_SHORT).show();
            } else {
                if (this.ageInput.getText().toString().equals("")) {
                    Toast.makeText(this, "Age is required!", Toast.LENGTH_SHORT).show();
                    this.ageInput.setError("Must not be empty!");
                } else {
                    int age = Integer.parseInt(this.ageInput.getText().toString());
                    // Age limits are inclusive, so 18 and 90 pass while 17 and 91 fail, and they
                    // do not depend on the unit system.
                    if (age < 18) {
                        this.ageInput.setError("Minimum is 18");
                    } else if (age > 90) {
                        this.ageInput.setError("Maximum is 90");
                    } else if (this.weightKgInput.getText().toString().equals("")) {
                        this.weightKgInput.setError("Must not be empty");
                        Toast.makeText(this, "Weight is required!", Toast.LENGTH_SHORT).show();
                    } else {
                        int weight = Integer.parseInt(this.weightKgInput.getText().toString());
                        // Ranges depend on the selected unit and include the numbers in the
                        // message: imperial accepts 60 to 440 lbs, so 59 fails, and metric accepts
                        // 30 to 200 kg.
                        if (this.imperialRadio.isChecked()) {
                            if (weight <= 59 || weight >= 441) {
                                this.weightKgInput.setError("Must be between 60-440");
                                return false;
                            }

                            this.weightLbs = weight;
                            // The entered unit is stored as typed, and the other unit is computed
                            // through UnitConverter and rounded to a whole number.
                            this.weightKg = Math.round(UnitConverter.lbsToKg(weight));
                        } else {
                            if (weight <= 29 || weight >= 201) {
                                this.weightKgInput.setError("Must be between 30-200");
                                return false;
                            }
                            this.weightKg = weight;
                            this.weightLbs = Math.round(UnitConverter.kgToLbs(weight));
                        }

                        String temp;
                        // Height, waist, neck and hip are optional: an empty field stores 0 in
                        // both units, and a filled one is range-checked like weight.
                        if (this.heightCmInput.getText().toString().equals("")) {
                            this.heightCm = 0;
                            this.heightInch = 0;
                        } else {
                            temp = this.heightCmInput.getText().toString();
                            if (!temp.equals("")) {
                                int height = Integer.parseInt(temp);
                                if (this.imperialRadio.isChecked()) {
                                    // Height accepts 40 to 100 inches or 120 to 250 cm; for
                                    // example, 39 inches is rejected with the field's error and
                                    // nothing is saved.
                                    if (height <= 39 || height >= 101) {
                                        this.heightCmInput.setError("Must be between 40-100");
                                        // Fields set before a later check fails stay changed in
                                        // memory, but nothing reaches preferences.
                                        return false;
                                    }

                                    this.heightInch = height;
                                    this.heightCm = Math.round(UnitConverter.inchesToCm(height));
                                } else {
                                    if (height <= 119 || height >= 251) {
                                        this.heightCmInput.setError("Must be between 120-250");
                                        return false;
                                    }

                                    this.heightCm = height;
                                    this.heightInch = Math.round(UnitConverter.cmToInches(height));
                                }
                            } else {
                                this.heightCm = 0;
                                this.heightInch = 0;
                            }
                        }

                        if (this.waistCmInput.getText().toString().equals("")) {
                            this.waistCm = 0;
                            this.waistInch = 0;
                        } else {
                            temp = this.waistCmInput.getText().toString();
                            if (!temp.equals("")) {
                                int waist = Integer.parseInt(temp);
                                if (this.imperialRadio.isChecked()) {
                                    // Waist accepts 20 to 80 inches or 50 to 200 cm.
                                    if (waist <= 19 || waist >= 81) {
                                        this.waistCmInput.setError("Must be between 20-80");
                                        return false;
                                    }

                                    this.waistInch = waist;
                                    this.waistCm = Math.round(UnitConverter.inchesToCm(waist));
                                } else {
                                    if (waist <= 49 || waist >= 201) {
                                        this.waistCmInput.setError("Must be between 50-200");
                                        return false;
                                    }

                                    this.waistCm = waist;
                                    this.waistInch = Math.round(UnitConverter.cmToInches(waist));
                                }
                            }
                        }

                        if (this.neckCmInput.getText().toString().equals("")) {
                            this.neckCm = 0;
                            this.neckInch = 0;
                        } else {
                            temp = this.neckCmInput.getText().toString();
                            if (!temp.equals("")) {
                                int neck = Integer.parseInt(temp);
                                if (this.imperialRadio.isChecked()) {
                                    // Neck accepts 9 to 23 inches or 25 to 60 cm.
                                    if (neck <= 8 || neck >= 24) {
                                        this.neckCmInput.setError("Must be between 9-23");
                                        return false;
                                    }
                                    this.neckInch = neck;
                                    this.neckCm = Math.round(UnitConverter.inchesToCm(neck));
                                } else {
                                    if (neck <= 24 || neck >= 61) {
                                        this.neckCmInput.setError("Must be between 25-60");
                                        return false;
                                    }

                                    this.neckCm = neck;
                                    this.neckInch = Math.round(UnitConverter.cmToInches(neck));
                                }
                            }
                        }

                        if (this.hipCmInput.getText().toString().equals("")) {
                            this.hipCm = 0;
                            this.hipInch = 0;
                        } else {
                            temp = this.hipCmInput.getText().toString();
                            if (!temp.equals("")) {
                                int hip = Integer.parseInt(temp);
                                if (this.imperialRadio.isChecked()) {
                                    // Hip accepts 27 to 80 inches or 60 to 200 cm.
                                    if (hip <= 26 || hip >= 81) {
                                        this.hipCmInput.setError("Must be between 27-80");
                                        return false;
                                    }

                                    this.hipInch = hip;
                                    this.hipCm = Math.round(UnitConverter.inchesToCm(hip));
                                } else {
                                    if (hip <= 59 || hip >= 201) {
                                        hipCmInput.setError("Must be between 60-200");
                                        return false;
                                    }

                                    this.hipCm = hip;
                                    this.hipInch = Math.round(UnitConverter.cmToInches(hip));
                                }
                            }
                        }

                        // Both unit forms are written as strings so loadData can refill the form
                        // in either system without converting again; age is saved as its raw text.
                        SharedPreferences.Editor editor = dataSet.edit();
                        // Saving both unit flags lets loadData tell a first visit, with neither
                        // flag set, from a saved choice.
                        editor.putBoolean("UnitImperial", this.imperialRadio.isChecked());
                        editor.putBoolean("UnitMetric", this.metricRadio.isChecked());
                        editor.putString("Age", this.ageInput.getText().toString());
                        editor.putString("HeightCM", this.heightCm.toString());
                        editor.putString("HeightINCH", this.heightInch.toString());
                        editor.putString("WaistCM", this.waistCm.toString());
                        editor.putString("WaistINCH", this.waistInch.toString());
                        editor.putString("NeckCM", this.neckCm.toString());
                        editor.putString("NeckINCH", this.neckInch.toString());
                        editor.putString("WeightKG", this.weightKg.toString());
                        editor.putString("WeightLBS", this.weightLbs.toString());
                        editor.putString("HipCM", this.hipCm.toString());
                        editor.putString("HipINCH", this.hipInch.toString());
                        editor.putBoolean("rbMale", this.maleRadio.isChecked());
                        editor.putBoolean("rbFemale", this.femaleRadio.isChecked());
                        // apply writes to disk in the background but updates the in-memory
                        // preferences at once, so subscribers reloading on the event below see the
                        // new values.
                        editor.apply();
                        Toast.makeText(this, R.string.data_saved, Toast.LENGTH_SHORT).show();
                        // BodyDailyCalIntakeFragment subscribes to this event and recomputes its
                        // calorie figures.
                        EventBus.getDefault().post(new BodyDataChangedEvent("BodyData"));
                        // Analytics logging runs after the save, taking weight and height from the
                        // kg and cm fields, with height 0 when left empty. A number error here is
                        // only logged, so it does not turn a completed save into a failure.
                        if (this.maleRadio.isChecked()) {
                            try {
                                Answers.getInstance().logCustom(new CustomEvent("User")
                                        .putCustomAttribute("Gender", "Male")
                                        .putCustomAttribute("Age", Integer.parseInt(this.ageInput.getText().toString()))
                                        .putCustomAttribute("Weight (kg)", Integer.parseInt(this.weightKg.toString()))
                                        .putCustomAttribute("Height (cm)", Integer.parseInt(this.heightCm.toString())));
                            } catch (NumberFormatException e) {
                                Log.i("iWo", "saveData: Failed logCustom - User");
                            }
                        } else if (this.femaleRadio.isChecked()) {
                            try {
                                Answers.getInstance().logCustom(new CustomEvent("User")
                                        .putCustomAttribute("Gender", "Female")
                                        .putCustomAttribute("Age", Integer.parseInt(this.ageInput.getText().toString()))
                                        .putCustomAttribute("Weight (kg)", Integer.parseInt(this.weightKg.toString()))
                                        .putCustomAttribute("Height (cm)", Integer.parseInt(this.heightCm.toString())));
                            } catch (NumberFormatException e) {
                                Log.i("iWo", "saveData: Failed logCustom - User");
                            }
                        }

                        saveResult = true;
                    }
                }
            }
        }

        return saveResult;
    }

    /**
     * Restores the form from BodyData preferences. The unit flags choose which set of stored
     * strings fill the inputs, and the matching unit handler sets the hints as though its button
     * had been tapped. With no saved unit, the inputs stay empty and neither enable method runs
     * here.
     */
    private void loadData() {
        SharedPreferences dataSet = this.getSharedPreferences("BodyData", Context.MODE_PRIVATE);
        this.ageInput.setText(dataSet.getString("Age", ""));
        this.imperialRadio.setChecked(dataSet.getBoolean("UnitImperial", false));
        this.metricRadio.setChecked(dataSet.getBoolean("UnitMetric", false));
        if (this.imperialRadio.isChecked()) {
            this.enableGenderButtons();
            this.enableMeasurementFields();
            this.onClick_rbImperial(this.findViewById(android.R.id.content));
            this.heightCmInput.setText(dataSet.getString("HeightINCH", ""));
            this.waistCmInput.setText(dataSet.getString("WaistINCH", ""));
            this.neckCmInput.setText(dataSet.getString("NeckINCH", ""));
            this.weightKgInput.setText(dataSet.getString("WeightLBS", ""));
            this.hipCmInput.setText(dataSet.getString("HipINCH", ""));
        } else if (this.metricRadio.isChecked()) {
            this.enableGenderButtons();
            this.enableMeasurementFields();
            this.onClick_rbMetric(this.findViewById(android.R.id.content));
            this.heightCmInput.setText(dataSet.getString("HeightCM", ""));
            this.waistCmInput.setText(dataSet.getString("WaistCM", ""));
            this.neckCmInput.setText(dataSet.getString("NeckCM", ""));
            this.weightKgInput.setText(dataSet.getString("WeightKG", ""));
            this.hipCmInput.setText(dataSet.getString("HipCM", ""));
        }

        this.maleRadio.setChecked(dataSet.getBoolean("rbMale", false));
        this.femaleRadio.setChecked(dataSet.getBoolean("rbFemale", false));
        // The Integer fields are refilled from both unit sets, with 0 for missing keys. A parse
        // failure is reported to Crashlytics, and the fields after it keep their previous values.
        try {
            this.heightInch = Integer.parseInt(dataSet.getString("HeightINCH", "0"));
            this.heightCm = Integer.parseInt(dataSet.getString("HeightCM", "0"));
            this.waistInch = Integer.parseInt(dataSet.getString("WaistINCH", "0"));
            this.waistCm = Integer.parseInt(dataSet.getString("WaistCM", "0"));
            this.neckInch = Integer.parseInt(dataSet.getString("NeckINCH", "0"));
            this.neckCm = Integer.parseInt(dataSet.getString("NeckCM", "0"));
            this.weightLbs = Integer.parseInt(dataSet.getString("WeightLBS", "0"));
            this.weightKg = Integer.parseInt(dataSet.getString("WeightKG", "0"));
            this.hipInch = Integer.parseInt(dataSet.getString("HipINCH", "0"));
            this.hipCm = Integer.parseInt(dataSet.getString("HipCM", "0"));
        } catch (NumberFormatException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Called from both unit handlers and from loadData, so gender can be picked only once a unit
     * system is known.
     */
    private void enableGenderButtons() {
        this.femaleRadio.setEnabled(true);
        this.maleRadio.setEnabled(true);
    }

    private void enableMeasurementFields() {
        this.ageInput.setEnabled(true);
        this.heightCmInput.setEnabled(true);
        this.waistCmInput.setEnabled(true);
        this.neckCmInput.setEnabled(true);
        this.weightKgInput.setEnabled(true);
        this.hipCmInput.setEnabled(true);
    }

    /**
     * The focus request comes first so the implicit keyboard request attaches to the age field.
     */
    public void showAgeKeyboard() {
        this.ageInput.requestFocus();
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.ageInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void onBtnCancelClick_body(View view) {
        this.finish();
    }

    public void onBtnSaveClick_body(View view) {
        if (this.saveData()) {
            this.finish();
        }
    }

    /**
     * Choosing a gender opens the measurement fields and moves straight to age, the next required
     * entry.
     */
    public void onClick_rbFemale(View view) {
        this.enableMeasurementFields();
        this.showAgeKeyboard();
    }

    /**
     * Switching units changes only the hints; values already typed are not converted, so they are
     * read in the new unit at save time.
     */
    public void onClick_rbImperial(View view) {
        this.heightCmInput.setHint("inch");
        this.waistCmInput.setHint("inch");
        this.neckCmInput.setHint("inch");
        this.weightKgInput.setHint("lbs");
        this.hipCmInput.setHint("inch");
        this.enableGenderButtons();
    }

    public void onClick_rbMale(View view) {
        this.enableMeasurementFields();
        this.showAgeKeyboard();
    }

    /**
     * Mirrors the imperial handler with metric hints, and loadData calls it with the content view
     * when metric was saved.
     */
    public void onClick_rbMetric(View view) {
        this.heightCmInput.setHint("cm");
        this.waistCmInput.setHint("cm");
        this.neckCmInput.setHint("cm");
        this.weightKgInput.setHint("kg");
        this.hipCmInput.setHint("cm");
        this.enableGenderButtons();
    }
}
