/*
 * Lazily creates the service's shared local Bluetooth adapter. It then initializes the adapter
 * only while the adapter reports that it is not ready.
 */
package com.braterel.iwo.Communication;

import android.util.Log;

final class AdapterInitTask implements Runnable {
    int startId;
    final iWoBLEservice service;

    AdapterInitTask(iWoBLEservice service, int startId) {
        super();
        this.service = service;
        this.startId = startId;
    }

    @Override
    public void run() {
        // Built with the application context rather than the service itself.
        if (service.localAdapter == null)
            service.localAdapter = new LocalBluetoothAdapter(service.getApplicationContext());
        if (!service.localAdapter.isReady()) {
            Log.d(iWoBLEservice.TAG, "Initializing local BT adapter");
            service.localAdapter.initialize();
            Log.d(iWoBLEservice.TAG, "Initialization of local BT adapter finished");
        }
    }
}
