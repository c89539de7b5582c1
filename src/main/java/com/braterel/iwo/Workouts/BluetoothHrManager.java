/*
 * Finds and connects to a Bluetooth LE heart rate monitor through the platform BluetoothAdapter
 * and BluetoothGatt APIs. start asks the user to enable Bluetooth or calls reconnect, which reuses
 * the open GATT connection when it can and otherwise calls setScanning(true). That either starts
 * an LE scan or, if a device is remembered, runs ConnectDeviceTask on the UI thread to call
 * connectToDevice, and it always schedules StopScanTask ten seconds later. Progress is broadcast
 * as BT_STATUS text on the com.braterel.update.BT action.
 */
package com.braterel.iwo.Workouts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

/**
 * Manages connection with HR Bluetooth device and disconnects (frees) it when done.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothHrManager {

    /**
     * Static, so the remembered device is shared by all managers for the life of the process;
     * while it is set, setScanning connects directly instead of scanning.
     */
    static BluetoothDevice connectedDevice;

    private Handler handler;
    private int requestCode;
    private BluetoothGatt gatt;
    /**
     * While true, start and reconnect neither reconnect nor scan.
     */
    private boolean closed;
    private Context context;
    private Activity activity;
    private BroadcastReceiver receiver;
    /**
     * Package-visible, like scanCallback, so StopScanTask can stop the scan with the same callback
     * that started it.
     */
    BluetoothAdapter bluetoothAdapter;
    private BluetoothGattCallback gattCallback;
    BluetoothAdapter.LeScanCallback scanCallback;
    public static String HR_SERVICE_UUID = "0000180d-0000-1000-8000-00805f9b34fb";
    public static String HR_MEASUREMENT_UUID = "00002a37-0000-1000-8000-00805f9b34fb";
    public static String CLIENT_CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * Starts scanning for BLE HRM (or connects directly to the known one) or stops scanning
     *
     * @param enable true to start scanning or connecting, false to stop scanning
     */
    private void setScanning(boolean enable) {

        // The stop task is posted even when connecting directly, and each call with true posts
        // another one.
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new StopScanTask(this), 10000);

            if (connectedDevice == null) {
                Log.d("SDB", "Calling scan device");

                // PREVIEW message:
                Intent btIntent = new Intent();
                btIntent.putExtra("BT_STATUS", "Scanning...");
                btIntent.setAction("com.braterel.update.BT");
                context.getApplicationContext().sendBroadcast(btIntent);

                // Scan results are delivered to scanCallback.
                bluetoothAdapter.startLeScan(scanCallback);
            } else {
                Log.d("SDB", "Skipping scan device, trying to connect directly: " + connectedDevice.getAddress());

                // PREVIEW message:
                Intent btIntent = new Intent();
                btIntent.putExtra("BT_STATUS", "Connecting...");
                btIntent.setAction("com.braterel.update.BT");
                context.getApplicationContext().sendBroadcast(btIntent);

                // ConnectDeviceTask calls connectToDevice with the static device on the UI thread.
                activity.runOnUiThread(new ConnectDeviceTask(this));
            }
        } else {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    /**
     * Reconnects with already paired BLE HR device
     */
    private void reconnect() {
        if (connectedDevice != null && gatt != null && !closed) {
            Log.d("SDB", "HR device is not null... "+ connectedDevice.getAddress() );
            // Reuses the existing GATT object; a false return means no connection attempt started,
            // so a scan follows.
            boolean reconnected = gatt.connect();

            Log.d("SDB", "HR device is not null, reconnected...: " + reconnected);

            if (!reconnected) {
                // If reconnect fails, scan.
                Log.i("SDB", "Reconnect to last known HRM device failed, commencing scan." );
                setScanning(true);
            }
        } else if (!closed) {
            setScanning(true);
        }
    }
    /**
     * Requests enabling Bluetooth, or starts searching for / reconnecting to Heart Rate device
     */
    public void start() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer goes to the activity under this requestCode; start does not retry
            // by itself.
            activity.startActivityForResult(enableIntent, requestCode);
        } else if (!closed) {
            reconnect();
        }
    }
    /**
     * Connects to HR device
     * @param device BLE HR device to be connected
     */
    public void connectToDevice(BluetoothDevice device) {

        Intent btIntent = new Intent();
        btIntent.putExtra("BT_STATUS", "Searching...");
        btIntent.setAction("com.braterel.update.BT");
        context.getApplicationContext().sendBroadcast(btIntent);
        setScanning(false);
        // A gatt left from a failed reconnect is closed before it is replaced.
        if (gatt != null) {
            gatt.close();
        }
        // autoConnect true lets the system connect once the device is in range, with events going
        // to gattCallback; the device is then remembered for direct reconnects.
        gatt = device.connectGatt(context, true, gattCallback);
        connectedDevice = device;
    }
    /**
     * Stops scanning for HR device
     */
    public void stopScan() {
        // Skipped when the adapter is missing or Bluetooth is off.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            setScanning(false);
        }
    }
    /**
     * Disconnects from gatt and unregisters receiver
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
            closed = true;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so repeated calls are tolerated.
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // ignore as it may be already unregistered
        } catch (Exception e) {
            // ignore as it may be already unregistered
        }
    }

}
