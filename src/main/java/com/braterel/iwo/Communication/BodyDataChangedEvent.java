/*
 * Immutable single-string change notice; LocalBluetoothAdapter does not read the value and only
 * reloads its alert preferences when it receives one.
 */
package com.braterel.iwo.Communication;

public class BodyDataChangedEvent {

    public final String value;
    public BodyDataChangedEvent(String value) {
        this.value = value;
    }
}
