/*
 * Runnable that BluetoothHrManager.setScanning runs on the UI thread to connect to the statically
 * remembered device through connectToDevice.
 */
package com.braterel.iwo.Workouts;

/**
 * Connects to the last known BLE HR device
 */
class ConnectDeviceTask implements Runnable {
    final BluetoothHrManager manager;

    ConnectDeviceTask(BluetoothHrManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.connectToDevice(BluetoothHrManager.connectedDevice);
    }
}
