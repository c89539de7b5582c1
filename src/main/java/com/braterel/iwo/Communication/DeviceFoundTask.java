/*
 * Runs on the main thread for each scan result and adds heart-rate devices to
 * LocalBluetoothAdapter.foundDevices, at most once per address.
 */
package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class DeviceFoundTask implements Runnable {

    final LeScanListener listener;
    final BluetoothDevice device;

    DeviceFoundTask(LeScanListener listener, BluetoothDevice device) {
        this.listener = listener;
        this.device = device;
    }

    @Override

    public void run() {
        if (device == null) {
            Log.i(LocalBluetoothAdapter.logTag, "onLeScan - run: Device is null, exiting.");
        } else {

            // Each handled result sets scanning to true, including one that runs after
            // ScanStopTask has cleared it.
            listener.owner.scanning = true;

            // With an empty list there is nothing to compare, so the device is added as soon as it
            // passes isHeartRateDevice. Otherwise its address is compared with every stored
            // device; a second result for an address already listed sets isDuplicate and is
            // dropped.
            if (LocalBluetoothAdapter.foundDevices.size() > 0) {

                if (listener.owner.isHeartRateDevice(device)) {
                    boolean isDuplicate = false;
                    for (int i = 0; i < LocalBluetoothAdapter.foundDevices.size(); i++) {
                        if (device.getAddress().equals(LocalBluetoothAdapter.foundDevices.get(i).device.getAddress())) {
                            isDuplicate = true;
                        }
                    }
                    if (!isDuplicate) {
                        Log.d(LocalBluetoothAdapter.logTag, "CallBack: adding device - " + device.getAddress());
                        LocalBluetoothAdapter.foundDevices.add(new ScannedDevice(listener.owner, false, device));
                    }
                }
            } else {
                if (listener.owner.isHeartRateDevice(device)) {
                    Log.d(LocalBluetoothAdapter.logTag, "CallBack: adding device - " + device.getAddress());
                    LocalBluetoothAdapter.foundDevices.add(new ScannedDevice(listener.owner, false, device));
                }
            }
        }
    }
}
