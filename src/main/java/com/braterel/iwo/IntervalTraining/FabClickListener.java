package com.braterel.iwo.IntervalTraining;

import android.view.View;
import android.widget.Toast;

class FabClickListener implements View.OnClickListener {

    final TimerSetupActivity activity;

    FabClickListener(TimerSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "Coming soon!", Toast.LENGTH_SHORT).show();
    }
}
