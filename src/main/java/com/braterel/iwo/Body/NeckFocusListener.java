/*
 * Validates and stores the neck measurement when its field in BodyDataActivity loses focus. It
 * reads the value as inches when the imperial radio is checked and as cm otherwise, and sets both
 * unit fields together.
 */
package com.braterel.iwo.Body;

import android.view.View;

import com.braterel.iwo.Utils.UnitConverter;

class NeckFocusListener implements View.OnFocusChangeListener {

    final BodyDataActivity activity;
    NeckFocusListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {

            String inputString = activity.neckCmInput.getText().toString();
            // An empty field leaves the stored values as they are and shows no error.
            if(!inputString.equals("")) {
                int neckInput = Integer.parseInt(inputString);
                if(activity.imperialRadio.isChecked()) {
                    // Accepted ranges are inclusive, 9 to 23 inches or 25 to 60 cm; a rejected
                    // value keeps the previous neck fields.
                    if (neckInput > 8 && neckInput < 24) {
                        activity.neckInch = neckInput;
                        activity.neckCm = Math.round(UnitConverter.inchesToCm(neckInput));
                    }
                    else {
                        activity.neckCmInput.setError("Must be between 9-23");
                    }
                } else {
                    if(neckInput > 24 && neckInput < 61) {
                        activity.neckCm = neckInput;
                        activity.neckInch = Math.round(UnitConverter.cmToInches(neckInput));
                    } else {
                        activity.neckCmInput.setError("Must be between 25-60");
                    }
                }
            }
        }
    }
}
