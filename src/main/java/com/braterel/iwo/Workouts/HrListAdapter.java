/*
 * Shows StatusValue items in a RecyclerView, with one row_hr row per item holding its label and
 * its value. The adapter keeps the list reference it is given rather than a copy, so additions
 * made by its owner and removals made here act on the same list. The owner must call a notify
 * method after adding items. A row disappears when its holder reports a click through removeEntry.
 */
package com.braterel.iwo.Workouts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.iwo.lite.R;

import java.util.Collections;
import java.util.List;

public class HrListAdapter extends RecyclerView.Adapter{

    List<StatusValue> entries = Collections.emptyList();
    private LayoutInflater inflater;

    public HrListAdapter(Context context, List<StatusValue> entries) {
        inflater = LayoutInflater.from(context);
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public HrViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.row_hr, parent, false);
        HrViewHolder holder = new HrViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are always HrViewHolder because onCreateViewHolder creates them through
        // createHolder, so this cast holds.
        bindHolder((HrViewHolder) holder, position);
    }

    public void bindHolder(HrViewHolder holder, int position) {

        StatusValue listItem = entries.get(position);
        holder.dateTimeText.setText(listItem.label);
        // The value is shown as its decimal string; for example, 142 shows as "142".
        holder.valueText.setText(String.valueOf(listItem.value));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Removes the item from the shared list and notifies only that row, so the rows below shift
     * up. An index outside 0..size-1 makes List.remove throw.
     */
    public void removeEntry(int index) {
        entries.remove(index);
        notifyItemRemoved(index);
    }

}
