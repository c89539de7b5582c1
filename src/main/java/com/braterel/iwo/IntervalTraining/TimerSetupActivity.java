package com.braterel.iwo.IntervalTraining;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.lite.R;

/**
 * Hosts five setup tabs in a pager, plus a floating action button and a menu with settings, help
 * and FAQ entries.
 */
public class TimerSetupActivity extends AppCompatActivity {

    /**
     * The pager adapter that provides fragments for each of the sections.
     */
    private SectionsPagerAdapter pagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_setup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the five
        // primary sections of the activity.
        pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Scrollable mode keeps long tab titles such as REPETITIONS from being squeezed on narrow
        // screens.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Must come after the pager has its adapter, since the tabs take their titles and count
        // from it.
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
        // The click behaviour lives in its own listener that receives this activity.
        fab.setOnClickListener(new FabClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_timer_setup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Help and FAQ open external URLs from string resources through whatever app handles
        // ACTION_VIEW.
        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this,
                    SettingsActivity.class);
            startActivity(settingsIntent);
            return true;
        } else if (id == R.id.action_help) {
            Uri uri = Uri.parse(getString(R.string.url_help));
            Intent helpIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(helpIntent);
            return true;
        } else if (id == R.id.action_faq) {
            Uri uri = Uri.parse(getString(R.string.url_faq));
            Intent helpIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(helpIntent);
            return true;
        }

        // Unhandled items go to the default handling, such as the Up button.
        return super.onOptionsItemSelected(item);
    }
}
