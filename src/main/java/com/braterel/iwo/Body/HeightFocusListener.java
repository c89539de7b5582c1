/*
 * Validates and stores the height typed into BodyDataActivity when the field loses focus. It reads
 * the value as inches when the imperial radio is checked and as cm otherwise, and keeps both of
 * the activity's unit fields in step.
 */
package com.braterel.iwo.Body;

import android.view.View;

import com.braterel.iwo.Utils.UnitConverter;

class HeightFocusListener implements View.OnFocusChangeListener {

    final BodyDataActivity activity;
    HeightFocusListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String inputString = activity.heightCmInput.getText().toString();
            if(!inputString.equals("")) {
                int heightInput = Integer.parseInt(inputString);

                if(activity.imperialRadio.isChecked()) {
                    // Accepted ranges are inclusive, 40 to 100 inches or 120 to 250 cm; an
                    // out-of-range value only sets the error and leaves both stored heights
                    // unchanged.
                    if (heightInput > 39 && heightInput < 101) {
                        activity.heightInch = heightInput;
                        activity.heightCm = Math.round(UnitConverter.inchesToCm(heightInput));
                    } else
                        activity.heightCmInput.setError("Must be between 40-100");
                } else {
                    if(heightInput > 119 && heightInput < 251) {
                        activity.heightCm = heightInput;
                        activity.heightInch = Math.round(UnitConverter.cmToInches(heightInput));
                    } else {
                        activity.heightCmInput.setError("Must be between 120-250");
                    }
                }
            } else {
                // Clearing the field resets both heights to 0 without showing an error.
                activity.heightCm = 0;
                activity.heightInch = 0;
            }
        }
    }
}
