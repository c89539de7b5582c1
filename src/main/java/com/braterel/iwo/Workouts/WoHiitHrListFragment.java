package com.braterel.iwo.Workouts;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.iwo.Communication.BluetoothStatusEvent;
import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Communication.ElapsedTimeEvent;
import com.braterel.iwo.lite.R;

import java.util.ArrayList;
import de.greenrobot.event.EventBus;

/**
 * A list of status entries, one added every few timer ticks. Each entry is labelled with the
 * time stamp and shows the heart rate of the last reading.
 */
public class WoHiitHrListFragment extends Fragment {

    /**
     * This instance's last inflated view. It is detached from any old parent before being
     * returned.
     */
    private View rootView;

    private int lastHeartRate;
    private String lastTimestamp = "";

    private int eventCounter = 0;
    private Integer syncFrequency;

    private RecyclerView recyclerView;
    private HrListAdapter adapter;
    private ArrayList<StatusValue> entries;

    private SharedPreferences prefs;

    public static WoHiitHrListFragment newInstance(int page, String title) {
        WoHiitHrListFragment fragment = new WoHiitHrListFragment();
        Bundle args = new Bundle();
        args.putInt("pageInt", page);
        args.putString("titleString", title);
        fragment.setArguments(args);
        return fragment;
    }


    private void loadSyncFrequency() {
        String syncFrequencyText = prefs.getString("perf_sync_hr_frequency", "1");
        try {
            syncFrequency = Integer.valueOf(syncFrequencyText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            syncFrequency = 1;
        }
    }

    /**
     * The entry is filled in from the last timestamp and heart rate, not from the object that was passed
     * in.
     */
    private void addEntry(StatusValue statusValue) {

        if (statusValue != null) {

            if (lastTimestamp.equals(""))
                statusValue.label = "No data available";
            else
                statusValue.label = lastTimestamp;

            statusValue.value = lastHeartRate;
            entries.add(statusValue);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * When a title is known, an entry is added only if it differs from the last label, so repeated
     * titles produce no new rows. Without a title an entry is added every time.
     */
    private void addCurrentEntry() {

        StatusValue statusValue = new StatusValue();

        // Title not empty: add only if text differs from last one
        if ((entries.size() != 0) && (!lastTimestamp.equals(""))) {
            if (!entries.get(entries.size() - 1).label.equals(lastTimestamp))
                addEntry(statusValue);
        } else {
            addEntry(statusValue);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("SDB", "onActivityCreated() WoHiitHRlist");

        // The adapter shares the entries list itself, so addEntry only needs to notify it.
        adapter = new HrListAdapter(this.getActivity(), entries);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is created before the bus registration, because events may add to it right
        // away.
        entries = new ArrayList<>();
        EventBus.getDefault().register(this);

        // Load sync frequency from default preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        loadSyncFrequency();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        try {
            rootView = inflater.inflate(R.layout.fragment_wo_hiit_hrlist, container, false);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.hr_recyler_view_list);

        } catch (InflateException e) {}

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(BluetoothStatusEvent event) {

        this.lastHeartRate = event.heartRate;

        if (event.timestamp != null) {
            this.lastTimestamp = event.timestamp;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ElapsedTimeEvent event) {

        // Adds an entry on every syncFrequency-th tick. With a value of 1, that is every tick.
        if (eventCounter >= syncFrequency - 1) {
            eventCounter = 0;
            addCurrentEntry();
        } else {
            eventCounter++;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BodyDataChangedEvent event) {

        // Get values from shared preferences
        loadSyncFrequency();
        // The counter restarts so the new frequency applies from this point on.
        eventCounter = 0;
    }

}
