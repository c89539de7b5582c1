/*
 * Record of one scan start. ScanLoopTask appends one with reason SCAN, and HeartRateGattCallback
 * sets disconnected on the first entry so the list is cleared at the next scan.
 */
package com.braterel.iwo.Communication;

class ScanRequest {
    final LocalBluetoothAdapter owner;
    final boolean flag;
    final String reason;
    boolean disconnected;

    public ScanRequest(LocalBluetoothAdapter owner, boolean flag, boolean disconnected, String reason) {
        this.owner = owner;
        this.flag = flag;
        this.reason = reason;
        this.disconnected = disconnected;
    }
}
