/*
 * Validates and stores body weight when its BodyDataActivity field loses focus. It reads the value
 * as pounds when the imperial radio is checked and as kg otherwise, and sets both unit fields
 * together.
 */
package com.braterel.iwo.Body;

import android.view.View;

import com.braterel.iwo.Utils.UnitConverter;

class WeightFocusListener implements View.OnFocusChangeListener {

    final BodyDataActivity activity;
    WeightFocusListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {

            String inputString = activity.weightKgInput.getText().toString();
            if(!inputString.equals("")) {
                // This local holds the typed number: pounds in imperial mode and kg otherwise.
                int weightKg = Integer.parseInt(inputString);

                if (activity.imperialRadio.isChecked()) {
                    // Accepted ranges are inclusive, 60 to 440 lb or 30 to 200 kg; a rejected
                    // value sets the error and keeps the previous weights.
                    if (weightKg > 59 && weightKg < 441) {
                        activity.weightLbs = weightKg;
                        activity.weightKg = Math.round(UnitConverter.lbsToKg(weightKg));
                    } else
                        activity.weightKgInput.setError("Must be between 60-440");
                } else {
                    if (weightKg > 29 && weightKg < 201) {
                        activity.weightKg = weightKg;
                        activity.weightLbs = Math.round(UnitConverter.kgToLbs(weightKg));
                    } else
                        activity.weightKgInput.setError("Must be between 30-200");
                }
            }
            else
                activity.weightKgInput.setError("Must not be empty");
        }
    }
}
