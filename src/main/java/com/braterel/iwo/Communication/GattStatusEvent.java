/*
 * Immutable action and message pair that LocalBluetoothAdapter and HeartRateGattCallback build for
 * connection status, with actions such as ACTION_GATT_CONNECTED and texts such as Connecting... or
 * Services discovered.
 */
package com.braterel.iwo.Communication;

public class GattStatusEvent {

    public final String action;
    public final String message;

    public GattStatusEvent(String action, String message) {
        this.action = action;
        this.message = message;
    }
}
