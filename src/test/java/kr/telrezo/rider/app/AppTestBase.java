package kr.telrezo.rider.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.service.LocationUpdateService;
import kr.telrezo.rider.app.service.MqttService;
import kr.telrezo.rider.app.ui.LoginActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.MsgChatActivity;
import kr.telrezo.rider.app.ui.MsgUserActivity;
import kr.telrezo.stub.ApiStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The host's part, shared by the tests and the start: the API stand-in and a mosquitto broker on local ports with
 * UMem's server settings pointing at them, the runtime permissions granted, Bluetooth on with the sensor paired, and
 * Retrofit delivering callbacks on the main looper as it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Credentials typed into the login screen by login() with no arguments.
     */
    protected static final String RIDER_ID = "rider01";
    protected static final String RIDER_PW = "1234";
    protected static final String SENSOR_NAME = "IMU-SENSOR";

    /**
     * Static because a single broker serves every test in the class; it is set in startBroker
     * before any test runs.
     */
    protected static int brokerPort;
    private static Process broker;

    protected ApiStubServer api;
    protected BluetoothDevice sensor;
    protected LoginActivity loginActivity;
    protected ActivityController<MainActivity> mainScreen;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    static {
        // Retrofit picks its callback executor once, from the VM name: on a device it is the main thread.
        String vm = System.getProperty("java.vm.name");
        // Class.forName initializes the class, so its static choice is made while the property
        // reads "Dalvik". The finally block restores the real name even on failure, and a missing
        // class stops the whole test class from loading.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @BeforeClass
    public static void startBroker() throws Exception {
        // Opening a ServerSocket on port 0 and closing it yields a port the OS had free a moment
        // before.
        brokerPort = freePort();
        // mosquitto must be on the PATH; its output is discarded, so a full pipe can never block
        // the broker process.
        broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(brokerPort))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls with a TCP connect every 50 ms. The first connection that succeeds means the
        // broker is listening; after 10 s the last IOException is rethrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", brokerPort)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBroker() {
        // broker stays null when startBroker failed before the process was started.
        if (broker != null) broker.destroy();
    }

    @Before
    public void startHost() throws Exception {
        // A fresh process starts with ButterKnife's shared click guard open and no screen registered as open.
        java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so it is set with a null receiver.
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        // Static screen references could otherwise be left over from an earlier test in the same
        // JVM.
        MsgChatActivity.msgChatActivity = null;
        MsgUserActivity.msgUserActivity = null;

        api = ApiStubServer.start(0);
        // A new UMem replaces the shared one, so settings from an earlier test do not carry over.
        UMem.Inst = new UMem();
        UMem.Inst.setApiServer(api.getUrl());
        UMem.Inst.setMqttServer("tcp://127.0.0.1:" + brokerPort);

        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front makes the app's runtime permission checks pass without showing
        // any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The sensor is the adapter's only bonded device.
        sensor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(sensor).setName(SENSOR_NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(sensor));

        // Services are registered before any activity starts, so bindService calls made during
        // onCreate already find them.
        bindable(MqttService.class);
        bindable(LocationUpdateService.class);
    }

    @After
    public void stopHost() throws Exception {
        // Requests still under way answer inside the test that made them, not in the next one.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("OkHttp http")
                || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(WorkInThread.class.getName()))));
        for (ServiceController<? extends Service> service : services) service.destroy();
        api.stop();
    }

    /** The system creates a bound service on a device; Robolectric is handed the service's binder. */
    private void bindable(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        // The service is created once here, and its onBind result is given to the shadow, so every
        // bind for this intent connects to that one instance.
        ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create();
        services.add(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                service.get().onBind(intent));
    }

    protected static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Opens the launcher activity that the manifest names. */
    protected LoginActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // setup drives the activity through create, start, resume and visible.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        loginActivity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        return loginActivity;
    }

    /** Logs in through the real login screen and opens the MainActivity it starts. */
    protected MainActivity login(String id, String pw) throws Exception {
        final LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.edt_id)).setText(id);
        ((EditText) login.findViewById(R.id.edt_pw)).setText(pw);
        login.findViewById(R.id.txt_login).performClick();
        // Robolectric only records started activities, so the MainActivity intent is awaited here
        // and then built by hand.
        Intent main = waitFor(() -> shadowOf(login).getNextStartedActivity());
        // The controller is kept in mainScreen so tests can drive MainActivity's lifecycle later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        return mainScreen.get();
    }

    /** The broker connection comes in the background; once it is up, MainActivity reloads the call tab no more. */
    protected static void waitMqttConnected(MainActivity main) throws Exception {
        // isMqttConnected is private, so it is read by reflection on every poll.
        java.lang.reflect.Field connected = MainActivity.class.getDeclaredField("isMqttConnected");
        connected.setAccessible(true);
        waitFor(() -> connected.getBoolean(main));
    }

    protected MainActivity login() throws Exception {
        return login(RIDER_ID, RIDER_PW);
    }

    /** The activity that the given one started last, opened as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity returns null until an activity has been started, and each call
        // removes the intent it returns.
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition gives a non-null value other than false (10 s at most). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor advances the main looper's clock by 20 ms and runs tasks that fall due; the
            // sleep gives background threads real time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.call();
            // Both null and Boolean.FALSE mean "not yet"; any other value, such as an Intent, is
            // returned as it is.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
