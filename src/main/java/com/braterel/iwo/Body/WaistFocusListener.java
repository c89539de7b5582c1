/*
 * Validates and stores the waist measurement when its BodyDataActivity field loses focus. It reads
 * the value as inches when the imperial radio is checked and as cm otherwise, and sets both unit
 * fields together.
 */
package com.braterel.iwo.Body;

import android.view.View;

import com.braterel.iwo.Utils.UnitConverter;

class WaistFocusListener implements View.OnFocusChangeListener {

    final BodyDataActivity activity;
    WaistFocusListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String inputString = activity.waistCmInput.getText().toString();
            // An empty field leaves the stored values unchanged and shows no error.
            if(!inputString.equals("")) {
                int waistInput = Integer.parseInt(inputString);

                if(activity.imperialRadio.isChecked()) {
                    // Accepted ranges are inclusive, 20 to 80 inches or 50 to 200 cm; a rejected
                    // value sets the error and keeps the previous waist fields.
                    if (waistInput > 19 && waistInput < 81) {
                        activity.waistInch = waistInput;
                        activity.waistCm = Math.round(UnitConverter.inchesToCm(waistInput));
                    }
                    else
                        activity.waistCmInput.setError("Must be between 20-80");
                } else {
                    if(waistInput > 49 && waistInput < 201) {
                        activity.waistCm = waistInput;
                        activity.waistInch = Math.round(UnitConverter.cmToInches(waistInput));

                    } else {
                        activity.waistCmInput.setError("Must be between 50-200");
                    }
                }
            }
        }
    }
}
