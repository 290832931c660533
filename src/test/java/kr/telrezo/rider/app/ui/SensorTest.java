package kr.telrezo.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.hsw.KeyOrValue;
import kr.telrezo.stub.SensorStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SensorTest extends AppTestBase {
    private SensorStubServer sensorLog;

    @Before
    public void startSensorLog() throws Exception {
        sensorLog = SensorStubServer.start(0);
        sensorLog.useAsHttpProxy();
    }

    @After
    public void stopSensorLog() throws Exception {
        // Nothing stops the reader thread; with no adapter its next reConnect toasts and the thread ends.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        String unsupported = RuntimeEnvironment.getApplication().getString(R.string.errorNotSupportBluetooth);
        waitFor(() -> ShadowToast.showedToast(unsupported));
        sensorLog.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** A 0x55-framed 11-byte packet: type, three little-endian values, temperature, checksum. */
    private static byte[] packet(int type, int x, int y, int z, int temp) {
        int[] v = { 0x55, type, x, x >> 8, y, y >> 8, z, z >> 8, temp, temp >> 8 };
        byte[] p = new byte[11];
        for (int i = 0; i < 10; i++) {
            p[i] = (byte) v[i];
            p[10] += p[i];
        }
        return p;
    }

    // Temperature 400: its low byte 0x90 is negative as a Java byte; 400 / 340 + 36.53 = 37.7.
    private static final byte[] ACC = packet(0x51, 2048, -2048, 4096, 400);    // 1, -1, 2 g
    private static final byte[] GYRO = packet(0x52, 256, 512, -256, 400);      // 15.625, 31.25, -15.625 deg/s
    private static final byte[] ANGLE = packet(0x53, 8192, -8192, 16384, 400); // 45, -45, 90 deg

    private MainActivity connectSensor() throws Exception {
        MainActivity main = login();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5665);
        fix.setLongitude(126.978);
        fix.setAltitude(38);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);

        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppTestBase.SENSOR_NAME, shadowOf(pick).getItems()[0]);
        shadowOf(pick).clickOnItem(0);
        return main;
    }

    /** Feeds one read and waits until its row is posted and its packet decoded on the main thread. */
    private Map<String, String> feed(MainActivity main, byte[] packet) throws Exception {
        int before = sensorLog.rows.size();
        OutputStream in = shadowOf(main.mBluetoothSocket).getInputStreamFeeder();
        in.write(packet);
        in.flush();
        waitFor(() -> sensorLog.rows.size() > before);
        shadowOf(Looper.getMainLooper()).idle();
        return sensorLog.rows.get(before);
    }

    @Test
    public void readsPostDecodedValuesWithGpsFix() throws Exception {
        MainActivity main = connectSensor();
        feed(main, ACC);
        assertEquals("1.0", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        feed(main, GYRO);
        feed(main, ANGLE);
        // A read posts the values decoded up to then: the angle packet shows in the next read's row.
        Map<String, String> row = feed(main, ACC);

        assertEquals("01055501234", row.get("cSenID"));
        assertEquals("1.0", row.get("cSenAccX"));
        assertEquals("-1.0", row.get("cSenAccY"));
        assertEquals("2.0", row.get("cSenAccZ"));
        assertEquals("15.625", row.get("cSenGyrX"));
        assertEquals("31.25", row.get("cSenGyrY"));
        assertEquals("-15.625", row.get("cSenGyrZ"));
        assertEquals("45.0", row.get("cSenAngX"));
        assertEquals("-45.0", row.get("cSenAngY"));
        assertEquals("90.0", row.get("cSenAngZ"));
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
        waitFor(() -> "1.0".equals(accX.getText().toString()));
        int[] ids = { R.id.accelerometerX, R.id.accelerometerY, R.id.accelerometerZ, R.id.gyroscopeX, R.id.gyroscopeY,
                R.id.gyroscopeZ, R.id.inclinometerX, R.id.inclinometerY, R.id.inclinometerZ, R.id.latitudeData,
                R.id.longitudeData, R.id.altitudeData };
        String[] columns = { "cSenAccX", "cSenAccY", "cSenAccZ", "cSenGyrX", "cSenGyrY", "cSenGyrZ", "cSenAngX",
                "cSenAngY", "cSenAngZ", "gpsLatitude", "gpsLongitude", "gpsAltitude" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(columns[i], row.get(columns[i]), ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void bluetoothOffThenNoPairedDeviceToastsUntilSensorFound() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        shadowOf(adapter).setBondedDevices(Collections.emptySet());
        KeyOrValue.DEVICE_NAME_VALUE = AppTestBase.SENSOR_NAME; // picked on an earlier run
        // The retry loop holds the main thread; the rider turns Bluetooth on, then pairs the sensor.
        String off = RuntimeEnvironment.getApplication().getString(R.string.errorNotOnBluetooth);
        String none = RuntimeEnvironment.getApplication().getString(R.string.errorNotFindConnectDevice);
        new Thread(() -> {
            try {
                while (!ShadowToast.showedToast(off)) Thread.sleep(50);
                shadowOf(adapter).setEnabled(true);
                while (!ShadowToast.showedToast(none)) Thread.sleep(50);
                shadowOf(adapter).setBondedDevices(Collections.singleton(sensor));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();

        MainActivity main = login();

        assertTrue(ShadowToast.showedToast(main.getString(R.string.errorNotOnBluetooth)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.errorNotFindConnectDevice)));
        assertTrue(main.mBluetoothSocket.isConnected());
    }
}
