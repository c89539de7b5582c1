package com.braterel.iwo.Settings;

import android.preference.ListPreference;
import android.preference.Preference;

import com.braterel.iwo.lite.R;

/**
 * A preference value change listener that updates the preference's summary
 * to reflect its new value.
 */
final class HrZoneSummaryListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // A null value would throw here. Callers must pass a non-null new value.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue returns -1 for an unknown value, which clears the summary.
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);
        } else if (stringValue.equals("") || stringValue.equals("0")){
            //  Set a default preference summary if the user enters zero or leaves
            // the field blank.  This has to be done or else the summary depicted will be the
            // placeholder string for the default auto setting (ie: enter a value here) instead
            // of showing the actual hr zone that was set.

            String key = preference.getKey();

            // Only keys for a preference that is not a ListPreference get here, and only when the
            // value is "" or "0". Keys not listed keep their previous summary.
            switch (key) {
                case "perf_key_hr_zone_calc_very_light_zone":
                    preference.setSummary(R.string.pref_description_hr_zone_calc_very_light);
                    break;
                case "perf_key_hr_zone_calc_light_zone":
                    preference.setSummary(R.string.pref_description_hr_zone_calc_light);
                    break;
                case "perf_key_hr_zone_calc_moderate_zone":
                    preference.setSummary(R.string.pref_description_hr_zone_calc_moderate);
                    break;
                case "perf_key_hr_zone_calc_hard_zone":
                    preference.setSummary(R.string.pref_description_hr_zone_calc_hard);
                    break;
                case "perf_key_hr_zone_calc_max_zone":
                    preference.setSummary(R.string.perf_description_hr_zone_calc_manual_max);
                    break;
                case "perf_key_hr_zone_calc_max_hr":
                    preference.setSummary(R.string.perf_description_hr_zone_calc_manual_max_hr);
                    break;
            }
        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true lets the new value be stored.
        return true;
    }
}
