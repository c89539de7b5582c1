/*
 * Shows ideal weight estimates from five height-based formulas, their mean, and a range running
 * from a frame-adjusted mean up to the mean itself. The BodyData profile is reloaded from
 * preferences in onActivityCreated, after the TextViews are found, and again on every
 * BodyDataChangedEvent from EventBus. The fragment joins EventBus in onCreate and leaves it in
 * onDestroy. A failed load or a zero height leaves all texts as they were.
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

public class BodyIdealWeightFragment extends Fragment {

    private TextView idealWeightRangeText;
    private TextView devineText;
    private TextView brocaText;
    private TextView robinsonText;
    private TextView hamwiText;
    private TextView lemmensText;
    private TextView averageText;

    private BodyData profile;

    private boolean isProfileReady() {
        if(profile == null)
            profile = new BodyData(getActivity());
        return profile.loadFromPreferences();
    }

    public BodyIdealWeightFragment() {

    }

    /**
     * Takes 10 percent off for gender true and 15 percent otherwise; a mean of 75.25 for a male
     * gives 67.73.
     */
    public float applyFrameAdjustment(float weight, boolean gender) {
        float normalFrameAdjustedWeight;

        if(gender)
            normalFrameAdjustedWeight = weight - (0.10f * weight);
        else
            normalFrameAdjustedWeight = weight - (0.15f * weight);
        return normalFrameAdjustedWeight;
    }

    /**
     * Worked example, male at 180 cm: Devine 74.99, Broca 80, Robinson 72.65, Hamwi 77.34 and
     * Lemmens 71.28 average to 75.25, so the range reads "67.73 - 75.25".
     */
    public void updateIdealWeights() {
        if(profile.heightCm == 0)
            return;

        //Devine
        float devine = devineWeight(profile.heightCm, profile.male);
        devineText.setText(String.format("%.2f", devine));

        float broca = brocaWeight(profile.heightCm, profile.male);
        brocaText.setText(String.format("%.2f", broca));

        float robinson = robinsonWeight(profile.heightCm, profile.male);
        robinsonText.setText(String.format("%.2f", robinson));

        float hamwi = hamwiWeight(profile.heightCm, profile.male);
        hamwiText.setText(String.format("%.2f", hamwi));

        float lemmens = lemmensWeight(profile.heightCm, profile.male);
        lemmensText.setText(String.format("%.2f", lemmens));

        float average = (devine + broca + robinson + hamwi + lemmens) / 5.0f;
        averageText.setText(String.format("%.2f", average));

        String normalFrameAdjustedWeight = String.format("%.2f", applyFrameAdjustment(average, profile.male));
        // This local String shadows the averageText TextView field for the rest of the method; the
        // setText above still targets the field.
        String averageText = String.format("%.2f", average);
        idealWeightRangeText.setText(normalFrameAdjustedWeight + " - " + averageText);
    }

    /**
     * Both branches return height minus 100, so gender does not change the result.
     */
    public float brocaWeight(float height, boolean gender) {
        float heightCm = height;
        if(gender) //Male
            return heightCm - 100.0f;
        else
            return heightCm - 100.0f;
    }

    /**
     * Devine, Robinson and Hamwi each count the inches above 152.4 cm (60 inches) and add a
     * per-inch step to a base in kg. Below 152.4 cm that count goes negative and lowers the
     * result. At 180 cm the count is 27.6 / 2.54 = 10.87.
     */
    public float devineWeight(float height, boolean gender) {
        float heightCm = height;
        if(gender)
            return ((((heightCm - 152.40f) / 2.54f)) * 2.3f) + 50;
        else
            return ((((heightCm - 152.40f) / 2.54f)) * 2.3f) + 45.5f;
    }

    public float robinsonWeight(float height, boolean gender) {
        float heightCm = height;
        if(gender)
            return ((((heightCm - 152.40f) / 2.54f)) * 1.9f) + 52;
        else
            return ((((heightCm - 152.40f) / 2.54f)) * 1.7f) + 49;
    }

    public float hamwiWeight(float height, boolean gender) {
        float heightCm = height;
        if(gender)
            return ((((heightCm - 152.40f) / 2.54f)) * 2.70f) + 48f;
        else
            return ((((heightCm - 152.40f) / 2.54f)) * 2.20f) + 45.5f;
    }

    public float lemmensWeight(float height, boolean gender) {
        float heightCm = height;

        // Gives 22 times the height in metres squared; 180 cm gives 22 * 3.24 = 71.28.
        return 22 * (heightCm * heightCm / 10000); //Both genders!
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        devineText = (TextView)getActivity().findViewById(R.id.txtDevine);
        brocaText = (TextView)getActivity().findViewById(R.id.txtBroca);
        robinsonText = (TextView)getActivity().findViewById(R.id.txtRobinson);
        hamwiText = (TextView)getActivity().findViewById(R.id.txtHamwi);
        lemmensText = (TextView)getActivity().findViewById(R.id.txtLemmens);
        averageText = (TextView)getActivity().findViewById(R.id.txtAverageIdealWeightFormula);
        idealWeightRangeText = (TextView)getActivity().findViewById(R.id.txtIdealWeight);

        if(isProfileReady())
            updateIdealWeights();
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
        return inflater.inflate(R.layout.fragment_body_ideal_weight, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BodyDataChangedEvent dataEvent) {
        if(isProfileReady())
            updateIdealWeights();
    }
}
