package com.braterel.iwo.SocialMedia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.braterel.iwo.lite.R;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Twitter sign-in screen, opened when the Twitter switch in the settings is turned on. It closes
 * itself once the sign-in succeeds.
 */
public class TwitterAuthActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_auth);

        Button loginButton = (Button) findViewById(R.id.twitter_login_button);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback reports the result and finishes this screen on success.
        new TwitterAuthClient().authorize(this, new TwitterLoginCallback(this));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
