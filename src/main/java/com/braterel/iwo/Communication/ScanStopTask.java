/*
 * Runs 5 seconds after a scan starts: clears the scanning flag, stops the LE scan, posts a Stopped
 * scanning event and cancels any classic discovery.
 */
package com.braterel.iwo.Communication;

import de.greenrobot.event.EventBus;

class ScanStopTask implements Runnable {

    final LocalBluetoothAdapter owner;

    ScanStopTask(LocalBluetoothAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scanning = false;
        owner.bluetoothAdapter.stopLeScan(owner.leScanCallback);
        EventBus.getDefault().post(new BleActionEvent("ACTION_GATT_SCANNING", "Stopped"));
        owner.bluetoothAdapter.cancelDiscovery();
    }
}
