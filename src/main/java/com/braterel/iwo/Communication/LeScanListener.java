/*
 * Receives LE scan results and posts each one as a DeviceFoundTask to the owner's main-looper
 * handler, so the shared device list is changed only on that thread; signal strength and scan
 * record are not used.
 */
package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanListener implements BluetoothAdapter.LeScanCallback {

    final LocalBluetoothAdapter owner;

    LeScanListener(LocalBluetoothAdapter owner) {
        this.owner = owner;
    }

    // scan callback, hands each found device to the main thread
    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        owner.handler.post(new DeviceFoundTask(this, device));
    }
}
