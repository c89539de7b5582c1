/*
 * Owns the Bluetooth LE side of the heart-rate link. initialize() gets the adapter, creates the
 * shared device and request lists and a main-looper Handler, and starts ScanLoopTask, which runs
 * every 10 seconds to scan, pick a single found device and connect to it. Scan results arrive
 * through LeScanListener and DeviceFoundTask. Connection and service results arrive through
 * HeartRateGattCallback, which calls back into notifyState, subscribeToHeartRate and
 * handleHeartRateData. Status goes out as event objects posted on EventBus, and the
 * onEventMainThread methods react to incoming events. initialize() must succeed before any scan,
 * connect or alert method runs.
 */
package com.braterel.iwo.Communication;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class LocalBluetoothAdapter {

    /**
     * Built from iWoBLEservice's simple name, so log lines from the adapter and the service carry
     * the same tag.
     */
    static final String logTag = "SDB: " + iWoBLEservice.class.getSimpleName();
    private final Context context;
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt gatt;
    /**
     * True while a scan is believed to be running. ScanLoopTask starts a scan or connects only
     * when it is false. It is set by setScanning, ScanLoopTask and DeviceFoundTask, and cleared by
     * ScanStopTask, release and a Stopped BleActionEvent.
     */
    boolean scanning = false;
    /**
     * Created on the main looper in initialize(), so every task posted through it (scan results,
     * scan stop, the scan loop) runs on the main thread; it is null before initialize().
     */
    Handler handler;
    /**
     * Set by HeartRateGattCallback after service discovery. It starts false, which ScanLoopTask
     * treats as a device without the heart-rate service.
     */
    boolean hrSupported;
    /**
     * Static and replaced by a new list on every initialize(); the task classes reach it through
     * the class name. Holds heart-rate candidates from scans, one per address, and only release()
     * empties it.
     */
    static ArrayList<ScannedDevice> foundDevices;
    private boolean initialized = false;
    /**
     * Static list of which only the first entry is inspected. HeartRateGattCallback marks that
     * entry disconnected, and ScanLoopTask then clears the list before adding a new SCAN request.
     */
    static ArrayList<ScanRequest> scanRequests;
    /**
     * Address of the last connection attempt; connect() reuses the open gatt only when called
     * again with this same address.
     */
    String deviceAddress;
    // Gatt callback
    private final BluetoothGattCallback gattCallback = new HeartRateGattCallback(this);

    // Bluetooth LE scan callback
    final BluetoothAdapter.LeScanCallback leScanCallback = new LeScanListener(this);

    /**
     * Self-rescheduling loop; initialize() starts it and disconnect() removes it from the handler.
     */
    final Runnable scanTask = new ScanLoopTask(this);

    private ToneGenerator toneGenerator;
    private Vibrator vibrator;
    private boolean soundOn;
    private SharedPreferences prefs;
    private boolean notificationsOn;
    private boolean bleStatusSoundOn;
    private boolean vibrateOn;

    public LocalBluetoothAdapter(Context context) {
        this.context = context;
    }

    // method to find string description from device class
    private String describeDeviceClass(BluetoothDevice device) {
        // Returns the name of the BluetoothClass.Device constant equal to the device's class, or
        // the class number in decimal for any other value; for example, a class of 1234 gives
        // "1234". isHeartRateDevice compares against these strings, so renaming a case changes
        // which devices are accepted.
        String BTclass;
        int deviceClass = device.getBluetoothClass().getDeviceClass();
        switch (deviceClass) {

            case BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER:
                BTclass = "AUDIO_VIDEO_CAMCORDER";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                BTclass = "AUDIO_VIDEO_CAR_AUDIO";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                BTclass = "AUDIO_VIDEO_HANDSFREE";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                BTclass = "AUDIO_VIDEO_HEADPHONES";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                BTclass = "AUDIO_VIDEO_HIFI_AUDIO";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                BTclass = "AUDIO_VIDEO_LOUDSPEAKER";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE:
                BTclass = "AUDIO_VIDEO_MICROPHONE";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                BTclass = "AUDIO_VIDEO_PORTABLE_AUDIO";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX:
                BTclass = "AUDIO_VIDEO_SET_TOP_BOX";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                BTclass = "AUDIO_VIDEO_UNCATEGORIZED";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VCR: {
                BTclass = "AUDIO_VIDEO_VCR";
                break;
            }
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA:
                BTclass = "AUDIO_VIDEO_VIDEO_CAMERA";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING:
                BTclass = "AUDIO_VIDEO_VIDEO_CONFERENCING";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                BTclass = "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY:
                BTclass = "AUDIO_VIDEO_VIDEO_GAMING_TOY";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR:
                BTclass = "AUDIO_VIDEO_VIDEO_MONITOR";
                break;
            case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                BTclass = "AUDIO_VIDEO_WEARABLE_HEADSET";
                break;

            case BluetoothClass.Device.COMPUTER_DESKTOP:
                BTclass = "COMPUTER_DESKTOP";
                break;
            case BluetoothClass.Device.COMPUTER_HANDHELD_PC_PDA:
                BTclass = "COMPUTER_HANDHELD_PC_PDA";
                break;
            case BluetoothClass.Device.COMPUTER_LAPTOP:
                BTclass = "COMPUTER_LAPTOP";
                break;
            case BluetoothClass.Device.COMPUTER_PALM_SIZE_PC_PDA:
                BTclass = "COMPUTER_PALM_SIZE_PC_PDA";
                break;
            case BluetoothClass.Device.COMPUTER_SERVER:
                BTclass = "COMPUTER_SERVER";
                break;
            case BluetoothClass.Device.COMPUTER_UNCATEGORIZED:
                BTclass = "COMPUTER_UNCATEGORIZED";
                break;
            case BluetoothClass.Device.COMPUTER_WEARABLE:
                BTclass = "COMPUTER_WEARABLE";
                break;

            case BluetoothClass.Device.HEALTH_BLOOD_PRESSURE:
                BTclass = "HEALTH_BLOOD_PRESSURE";
                break;
            case BluetoothClass.Device.HEALTH_DATA_DISPLAY:
                BTclass = "HEALTH_DATA_DISPLAY";
                break;
            case BluetoothClass.Device.HEALTH_GLUCOSE:
                BTclass = "HEALTH_GLUCOSE";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_OXIMETER:
                BTclass = "HEALTH_PULSE_OXIMETER";
                break;
            case BluetoothClass.Device.HEALTH_PULSE_RATE:
                BTclass = "HEALTH_PULSE_RATE";
                break;
            case BluetoothClass.Device.HEALTH_THERMOMETER:
                BTclass = "HEALTH_THERMOMETER";
                break;
            case BluetoothClass.Device.HEALTH_UNCATEGORIZED:
                BTclass = "HEALTH_UNCATEGORIZED";
                break;
            case BluetoothClass.Device.HEALTH_WEIGHING:
                BTclass = "HEALTH_WEIGHING";
                break;

            case BluetoothClass.Device.PHONE_CELLULAR:
                BTclass = "PHONE_CELLULAR";
                break;
            case BluetoothClass.Device.PHONE_CORDLESS:
                BTclass = "PHONE_CORDLESS";
                break;
            case BluetoothClass.Device.PHONE_ISDN:
                BTclass = "PHONE_ISDN";
                break;
            case BluetoothClass.Device.PHONE_MODEM_OR_GATEWAY:
                BTclass = "PHONE_MODEM_OR_GATEWAY";
                break;
            case BluetoothClass.Device.PHONE_SMART:
                BTclass = "PHONE_SMART";
                break;
            case BluetoothClass.Device.PHONE_UNCATEGORIZED:
                BTclass = "PHONE_UNCATEGORIZED";
                break;

            case BluetoothClass.Device.TOY_CONTROLLER:
                BTclass = "TOY_CONTROLLER";
                break;
            case BluetoothClass.Device.TOY_DOLL_ACTION_FIGURE:
                BTclass = "TOY_DOLL_ACTION_FIGURE";
                break;
            case BluetoothClass.Device.TOY_GAME:
                BTclass = "TOY_GAME";
                break;
            case BluetoothClass.Device.TOY_ROBOT:
                BTclass = "TOY_ROBOT";
                break;
            case BluetoothClass.Device.TOY_UNCATEGORIZED:
                BTclass = "TOY_UNCATEGORIZED";
                break;
            case BluetoothClass.Device.TOY_VEHICLE:
                BTclass = "TOY_VEHICLE";
                break;

            case BluetoothClass.Device.WEARABLE_GLASSES:
                BTclass = "WEARABLE_GLASSES";
                break;
            case BluetoothClass.Device.WEARABLE_HELMET:
                BTclass = "WEARABLE_HELMET";
                break;
            case BluetoothClass.Device.WEARABLE_JACKET:
                BTclass = "WEARABLE_JACKET";
                break;
            case BluetoothClass.Device.WEARABLE_PAGER:
                BTclass = "WEARABLE_PAGER";
                break;
            case BluetoothClass.Device.WEARABLE_UNCATEGORIZED:
                BTclass = "WEARABLE_UNCATEGORIZED";
                break;
            case BluetoothClass.Device.WEARABLE_WRIST_WATCH:
                BTclass = "WEARABLE_WRIST_WATCH";
                break;

            // Compared with the full device class, so only a class exactly equal to this
            // major-class constant gives UNCATEGORIZED, which isHeartRateDevice accepts.
            case BluetoothClass.Device.Major.UNCATEGORIZED:

                BTclass = "UNCATEGORIZED";
                break;
            default:
                BTclass = "" + deviceClass;
        }
        return BTclass;
    }

    // method that handles audio alerts: 1 = connected, 2 = disconnected
    void notifyState(int state) {
        // Both alerts need notifications and BLE status alerts enabled. The tone also needs
        // soundOn and a tone generator. Vibration needs vibrateOn and a device with a vibrator,
        // but not soundOn. Values of state other than 1 and 2 do nothing.
        if (notificationsOn) {
            if (bleStatusSoundOn) {
                if (soundOn) {
                    if (toneGenerator != null) {
                        switch (state) {
                            case 1:
                                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                                break;
                            case 2:
                                toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK);
                                break;
                        }
                    }
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (vibrateOn) {
                        // A connection gives a 500 ms vibration and a disconnection a 2000 ms one.
                        switch (state) {
                            case 1:
                                vibrator.vibrate(500);
                                break;
                            case 2:
                                vibrator.vibrate(2000);
                                break;
                        }
                    }
                }
            }
        }
    }

    // ble event notification
    void handleHeartRateData(BluetoothGattCharacteristic characteristic) {
        // This is special handling for the Heart Rate Measurement profile.  Data parsing is carried out
        // as per profile specifications.
        if ("00002a37-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
            // Bit 0 of the value's first byte, its flags, decides how the reading is decoded: set
            // gives a 16-bit unsigned value, clear an 8-bit one, both read from byte offset 1 of
            // the characteristic's value.
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            // Local-time timestamp to the millisecond, created for each reading.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            // Every reading produces a BluetoothStatusEvent followed by a Connected status, so the
            // connected text is refreshed with each notification; characteristics with any other
            // UUID produce nothing.
            EventBus.getDefault().post(new BluetoothStatusEvent(heartRate, strDate));
            EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Connected"));
        }
    }

    // subscribe to HR characteristics and read initial values
    private void subscribeCharacteristic(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Both are null until initialize() and connect() have run; in that case the call is
        // skipped with a warning.
        if (bluetoothAdapter == null || gatt == null) {
            Log.w(logTag, "BluetoothAdapter not initialized");
            return;
        }
        // Enables local delivery of changes to onCharacteristicChanged; the device only starts
        // sending once the descriptor write below reaches it.
        gatt.setCharacteristicNotification(characteristic, enabled);
        // This is specific to Heart Rate Measurement: subscribe
        if ("00002a37-0000-1000-8000-00805f9b34fb".equals(characteristic.getUuid().toString())) {
            // For the measurement characteristic, writes the enable-notification value to its
            // client characteristic configuration descriptor.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

    }

    // scan task for BLE devices
    void setScanning(boolean scan) {
        // Starting posts ACTION_GATT_SCANNING Started and schedules a ScanStopTask 5 seconds ahead
        // before calling startLeScan, so the stop task and its Stopped event follow even when
        // startLeScan fails.
        if (scan) {
            // post notification started scanning
            EventBus.getDefault().post(new BleActionEvent("ACTION_GATT_SCANNING", "Started"));
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed(new ScanStopTask(this), 5000);
            scanning = true;
            // check scan result
            if (bluetoothAdapter.startLeScan(leScanCallback)) {
                EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Scanning..."));
            } else {
                // post notification nothing found
                EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Nothing found"));
            }
        } else {
            // Stopping here leaves any ScanStopTask already posted in the handler, and that task
            // still runs when its 5 seconds are up.
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    private boolean isHeartRateService(BluetoothGattService gattService) {
        return "0000180d-0000-1000-8000-00805f9b34fb".equals(gattService.getUuid().toString());
    }

    /**
     * Subscribes only the first measurement characteristic found in the first matching service and
     * returns true at once. Returns false when no service or characteristic matches.
     * HeartRateGattCallback stores the result in hrSupported.
     */
    boolean subscribeToHeartRate(List<BluetoothGattService> gattServices) {

        boolean success = false;
        for (int i = 0; i < gattServices.size(); i++) {
            if (isHeartRateService(gattServices.get(i))) {
                List<BluetoothGattCharacteristic> characteristics = gattServices.get(i).getCharacteristics();
                for (int j = 0; j < characteristics.size(); j++) {
                    if ("00002a37-0000-1000-8000-00805f9b34fb".equals(characteristics.get(j).getUuid().toString())) {
                        subscribeCharacteristic(characteristics.get(j), true);
                        return true;
                    }
                }
            }
        }
        return success;
    }

    /**
     * Accepts a device only when describeDeviceClass yields HEALTH_PULSE_RATE or UNCATEGORIZED;
     * the name is read only for the log. Any exception while reading the class is printed and
     * counts as not a heart-rate device.
     */
    final boolean isHeartRateDevice(BluetoothDevice device) {
        try {
            boolean isHR;
            String devName = device.getName();
            int BTclass = device.getBluetoothClass().getDeviceClass();
            String BTdesc = describeDeviceClass(device);
            Log.i(logTag, "onCheckIfHRdevice - Device name: " + devName + "; BT Device class :" + BTclass + "; BTclass: " + BTdesc);
            switch (BTdesc) {
                case "HEALTH_PULSE_RATE":
                case "UNCATEGORIZED":
                    isHR = true;
                    break;
                default:
                    isHR = false;
            }
            return (isHR);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns whether a connection attempt was started, not whether it succeeded; the outcome
     * arrives later in HeartRateGattCallback.onConnectionStateChange. A null adapter or address
     * returns false before any event is posted.
     */
    boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(logTag, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        } else {
            EventBus.getDefault().post(new GattStatusEvent("ACTION_GATT_CONNECTED", "Connecting..."));
            // The same address with an open gatt reconnects that gatt and returns its result,
            // instead of calling connectGatt a second time for one device.
            if (deviceAddress != null && address.equals(deviceAddress) && gatt != null) {
                Log.d(logTag, "Trying to use an existing mBluetoothGatt for connection.");
                return gatt.connect();
            } else {
                // getRemoteDevice throws IllegalArgumentException for a malformed address rather
                // than returning null.
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                if (device == null) {
                    Log.w(logTag, "Device not found.  Unable to connect.");
                    return false;
                }
                // Connect with autoConnect enabled.
                gatt = device.connectGatt(context, true, gattCallback);
                Log.d(logTag, "Trying to create a new connection.");
                // The address is stored only after connectGatt returns, so the reuse check above
                // matches on the next call with this address.
                deviceAddress = address;
                return true;


            }
        }
    }

    /**
     * Reads the four alert switches that notifyState checks; all default to true except vibration.
     * prefs is set in initialize(), so this must not run before it. It runs again on every
     * BodyDataChangedEvent.
     */
    private void loadPreferences() {
        notificationsOn = prefs.getBoolean("notifications", true);
        soundOn = prefs.getBoolean("notifications_sound", true);
        bleStatusSoundOn = prefs.getBoolean("notifications_sound_ble_status", true);
        vibrateOn = prefs.getBoolean("notifications_sound_vibrate", false);
    }

    /**
     * Null when no gatt is open; otherwise the services from the last discovery on it.
     */
    final List<BluetoothGattService> getServices() {
        if (gatt == null) {
            return null;
        } else
            return (gatt.getServices());
    }

    /**
     * Counts devices the BluetoothManager reports as connected for the GATT_SERVER profile;
     * ScanLoopTask treats zero as not connected.
     */
    final int getConnectedDeviceCount() {
        return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER).size();
    }

    /**
     * Closes the gatt and empties the shared lists but leaves the handler loop running, so the
     * next ScanLoopTask pass finds an empty device list and starts a new scan. It runs on an
     * ACTION_GATT_MOVED event.
     */
    public void release() {
        if (scanRequests != null) {
            scanRequests.clear();
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        if (foundDevices != null) {
            foundDevices.clear();
        }
        scanning = false;
    }

    /**
     * Becomes true at the end of a successful initialize(); no code in this class sets it back to
     * false.
     */
    public boolean isReady() {
        return initialized;
    }

    /**
     * Returns false, leaving initialized false, when no BluetoothManager or adapter can be
     * obtained. Otherwise it returns true even if Bluetooth is off; the scan loop then keeps
     * rescheduling itself until the adapter is enabled.
     */
    public boolean initialize() {

        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(logTag, "Unable to initialize BluetoothManager.");
                return (false);
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();

        // if not available
        if (bluetoothAdapter == null) {
            Log.e(logTag, "Unable to obtain a BluetoothAdapter.");
            return (false);
        } else {


            // Closes a gatt left from an earlier run, so a repeated initialize() starts without an
            // open connection.
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }

            // New lists replace the static ones, dropping any devices and requests gathered
            // before.
            foundDevices = new ArrayList<>();
            scanRequests = new ArrayList<>();
            handler = new Handler(Looper.getMainLooper());

            // Registers this object on EventBus before the scan loop starts.
            EventBus.getDefault().register(this);
            // sound initialisation
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);

            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Must follow the prefs assignment, which it reads.
            loadPreferences();
            initialized = true;

            // Runs the first loop pass directly on the calling thread. It must come last because
            // it uses the handler, lists and adapter set above. Each pass posts the next one to
            // the main-looper handler 10 seconds later.
            scanTask.run();


            return (true);
        }
    }

    /**
     * Does nothing before a successful initialize(). Otherwise it closes any open gatt, removes the
     * pending loop pass, unregisters this from EventBus and releases the tone generator.
     * ScanStopTask instances already posted stay in the handler.
     */
    public void disconnect() {
        if (handler == null) {
            return;
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        handler.removeCallbacks(scanTask);
        EventBus.getDefault().unregister(this);
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }


    /**
     * A disconnected status posts a heart rate of 0 with the current timestamp. The Services
     * discovered status subscribes every measurement characteristic of every heart-rate service.
     * HeartRateGattCallback.onServicesDiscovered posts that status and also calls
     * subscribeToHeartRate itself.
     */
    public void onEventMainThread(GattStatusEvent event) {
        if (event.action != null && event.action.equals("ACTION_GATT_DISCONNECTED")) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date now = new Date();
            String strDate = sdfDate.format(now);
            EventBus.getDefault().post(new BluetoothStatusEvent(0, strDate));
        }

        if (event.action != null
                && event.action.equals("ACTION_GATT_SERVICES_DISCOVERED")) {
            // Compared exactly, so the HR unsupported message posted under the same action does
            // not trigger a subscription.
            if (event.message.equals("Services discovered")) {
                List<BluetoothGattService> gattServices = getServices();
                if (gattServices != null) {
                    for (int i = 0; i < gattServices.size(); i++) {
                        if (isHeartRateService(gattServices.get(i))) {
                            List<BluetoothGattCharacteristic> characteristics = gattServices.get(i).getCharacteristics();
                            for (int j = 0; j < characteristics.size(); j++) {
                                if ("00002a37-0000-1000-8000-00805f9b34fb".equals(characteristics.get(j).getUuid().toString())) {
                                    subscribeCharacteristic(characteristics.get(j), true);
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * A Stopped scanning message clears scanning, which ScanStopTask has already done. The
     * ACTION_GATT_MOVED action, whatever its message, runs release().
     */
    public void onEventMainThread(BleActionEvent event) {
        if (event.action != null
                && event.action.equals("ACTION_GATT_SCANNING")) {
            if (event.message.equals("Stopped")) {
                scanning = false;
            }
        }

        if (event.action != null
                && event.action.equals("ACTION_GATT_MOVED")) {
            release();
        }
    }

    /**
     * The event's value is not read; the event only triggers a reload of the alert preferences.
     */
    public void onEventMainThread(BodyDataChangedEvent event) {
        loadPreferences();
    }
}
