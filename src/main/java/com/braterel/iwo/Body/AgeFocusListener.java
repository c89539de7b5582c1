/*
 * Validates the age field of BodyDataActivity when it loses focus, marking it with an error when
 * it is empty or outside 18 to 90; it only sets errors and writes no age back to the activity.
 */
package com.braterel.iwo.Body;

import android.view.View;

class AgeFocusListener implements View.OnFocusChangeListener {

    final BodyDataActivity activity;
    AgeFocusListener(BodyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus) {
            String inputString = activity.ageInput.getText().toString();
            if(!inputString.equals("")) {
                int newAge = Integer.parseInt(inputString);
                // Both bounds are inclusive, so 18 and 90 pass with no error.
                if(newAge < 18) {
                    activity.ageInput.setError("Minimum is 18");
                } else if(newAge > 90) {
                    activity.ageInput.setError("Maximum is 90");
                }
            } else {
                activity.ageInput.setError("Must not be empty!");
            }
        }
    }
}
