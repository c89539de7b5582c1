/*
 * Turns Bluetooth system broadcasts into EventBus events and drives the service's shared local
 * adapter. Power-off posts status events and releases the adapter, and power-on runs the service's
 * init runnable. Adapter state changes and link disconnects are checked independently. Each status
 * event carries a millisecond timestamp taken when the broadcast is handled.
 */
package com.braterel.iwo.Communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

class BluetoothStateReceiver extends BroadcastReceiver {
    final iWoBLEservice service;

    BluetoothStateReceiver(iWoBLEservice service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(iWoBLEservice.TAG, (new StringBuilder()).append("iWoBLEservice - onReceive: ").append(action).toString());
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra yields Integer.MIN_VALUE, which matches no case and falls
            // through to default.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE)) {
                default:
                    break;

                case BluetoothAdapter.STATE_OFF:
                    Log.d(iWoBLEservice.TAG, "iWoBLEservice - onReceive: BT off");
                    EventBus.getDefault().post(new BluetoothStatusEvent(0, simpledateformat.format(new Date())));
                    EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Disabled"));
                    // Guarded because the field stays null until something creates the adapter.
                    if (service.localAdapter != null) {
                        service.localAdapter.release();
                    }
                    break;

                case BluetoothAdapter.STATE_ON:
                    Log.d(iWoBLEservice.TAG, "iWoBLEservice - onReceive: BT turned ON");
                    // Called directly with run(), so the work happens synchronously on the thread
                    // delivering this broadcast.
                    service.initRunnable.run();
                    break;

                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d(iWoBLEservice.TAG, "iWoBLEservice - onReceive: BT turned ON");
                    EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Enabled"));
                    break;

                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d(iWoBLEservice.TAG, "iWoBLEservice - onReceive: BT turning off");
                    break;
            }
        }
        // A disconnect of any remote link posts the same status 0 event as adapter power-off.
        if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
            EventBus.getDefault().post(new BluetoothStatusEvent(0, simpledateformat.format(new Date())));
    }
}
