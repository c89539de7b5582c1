/*
 * Click handler for the Twitter switch in the social settings fragment. When the switch is on and
 * the network is reachable, it starts TwitterAuthActivity to log in. When offline, it shows a
 * Toast and unchecks the switch.
 */
package com.braterel.iwo.Settings;

import android.content.Intent;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.braterel.iwo.SocialMedia.TwitterAuthActivity;

class TwitterPreferenceListener implements Preference.OnPreferenceClickListener{

    final SettingsActivity.SocialPreferenceFragment fragment;

    TwitterPreferenceListener(SettingsActivity.SocialPreferenceFragment fragment) {this.fragment = fragment;}

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Only the on state is acted on; switching off neither logs out nor shows anything.
        boolean checked = ((SwitchPreference) fragment.findPreference("social_networks_twitter")).isChecked();

        if (checked) {
            if (fragment.isNetworkAvailable()) {
                Intent intent = new Intent(fragment.getActivity(), TwitterAuthActivity.class);
                // Started from the fragment, so the login screen opens on top of the settings
                // screen.
                fragment.startActivity(intent);
            } else {
                Toast.makeText(fragment.getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
                ((SwitchPreference) fragment.findPreference("social_networks_twitter")).setChecked(false);
            }
        }
        // False leaves the click unconsumed, so default preference handling continues.
        return false;
    }
}
