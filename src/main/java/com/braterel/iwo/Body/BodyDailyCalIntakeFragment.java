/*
 * Shows a basal metabolic rate and four activity-level calorie targets built from body data held
 * in preferences. Once the activity exists, the five text views are looked up and, if BodyData
 * loads successfully, the figures are filled in. A BodyDataChangedEvent on the EventBus repeats
 * that load and refresh, so data saved elsewhere appears without recreating the fragment.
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

public class BodyDailyCalIntakeFragment extends Fragment {

    private BodyData calculator;
    private TextView basalMetabolicRateView;
    private TextView lightActivityView;
    private TextView moderateActivityView;
    private TextView highlyActiveView;
    private TextView extremelyActiveView;

    /**
     * Creates the BodyData helper on first use and reloads it on every call; its boolean result
     * decides whether the figures are refreshed.
     */
    private boolean initCalculator() {
        if (this.calculator == null) {
            this.calculator = new BodyData(this.getActivity());
        }
        return this.calculator.loadFromPreferences();
    }

    // Mifflin-St Jeor basal metabolic rate.
    public float calculateBmr(float height, float weight, float age, boolean male) {
        if (male) {
            // Example, male, 180 cm, 80 kg, 30 years: 800 + 1125 - 150 + 5 = 1780.
            return 10.0F * weight + 6.25F * height - 5.0F * age + 5.0F;
        }

        return 10.0F * weight + 6.25F * height - 5.0F * age - 161.0F;
    }

    public void updateCalorieTargets() {
        // A missing weight, height or age leaves the views showing whatever they held before.
        if (this.calculator.weightKg == 0 || this.calculator.heightCm == 0 || this.calculator.age == 0) {
            return;
        }

        final float basalMetabolicRate = calculateBmr(this.calculator.heightCm, this.calculator.weightKg, this.calculator.age, this.calculator.male);
        this.basalMetabolicRateView.setText(String.format("%.0f", basalMetabolicRate));

        // Reading the shown text back means the targets are computed from the rounded BMR, so they
        // agree with the figure on screen.
        final float bmr = Float.parseFloat(this.basalMetabolicRateView.getText().toString());

        // Each target is the BMR times a factor. With 1780, light at 1.37 gives 2439, moderate at
        // 1.5 gives 2670, highly active at 1.72 gives 3062, and extremely active at 1.9 gives
        // 3382.
        float light = bmr * 0.37f + bmr;
        this.lightActivityView.setText(String.format("%.0f", light));

        float moderate = bmr * 0.5f + bmr;
        this.moderateActivityView.setText(String.format("%.0f", moderate));

        float highlyActive = bmr * 0.72f + bmr;
        this.highlyActiveView.setText(String.format("%.0f", highlyActive));

        float extremelyActive = bmr * 0.9f + bmr;
        this.extremelyActiveView.setText(String.format("%.0f", extremelyActive));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity, which finds them once this fragment's inflated layout is
        // attached.
        this.basalMetabolicRateView = (TextView) this.getActivity().findViewById(R.id.txtBasalMetabolicRate);
        this.lightActivityView = (TextView) this.getActivity().findViewById(R.id.txtLightActivity);
        this.moderateActivityView = (TextView) this.getActivity().findViewById(R.id.txtModerateActivity);
        this.highlyActiveView = (TextView) this.getActivity().findViewById(R.id.txtHighlyActive);
        this.extremelyActiveView = (TextView) this.getActivity().findViewById(R.id.txtExtremelyActive);

        if (this.initCalculator()) {
            this.updateCalorieTargets();
        }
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
        View rootView = inflater.inflate(R.layout.fragment_body_daily_cal_intake, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BodyDataChangedEvent event) {
        if (this.initCalculator()) {
            this.updateCalorieTargets();
        }
    }
}
