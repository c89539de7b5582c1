/*
 * Opens BodyDataActivity when the bound view is clicked, building the intent from the view's
 * context and starting it through the BodyStatsActivity given at construction.
 */
package com.braterel.iwo.Body;

import android.content.Intent;
import android.view.View;

class OpenDataClickListener implements View.OnClickListener {

    final BodyStatsActivity activity;

    OpenDataClickListener(BodyStatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BodyDataActivity.class);
        activity.startActivity(intent);
    }
}
