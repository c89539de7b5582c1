/*
 * Shows an estimated body fat percentage and gender-specific category ranges from the saved
 * BodyData profile. The profile is reloaded from preferences in onActivityCreated, once the views
 * are found, and again on every BodyDataChangedEvent received through EventBus. The fragment joins
 * EventBus in onCreate and leaves it in onDestroy. Each refresh recomputes the figure only when
 * every needed measurement is nonzero, then relabels the categories.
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

public class BodyFatProcentageFragment extends Fragment {

    private BodyData profile;

    private TextView bodyFatText;

    private TextView lowBodyFatLabel;
    private TextView normalBodyFatLabel;
    private TextView highBodyFatLabel;
    private TextView veryHighBodyFatLabel;

    /**
     * Checks the profile's male flag first, then female; when neither is set the labels keep their
     * current text.
     */
    private void updateCategoryLabels() {
        if(profile.male) {
            lowBodyFatLabel.setText("< 11 %");
            normalBodyFatLabel.setText("11 - 22 %");
            highBodyFatLabel.setText("22 - 27 %");
            veryHighBodyFatLabel.setText("> 27 %");
        }
        else if(profile.female) {
            lowBodyFatLabel.setText("< 21 %");
            normalBodyFatLabel.setText("21 - 33 %");
            highBodyFatLabel.setText("33 - 39 %");
            veryHighBodyFatLabel.setText("> 39 %");
        }
    }

    /**
     * Creates BodyData on first use, then reloads it on every call so later events see newly saved
     * values. A false result from loadFromPreferences() skips the update.
     */
    private boolean isProfileReady() {
        if(profile == null)
            profile = new BodyData(getActivity());
        return profile.loadFromPreferences();
    }

    public BodyFatProcentageFragment() {

    }

    /**
     * Converts each length from cm to inches by 0.3937 and combines log10 terms; gender true takes
     * the formula without hips. Example, male at 180 cm with waist 90 and neck 40:
     * 86.010*log10(19.685)=111.31 and 70.041*log10(70.866)=129.61, so 111.31-129.61+36.76 gives
     * about 18.46.
     */
    public float calculateBodyFat(float height, float waist, float neck, float hips, boolean gender) {
        float bodyFat;
        float heightCm = height;
        if(gender) //Male
            bodyFat = (86.010f * (float) Math.log10((waist * 0.3937f) - (neck * 0.3937f))) - (70.041f * (float) Math.log10((heightCm * 0.3937f))) + 36.76f;
        else //Female
            bodyFat = (163.205f * (float)Math.log10(((waist * 0.3937f) + (hips * 0.3937f)) - (neck * 0.3937f))) - (97.684f * (float)Math.log10((heightCm * 0.3937f))) - 78.387f;

        return bodyFat;
    }

    public void updateBodyFatText() {
        // All six values must be nonzero, including age, weight and hips even for a male profile
        // whose formula does not use them; otherwise the text keeps its earlier value.
        if(profile.weightKg == 0 || profile.heightCm == 0 || profile.age == 0 || profile.waistCm == 0
        || profile.neckCm == 0 || profile.hipCm == 0) {
            return;
        }
        float bodyFat = calculateBodyFat(profile.heightCm, profile.waistCm, profile.neckCm, profile.hipCm, profile.male);
        // "%.1f" formats with the default locale, so 18.46 shows as 18.5%, with a comma as the
        // decimal separator in some locales.
        bodyFatText.setText(String.format("%.1f", bodyFat) + "%");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bodyFatText = (TextView)getActivity().findViewById(R.id.txtBodyFat);

        lowBodyFatLabel = (TextView)getActivity().findViewById(R.id.lblLowBodyFatValue);
        normalBodyFatLabel = (TextView)getActivity().findViewById(R.id.lblNormalBodyFatValue);
        highBodyFatLabel= (TextView)getActivity().findViewById(R.id.lblHighBodyFatValue);
        veryHighBodyFatLabel = (TextView)getActivity().findViewById(R.id.lblVeryHighBodyFatValue);

        if(isProfileReady())
            updateBodyFatText();

        // This runs even when loadFromPreferences() failed, using whatever gender flags profile holds.
        updateCategoryLabels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body_fat_percentage, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BodyDataChangedEvent dataEvent) {
        if(isProfileReady())
            updateBodyFatText();
        updateCategoryLabels();
    }
}
