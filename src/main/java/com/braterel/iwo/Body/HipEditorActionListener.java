/*
 * Validates and stores the hip measurement when the keyboard's Done action is pressed in
 * BodyDataActivity. It reads the value as inches when the imperial radio is checked and as cm
 * otherwise, and keeps both unit fields in step.
 */
package com.braterel.iwo.Body;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.braterel.iwo.Utils.UnitConverter;

class HipEditorActionListener implements TextView.OnEditorActionListener {

    final BodyDataActivity activity;
    HipEditorActionListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Other actions return false, so the default handling for them still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            String inputString = activity.hipCmInput.getText().toString();
            // An empty field changes nothing and sets no error, but the keyboard is still hidden
            // below.
            if(!inputString.equals("")) {
                int hipCm = Integer.parseInt(inputString);

                if (activity.imperialRadio.isChecked()) {
                    // Accepted ranges are inclusive, 27 to 80 inches or 60 to 200 cm; outside them
                    // only the error is set, and the stored hips stay as before.
                    if (hipCm > 26 && hipCm < 81) {
                        activity.hipInch = hipCm;
                        activity.hipCm = Math.round(UnitConverter.inchesToCm(hipCm));
                    } else
                        activity.hipCmInput.setError("Must be between 27-80");
                } else {
                    if (hipCm > 59 && hipCm < 201) {
                        activity.hipCm = hipCm;
                        activity.hipInch = Math.round(UnitConverter.cmToInches(hipCm));
                    } else
                        activity.hipCmInput.setError("Must be between 60-200");
                }
            }

            //Hide keyboard
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.hipCmInput.getWindowToken(), 0);

            // Returning true marks the Done action as consumed.
            handled = true;
        }
        return handled;
    }
}
