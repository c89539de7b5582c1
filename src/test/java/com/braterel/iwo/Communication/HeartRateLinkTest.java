/*
 * Drives the Bluetooth heart-rate link end to end under Robolectric, with the shadow adapter,
 * shadow remote devices and shadow GATT connections in place of hardware. A Recorder subscribed to
 * the default EventBus captures every reading and message the link posts, in arrival order. The
 * first test walks the whole path: a crowded scan and its warning, the retry, connection, service
 * discovery, the notification subscription, one reading, disconnection and Bluetooth switching
 * off. The other tests cover stopping the service before any monitor is found, the eight- versus
 * sixteen-bit reading format, and which device classes count as monitors. EventBus.getDefault() is
 * shared by the whole process, so tearDown must unregister every subscriber a test left behind, or
 * later tests would receive its events.
 */
package com.braterel.iwo.Communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.braterel.iwo.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HeartRateLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same shadowed adapter the service sees. Tests set its state through it and take the scan
     * callback the service registers from it.
     */
    private final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private final Recorder recorder = new Recorder();
    /**
     * Stays null unless a test builds it; tearDown checks it before destroying.
     */
    private ServiceController<iWoBLEservice> service;
    private ActivityController<MainActivity> main;

    /** What the link announces on the bus, in order. */
    public static class Recorder {
        /**
         * Assertions compare whole lists or exact tails, so any extra or reordered event makes
         * them fail.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * EventBus delivers each event to the onEvent method whose parameter type matches.
         * Readings are stored as "bpm N" so they can be told apart from text messages.
         */
        public void onEvent(BluetoothStatusEvent event) {
            seen.add("bpm " + event.heartRate);
        }

        /**
         * GATT status and BLE action messages go into the same list as readings, so a test sees
         * one interleaved timeline.
         */
        public void onEvent(GattStatusEvent event) {
            seen.add(event.message);
        }

        public void onEvent(BleActionEvent event) {
            seen.add(event.message);
        }
    }

    /**
     * Destroys the activity first, then the service, then clears the bus. Each subscriber is
     * unregistered only if it is still registered, because destroy may already have removed the
     * link.
     */
    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // service.get() still returns the destroyed instance, so its localAdapter can be looked up
        // for the registration check.
        for (Object subscriber : new Object[] {recorder, service == null ? null : service.get().localAdapter}) {
            if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /**
     * BluetoothClass has no public constructor, so reflection builds one from a raw class value
     * such as HEALTH_PULSE_RATE and attaches it to the shadow device.
     */
    private BluetoothDevice device(String address, int deviceClass) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, deviceClass)));
        return device;
    }

    /**
     * Advances the main looper clock by whole seconds, which runs any delayed runnables that fall
     * inside the window, such as the end of a scan.
     */
    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Sets the shadow state and sends the state-change broadcast with it, then idles the main
     * looper so receivers have handled it before the caller asserts.
     */
    private void bluetooth(int state) {
        shadowOf(adapter).setState(state);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansConnectsSubscribesAndReportsHeartRate() throws Exception {
        shadowOf(adapter).setEnabled(true);
        // Turns on the sound and vibration alerts that are checked near the end of the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_sound_vibrate", true).commit();
        EventBus.getDefault().register(recorder);
        // Without accepted terms MainActivity would hand off to the intro and finish, and the
        // snackbar checked below would never appear.
        app.getSharedPreferences("TOU_Data", Context.MODE_PRIVATE).edit().putBoolean("tou_accepted", true).commit();
        // The activity is needed because the crowd warning and its Moved away button are shown on
        // its snackbar.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        service = Robolectric.buildService(iWoBLEservice.class).create().startCommand(0, 1);
        // The service sets up its adapter on a worker thread. join waits up to five seconds so the
        // scan callback exists before the test looks it up.
        service.get().adapterInitThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        // Two heart-rate monitors (one seen twice) and a phone answer the first scan
        BluetoothDevice monitor = device("00:11:22:33:44:01", BluetoothClass.Device.HEALTH_PULSE_RATE);
        // getSingleLeScanCallback requires exactly one registered callback, the one the service's
        // first scan set.
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(monitor, -60, new byte[0]);
        scan.onLeScan(monitor, -60, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:02", BluetoothClass.Device.Major.UNCATEGORIZED), -70, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:03", BluetoothClass.Device.PHONE_SMART), -40, new byte[0]);
        // Ten seconds lets the scan window close. The warning reports 2: the repeated monitor is
        // counted once, the uncategorized device counts as a monitor (see the last test), and the
        // phone is left out.
        idleFor(10);
        assertTrue(recorder.seen.contains("More than one device on scan (2), move away!"));

        // The main screen shows the text; the user moves away and says so: the next scan finds
        // only the monitor, which is connected
        View answer = main.get().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Moved away", ((TextView) answer).getText().toString());
        // The test keeps the callback captured before the click and reuses it to answer the second
        // scan.
        answer.performClick();
        idleFor(10);
        scan.onLeScan(monitor, -60, new byte[0]);
        // Cleared here, so the timeline asserted below starts with the events of the second scan
        // window's end.
        recorder.seen.clear();
        idleFor(10);
        // Exactly one GATT connection shows the monitor was connected only after the retry, not
        // after the crowded scan.
        assertEquals(1, shadowOf(monitor).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(monitor).getBluetoothGatts().get(0);

        // The monitor offers the heart-rate service; connecting discovers and subscribes to it
        BluetoothGattService hrService = new BluetoothGattService(
                UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // A measurement characteristic that may notify, built like the ones the readings use.
        BluetoothGattCharacteristic measurement = Readings.measurement(BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE);
        measurement.addDescriptor(config);
        hrService.addCharacteristic(measurement);
        shadowOf(gatt).addDiscoverableService(hrService);
        // Fires the connection callback. Per the assertion that follows, the link then discovers
        // services and writes ENABLE_NOTIFICATION_VALUE to the descriptor.
        shadowOf(gatt).notifyConnection(monitor.getAddress());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());

        // Flags 0, then one byte, 72: an eight-bit reading of 72 bpm.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, Readings.measurement(0, (byte) 0, (byte) 72));
        shadowOf(gatt).notifyDisconnection(monitor.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
        // The scan stops, the connection progresses, then reading 72 is followed by Connected
        // (each reading is, see readingsAreEightOrSixteenBitByFlag). Disconnection ends with a
        // zero reading.
        assertEquals(Arrays.asList("Stopped", "Connecting...", "Connected", "Services discovered", "bpm 72", "Connected",
                "Disconnected", "bpm 0"), recorder.seen);
        // Connect and disconnect alerts: a beep then an acknowledge tone, a short then a long vibration
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().get(1).type());
        // 2000 ms is the last vibration the shadow recorded, which is the long disconnect
        // vibration.
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Bluetooth off: the reading drops to zero and the link reads Disabled
        bluetooth(BluetoothAdapter.STATE_OFF);
        // Only the last two entries are checked, so nothing posted before the Off broadcast
        // affects this.
        assertEquals(Arrays.asList("bpm 0", "Disabled"), recorder.seen.subList(recorder.seen.size() - 2, recorder.seen.size()));
    }

    @Test
    public void stoppingTheServiceWithNoMonitorFoundEndsTheScanLoop() throws Exception {
        shadowOf(adapter).setEnabled(true);
        service = Robolectric.buildService(iWoBLEservice.class).create().startCommand(0, 1);
        service.get().adapterInitThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        LocalBluetoothAdapter link = service.get().localAdapter;
        service.destroy();

        assertFalse(EventBus.getDefault().isRegistered(link));
        EventBus.getDefault().register(recorder);
        // If a scan restart were still scheduled within the next thirty seconds, it would post
        // Started to the recorder.
        idleFor(30);
        assertFalse(recorder.seen.contains("Started"));
    }

    @Test
    public void readingsAreEightOrSixteenBitByFlag() {
        EventBus.getDefault().register(recorder);
        // A bare link with no service is enough here; its events still reach the Recorder through
        // the default bus.
        LocalBluetoothAdapter link = new LocalBluetoothAdapter(app);
        // Flag bit 0 clear: one unsigned byte at offset 1; the byte after it is not read
        link.handleHeartRateData(Readings.measurement(0, (byte) 0, (byte) 200, (byte) 1));
        // Flag bit 0 set: two bytes at offset 1, least significant first
        link.handleHeartRateData(Readings.measurement(0, (byte) 1, (byte) 0x2C, (byte) 0x01));
        // 200 is read as an unsigned byte, not -56. The sixteen-bit case is 0x2C + 0x01 * 256 = 44
        // + 256 = 300.
        assertEquals(Arrays.asList("bpm 200", "Connected", "bpm 300", "Connected"), recorder.seen);
    }

    @Test
    public void onlyPulseRateAndUncategorizedDevicesAreHeartRateMonitors() {
        // The only classes that count are HEALTH_PULSE_RATE and the uncategorized major class.
        // Other health classes and a device with no class are rejected.
        LocalBluetoothAdapter link = new LocalBluetoothAdapter(app);
        assertTrue(link.isHeartRateDevice(device("00:11:22:33:44:01", BluetoothClass.Device.HEALTH_PULSE_RATE)));
        assertTrue(link.isHeartRateDevice(device("00:11:22:33:44:02", BluetoothClass.Device.Major.UNCATEGORIZED)));
        assertFalse(link.isHeartRateDevice(device("00:11:22:33:44:03", BluetoothClass.Device.HEALTH_PULSE_OXIMETER)));
        assertFalse(link.isHeartRateDevice(device("00:11:22:33:44:04", BluetoothClass.Device.HEALTH_UNCATEGORIZED)));
        // A device that reports no class at all
        assertFalse(link.isHeartRateDevice(adapter.getRemoteDevice("00:11:22:33:44:05")));
    }
}
