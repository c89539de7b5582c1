/*
 * Receives GATT events for the connection that LocalBluetoothAdapter.connect opens and turns them
 * into status objects posted on EventBus, alert calls and state changes on its owner. A
 * connection starts service discovery, and its success triggers the heart-rate subscription and
 * sets owner.hrSupported. Notifications and reads are then forwarded to owner.handleHeartRateData.
 */
package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;

import de.greenrobot.event.EventBus;

class HeartRateGattCallback extends BluetoothGattCallback{

    final LocalBluetoothAdapter owner;

    HeartRateGattCallback(LocalBluetoothAdapter owner){
        this.owner=owner;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Only connected and disconnected states are handled, and status is not checked. Discovery
        // starts on owner.gatt rather than the gatt argument, so owner.gatt must still be open.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED","Connected"));
            owner.notifyState(1);
            Log.i(LocalBluetoothAdapter.logTag, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i(LocalBluetoothAdapter.logTag, "Attempting to start service discovery:" +
                    owner.gatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_DISCONNECTED","Disconnected"));
            owner.notifyState(2);
            // Marking the first scan request lets ScanLoopTask clear the request list the next
            // time it starts a scan.
            if (LocalBluetoothAdapter.scanRequests.size() > 0) {
                LocalBluetoothAdapter.scanRequests.get(0).disconnected = true;
            }
            Log.i(LocalBluetoothAdapter.logTag, "Disconnected from GATT server.");
        }
    }

    // New services discovered
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A failed discovery is only logged and leaves hrSupported as it was.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_SERVICES_DISCOVERED","Services discovered"));
            List<BluetoothGattService> gattServices = owner.getServices();
            // verify if HR service and value characteristics are available and subscribe to it
            // to enable notifications
            if (owner.subscribeToHeartRate(gattServices)) {
                owner.hrSupported = true;
                Log.d(LocalBluetoothAdapter.logTag, "onServicesDiscovered: Subscribe to HR value characteristic - successful");
            } else {
                Log.d(LocalBluetoothAdapter.logTag, "onServicesDiscovered: Subscribe to HR value characteristic - failed");
                owner.hrSupported = false;
                EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_SERVICES_DISCOVERED", "HR unsupported"));
            }
        } else {
            Log.w(LocalBluetoothAdapter.logTag, "onServicesDiscovered received: " + status);
        }
    }

    // Characteristic notification
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        owner.handleHeartRateData(characteristic);
    }

    // old style characteristic read
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Failed reads are ignored.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            owner.handleHeartRateData(characteristic);
            Log.d(LocalBluetoothAdapter.logTag, "onCharacteristicRead: success");
        }
    }
}
