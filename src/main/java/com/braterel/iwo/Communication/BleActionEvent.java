/*
 * Immutable action and message pair for scan-control notices, such as scanning Started or Stopped
 * and the ACTION_GATT_MOVE texts from ScanLoopTask.
 */
package com.braterel.iwo.Communication;

public class BleActionEvent {

    public final String action;
    public final String message;

    public BleActionEvent(String action, String message) {
        this.action = action;
        this.message = message;
    }
}
