/*
 * Shows the body mass index from the saved BodyData weight and height. It recomputes the value
 * after the views are found in onActivityCreated and on each BodyDataChangedEvent posted through
 * EventBus.
 */
package com.braterel.iwo.Body;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.Utils.BodyData;
import com.braterel.iwo.lite.R;

import de.greenrobot.event.EventBus;

public class BodyMassIndexFragment extends Fragment {

    private TextView bmiText;

    private BodyData profile;

    private boolean isProfileReady() {
        if(profile == null)
            profile = new BodyData(getActivity());
        return profile.loadFromPreferences();
    }

    public BodyMassIndexFragment() {
    }

    /**
     * Divides kg by height in metres squared, and gender is ignored; 80 kg at 180 cm gives 80 /
     * 3.24 = 24.69.
     */
    public float calculateBmi(float height, float weight, boolean gender) {
        float heightCm = height;

        return (weight / (heightCm * heightCm / 10000f));
    }

    public void updateBmiText() {

        // A zero weight or height means no saved value; returning early keeps the earlier text and
        // avoids dividing by a zero height.
        if(profile.weightKg == 0 || profile.heightCm == 0)
            return;
        float bmi = calculateBmi(profile.heightCm, profile.weightKg, profile.male);
        // "%.2f" uses the default locale, so the decimal separator may be a comma.
        bmiText.setText(String.format("%.2f", bmi));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bmiText = (TextView)getActivity().findViewById(R.id.txtBMI);

        if(isProfileReady())
            updateBmiText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once for the fragment's life, as its views may be made again, and
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body_mass_index, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so the TextView can be updated directly; a false
     * load leaves the text unchanged.
     */
    public void onEventMainThread(BodyDataChangedEvent dataEvent) {
        if(isProfileReady())
            updateBmiText();
    }
}
