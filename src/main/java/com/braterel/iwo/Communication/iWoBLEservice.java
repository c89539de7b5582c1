/*
 * Android service that keeps the BLE heart-rate work running. onCreate registers a
 * BluetoothStateReceiver for adapter state changes, and each onStartCommand starts a named thread
 * running AdapterInitTask. onDestroy interrupts that thread, disconnects localAdapter and
 * unregisters the receiver. onBind returns null, so the service can only be started, not bound,
 * and START_STICKY asks the system to recreate it after it is killed.
 */
package com.braterel.iwo.Communication;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class iWoBLEservice extends Service {

    static final String TAG = "SDB: " + iWoBLEservice.class.getSimpleName();

    LocalBluetoothAdapter localAdapter;
    /**
     * Sets the adapter up; BluetoothStateReceiver runs it when Bluetooth turns on.
     */
    final Runnable initRunnable = new AdapterInitTask(this, 0);
    Thread adapterInitThread;

    /**
     * Swallows the exception from unregistering a receiver that is not registered, and any other
     * exception, so calling it more than once does not throw.
     */
    public void unregisterStateReceiver() {
        try {
            unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException e) {
            // is not registered
        } catch (Exception e) {
            // something just went wrong
        }
    }

    private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);

    }

    @Override
    public void onDestroy() {
        // adapterInitThread and localAdapter are used without null checks, so both must be set
        // before the service is destroyed. Each onStartCommand replaces the field, so only the thread
        // from the latest call is interrupted.
        adapterInitThread.interrupt();
        localAdapter.disconnect();
        Log.d(TAG, "onDestroy: iWoBLE_service destroyed");
        stopSelf();
        unregisterStateReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // Let it continue running until it is stopped.
        Log.d(TAG, "onStartCommand: iWoBLE_service started");

        adapterInitThread = new Thread(new AdapterInitTask(this,startId));
        adapterInitThread.setName("iWoBLE_serviceHeartBeatThread");
        adapterInitThread.start();

        return START_STICKY;
    }
}
