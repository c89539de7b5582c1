/*
 * A Runnable that BluetoothController posts to clear its exitPending flag, ending the
 * double-back-to-exit window.
 */
package com.braterel.iwo;

class ExitResetTask implements Runnable {
    final BluetoothController controller;

    ExitResetTask(BluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.exitPending = false;
    }
}
