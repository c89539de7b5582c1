/*
 * A device found by a scan, with a reference to the adapter that found it and a connected flag
 * that ScanLoopTask sets just before connecting to it.
 */
package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothDevice;

class ScannedDevice {
    final LocalBluetoothAdapter owner;
    public boolean connected;
    public final BluetoothDevice device;

    public ScannedDevice(LocalBluetoothAdapter owner, boolean connected, BluetoothDevice device) {
        this.owner = owner;
        this.connected = connected;
        this.device = device;
    }
}
