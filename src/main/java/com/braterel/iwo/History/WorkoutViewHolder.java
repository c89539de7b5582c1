/*
 * Caches a row's three text views and removes the row from its adapter when the distance view is
 * clicked, using the holder's current adapter position.
 */
package com.braterel.iwo.History;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braterel.iwo.lite.R;

class WorkoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView distanceView;
    TextView startDateView;
    TextView endDateView;

    final WorkoutAdapter adapter;

    public WorkoutViewHolder(WorkoutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        distanceView = (TextView) itemView.findViewById(R.id.wo_distance);
        startDateView = (TextView) itemView.findViewById(R.id.wo_date_start);
        endDateView = (TextView) itemView.findViewById(R.id.wo_date_end);
        // Only the distance view gets this listener; clicks on the date views do not remove the
        // row.
        distanceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(getAdapterPosition());
    }
}
