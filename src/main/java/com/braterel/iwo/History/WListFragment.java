/*
 * Shows generated sample workouts in a vertical RecyclerView and attaches a touch listener that
 * reports row taps, long presses and horizontal flings. The adapter receives the mutable list
 * built here, so rows can later be removed from it.
 */
package com.braterel.iwo.History;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.iwo.lite.R;

import java.util.ArrayList;
import java.util.List;

public class WListFragment extends Fragment {

    public static List<Workout> createSampleWorkouts() {
        List<Workout> workouts = new ArrayList<Workout>();

        int[] distances = {10, 22, 5, 8};
        String[] startDates = {"10.08.2015", "11.08.2015", "13.08.2015", "15.08.2015"};
        String[] endDates = {"10.08.2015", "11.08.2015", "13.08.2015", "15.08.2015"};
        // Builds 100 entries by cycling the four sample arrays with i modulo 4. For example, i = 5
        // gives index 1, so distance 22 with the second start and end date.
        for (int i = 0; i < 100; i++) {
            Workout workout = new Workout();
            workout.distance = distances[i % distances.length];
            workout.startDate = startDates[i % startDates.length];
            workout.endDate = endDates[i % endDates.length];
            workouts.add(workout);
        }

        return workouts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wlist, container, false);

        RecyclerView workoutList = (RecyclerView) view.findViewById(R.id.workoutList);

        final WorkoutAdapter adapter = new WorkoutAdapter(getActivity(), createSampleWorkouts());
        workoutList.setAdapter(adapter);
        // Without a layout manager the RecyclerView lays out no rows.
        workoutList.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerTouchListener touchListener = new RecyclerTouchListener(
                this, getActivity(), workoutList, new WorkoutTouchListener(this));
        workoutList.addOnItemTouchListener(touchListener);

        return view;
    }
}
