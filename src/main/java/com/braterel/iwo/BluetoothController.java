/*
 * Ties the host activity's lifecycle to Bluetooth Low Energy setup and the iWoBLEservice
 * background service. The constructor loads the auto-enable preference, registers with EventBus
 * and runs onResume. That checks for BLE support, then switches the adapter on, asks the user
 * through an enable-request activity, or leaves it as is, and starts the service when no workout
 * session is held. The enable request's answer comes back through onActivityResult, which may
 * start the service and then hands every result to the activity's fragments. The controller also
 * runs the double-back-to-exit logic together with ExitResetTask, and onDestroy stops the service
 * and unregisters.
 */
package com.braterel.iwo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.braterel.iwo.Communication.BleActionEvent;
import com.braterel.iwo.Communication.iWoBLEservice;
import com.braterel.iwo.Workouts.WorkoutSession;
import com.braterel.iwo.lite.R;

import java.util.List;
import de.greenrobot.event.EventBus;

public class BluetoothController {
    private static final String TAG = BluetoothController.class.getSimpleName();
    private boolean autoEnableBluetooth;
    private BluetoothAdapter bluetoothAdapter;
    private final Context context;
    private FragmentActivity activity;
    /**
     * Package-visible so ExitResetTask can clear it; true only during the window after a first
     * back press.
     */
    boolean exitPending = false;
    private final ActivityCallbacks host;

    /**
     * Tags the enable-Bluetooth request so onActivityResult can tell its answer apart from other
     * results.
     */
    private final int requestCode = 1;

    private WorkoutSession workoutSession;
    private final SharedPreferences preferences;

    public BluetoothController (ActivityCallbacks host, Context context, FragmentActivity activity) {
        this.host = host;
        this.context = context;
        this.activity = activity;
        this.workoutSession = null;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        loadSettings();
        EventBus.getDefault().register(this);
        onResume();
    }

    private void startBleService(Context context)
    {
        context.startService(new Intent(context, iWoBLEservice.class));
    }

    private void stopBleService(Context context)
    {
        context.stopService(new Intent(context, iWoBLEservice.class));
    }

    private void loadSettings() {
        // Defaults to false, so without the setting the user is asked before Bluetooth is switched
        // on.
        this.autoEnableBluetooth = this.preferences.getBoolean("enable_auto_bluetooth_setting_switch", false);
    }

    @TargetApi(value=Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initBluetooth() {
        // Reached only after initBleIfSupported has confirmed an API level above 18 and BLE
        // hardware.
        this.bluetoothAdapter = ((BluetoothManager)this.activity.getSystemService("bluetooth")).getAdapter();
        if (this.bluetoothAdapter != null) {
            if (!this.bluetoothAdapter.isEnabled() && this.host != null) {
                // With the setting on, the adapter is switched on silently; otherwise the system
                // prompt is shown and its answer returns with request code 1.
                if (this.autoEnableBluetooth) {
                    this.bluetoothAdapter.enable();
                } else {
                    Intent enableBluetoothIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    this.host.startActivityForResult(enableBluetoothIntent, this.requestCode);
                }
            }
            // The service is started even while the enable prompt is still open, whatever the
            // adapter state is.
            if (this.workoutSession == null) {
                startBleService(this.context);
            }
        }
    }

    public void onResume() {
        if (this.host != null) {
            initBleIfSupported();
        }
    }

    public void onBackPressed(DrawerLayout drawerLayout) {
        if (drawerLayout == null) {
            return;
        }
        // An open start drawer is closed instead of counting toward exit.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        // A second press inside the three-second window finishes the activity; the first press
        // only shows the hint and opens the window.
        if (this.exitPending) {
            if (this.activity != null) {
                this.activity.finish();
            }
        } else {
            if (this.host != null) {
                this.host.showExitHint(R.string.app_message_doublebacktoexit);
            }
            this.exitPending = true;
            scheduleExitReset();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // Starting the service again here does not create a second instance, as Android
            // delivers another start command to a running service. A refusal only shows a message.
            if (resultCode == Activity.RESULT_OK && this.workoutSession == null) {
                startBleService(this.context);
            }
            if (resultCode == Activity.RESULT_CANCELED && this.host != null) {
                this.host.showMessage(R.string.ble_message_enablebluetooth);
            }
        }
        // Runs for every request code, so fragments that launched their own activities still
        // receive their results.
        dispatchActivityResult(requestCode, resultCode, data);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activity != null) {
            List<Fragment> fragments = this.activity.getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public boolean initBleIfSupported() {
        // Returns false on API 18 and below, on devices without BLE, or with no activity; only
        // true means initBluetooth ran.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 || !this.context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") || this.activity == null) {
            return false;
        }
        initBluetooth();
        return true;
    }

    public void onPause() {
        if (this.workoutSession != null) {
            workoutSession.onPause();
        }
    }

    public void onDestroy() {
        if (this.context != null) {
            stopBleService(this.context);
        }
        if (this.workoutSession != null) {
            this.workoutSession.disconnect();
        }
        // After this, no further BleActionEvents reach this controller.
        EventBus.getDefault().unregister(this);
    }

    public void onStop() {
        if (this.workoutSession != null) {
            this.workoutSession.reconnect();
        }
    }

    // Clears the pending double-back exit after three seconds.
    public void scheduleExitReset() {
        // The Handler is bound to the calling thread's looper, the main thread for back presses,
        // so the reset runs there too.
        new Handler().postDelayed(new ExitResetTask(this), 3000L);
    }

    /**
     * EventBus picks the main thread from the method name; only ACTION_GATT_MOVE events are shown,
     * as text through the host.
     */
    public void onEventMainThread(BleActionEvent event) {
        if (event.action.equals("ACTION_GATT_MOVE")) {
            this.host.showText(event.message);
        }
    }
}
