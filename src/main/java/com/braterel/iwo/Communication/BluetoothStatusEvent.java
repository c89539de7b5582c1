/*
 * Immutable heart-rate reading with a millisecond timestamp string; LocalBluetoothAdapter sends a
 * rate of 0 when the connection drops.
 */
package com.braterel.iwo.Communication;

public class BluetoothStatusEvent {

    public final int heartRate;
    public final String timestamp;

    public BluetoothStatusEvent(int heartRate, String timestamp) {
        this.heartRate = heartRate;
        this.timestamp = timestamp;
    }
}
