/*
 * Holds the date-time and value text views of one heart-rate row and makes the whole row
 * clickable. A click deletes that row through the adapter that created the holder.
 */
package com.braterel.iwo.Workouts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braterel.iwo.lite.R;

class HrViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final HrListAdapter adapter;
    TextView dateTimeText;
    TextView valueText;

    public HrViewHolder(HrListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        dateTimeText = (TextView) itemView.findViewById(R.id.hr_date_time);
        valueText = (TextView) itemView.findViewById(R.id.hr_value);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // getAdapterPosition gives the row's current position, which stays correct after earlier
        // removals have shifted the rows.
        adapter.removeEntry(getAdapterPosition());
    }

}
