/*
 * Robolectric tests of the Bluetooth sensor path in MainActivity, checked through what the app
 * sends out. Each test logs in, feeds a GPS fix and picks the paired sensor (connectSensor). It
 * then writes hand-built 11-byte packets into the shadow socket's input feeder. The
 * SensorStubServer, set up as the HTTPS proxy before each test, records every row the app posts,
 * so assertions read the decoded values as they arrive at the server. Teardown must close the
 * screen and wait for the socket to drop before the server stops. That way no reader thread is
 * still posting when the next test starts.
 */
package kr.telrezo.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.hsw.KeyOrValue;
import kr.telrezo.stub.SensorStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SensorTest extends AppTestBase {
    /**
     * Receives the app's posted readings; its rows list holds one column-to-value map per post, in
     * arrival order.
     */
    private SensorStubServer sensorLog;

    @Before
    public void startSensorLog() throws Exception {
        sensorLog = SensorStubServer.start(0);
        sensorLog.useAsHttpsProxy();
    }

    @After
    public void stopSensorLog() throws Exception {
        // Closing the main screen ends its reader thread, which closes the sensor's socket.
        MainActivity main = mainScreen.get();
        // closingTheMainScreenClosesTheSensorSocket has already destroyed the screen, so the
        // lifecycle is only driven here when it is still alive.
        if (!main.isDestroyed()) mainScreen.pause().stop().destroy();
        // Null when no sensor was ever connected. Otherwise this waits for the reader thread to
        // end before the server it posts to is stopped.
        if (main.mBluetoothSocket != null) waitFor(() -> !main.mBluetoothSocket.isConnected());
        sensorLog.stop();
        // The proxy settings are JVM-wide system properties, so they are cleared to keep later
        // tests from sending HTTPS to the stopped server.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** A 0x55-framed 11-byte packet: type, three little-endian values, temperature, checksum. */
    private static byte[] packet(int type, int x, int y, int z, int temp) {
        // Each value goes out low byte first. The (byte) cast below keeps only the low 8 bits, so
        // -2048 (0xFFFFF800) gives 0x00 then 0xF8 (from x >> 8).
        int[] v = { 0x55, type, x, x >> 8, y, y >> 8, z, z >> 8, temp, temp >> 8 };
        byte[] p = new byte[11];
        for (int i = 0; i < 10; i++) {
            p[i] = (byte) v[i];
            // The checksum is the sum of the first ten bytes in byte arithmetic, so it wraps
            // modulo 256.
            p[10] += p[i];
        }
        return p;
    }

    // Temperature 400: its low byte 0x90 is negative as a Java byte; 400 / 340 + 36.53 = 37.7.
    private static final byte[] ACC = packet(0x51, 2048, -2048, 4096, 400);    // 1, -1, 2 g
    private static final byte[] GYRO = packet(0x52, 256, 512, -256, 400);      // 15.625, 31.25, -15.625 deg/s
    private static final byte[] ANGLE = packet(0x53, 8192, -8192, 16384, 400); // 45, -45, 90 deg
    // x = 0x0A55: a data byte equal to the 0x55 start mark.
    private static final byte[] ACC_55 = packet(0x51, 0x0A55, -2048, 4096, 400); // 1.2915, -1, 2 g

    /**
     * Returns the logged-in screen with the sensor socket connected. The GPS fix is in place
     * before any packet is fed, so the posted rows carry these coordinates.
     */
    private MainActivity connectSensor() throws Exception {
        MainActivity main = login();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5665);
        fix.setLongitude(126.978);
        fix.setAltitude(38);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);

        // The device-choice dialog shown after login must list the test sensor first; clicking
        // item 0 starts the connection.
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppTestBase.SENSOR_NAME, shadowOf(pick).getItems()[0]);
        shadowOf(pick).clickOnItem(0);
        return main;
    }

    /** Feeds one read of the packets and waits until its row is posted and its packets decoded on the main thread. */
    private Map<String, String> feed(MainActivity main, byte[]... packets) throws Exception {
        // Rows already received are counted first, so the wait below detects a new row and the row
        // returned is exactly the first one this read produced.
        int before = sensorLog.rows.size();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // All packets are joined into one write so that they reach the reader in a single read.
        for (byte[] packet : packets) read.write(packet);
        OutputStream in = shadowOf(main.mBluetoothSocket).getInputStreamFeeder();
        in.write(read.toByteArray());
        in.flush();
        // The row is posted from the reader's side, so waiting for it does not run the main
        // looper. The idle that follows applies the decoded values posted to the UI, such as
        // textView, before the caller asserts.
        waitFor(() -> sensorLog.rows.size() > before);
        shadowOf(Looper.getMainLooper()).idle();
        return sensorLog.rows.get(before);
    }

    @Test
    public void readsPostDecodedValuesWithGpsFix() throws Exception {
        MainActivity main = connectSensor();
        feed(main, ACC);
        // The text view shows the X acceleration of the packet just decoded: 2048 raw → 1.0 g.
        assertEquals("1.0", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        // One read carries a packet of each kind, each decoded by its own parser.
        feed(main, GYRO, ANGLE, ACC_55);
        // A read posts the values decoded up to then: those packets show in the next read's row.
        Map<String, String> row = feed(main, ACC);

        assertEquals("01055501234", row.get("cSenID"));
        // The X value of ACC_55 (1.2915) from the second read is in this row, not the 1.0 of the
        // third read's ACC. That shows a row carries the values decoded before its own read.
        assertEquals(1.2915, Double.parseDouble(row.get("cSenAccX")), 1e-4);
        assertEquals("-1.0", row.get("cSenAccY"));
        assertEquals("2.0", row.get("cSenAccZ"));
        assertEquals("15.625", row.get("cSenGyrX"));
        assertEquals("31.25", row.get("cSenGyrY"));
        assertEquals("-15.625", row.get("cSenGyrZ"));
        assertEquals("45.0", row.get("cSenAngX"));
        assertEquals("-45.0", row.get("cSenAngY"));
        assertEquals("90.0", row.get("cSenAngZ"));
        // 400 / 340 + 36.53 = 37.706, inside the 0.05 tolerance.
        assertEquals(37.7, Double.parseDouble(row.get("cSenTemp")), 0.05);
        assertEquals("37.5665", row.get("gpsLatitude"));
        assertEquals("126.978", row.get("gpsLongitude"));
        assertEquals("38.0", row.get("gpsAltitude"));
    }

    @Test
    public void readingsDialogShowsNewestServerRow() throws Exception {
        MainActivity main = connectSensor();
        main.findViewById(R.id.dataLoadButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        feed(main, ACC);
        Map<String, String> row = feed(main, ACC);

        // The reader refreshes the dialog from update.php every 30 polls (3 s).
        TextView accX = dialog.findViewById(R.id.accelerometerX);
        // The dialog refreshes on a poll cycle, not on each read, so this waits for the first
        // refresh instead of asserting at once.
        waitFor(() -> "1.0".equals(accX.getText().toString()));
        int[] ids = { R.id.accelerometerX, R.id.accelerometerY, R.id.accelerometerZ, R.id.gyroscopeX, R.id.gyroscopeY,
                R.id.gyroscopeZ, R.id.inclinometerX, R.id.inclinometerY, R.id.inclinometerZ, R.id.latitudeData,
                R.id.longitudeData, R.id.altitudeData };
        String[] columns = { "cSenAccX", "cSenAccY", "cSenAccZ", "cSenGyrX", "cSenGyrY", "cSenGyrZ", "cSenAngX",
                "cSenAngY", "cSenAngZ", "gpsLatitude", "gpsLongitude", "gpsAltitude" };
        for (int i = 0; i < ids.length; i++) {
            // The column name is the assertion message, so a failure names the field that differs
            // from the server row.
            assertEquals(columns[i], row.get(columns[i]), ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void shortGapsKeepTheLinkAndSilenceClosesItToReconnect() throws Exception {
        MainActivity main = connectSensor();
        BluetoothSocket first = main.mBluetoothSocket;
        TextView text = main.findViewById(R.id.textView);
        // Reads a second apart: the 3 s without data that mean a lost link count from the last read.
        for (int i = 0; i < 4; i++) {
            feed(main, ACC);
            Thread.sleep(1000);
        }
        // Applies any UI updates still queued on the main looper before the text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0", text.getText().toString());
        assertTrue(first.isConnected());

        waitFor(() -> "재연결 중".equals(text.getText().toString()));
        waitFor(() -> !first.isConnected());
    }

    @Test
    public void closingTheMainScreenClosesTheSensorSocket() throws Exception {
        MainActivity main = connectSensor();
        BluetoothSocket socket = main.mBluetoothSocket;
        OutputStream in = shadowOf(socket).getInputStreamFeeder();
        feed(main, ACC);
        mainScreen.pause().stop().destroy();
        // The sensor goes on sending, so no silence ends the link: only the screen's end does.
        waitFor(() -> {
            try {
                // Once the reader has ended, this write may fail; the loop then only checks the
                // socket state.
                in.write(ACC);
            } catch (IOException e) {
                // the reader thread has ended
            }
            return !socket.isConnected();
        });
    }

    @Test
    public void bluetoothOffThenNoPairedDeviceRetriesBehindTheOpenScreen() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        KeyOrValue.DEVICE_NAME_VALUE = AppTestBase.SENSOR_NAME; // picked on an earlier run
        // Were the retries to hold the main thread, the rider could only wait: the host then finds the sensor.
        Thread screen = Thread.currentThread();
        AtomicBoolean held = new AtomicBoolean();
        AtomicBoolean opened = new AtomicBoolean();
        // Watchdog: every 50 ms it looks for a reConnect frame on the test (main) thread. If it
        // finds one, it turns Bluetooth on and pairs the sensor so that a blocking retry can
        // finish. login() then returns and the assertFalse below reports the hold instead of the
        // test hanging. Setting opened stops the watchdog.
        new Thread(() -> {
            while (!opened.get() && !held.get()) {
                held.set(Arrays.stream(screen.getStackTrace()).anyMatch(f -> f.getMethodName().equals("reConnect")));
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (held.get()) {
                shadowOf(adapter).setEnabled(true);
                shadowOf(adapter).setBondedDevices(Collections.singleton(sensor));
            }
        }).start();

        MainActivity main = login();
        opened.set(true);
        assertFalse("the retries held the main thread", held.get());
        // The first attempt reports Bluetooth being off.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.errorNotOnBluetooth)));

        // The rider turns Bluetooth on, then pairs the sensor.
        shadowOf(adapter).setEnabled(true);
        // With Bluetooth on but nothing paired, the next retry reports that no device was found,
        // and the screen keeps the reconnecting text.
        waitFor(() -> ShadowToast.showedToast(main.getString(R.string.errorNotFindConnectDevice)));
        assertEquals("재연결 중", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        // Once the sensor is paired, a later retry connects without any further action.
        shadowOf(adapter).setBondedDevices(Collections.singleton(sensor));
        waitFor(() -> main.mBluetoothSocket != null && main.mBluetoothSocket.isConnected());
    }
}
