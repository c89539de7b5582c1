/*
 * One pass of the scan-and-connect loop, run every 10 seconds on the owner's handler while
 * Bluetooth is on. With no devices found and no scan running it starts a scan. After a scan it
 * connects when exactly one device was found, and otherwise it posts ACTION_GATT_MOVE messages.
 */
package com.braterel.iwo.Communication;

import de.greenrobot.event.EventBus;

class ScanLoopTask implements Runnable {
    final LocalBluetoothAdapter owner;

    ScanLoopTask(LocalBluetoothAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.bluetoothAdapter.isEnabled()) {
            if (LocalBluetoothAdapter.foundDevices.size() == 0 && !owner.scanning) {
                owner.scanning = true;
                // The list is cleared only when its first request was marked disconnected by
                // HeartRateGattCallback; otherwise each scan appends one more SCAN request.
                if (LocalBluetoothAdapter.scanRequests.size() > 0 && LocalBluetoothAdapter.scanRequests.get(0).disconnected) {
                    LocalBluetoothAdapter.scanRequests.clear();
                }
                LocalBluetoothAdapter.scanRequests.add(new ScanRequest(owner, false, false, "SCAN"));
                owner.setScanning(true);
            } else if (owner.getConnectedDeviceCount() == 0 && !owner.scanning) {
                //scaning finished.
                // check if only one device on scan and connect
                int foundDevicesCount = LocalBluetoothAdapter.foundDevices.size();

                // Reached only with at least one device, since an empty list is handled above. A
                // single device is connected, and after a dropped link the same device is
                // connected again. With three devices the message reads More than one device on
                // scan (3), move away!
                if (foundDevicesCount == 1) {
                    LocalBluetoothAdapter.foundDevices.get(0).connected = true;
                    owner.deviceAddress = LocalBluetoothAdapter.foundDevices.get(0).device.getAddress();
                    owner.connect(owner.deviceAddress);
                } else {
                    EventBus.getDefault().post(new BleActionEvent(
                            "ACTION_GATT_MOVE", "More than one device on scan (" + foundDevicesCount + "), move away!"));
                }
            } else if (!owner.hrSupported) {
                // Reached while a scan runs with devices already listed or while a device is
                // connected; since hrSupported starts false, this is posted until discovery sets
                // it.
                EventBus.getDefault().post(new BleActionEvent(
                        "ACTION_GATT_MOVE", "Device does not support HR service!"));
            }
        }
        // Reposted on every pass, whether or not Bluetooth is enabled; only disconnect() removes
        // it.
        owner.handler.postDelayed(owner.scanTask, 10000);
    }
}
