/*
 * Binds a list of workouts to RecyclerView rows. Each row is inflated from a row layout and held
 * by a WorkoutViewHolder that copies the distance and dates into text views. The list is held by
 * reference, and removeItem edits it and notifies the view so the row count and animation stay in
 * step.
 */
package com.braterel.iwo.History;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.iwo.lite.R;

import java.util.Collections;
import java.util.List;

public class WorkoutAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Replaced in the constructor; the list passed in must support remove for removeItem to work.
     */
    List<Workout> workouts = Collections.emptyList();

    public WorkoutAdapter(Context context, List<Workout> workouts) {
        inflater = LayoutInflater.from(context);
        this.workouts = workouts;
    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public WorkoutViewHolder createHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.workout_row, parent, false);
        WorkoutViewHolder holder = new WorkoutViewHolder(this, rowView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes WorkoutViewHolder instances.
        bindHolder((WorkoutViewHolder) holder, position);
    }

    public void bindHolder(WorkoutViewHolder holder, int position) {
        Workout workout = workouts.get(position);
        holder.distanceView.setText(String.valueOf(workout.distance));
        holder.startDateView.setText(workout.startDate);
        holder.endDateView.setText(workout.endDate);
    }

    public void removeItem(int position) {
        workouts.remove(position);
        notifyItemRemoved(position);
    }
}
