package com.braterel.iwo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.braterel.iwo.Body.BodyStatsActivity;
import com.braterel.iwo.Communication.BleActionEvent;
import com.braterel.iwo.History.WListFragment;
import com.braterel.iwo.IntervalTraining.TimerSetupActivity;
import com.braterel.iwo.Intro.IntroActivity;
import com.braterel.iwo.Settings.SettingsActivity;
import com.braterel.iwo.Utils.RateAppHelper;
import com.braterel.iwo.lite.R;

import de.greenrobot.event.EventBus;

/**
 * The launcher and main screen: the start panels, the interval arc and the last workout pages,
 * with a start drawer leading to the other screens. Bluetooth setup and Back handling go through
 * a BluetoothController.
 */
public class MainActivity extends AppCompatActivity implements ActivityCallbacks, NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;

    /**
     * Stays null when the intro is shown instead, so every callback below checks it.
     */
    private BluetoothController bluetoothController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Until the terms are accepted, the intro is shown instead of the main screen.
        SharedPreferences prefs = getSharedPreferences("TOU_Data", MODE_PRIVATE);
        if (!prefs.getBoolean("tou_accepted", false)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Drawer, opened by the toolbar button or a swipe from the start edge
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Last workout pages; the adapter gives no page titles, so the tabs are named here.
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Stats");
        tabLayout.getTabAt(1).setText("Graph");
        tabLayout.getTabAt(2).setText("Share");

        bluetoothController = new BluetoothController(this, this, this);

        RateAppHelper.maybeShowRateDialog(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_body_stats:
                startActivity(new Intent(this, BodyStatsActivity.class));
                break;
            case R.id.nav_timer_setup:
                startActivity(new Intent(this, TimerSetupActivity.class));
                break;
            case R.id.nav_history:
                // Shown over the dashboard; Back pops it again.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new WListFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_help:
                Intent intentHelpUrl = new Intent(Intent.ACTION_VIEW);
                intentHelpUrl.setData(Uri.parse(getString(R.string.url_help)));
                startActivity(intentHelpUrl);
                break;
            case R.id.nav_faq:
                Intent intentFaqUrl = new Intent(Intent.ACTION_VIEW);
                intentFaqUrl.setData(Uri.parse(getString(R.string.url_faq)));
                startActivity(intentFaqUrl);
                break;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open history list is popped first; otherwise the controller closes the drawer or
        // counts toward exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (bluetoothController != null) {
            bluetoothController.onBackPressed(drawerLayout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bluetoothController != null) {
            bluetoothController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bluetoothController != null) {
            bluetoothController.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bluetoothController != null) {
            bluetoothController.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothController != null) {
            bluetoothController.onDestroy();
        }
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showText(String text) {
        // The move-away texts: once moved away, the user says so and the link scans anew.
        Snackbar.make(drawerLayout, text, Snackbar.LENGTH_LONG)
                .setAction(R.string.ble_action_moved, view -> EventBus.getDefault().post(
                        new BleActionEvent("ACTION_GATT_MOVED", getString(R.string.ble_action_moved))))
                .show();
    }

    @Override
    public void showExitHint(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }
}
