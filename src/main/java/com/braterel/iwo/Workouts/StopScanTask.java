/*
 * Runnable posted by BluetoothHrManager.setScanning that stops the LE scan using the manager's
 * adapter and scan callback.
 */
package com.braterel.iwo.Workouts;

/**
 * Stop scanning for BLE HR device
 */
class StopScanTask implements Runnable {
    private final BluetoothHrManager manager;

    StopScanTask(BluetoothHrManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.bluetoothAdapter.stopLeScan(manager.scanCallback);
    }
}
