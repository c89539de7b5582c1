package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothGattCharacteristic;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * Test helper: delivers a heart-rate reading the way the Bluetooth side does, as a heart-rate
 * measurement notification handed to the adapter.
 */
public class Readings {

    public static BluetoothGattCharacteristic measurement(int properties, byte... value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb"), properties, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    public static void deliver(int bpm) {
        new LocalBluetoothAdapter(RuntimeEnvironment.getApplication())
                .handleHeartRateData(measurement(0, (byte) 0, (byte) bpm));
    }
}
