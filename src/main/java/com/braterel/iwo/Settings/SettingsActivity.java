package com.braterel.iwo.Settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.braterel.iwo.Communication.BodyDataChangedEvent;
import com.braterel.iwo.lite.R;

import de.greenrobot.event.EventBus;

/**
 * Shows the settings screen: Bluetooth, notifications, heart rate zones and social networks.
 */
public class SettingsActivity extends BaseSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SocialPreferenceFragment())
                .commit();
    }

    public static class SocialPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_settings);

            // Turning a social switch on signs in or posts a first greeting.
            findPreference("social_networks_facebook").setOnPreferenceClickListener(new FacebookPreferenceListener(this));
            findPreference("social_networks_twitter").setOnPreferenceClickListener(new TwitterPreferenceListener(this));

            // The HR zone values show as summaries: set once from the stored value, then on each
            // change.
            HrZoneSummaryListener summaryListener = new HrZoneSummaryListener();
            String[] keys = {"perf_key_hr_zone_calc_max_hr",
                    "perf_key_hr_zone_calc_very_light_zone",
                    "perf_key_hr_zone_calc_light_zone",
                    "perf_key_hr_zone_calc_moderate_zone",
                    "perf_key_hr_zone_calc_hard_zone",
                    "perf_key_hr_zone_calc_max_zone",
                    "perf_sync_hr_frequency"};
            for (String key : keys) {
                Preference preference = findPreference(key);
                preference.setOnPreferenceChangeListener(summaryListener);
                summaryListener.onPreferenceChange(preference,
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(key, ""));
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // The workout screen, the HR log, graph and details and the Bluetooth side reload
            // their settings on this event.
            EventBus.getDefault().post(new BodyDataChangedEvent("settings"));
        }

        boolean isNetworkAvailable() {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }
}
