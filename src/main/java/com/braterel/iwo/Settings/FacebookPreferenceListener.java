/*
 * Click handler for the Facebook switch in the social settings fragment. When the switch is on and
 * the fragment reports a network, it opens the Facebook share dialog with a fixed link post. When
 * offline, it shows a Toast and turns the switch back off. Turning the switch off does nothing
 * here.
 */
package com.braterel.iwo.Settings;

import android.net.Uri;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class FacebookPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity.SocialPreferenceFragment fragment;

    FacebookPreferenceListener(SettingsActivity.SocialPreferenceFragment fragment) {this.fragment = fragment;}

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The state is read when the click is handled, so a click that turned the switch off skips
        // every branch.
        boolean checked = ((SwitchPreference) fragment.findPreference("social_networks_facebook")).isChecked();

        if (checked) {

            if (fragment.isNetworkAvailable()) {
                // The dialog is bound to the fragment's hosting activity, which must therefore be
                // attached when the switch is clicked.
                ShareDialog shareDialog = new ShareDialog(fragment.getActivity());

                // If the dialog cannot present link content, nothing is shown and the switch stays
                // on.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle("iWo Smart")
                            .setContentDescription("Hello iWo Smart! I'm ready to workout!")
                            .setImageUrl(Uri.parse("http://fitness-app.example/images/logo_150x150.png"))
                            .setContentUrl(Uri.parse("http://fitness-app.example"))
                            .build();

                    shareDialog.show(linkContent);
                }
            } else {
                // Unchecking the switch keeps it from showing Facebook sharing as on when no post
                // was offered.
                Toast.makeText(fragment.getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
                ((SwitchPreference) fragment.findPreference("social_networks_facebook")).setChecked(false);
            }
        }
        // Returning false marks the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
    }
}
