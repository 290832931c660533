package kr.telrezo.rider.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumdori.driver.gen.request.Retrofit2Api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import kr.happycall.driver.api.resp.call.GetCallCountsResp;
import kr.happycall.driver.api.resp.call.GetCallResp;
import kr.happycall.driver.api.resp.driver.GetStateResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.api.resp.etc.PairInteger;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.DLVR_STTUS;
import kr.happycall.lib.type.MQTT_MESSAGE_TYPE;
import kr.happycall.lib.type.OWNER_SE;
import kr.telrezo.lib.app.audio.SoundPlayer;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.DeviceUtils;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.MainApplication;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Constants;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.hsw.DataInsert;
import kr.telrezo.rider.app.hsw.DataLoad;
import kr.telrezo.rider.app.hsw.KeyOrValue;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.service.MqttService;
import kr.telrezo.rider.app.ui.dialog.EditDriverStatusDialog;
import kr.telrezo.rider.app.ui.dialog.QuickMenuDialog;
import kr.telrezo.rider.app.ui.fragment.CallFragment;
import kr.telrezo.rider.app.ui.fragment.HomeFragment;
import kr.telrezo.rider.app.ui.view.MenuView;

import retrofit2.Response;

/**
 * The activity is itself the callback target for background work results (onSuccess/onFail), title
 * bar clicks, drawer menu clicks and MQTT service events, so each of those sources calls straight
 * back into the methods below.
 */
public class MainActivity extends AppBaseActivity
        implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, MenuView.MenuClickListener, MqttService.MqttListener {
    /**
     * Set in onCreate and cleared as the last step of onDestroy, so it is null whenever no
     * instance is alive; anything reading it must handle null.
     */
    public static MainActivity gMainActivity;
    private String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;
    @BindView(R.id.nav_view)
    NavigationView nav_view;                                // Drawer 메뉴
    @BindView(R.id.layout_drawer)
    DrawerLayout layout_drawer;                             // Drawer View
    @BindView(R.id.fragment_main)
    FrameLayout fragment_main;                              // Fragment 영역

    private MenuView menuView;
    private HomeFragment homeFragment;
    private CallFragment callFragment;

    private Context mContext;

    /**
     * Request code for the system location settings screen opened from onResume; onActivityResult
     * receives it and takes no further action.
     */
    private final int REQUEST_GPS_SETTING = 1212;
    private LocationManager locManager;
    /**
     * True while HomeFragment is the visible fragment; changeFragment flips it on every swap, and
     * onTitleClick only switches back to home when it is false.
     */
    private boolean isHome = true;

    /**
     * Time of the last coordinate upload triggered by locationBroadcastReceiver; null until the
     * first one, then used to allow at most one upload per 5 seconds from that receiver.
     */
    private Calendar mPutCoordTime;

    /**
     * Pending new calls keyed by call serial number, each carrying its release time in
     * getOrderDelayTime. onMqttMessageArrived fills it and CallDelayTimer drains it from the Timer
     * thread, so every access locks on the map object itself.
     */
    public HashMap<Long, Call> timerCallMap = new HashMap<>();
    private Timer mTimer;
    /**
     * Countdowns measured in CallDelayTimer ticks, one per second after a two-second start; the
     * tick that brings either one to zero refreshes the receipt tab color of a visible
     * CallFragment.
     */
    public int callCancelLimit = 0;
    public int doubleClickLimit = 0;
    /**
     * Set by onMqttConnected; onMqttDisconnected shows its toast only while this is true and then
     * clears it, so several disconnects in a row produce a single toast.
     */
    boolean isMqttConnected = false;

    /* 블루투스 연결 */
    BluetoothAdapter mBluetoothAdapter; // 블루투스 어댑터
    Set<BluetoothDevice> mPairedDevices; // 블루투스 디바이스 데이터 셋
    ArrayList<String> mListPairedDevices; // 페어링 된 디바이스 리스트

    /**
     * Created in onCreate on the main thread, so handleMessage runs there; this matters because
     * the parse methods it calls write to mText.
     */
    Handler mHandler; // UI 업데이트를 위한 핸들러
    final int BT_REQUEST_ENABLE = 7280;
    /**
     * What-code for a message whose obj is a byte-array copy of one read from the socket; the
     * handler acts only on this code.
     */
    final int BT_MESSAGE_READ = 72800; // 블루투스로부터 수신된 메세지 읽기 위해 사용
    /**
     * Sent once right after the reader thread starts; handleMessage has no branch for it, so it
     * does nothing when delivered.
     */
    final int BT_CONNECTING_STATUS = 728000; // 블루투스 연결 상태 체크하기 위해 사용
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in connectSelectedDevice
     * every time a socket is created.
     */
    final UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // 블루투스 UUID

    BluetoothDevice mBluetoothDevice; // 블루투스 디바이스
    BluetoothSocket mBluetoothSocket; // 블루투스 소켓
    InputStream mInputStream;         // 블루투스소켓으로부터 받는 데이터를 위해 사용
    OutputStream mOutputStream;       // 블루투스소켓으로 데이터를 보낼 때 사용

    /* 가속도 센서 */
    float mAccelerX;  // x축 데이터
    float mAccelerY;  // y축 데이터
    float mAccelerZ;  // z축 데이터

    /* 자이로스코프 */
    float mGyroX;  // x축 데이터
    float mGyroY;  // y축 데이터
    float mGyroZ;  // z축 데이터

    /* 기울기 센서 */
    float mInclinX;   // x축각
    float mInclinY;   // y축각
    float mInclinZ;   // z축각

    /* 온도 */
    float [] mTemp = new float [3];   // 온도1,2,3
    /**
     * Consecutive empty polls in the reader thread; at 100 ms per poll, 30 empty polls (about 3
     * seconds) trigger reConnect. The parse methods declare a local variable with the same name,
     * which hides this field inside them.
     */
    int mCount;
    Random mRandom = new Random();

    /* 위치 센서 */
    public static float mLatitude;    // 위도
    public static float mLongitude;  // 경도
    public static float mAltitude;  // 고도

    public static boolean mInsertSwitch;

    LayoutInflater mInflater;
    AlertDialog mAlert;
    AlertDialog.Builder mBuilder;

    TextView mText;   // 텍스트뷰
    RelativeLayout mCheckLayout;
    RelativeLayout mDataLoadLayout;
    TextView mDataLoadButton;

    DataLoad mDataLoad;
    /**
     * Reader-loop iterations since the last setDataText call, counted whether or not data arrived;
     * every 30th iteration resets it and refreshes the screen data.
     */
    int mRefreshCount;

    /**
     * ACTION_TIME_TICK arrives once a minute while registered. Only a visible CallFragment gets
     * updateCallMinute, and any exception is logged so it does not escape onReceive.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                try {
                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ((CallFragment) f).updateCallMinute();
                            }
                        });
                    }
                } catch(Exception e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }
        }
    };

    private TelephonyManager telephonyManager;
    /**
     * Reads "lat" and "lot" extras with a 0.0 default, so a broadcast missing either one, or with
     * an exact zero coordinate, is ignored.
     */
    private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double lat = intent.getDoubleExtra("lat", 0.0);
            double lot = intent.getDoubleExtra("lot", 0.0);

            if(lat != 0.0 && lot != 0.0) {
                // An upload happens only when none has happened yet or diffOfTime gives at least
                // 5000 since the last one. For example, with a last upload at 12:00:00, a
                // broadcast at 12:00:03 is skipped and one at 12:00:05 is sent.
                if(mPutCoordTime == null || UDate.diffOfTime(Calendar.getInstance(), mPutCoordTime) >= 5 * 1000) {
                    // Longitude goes first because requestPutCoordAsync takes (lo, la); the stamp
                    // is updated right after the request is queued, whether or not it later
                    // succeeds.
                    requestPutCoordAsync(lot, lat);
                    mPutCoordTime = Calendar.getInstance();

                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ((CallFragment) f).updateCallMinute();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Registered for both the GPS and network providers, so a fix from either one overwrites the
     * static position. Unlike locationBroadcastReceiver it uploads every fix with no throttle of
     * its own; the 5000 ms / 3 m arguments given at registration set the pace.
     */
    final LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            String provider = location.getProvider();
            double lot = location.getLongitude();
            double lat = location.getLatitude();
            double alt = location.getAltitude();
            mLatitude = (float) lat;
            mLongitude = (float) lot;
            mAltitude = (float) alt;

            requestPutCoordAsync(lot, lat);
            final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
            if(f instanceof CallFragment) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ((CallFragment) f).updateCallMinute();
                    }
                });
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    MqttService.MqttBinder mqttServiceBinder;
    ServiceConnection mqttServiceConnection;
    /**
     * Turns SoundPlayer playback off while the phone rings and back on when the line returns to
     * idle; the off-hook state leaves the current setting unchanged.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if(state == TelephonyManager.CALL_STATE_RINGING) {
                SoundPlayer.getInstance().SetPlayable(false);
            } else if(state == TelephonyManager.CALL_STATE_IDLE) {
                SoundPlayer.getInstance().SetPlayable(true);
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);
        mContext = this;
        ButterKnife.bind(this);
        gMainActivity = this;
        DeviceUtils.keepScreenOn(this);

        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Before Android M, location permission is granted at install time; from M on it needs a
        // runtime grant, and without one the request below is made and updates start in
        // onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 3, gpsLocationListener);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 3, gpsLocationListener);
        } else {
            // Request code 0 is the value that onRequestPermissionsResult checks before it
            // registers the listeners.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 0);
        }

        // Both list filters are reset on every launch. CFG_LIST_LOCAL 0 takes the final branch of
        // the filters in CallDelayTimer and the MQTT handler, so every call is shown.
        UPref.setInt(mContext, UPref.IntKey.CFG_LIST_LOCAL, 0);
        UPref.setInt(mContext, UPref.IntKey.CFG_LIST_TIME, 0);

        // Static tab index shared with CallFragment; the MQTT handler's filter only applies on tab
        // 0, and onMqttConnected reloads this tab.
        CallFragment.currentTab = 0;

        // 초기화
        initView();

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        initSoundVolume();
        // The listener is added before connect() so the onMqttConnected callback cannot fire
        // before this activity is registered for it.
        mqttServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ULog.d(TAG, "name: " + name);
                mqttServiceBinder = (MqttService.MqttBinder) service;
                mqttServiceBinder.addListener(MainActivity.this);

                // Establish MQTT Connection
                mqttServiceBinder.connect();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ULog.d(TAG, "name: " + name);
            }
        };
        // The service is started and then bound, so it keeps running when the binding ends;
        // onDestroy therefore both unbinds and stops it. From Android O on, startForegroundService
        // is the platform's way to start a foreground service.
        Intent serviceIntent = new Intent(this, MqttService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        bindService(serviceIntent, mqttServiceConnection, Service.BIND_AUTO_CREATE);

        // 분 단위 시간 변경 수신
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);

        // 위치 수신
        registerReceiver(locationBroadcastReceiver, new IntentFilter(Define.LOCATION_CHANGE_BROADCAST));
        MainApplication.getInstance().StartLocationService();

        // First run after 2000 ms, then once every 1000 ms on the Timer's own thread; this tick
        // rate is the unit for callCancelLimit, doubleClickLimit and how late a delayed call can
        // be released.
        mTimer = new Timer();
        mTimer.schedule(new CallDelayTimer(), 2000, 1 * 1000);

        /* DB */
        KeyOrValue.PHONE_NUMBER = UPref.getString(mContext, UPref.StringKey.DRIVER_PHONE);
        mDataLoad = new DataLoad(KeyOrValue.TABLE, KeyOrValue.COLUMN_ACC_X, KeyOrValue.COLUMN_ACC_Y, KeyOrValue.COLUMN_ACC_Z,
                KeyOrValue.COLUMN_GYRO_X, KeyOrValue.COLUMN_GYRO_Y, KeyOrValue.COLUMN_GYRO_Z, KeyOrValue.COLUMN_ANGLE_X,
                KeyOrValue.COLUMN_ANGLE_Y, KeyOrValue.COLUMN_ANGLE_Z, KeyOrValue.COLUMN_GPS_LATITUDE, KeyOrValue.COLUMN_GPS_LONGITUDE,
                KeyOrValue.COLUMN_GPS_ALTITUDE);

        // On success the loaded rows go into KeyOrValue.ARRAY_DATA; on failure nothing changes.
        // setDataText later repeats this and also refreshes homeFragment.
        mDataLoad.setResultListener(new DataLoad.OnResultListener() {
            @Override
            public void onComplete(boolean success) {
                if(success)
                {
                    System.out.println("ASQW 리스너");
                    KeyOrValue.ARRAY_DATA = mDataLoad.getData();
                }
            }
        });

        mDataLoad.execute("https://logger.example/develop3/update.php");

        mText = (TextView) findViewById(R.id.textView);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If Bluetooth is off this opens the system enable dialog with request code 728, but
        // listPairedDevices below runs right away without waiting for the answer, so an adapter
        // that is still off sends it into the reConnectLater retry loop.
        bluetoothOn();

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg)
            {
                // Each buffer goes to all three parsers because one read can hold packets from
                // several sensors; each parser searches the buffer for its own identifier byte and
                // ignores the rest.
                if(msg.what == BT_MESSAGE_READ)
                {
                    byte[] readBuf = (byte[]) msg.obj;

                    accelerometer(readBuf);
                    gyroscope(readBuf);
                    inclinometer(readBuf);
                }
            }
        };

        if (mBluetoothSocket != null && mBluetoothSocket.isConnected()) // 이미 블루투스 소켓이 연결 되어 있는 상태면
        {
            showToast(getString(R.string.errorAlreadyConnectSocket));
            return;
        }
        listPairedDevices();
    }

    // 토스트 메시지
    public void showToast(final String text)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 블루투스 활성화
    public void bluetoothOn()
    {
        if (mBluetoothAdapter == null) // 블루투스를 지원하지 않으면
        {
            showToast(getString(R.string.errorNotSupportBluetooth));
        }
        else
        {
            if (mBluetoothAdapter.isEnabled()) // 이미 블루투스가 켜져있으면
            {
                showToast(getString(R.string.errorAlreadyOnBluetooth));
            }
            else // 블루투스 켜져 있지 않으면
            {
                showToast(getString(R.string.errorNotOnBluetooth));
                Intent intentBluetoothEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentBluetoothEnable, 728);
            }
        }
    }

    // 페어링된 디바이스 데이터 셋
    public void listPairedDevices()
    {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) { // 블루투스를 지원하지 않으면
            showToast(getString(R.string.errorNotSupportBluetooth));
        } else if (mBluetoothAdapter.isEnabled()) { // 블루투스 켜져있으면
            mPairedDevices = mBluetoothAdapter.getBondedDevices();

            if(mPairedDevices.size()>0) // 페어링된 디바이스가 하나라도 있으면
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this); // 다이얼로그 생성
                builder.setTitle("장치 선택"); // 다이얼로그 타이틀값 설정

                mListPairedDevices = new ArrayList<>();

                // Only names are listed; if two paired devices share a name, connectSelectedDevice
                // connects to whichever the set iteration reaches first.
                for(BluetoothDevice device : mPairedDevices)
                {
                    mListPairedDevices.add(device.getName());
                }

                final CharSequence[] items = mListPairedDevices.toArray(new CharSequence[mListPairedDevices.size()]);

                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int item)
                    {
                        String deviceName = items[item].toString();
                        KeyOrValue.DEVICE_NAME_VALUE = items[item].toString();
                        connectSelectedDevice(deviceName); // 디바이스 선택
                    }
                });
                AlertDialog alert = builder.create(); // 장치 선택 다이얼로그 생성
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            else // 페어링 된 장치가 없으면
            {
                // With no paired devices or Bluetooth off, retrying starts at once, so pairing or
                // enabling Bluetooth later is picked up on a later attempt.
                showToast(getString(R.string.errorNotFindConnectDevice));
                reConnectLater();
            }
        } else { // 블루투스 켜져 있지 않으면
            showToast(getString(R.string.errorNotOnBluetooth));
            reConnectLater();
        }
    }

    // 재연결은 메인 스레드를 막지 않도록 새 스레드에서 (화면이 닫힌 뒤에는 하지 않음)
    private void reConnectLater()
    {
        if (isDestroyed())
            return;

        new Thread(new Runnable()
        {
            public void run()
            {
                reConnect();
            }
        }).start();
    }

    // 블루투스 재 연결 or 연결
    public void reConnect()
    {
        System.out.println("ASQW reConnect()");

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                mText.setText("재연결 중");
            }
        });

        try
        {
            Thread.sleep(3000);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) // 블루투스를 지원하지 않으면
        {
            showToast(getString(R.string.errorNotSupportBluetooth));
        }
        else
        {
            if (mBluetoothAdapter.isEnabled()) // 블루투스가 켜져있으면
            {
                mPairedDevices = mBluetoothAdapter.getBondedDevices();

                if(mPairedDevices.size()>0) // 페어링된 디바이스가 하나라도 있으면
                {
                    // Reconnects by the name stored when the user picked from the dialog; before
                    // any pick it is whatever KeyOrValue starts with.
                    String deviceName = KeyOrValue.DEVICE_NAME_VALUE;
                    connectSelectedDevice(deviceName); // 디바이스 선택
                }
                else // 페어링 된 장치가 없으면
                {
                    showToast(getString(R.string.errorNotFindConnectDevice));
                    reConnectLater();
                }
            }
            else // 블루투스 켜져 있지 않으면
            {
                showToast(getString(R.string.errorNotOnBluetooth));
                reConnectLater();
            }
        }
    }

    // UI 에서 선택한 디바이스를 소켓 연결
    public void connectSelectedDevice(String selectedDeviceName)
    {
        System.out.println("ASQW connectSelectedDevice()");

        // If no paired name matches, mBluetoothDevice keeps its earlier value; if that is still
        // null, the socket call below throws and the catch schedules another attempt.
        for(BluetoothDevice tempDevice : mPairedDevices)
        {
            if (selectedDeviceName.equals(tempDevice.getName()))
            {
                mBluetoothDevice = tempDevice;
                break;
            }
        }

        System.out.println("ASQW DEVICE_NAME : " + KeyOrValue.DEVICE_NAME_VALUE);

        try
        {
            // The old socket is closed first so its reader thread's next read fails and that
            // thread stops before the replacement socket is used.
            if (mBluetoothSocket != null) // 이전 소켓 정리
                mBluetoothSocket.close();
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(BT_UUID);
            mBluetoothSocket.connect();
            threadStart();
        }
        catch(Exception e)
        {
            showToast(getString(R.string.errorFailConnect));
            reConnectLater();
        }
    }

    // 다시 연결
    public void restart()
    {
        try
        {
            showToast(getString(R.string.reConnectMessageToast));
            Thread.sleep(3000);

            Intent reConnectedIntent = new Intent(this, MainActivity.class);
            reConnectedIntent.putExtra(KeyOrValue.RE_CONNECT_EXTRA, true);
            reConnectedIntent.putExtra(KeyOrValue.DEVICE_NAME_KEY, KeyOrValue.DEVICE_NAME_VALUE);
            reConnectedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(reConnectedIntent);
            overridePendingTransition(0, 0);
        }
        catch (Exception e)
        {
            showToast(getString(R.string.reConnectMessageToast));

            Intent reConnectedIntent = new Intent(this, MainActivity.class);
            reConnectedIntent.putExtra(KeyOrValue.RE_CONNECT_EXTRA, true);
            reConnectedIntent.putExtra(KeyOrValue.DEVICE_NAME_KEY, KeyOrValue.DEVICE_NAME_VALUE);
            reConnectedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(reConnectedIntent);
            overridePendingTransition(0, 0);
        }
    }

    // UI 화면 데이터 텍스트
    public void setDataText()
    {
        mDataLoad = new DataLoad(KeyOrValue.TABLE, KeyOrValue.COLUMN_ACC_X, KeyOrValue.COLUMN_ACC_Y, KeyOrValue.COLUMN_ACC_Z,
                KeyOrValue.COLUMN_GYRO_X, KeyOrValue.COLUMN_GYRO_Y, KeyOrValue.COLUMN_GYRO_Z, KeyOrValue.COLUMN_ANGLE_X,
                KeyOrValue.COLUMN_ANGLE_Y, KeyOrValue.COLUMN_ANGLE_Z, KeyOrValue.COLUMN_GPS_LATITUDE, KeyOrValue.COLUMN_GPS_LONGITUDE,
                KeyOrValue.COLUMN_GPS_ALTITUDE);

        mDataLoad.setResultListener(new DataLoad.OnResultListener() {
            @Override
            public void onComplete(boolean success) {
                if(success)
                {
                    System.out.println("ASQW 리스너");
                    KeyOrValue.ARRAY_DATA = mDataLoad.getData();

                    homeFragment.setDataText();
                }
            }
        });

        mDataLoad.execute("https://logger.example/develop3/update.php");
    }

    // 블루투스 쓰레드 스타트
    public void threadStart()
    {
        try
        {
            mInputStream = mBluetoothSocket.getInputStream();
            mOutputStream = mBluetoothSocket.getOutputStream();
        } catch (IOException e) {
            showToast(getString(R.string.errorFailConnectSocket));
            reConnectLater();
            return;
        }

        // 블루투스 데이터 수신
        Thread threadBluetoothInputStream = new Thread(new Runnable()
        {
            public void run()
            {
                // One 10 KiB buffer reused across reads; each message gets a copy of it, so the
                // next read cannot change bytes the main thread has not parsed yet.
                byte[] readBuf = new byte[1024 * 10];

                // The loop exits once the activity is destroyed; the socket is then closed after
                // the loop. Every other exit path returns early through reConnect.
                while(!isDestroyed()) // 화면이 닫히면 수신을 멈춘다
                {
                    try
                    {
                        // Polling every 100 ms sets the time scale of both counters: 30 empty
                        // polls is about 3 seconds of silence.
                        Thread.sleep(100);

                        int availableBytes = mInputStream.available(); //데이터 수신 체크.
                        System.out.println("ASQW mInputStream.available() : " + availableBytes);

                        if(availableBytes != 0) // 데이터 수신
                        {
                            // 블루투스 연결꼬임
                            if (mBluetoothAdapter.isEnabled() == false || mBluetoothSocket.isConnected() == false)
                            {
                                System.out.println("ASQW try");

                                if (mBluetoothAdapter.isEnabled() == false)
                                    mBluetoothAdapter.enable();

                                if (mBluetoothSocket.isConnected() == false)
                                    mBluetoothSocket.connect();

                                reConnect();
                                return;
                            }

                            // available() is read again just before the read because more bytes
                            // may have arrived during the checks; the message carries exactly the
                            // bytes read.
                            int availableBytes2 = mInputStream.available(); // 데이터 수신 상태 재 체크
                            int bytes = mInputStream.read(readBuf, 0, availableBytes2);
                            mHandler.obtainMessage(BT_MESSAGE_READ, bytes, -1, Arrays.copyOf(readBuf, bytes)).sendToTarget();
                            // insert runs here on the reader thread right after posting, while
                            // parsing happens later on the main thread, so the upload sends
                            // whatever values the last parsed buffer produced.
                            insert();
                            // Any received data resets the silence counter, so only 30 empty polls
                            // in a row trigger a reconnect.
                            mCount = 0;
                        }
                        else
                        {
                            mCount++;

                            if(mCount >= 30) // 3초간 데이터 수신이 없을시 재연결 시도
                            {
                                mCount = 0;
                                reConnect();
                                return;
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        System.out.println("ASQW catch : " + e.toString());
                        reConnect();
                        return;
                    }

                    mRefreshCount++;

                    if(mRefreshCount >= 30) // 30회 반복마다 화면 데이터 갱신
                    {
                        mRefreshCount = 0;
                        setDataText();
                    }
                }

                // Reached only when the activity is destroyed; the reconnect paths return before
                // this point and leave the socket to connectSelectedDevice, which closes it before
                // replacing it.
                try // 화면 종료: 소켓 정리
                {
                    mBluetoothSocket.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }
        });

        threadBluetoothInputStream.start();

        // The reader thread starts before this message is posted, so the handler may already have
        // read messages queued ahead of it.
        mHandler.obtainMessage(BT_CONNECTING_STATUS, 1, -1).sendToTarget();
    }

    // 가속도 센서 활성화 & 데이터 추출
    public void accelerometer(byte[] buffer)
    {
        int cnt = 0;  // 일반 카운트
        int len = 0;
        int check = 0;
        int mCount = 0;
        byte[] packBuffer = new byte[11];

        // The check block runs before the start-byte test, so the 85 that opens a frame is stored
        // once, and an 85 inside a frame is treated as data. Once 11 bytes are stored, the
        // identifier decides whether to stop or to drop the frame and search again. cnt and the
        // local mCount only count bytes and have no effect on what is decoded.
        for(byte k : buffer)
        {
            if(check != 0)
            {
                if(len < 11)
                {
                    packBuffer[len] = k;
                    len++;

                    cnt++;
                    mCount++;

                    if(cnt >= 11)
                    {
                        if(mCount >= 32)
                        {
                            // 카운트 초기화
                            cnt = 0;
                            mCount = 0;
                        }
                        else
                        {
                            cnt = 0;
                        }


                    }
                }
            }

            if(k == 85 && check == 0) // 데이터 시작 체크를 위해 사용 (패킷 안의 같은 값은 데이터)
            {
                if(len >= 11)
                {
                    break;
                }
                else
                {
                    if (len < 11)
                    {
                        packBuffer[len] = k;
                        len++;
                        check = 1; // 정상적으로 데이터가 수신 됬을경우 1을 반환
                    }
                }
            }

            if(len >= 11)
            {
                if(packBuffer[1] == 0x51)
                    break;

                len = 0; // 다른 센서의 패킷이면 다음 패킷을 찾는다
                check = 0;
            }
        }

        // If the buffer ends before a full 0x51 frame is found, nothing changes; for example, a
        // read that holds only 7 bytes of a frame leaves the previous values in place.
        if(len < 11 || packBuffer[1] != 0x51) // Acceleration packet identification 0x51 확인
            return;

        // The low byte is masked with 0xff to read it as unsigned, and the high byte is
        // sign-extended, which gives a signed 16-bit value. For example, bytes 2 and 3 equal to
        // 0x00 and 0x40 give 16384, and 16384/32768*16 = 8.0; a high byte of 0xC0 gives -16384 and
        // -8.0.
        float mAccelerX = ((short)packBuffer[3] << 8 | (short)packBuffer[2] & 0xff) / 32768.0F * 16.0F;
        float mAccelerY = ((short)packBuffer[5] << 8 | (short)packBuffer[4] & 0xff) / 32768.0F * 16.0F;
        float mAccelerZ = ((short)packBuffer[7] << 8 | (short)packBuffer[6] & 0xff) / 32768.0F * 16.0F;
        // Raw value divided by 340 plus 36.53: raw 0 gives 36.53 and raw 340 gives 37.53.
        float mTemp1 = (float)((packBuffer[9] << 8 | packBuffer[8] & 0xff) / 340.0F + 36.53D);

        float sum = (float)(packBuffer[0] + packBuffer[1] + packBuffer[2] + packBuffer[3] + packBuffer[4] + packBuffer[5] + packBuffer[6] +
                packBuffer[7] + packBuffer[8] + packBuffer[9]);

        long chk = (long) sum;
        long chk2 = ~(chk & 0xFF) + 1;
        long result = chk2 + chk & 0xFF;

        String check_AC_byte = "";
        check_AC_byte += (int)packBuffer[0] + " " + (int)packBuffer[1] + " " + (int)packBuffer[2] + " " +
                (int)packBuffer[3] + " " + (int)packBuffer[4] + " " + (int)packBuffer[5] + " " + (int)packBuffer[6] + " " +
                (int)packBuffer[7] + " " + (int)packBuffer[8] + " " + (int)packBuffer[9] + " " + "c:" + (int)packBuffer[10] + "\n";


        String check_AC_konvert = "";
        check_AC_konvert +=
                "ax : " + mAccelerX + "\n" +
                        "ay : " + mAccelerY + "\n" +
                        "az : " + mAccelerZ + "\n" +
                        "t : " + mTemp1 + "\n" +
                        "Checksum : " + sum + "\n" +
                        "total : " + result + "\n" +
                        "--------------------" + "\n";

        // 중간 값 및 끝 값이 들어왔을 경우 무시한다. 0.00048828125, 0.0009765625 값은 1/2048, 1/1024
        if(mAccelerX == 0 || mAccelerX==0.00048828125 || mAccelerX == -0.00048828125 || mAccelerX==0.0009765625 || mAccelerX == -0.0009765625 || mAccelerY==0 ||
                mAccelerY==0.00048828125 || mAccelerY==0.0009765625 || mAccelerY == -0.00048828125 || mAccelerY == -0.0009765625 || mAccelerZ == 0 ||
                mAccelerZ ==0.00048828125 || mAccelerZ ==0.0009765625 || mAccelerZ == -0.00048828125 || mAccelerZ == -0.0009765625)
        {
            return;
        }

        // Assigned only after every check passes, so the X, Y, Z values always come from the same
        // packet.
        this.mAccelerX = mAccelerX;
        this.mAccelerY = mAccelerY;
        this.mAccelerZ = mAccelerZ;
        mTemp[0] = mTemp1;

        // Safe to touch the view here because this method is only called from mHandler on the main
        // thread.
        mText.setText("" + mAccelerX);
    }

    // 자이로스코프 센서 활성화 & 데이터 추출
    public void gyroscope(byte[] buffer)
    {
        int cnt = 0;  // 일반 카운트
        int len = 0;
        int check = 0;
        int mCount = 0;
        byte[] packBuffer = new byte[11];

        for(byte k : buffer)
        {
            if(check != 0)
            {
                if(len < 11)
                {
                    packBuffer[len] = k;
                    len++;

                    cnt++;
                    mCount++;

                    if(cnt >= 11)
                    {
                        if(mCount >= 32)
                        {
                            // 카운트 초기화
                            cnt = 0;
                            mCount = 0;
                        }
                        else
                        {
                            cnt = 0;
                        }
                    }
                }
            }

            if(k == 85 && check == 0) // 데이터 시작 체크를 위해 사용 (패킷 안의 같은 값은 데이터)
            {
                if(len >= 11)
                {
                    break;
                }
                else
                {
                    if (len < 11)
                    {
                        packBuffer[len] = k;
                        len++;
                        check = 1;
                    }
                }
            }

            if(len >= 11)
            {
                if(packBuffer[1] == 0x52)
                    break;

                len = 0; // 다른 센서의 패킷이면 다음 패킷을 찾는다
                check = 0;
            }
        }

        if (len < 11 || packBuffer[1] != 0x52) // gyroscope packet 0x52 확인
            return;

        float mGyroX = ((short)packBuffer[3] << 8 | (short)packBuffer[2] & 0xff) / 32768.0F * 2000.0F;
        float mGyroY = ((short)packBuffer[5] << 8 | (short)packBuffer[4] & 0xff) / 32768.0F * 2000.0F;
        float mGyroZ = ((short)packBuffer[7] << 8 | (short)packBuffer[6] & 0xff) / 32768.0F * 2000.0F;
        float mTemp2 = (float)((packBuffer[9] << 8 | packBuffer[8] & 0xff) / 340.0F + 36.53D);

        // 데이터 확인용
        float chk = (float)(packBuffer[0] + packBuffer[1] + packBuffer[2] + packBuffer[3] + packBuffer[4] + packBuffer[5] + packBuffer[6] +
                packBuffer[7] + packBuffer[8] + packBuffer[9]);

        long chk2 = (long)chk;
        long chk3 = ~(chk2 & 0xFF) + 1;
        long result = chk3+chk2 & 0xFF;

        String check_GY_byte = "";
        check_GY_byte += (int)packBuffer[0] + " " + (int)packBuffer[1] + " " + (int)packBuffer[2] + " " +
                (int)packBuffer[3] + " " + (int)packBuffer[4] + " " + (int)packBuffer[5] + " " + (int)packBuffer[6] + " " +
                (int)packBuffer[7] + " " + (int)packBuffer[8] + " " + (int)packBuffer[9] + " " + "c:" + (int)packBuffer[10] + "\n";


        String check_GY_konvert = "";
        check_GY_konvert +=
                "ax : " + mGyroX + "\n" +
                        "ay : " + mGyroY + "\n" +
                        "az : " + mGyroZ + "\n" +
                        "t : " + mTemp2 + "\n" +
                        "Checksum : " + chk + "\n" +
                        "total : " + result + "\n" +
                        "--------------------" + "\n";

        // 중간 값 및 끝 값이 들어왔을 경우 무시한다. 0.00048828125, 0.0009765625 값은 1/2048, 1/1024
        if(mGyroX == 0 || mGyroX==0.00048828125 || mGyroX == -0.00048828125 || mGyroX==0.0009765625 || mGyroX == -0.0009765625 || mGyroY==0 ||
                mGyroY==0.00048828125 || mGyroY==0.0009765625 || mGyroY == -0.00048828125 || mGyroY == -0.0009765625 || mGyroZ == 0
                || mGyroZ ==0.00048828125 || mGyroZ ==0.0009765625 || mGyroZ == -0.00048828125 || mGyroZ == -0.0009765625)
        {
            return;
        }

        this.mGyroX = mGyroX;
        this.mGyroY = mGyroY;
        this.mGyroZ = mGyroZ;
        mTemp[1] = mTemp2;
    }

    // 기울기 센서 활성화
    public void inclinometer(byte[] buffer)
    {
        int cnt = 0;  // 일반 카운트
        int len = 0;
        int check = 0;
        int mCount = 0;
        byte[] packBuffer = new byte[11];
        // Collects a readable trace of the bytes it scans, with line breaks every 11 bytes; it
        // does not feed into the decoded values.
        String sen = "";

        for(byte k : buffer)
        {
            if(check != 0)
            {
                if(len < 11)
                {
                    packBuffer[len] = k;
                    len++;
                    sen += (" " + k + " ");
                    cnt++;
                    mCount++;

                    if(cnt >= 11)
                    {
                        sen += "\n";

                        if(mCount >= 32)
                        {
                            // 카운트 초기화
                            sen += "--------------------";
                            sen += "\n";
                            cnt = 0;
                            mCount = 0;
                        }
                        else
                        {
                            cnt = 0;
                        }
                    }
                }
            }

            if(k == 85 && check == 0) // 데이터 시작 체크를 위해 사용 (패킷 안의 같은 값은 데이터)
            {
                sen += (" " + k + " ");

                if(len >= 11)
                {
                    break;
                }
                else
                {
                    if (len < 11)
                    {
                        packBuffer[len] = k;
                        len++;
                        check = 1;
                    }
                }
            }

            if(len >= 11)
            {
                if(packBuffer[1] == 0x53)
                    break;

                len = 0; // 다른 센서의 패킷이면 다음 패킷을 찾는다
                check = 0;
            }
        }

        if (len < 11 || packBuffer[1] != 0x53) // 기울기 packet 0x53 확인
            return;

        // Writes the accepted frame's 11 bytes to standard output before decoding.
        for (byte aPackBuffer : packBuffer)
            System.out.print(" " + aPackBuffer + " ");

        System.out.print("\n");

        float mInclinX = ((short)packBuffer[3] << 8 | (short)packBuffer[2] & 0xff) / 32768.0F * 180.0F;
        float mInclinY = ((short)packBuffer[5] << 8 | (short)packBuffer[4] & 0xff) / 32768.0F * 180.0F;
        float mInclinZ = ((short)packBuffer[7] << 8 | (short)packBuffer[6] & 0xff) / 32768.0F * 180.0F;
        float mTemp3 = (float)((packBuffer[9] << 8 | packBuffer[8] & 0xff) / 340.0F + 36.5D);

        float chk = (float)(packBuffer[0] + packBuffer[1] + packBuffer[2] + packBuffer[3] + packBuffer[4] + packBuffer[5] + packBuffer[6] +
                packBuffer[7] + packBuffer[8] + packBuffer[9]);

        long chk2 = (long)chk;
        long chk3 = ~(chk2 & 0xFF) + 1;
        long result = chk3+chk2 & 0xFF;

        String check_IN_byte = "";
        check_IN_byte += (int)packBuffer[0] + " " + (int)packBuffer[1] + " " + (int)packBuffer[2] + " " +
                (int)packBuffer[3] + " " + (int)packBuffer[4] + " " + (int)packBuffer[5] + " " + (int)packBuffer[6] + " " +
                (int)packBuffer[7] + " " + (int)packBuffer[8] + " " + (int)packBuffer[9] + " " + "c:" + (int)packBuffer[10] + "\n";


        String check_IN_konvert = "";
        check_IN_konvert +=
                "ax : " + mInclinX + "\n" +
                        "ay : " + mInclinY + "\n" +
                        "az : " + mInclinZ + "\n" +
                        "t : " + mTemp3 + "\n" +
                        "Checksum : " + chk + "\n" +
                        "total : " + result + "\n" +
                        "--------------------" + "\n";

        // 중간 값 및 끝 값이 들어왔을 경우 무시한다. 0.00048828125, 0.0009765625 값은 1/2048, 1/1024
        if(mInclinX == 0 || mInclinX==0.00048828125 || mInclinX == -0.00048828125 || mInclinX==0.0009765625 || mInclinX == -0.0009765625 || mInclinY==0
                || mInclinY==0.00048828125 || mInclinY==0.0009765625 || mInclinY == -0.00048828125 || mInclinY == -0.0009765625 || mInclinZ == 0
                || mInclinZ ==0.00048828125 || mInclinZ ==0.0009765625 || mInclinZ == -0.00048828125 || mInclinZ == -0.0009765625)
        {
            return;
        }

        this.mInclinX = mInclinX;
        this.mInclinY = mInclinY;
        this.mInclinZ = mInclinZ;
        mTemp[2] = mTemp3;
    }

    // 블루투스로부터 받은 데이터 저장
    public void insert()
    {
        try
        {
            DataInsert mDataInsert = new DataInsert("https://logger.example/develop3/abc.php");

            String inclinX = String.valueOf(this.mInclinX);
            String inclinY = String.valueOf(this.mInclinY);
            String inclinZ = String.valueOf(this.mInclinZ);
            String accelerX = String.valueOf(this.mAccelerX);
            String accelerY = String.valueOf(this.mAccelerY);
            String accelerZ = String.valueOf(this.mAccelerZ);
            String gyroX = String.valueOf(this.mGyroX);
            String gyroY = String.valueOf(this.mGyroY);
            String gyroZ = String.valueOf(this.mGyroZ);
            String latitude = String.valueOf(mLatitude);
            String longitude = String.valueOf(mLongitude);
            String altitude = String.valueOf(mAltitude);
            // nextInt(3) returns 0, 1 or 2, so the uploaded temperature comes from a randomly
            // chosen sensor packet each time.
            String temp = String.valueOf(this.mTemp[mRandom.nextInt(3)]);

            String result = mDataInsert.insert(accelerX, accelerY, accelerZ, gyroX, gyroY, gyroZ, inclinX, inclinY, inclinZ,
                    temp, latitude, longitude, altitude);
            // A null result just ends the method; a non-null result is not used either.
            if(result == null)
            {
                return;
            }
        }
        catch(MalformedURLException e)
        {
            showToast(getString(R.string.errorFailInsert));
        }
    }

    @Override
    public void onResume() {
        // Both server refreshes run on every resume so counts and balances are fresh after
        // returning from another screen.
        super.onResume();

        requestGetCallCountsAsync();
        requestGetStateAsync();

        // Checked on every resume, so the prompt returns each time the screen comes back while GPS
        // is still off; confirming opens the system location settings.
        if(locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false)
            showAlertPopup(getString(R.string.app_name),
                    "GPS가 켜져 있지 않습니다.\n설정에서 GPS를 켜 주세요.",
                    getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_SETTING);
                        }
                    }, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 위치 권한을 허용하면 이번 실행에서 바로 위치 수신을 시작
        if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 3, gpsLocationListener);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 3, gpsLocationListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: listeners and receivers are removed and the service is
        // unbound and stopped before super.onDestroy, so no callback reaches a destroyed activity.
        locManager.removeUpdates(gpsLocationListener);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // The binder is null if the service never connected, and then no listener was added
        // either.
        if(mqttServiceBinder != null) {
            mqttServiceBinder.removeListener(MainActivity.this);
        }
        unbindService(mqttServiceConnection);

        Intent serviceIntent = new Intent(this, MqttService.class);
        stopService(serviceIntent);

        if(timeTickReceiver != null) {
            unregisterReceiver(timeTickReceiver);
        }
        unregisterReceiver(locationBroadcastReceiver);
        MainApplication.getInstance().StopLocationService();

        // The timer is cancelled before the map is cleared, so no tick releases a call during
        // teardown.
        mTimer.cancel();
        clearTimerCallMap();
        super.onDestroy();
        // Cleared after super.onDestroy, so other code can still reach the instance during the
        // rest of teardown.
        gMainActivity = null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from the call list to home, and only on
        // the home screen asks whether to quit, sending logout before closing.
        if (layout_drawer.isDrawerOpen(nav_view)) {
            layout_drawer.closeDrawer(nav_view);
        } else {
            if(getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof CallFragment) {
                changeFragment();
            } else {
                showAlertPopup("프로그램 종료", "종료하시겠습니까?", getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLogoutAsync();
                        appClose(true);
                    }
                }, getString(R.string.no));
            }
        }
    }

    /**
     * Null-checked before locking because a null map cannot be synchronized on.
     */
    public void clearTimerCallMap() {
        if(timerCallMap != null) {
            synchronized(timerCallMap) {
                timerCallMap.clear();
            }
        }
    }

    /**
     * The containsKey check happens outside the lock; removal inside the lock stays harmless if
     * the key has already gone.
     */
    public void removeTimerCallMap(Long callSn) {
        if(timerCallMap != null && timerCallMap.containsKey(callSn)) {
            synchronized(timerCallMap) {
                timerCallMap.remove(callSn);
            }
        }
    }

    /**
     * Keyed by call serial number, so a second message for the same call replaces the pending
     * entry and its release time.
     */
    public void putTimerCallMap(Call call) {
        if(timerCallMap != null) {
            synchronized(timerCallMap) {
                timerCallMap.put(call.getCallSn(), call);
            }
        }
    }

    /**
     * Counts pending calls whose getOrgnztId equals the current branch id from UMem, which is the
     * same local-call test the display filters use.
     */
    public int getCallMapCount() {
        int count = 0;
        if(timerCallMap != null && timerCallMap.size() > 0) {
            synchronized(timerCallMap) {
                for (Long key : timerCallMap.keySet()) {
                    Call call = timerCallMap.get(key);
                    if(UMem.Inst.getBhfId().equals(call.getOrgnztId())) count++;
                }
            }
        }
        return count;
    }

    /**
     * Runs on the Timer thread every second. Fragment lookups happen here, but every fragment
     * update is posted to the main thread with runOnUiThread.
     */
    class CallDelayTimer extends TimerTask {
        @Override
        public void run() {
            if(callCancelLimit != 0) {
                ULog.e(TAG, "call click limit time: " + callCancelLimit);
                callCancelLimit--;
                if(callCancelLimit == 0) {
                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ((CallFragment) f).updateReceiptTabColor();
                            }
                        });
                    }
                }
            }

            if(doubleClickLimit != 0) {
                ULog.e(TAG, "double double click time: " + doubleClickLimit);
                doubleClickLimit--;
                if(doubleClickLimit == 0) {
                    final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if(f instanceof CallFragment) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                ((CallFragment) f).updateReceiptTabColor();
                            }
                        });
                    }
                }
            }

            // The lock is held for the whole sweep so MQTT callbacks cannot add or remove entries
            // mid-iteration; iterator.remove is the only removal here, which keeps the iteration
            // valid.
            synchronized(timerCallMap) {
                Iterator<Long> iterator = timerCallMap.keySet().iterator();
                while (iterator.hasNext()) {
                    final Long key = iterator.next();
                    final Call call = timerCallMap.get(key);

                    ULog.e(TAG, "local time: " + UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis(), "MM-dd HH:mm:ss"));
                    ULog.e(TAG, "delay time: " + UDate.convertStringFromLong(call.getOrderDelayTime(), "MM-dd HH:mm:ss"));

                    // Released on the first tick at or after its release time. For example, a call
                    // due at 10:00:05.000 is kept on a 10:00:04.600 tick and released on the
                    // 10:00:05.600 tick, so it can be up to a second late.
                    if (call.getOrderDelayTime() <= Calendar.getInstance().getTimeInMillis()) {
                        iterator.remove();

                        // A due call is removed even when CallFragment is not visible; then it is
                        // neither shown nor sounded here.
                        final Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                        if (f instanceof CallFragment) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 로컬콜만 보기 설정 사용중
                                    if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1) {
                                        if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
                                            ((CallFragment) f).updateCall(call);
                                            // 사운드 재생
                                            if (SoundPlayer.getInstance().isPlayingCountinue == false) {
                                                SoundPlayer.getInstance()
                                                        .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                            }
                                        }
                                    }
                                    // 광역콜만 보기 설정 사용중
                                    else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2) {
                                        if (UMem.Inst.getBhfId().equals(call.getOrgnztId()) == false) {
                                            ((CallFragment) f).updateCall(call);
                                            // 사운드 재생
                                            if (SoundPlayer.getInstance().isPlayingCountinue == false) {
                                                SoundPlayer.getInstance()
                                                        .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                            }
                                        }
                                    } else {
                                        ((CallFragment) f).updateCall(call);
                                        // 사운드 재생
                                        if (SoundPlayer.getInstance().isPlayingCountinue == false) {
                                            SoundPlayer.getInstance()
                                                    .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                        }
                                    }

                                    ((CallFragment) f).onUpdateCallCount();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Code 728 is the Bluetooth enable request from bluetoothOn; it only reports the user's
        // choice, since the retry loop already handles connecting once Bluetooth is on.
        switch (requestCode) {
            case REQUEST_GPS_SETTING:
                break;
            case 728:
                if (resultCode == RESULT_OK) // 블루투스 활성화를 확인을 클릭하였다면
                {
                    Toast.makeText(getApplicationContext(), R.string.bluetoothOn, Toast.LENGTH_SHORT).show();
                }
                else if (resultCode == RESULT_CANCELED) // 블루투스 활성화를 취소를 클릭하였다면
                {
                    Toast.makeText(getApplicationContext(), R.string.cancelMessage, Toast.LENGTH_SHORT).show();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onTitleClick(View v) {
        // The logo returns home only from the call list, the menu icon opens the drawer if it is
        // closed, and the settings icon opens the quick menu dialog.
        switch(v.getId()) {
            case R.id.layout_bi:
                if(!isHome) changeFragment();
                break;
            case R.id.img_menu:
                if (!layout_drawer.isDrawerOpen(nav_view)) {
                    layout_drawer.openDrawer(nav_view);
                }
                break;
            case R.id.img_setting:
                new QuickMenuDialog(mContext);
                break;
        }
    }

    @Override
    public void onMenuClick(View v) {
        // The drawer is closed before every action, so the screen being opened or swapped in is
        // not covered by it.
        layout_drawer.closeDrawer(nav_view);
        switch(v.getId()) {
            case R.id.txt_logout:
                // Logout is queued and the screen closes right away with isFinish false, without
                // waiting for the server reply.
                requestLogoutAsync();
                appClose(false);
                break;
            case R.id.v_delivery:
                changeFragment();
                break;
            case R.id.v_settle_a_day:
                goSettleADay();
                break;
            case R.id.v_saved_manage:
                goSavedManage();
                break;
            case R.id.v_mesage:
                goMessage();
                break;
            case R.id.v_notice:
                goNotice();
                break;
            case R.id.v_setting:
                goSetting();
                break;
            case R.id.v_driver_info:
                goDriverInfo();
                break;
            case R.id.v_edit_status:
                new EditDriverStatusDialog(mContext, 1);
                break;
        }
    }
    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
        v_titlebar.setSettingRes(R.color.c_24232c);
        v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
    }

    private void initView() {
        initTitleBar();
        initMenuView();
        initFragment();
    }

    private void initSoundVolume() {
        // Ring volume is scaled from the stored music volume by integer division. For example,
        // volume 10 with musicMax 15 and ringMax 7 gives 10*7/15 = 4. From Android M on, errors
        // such as silent-mode restrictions are swallowed.
        int volume = UPref.getInt(mContext, UPref.IntKey.CFG_SND_VOLUME);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

        int musicVolume = volume;
        int ringVolume = musicVolume * ringMax / musicMax;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
                audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
            } catch(Exception e) {
                // SILENT mode 일때는 조절되지 않음
            }
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
        }
    }

    private void initMenuView() {
        // Transparent scrim keeps the content visible behind the open drawer; the menu view is
        // added by code, not inflated from the layout.
        layout_drawer.setScrimColor(Color.TRANSPARENT);
        menuView = new MenuView(this);
        menuView.setMenuClickListener(this);
        nav_view.addView(menuView);
    }

    /**
     * Both fragments are created once and reused by changeFragment, so their instance state lasts
     * across swaps; only the home fragment is added at start.
     */
    private void initFragment() {
        homeFragment = new HomeFragment();
        callFragment = new CallFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_main, homeFragment);
        ft.commitAllowingStateLoss();
    }

    public void updateCallCntSavedMoney(String cnt, String savedMoney) {
        v_titlebar.setUpdateRiderCntMoney(cnt, savedMoney);
    }

    /**
     * Swaps between the two reused fragments and flips isHome. Both branches set the same settings
     * button look; only the rider count and money area differs: visible on the call list, hidden
     * on home.
     */
    public void changeFragment() {
        Fragment frag = null;

        if(isHome) {
            frag = callFragment;

            v_titlebar.setSettingRes(R.color.c_24232c);
            v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
            v_titlebar.setUpdateRiderVisible(View.VISIBLE);
        } else {
            frag = homeFragment;

            v_titlebar.setSettingRes(R.color.c_24232c);
            v_titlebar.setSettingText(mContext.getResources().getString(R.string.quick_menu));
            v_titlebar.setUpdateRiderVisible(View.GONE);
        }

        isHome = !isHome;
        menuView.setHomeMenu(isHome);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_main, frag);
        ft.commitAllowingStateLoss();
    }

    public void goSettleADay() {
        startActivity(new Intent(mContext, SettleMoneyActivity.class));
    }

    public void goSavedManage() {
        startActivity(new Intent(mContext, SavedListActivity.class));
    }

    public void goMessage() {
        showAlertPopup("", "준비중입니다.", "확인", null, null, null);
    }

    public void goNotice() {
        startActivity(new Intent(mContext, NoticeActivity.class));
    }

    public void goSetting() {
        startActivity(new Intent(mContext, SetMainActivity.class));
    }

    public void goDriverInfo() {
        startActivity(new Intent(mContext, DriverInfoActivity.class));
    }

    /**
     * Sets RESULT_OK with a "FINISH" extra for the launching activity, then hands off to
     * delayFinish.
     */
    public void appClose(boolean isFinish) {
        Intent result = new Intent();
        result.putExtra("FINISH", isFinish);
        setResult(RESULT_OK, result);
        delayFinish();
    }

    public void requestGetCallCountsAsync() {
        // Every server request in this class returns silently while no API server is configured in
        // UMem.
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        int listLocal = UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL);
        Double distanceF = UMem.Inst.getDistanceFilter();
        Double la = null;
        Double lo = null;

        try {
            if (UMem.Inst.getLocation() != null) {
                lo = UMem.Inst.getLocation().getLongitude();
                la = UMem.Inst.getLocation().getLatitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list filter becomes a nullable flag: CFG_LIST_LOCAL 0 gives null, 1 gives false and
        // 2 gives true. Without a stored location both coordinates stay null.
        retrofit2.Call<GetCallCountsResp> call = API.Factory.create(Retrofit2Api.class).getCallCountsAsync(lo, la, distanceF, listLocal == 0? null : listLocal != 1, UMem.Inst.getSessionId());
        call.enqueue(new retrofit2.Callback<GetCallCountsResp>() {
            @Override
            public void onResponse(retrofit2.Call<GetCallCountsResp> call, Response<GetCallCountsResp> response) {
                if(response.isSuccessful()) {
                    GetCallCountsResp resp = response.body();
                    if(resp != null && resp.getCode() == Validation.SUCCESS.getCode()) {
                        // Counts are stored in UMem keyed by delivery status codes plus two Define
                        // keys, so any screen can read them; only a visible CallFragment is told
                        // to redraw now.
                        UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.접수.getCode(), resp.getNewCount()));
                        UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.운행.getCode(), resp.getRunningCount()));
                        UMem.Inst.addCallCounts(new PairInteger(DLVR_STTUS.완료.getCode(), resp.getCompleteCount()));
                        UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_CARD, resp.getCardCompleteCount()));
                        UMem.Inst.addCallCounts(new PairInteger(Define.COUNT_OTHER, resp.getOtherRunningCount()));

                        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                        if(frag instanceof CallFragment) {
                            ((CallFragment) frag).onUpdateCallCount();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetCallCountsResp> call, Throwable t) {

            }
        });
    }

    /**
     * Fire-and-forget upload; the response is checked but nothing is done with it, and failures
     * are ignored, so the next fix simply tries again.
     */
    private void requestPutCoordAsync(Double lo, Double la) {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        retrofit2.Call<HCallResp> call = API.Factory.create(Retrofit2Api.class).putCoordAsync(lo, la, UMem.Inst.getSessionId());
        call.enqueue(new retrofit2.Callback<HCallResp>() {
            @Override
            public void onResponse(retrofit2.Call<HCallResp> call, Response<HCallResp> response) {
                if(response.isSuccessful()) {
                    HCallResp resp = response.body();
                    if(resp.getCode() == Validation.SUCCESS.getCode()) {

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HCallResp> call, Throwable t) {

            }
        });
    }


    /**
     * Copies balance, delivery count, fee sum and latest message time into UMem, then refreshes
     * whichever fragment is visible: the balance on home or the bottom buttons on the call list.
     */
    private void requestGetStateAsync() {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        retrofit2.Call<GetStateResp> call = API.Factory.create(Retrofit2Api.class).getStateAsync(UMem.Inst.getSessionId());
        call.enqueue(new retrofit2.Callback<GetStateResp>() {
            @Override
            public void onResponse(retrofit2.Call<GetStateResp> call, Response<GetStateResp> response) {
                if(response.isSuccessful()) {
                    GetStateResp resp = response.body();
                    if(resp.getCode() == Validation.SUCCESS.getCode()) {
                        if(resp.getAccmlBlce() != null) UMem.Inst.setAccmlBlce(resp.getAccmlBlce().getNumber2());
                        UMem.Inst.setDeliveryCnt(resp.getDeliveryCount());
                        UMem.Inst.setDeliveryFee(resp.getDeliveryChargeSum());
                        UMem.Inst.setLatestMsgTime(resp.getLastMessageDt());

                        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                        if(frag instanceof HomeFragment) {
                            ((HomeFragment) frag).onUpdateAccmlBlce();
                        } else if(frag instanceof CallFragment) {
                            ((CallFragment) frag).setBotButton();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GetStateResp> call, Throwable t) {

            }
        });
    }

    /**
     * Sent without waiting: every caller closes the screen right after queuing it.
     */
    private void requestLogoutAsync() {
        if(UString.isEmpty(UMem.Inst.getApiServer())) return;

        retrofit2.Call<HCallResp> call = API.Factory.create(Retrofit2Api.class).logoutAsync(UMem.Inst.getSessionId());
        call.enqueue(new retrofit2.Callback<HCallResp>() {
            @Override
            public void onResponse(retrofit2.Call<HCallResp> call, Response<HCallResp> response) {
                if(response.isSuccessful()) {
                    HCallResp resp = response.body();
                    if(resp.getCode() == Validation.SUCCESS.getCode()) {

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HCallResp> call, Throwable t) {

            }
        });
    }

    private void requestGetCall(final Long callSn, final int option) {
        Bundle d = new Bundle();
        d.putInt("option", option);

        // Runs the blocking request in WorkInThread with a progress message; the response and the
        // option value come back through onSuccess under the GETCALL proto.
        new WorkInThread(mContext, API.PROTO.GETCALL.ordinal(), this) {
            @Override public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(d).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int proto, final Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        if(resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }

        switch(API.PROTO.valueOf(proto)) {
            case GETCALL:
                GetCallResp callResp = (GetCallResp) resp;
                int option = data.getInt("option");
                if(callResp.getCall() != null && option == 0) {
                    Intent i = new Intent(mContext, CallDetailActivity.class);
                    i.putExtra(Define.EXT_CALL_DETAIL, callResp.getCall());
                    i.putExtra(Define.EXT_CALL_DETAIL_FORCE, true);
                    startActivity(i);
                }
                break;
            case LOGOUT:
                appClose(data.getBoolean("finish"));
                break;
        }
        return true;
    }

    @Override
    public void onFail(int proto, int code, String msg) {
        ULog.w(TAG, "onFail: " + proto + " , " + code + " , " + msg);
        if(proto == API.PROTO.LOGOUT.ordinal()) {
            appClose(true);
        } else if(code == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMqttConnected() {
        ULog.e(TAG, "onMqttConnected");
        isMqttConnected = true;

        runOnUiThread(new Runnable() {
            public void run() {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                if(frag instanceof CallFragment) {
                    ((CallFragment) frag).changeTab(CallFragment.currentTab);
                }
                v_titlebar.setBiRes(R.drawable.ico_title_bi);
            }
        });
    }

    @Override
    public void onMqttMessageArrived(String topic, String payload) {
        ULog.e(TAG, "topic: " + topic + ", payload: " + payload);
        // The topic is split on slashes and needs at least 4 parts. For example, "a/b/c/d/e" gives
        // category "c" at index 2, compId "d" and myID "e", while strMyID stays empty because
        // there is no index 7.
        String[] topicToks = topic.split("\\/");
        if(topicToks.length < 4) {
            ULog.e(TAG, "TOPIC requires More Than 4 Items");
            return;
        }

        String compId = topicToks[3];

        String myID = "";
        if(topicToks.length > 4) {
            myID = topicToks[4];
        }
        String unKnown = "";
        if(topicToks.length > 5) {
            unKnown = topicToks[5];
        }
        String driverType = "";
        if(topicToks.length > 6) {
            driverType = topicToks[6];
        }
        String strMyID = "";
        if(topicToks.length > 7) {
            strMyID = topicToks[7];
        }

        // The payload is parsed with the shared Gson from UMem; the token at index 2 then decides
        // between the event types and a call update.
        final MqttCall mqtt = UMem.Inst.getGson().fromJson(payload, MqttCall.class);

        if(topicToks[2].equals(Constants.TOPIC_DELIVERY_ETC)) {
            MQTT_MESSAGE_TYPE mqttMsgType = MQTT_MESSAGE_TYPE.valueOf(mqtt.getMESSAGE_TYPE());
            switch(mqttMsgType) {
                case 음식준비완료:
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Fragment frag = getSupportFragmentManager()
                                    .findFragmentById(R.id.fragment_main);
                            if (frag instanceof CallFragment) {
                                ((CallFragment) frag).onUpdateFoodReady(mqtt.getCALL_SN());
                            }
                        }
                    });
                    break;
                case 적립금:
                    requestGetStateAsync();
                    break;
                case 공지:
                    UMem.Inst.addNotice(mqtt);
                    if(UMem.Inst.getToastMsg().equals("N")) {
                        String msg = "발신:" + mqtt.getTRNSMITER_NM() +
                                "\n공지 메시지가 수신되었습니다.";

                        Intent in = new Intent(mContext, PopupActivity.class);
                        in.putExtra(Define.EXT_SHOW_POP_TITLE, "공지 수신 알림");
                        in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
                        in.putExtra(Define.EXT_SHOW_POP_OK, "목록보기");
                        in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
                        in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
                        in.putExtra(Define.EXT_SHOW_POP_MQTT, mqtt);
                        startActivity(in);
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                String msg = "발신:" + mqtt.getTRNSMITER_NM() +
                                        "\n공지 메시지가 수신되었습니다.";
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                            if (frag instanceof HomeFragment) {
                                ((HomeFragment) frag).updateNoticeList();
                            }
                        }
                    });
                    break;
                case 한줄공지:
                    runOnUiThread(new Runnable() {
                        public void run() {
                            UMem.Inst.setLineNotice(mqtt.getNOTICE());

                            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                            if (frag instanceof CallFragment) {
                                ((CallFragment) frag).updateLineNotice();
                            } else if (frag instanceof HomeFragment) {
                                ((HomeFragment) frag).updateLineNotice();
                            }

                            // 사운드 재생
                            SoundPlayer.getInstance().playAlarm(mContext, 2);
                        }
                    });
                    break;
                case 채팅:
                    // 채팅을 보낸 발신자와 수신자가 동일한 경우 (채팅 블라인드 처리)
                    if(OWNER_SE.DRVER.getCode() == UString.convertToInt(mqtt.getTRNSMITER_SE())
                            && UPref.getString(this, UPref.StringKey.DRIVER_ID).equals(mqtt.getTRNSMITER_ID())) {
                        return;
                    }

                    // 1 : 1 채팅인 경우
                    if(!UString.isEmpty(strMyID)) {
                        if(MsgChatActivity.msgChatActivity != null && UString.convertToInt(mqtt.getTRNSMITER_SE()) == MsgChatActivity.msgChatActivity.OWNER_SE_CODE && MsgChatActivity.msgChatActivity.mUserId.equals(mqtt.getTRNSMITER_ID())) {
                            Intent i = new Intent(Define.PRIVATE_CHAT_BROADCAST);
                            i.putExtra("topic", topic);
                            i.putExtra("msg_type", mqtt.getMESSAGE_TYPE());
                            i.putExtra("mqtt", mqtt);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAlertChat(mqtt, false);
                                    // Unread bookkeeping depends on the sender type: drivers go to
                                    // the driver list, and any type other than merchant goes to
                                    // the admin list. Merchant messages are not recorded.
                                    if(UString.convertToInt(mqtt.getTRNSMITER_SE()) == OWNER_SE.DRVER.getCode()) {
                                        UMem.Inst.addDriverMsgRecv(mqtt.getTRNSMITER_ID(), mqtt.getRECP_TIME());
                                    } else if(UString.convertToInt(mqtt.getTRNSMITER_SE()) != OWNER_SE.MRHST.getCode()) {
                                        UMem.Inst.addAdminMsgRecv(mqtt.getTRNSMITER_ID(), mqtt.getRECP_TIME());
                                    }

                                    Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                                    if (frag instanceof HomeFragment) {
                                        ((HomeFragment) frag).onUpdateMsg();
                                    }
                                }
                            });
                        }
                    }
                    // 그룹 채팅인 경우
                    else {
                        // The group chat goes to the user list screen only when it is open and no
                        // one-to-one chat is open; otherwise a sound, a toast and a new latest
                        // message time are used.
                        if(MsgUserActivity.msgUserActivity != null && MsgChatActivity.msgChatActivity == null) {
                            Intent i = new Intent(Define.GROUP_CHAT_BROADCAST);
                            i.putExtra("topic", topic);
                            i.putExtra("msg_type", mqtt.getMESSAGE_TYPE());
                            i.putExtra("mqtt", mqtt);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SoundPlayer.getInstance().playMsgAlarm(mContext);
                                    String msg = String.format("%s님이 보낸 단체메시지가 도착했습니다.", mqtt.getTRNSMITER_NM());
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    UMem.Inst.setLatestMsgTime(mqtt.getRECP_TIME());

                                    Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                                    if (frag instanceof HomeFragment) {
                                        ((HomeFragment) frag).onUpdateMsg();
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 로그인:
                    String athrky = mqtt.getATHRKY();
                    // A login event with a session key that differs from this device's session id
                    // closes the app; an empty key is ignored.
                    if(!UString.isEmpty(athrky) && !UMem.Inst.getSessionId().equals(athrky)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onForceClose();
                            }
                        });
                    }
                    break;
            }
        } else {
            // Every other topic carries a call; new calls (DLVR_STTUS.접수) go through filters and
            // may be delayed, while any other status cancels a pending delayed copy of the same
            // call.
            final Call call = MqttUtil.convertCallFromMqtt(mqtt);

            // 접수이면서
            if(call.getDlvrSttus() == DLVR_STTUS.접수.getCode()) {
                // 자동 새로고침 끈 경우
                if(UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE)) return;
                // 거리필터 켜진 경우
                if(UMem.Inst.getDistanceFilter() != null) {
                    Location myLocation = UMem.Inst.getLocation();
                    Location storeLocation = null;
                    if(call.getStrtpntLa() != null && call.getStrtpntLo() != null) {
                        storeLocation = new Location("shop");
                        storeLocation.setLatitude(call.getStrtpntLa());
                        storeLocation.setLongitude(call.getStrtpntLo());
                    }

                    // 거리필터보다 먼 콜은 무시
                    float distance = myLocation != null && storeLocation != null ? storeLocation.distanceTo(myLocation) : 0;
                    if (Float.valueOf(UString.formatKillo(distance)) > UMem.Inst.getDistanceFilter() / 1000.0) {
                        return;
                    }
                }
                // 본인 ID 로 접수된 콜인 경우 알림 팝업
                if(!TextUtils.isEmpty(strMyID)) {
                    String msg = "운행중인 출발지: " + mqtt.getSTART_INFO() + "\n도착지: " + mqtt.getALOC_DONG() + "\n콜이 접수되었습니다.";
                    Intent in = new Intent(mContext, PopupActivity.class);
                    in.putExtra(Define.EXT_SHOW_POP_TITLE, "알림 메세지");
                    in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
                    in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
                    in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
                    startActivity(in);
                    return;
                }
                // 배차차단 가맹점의 콜은 보여지지 않습니다.
                if(UMem.Inst.getCaralcLmttMrhstIds() != null) {
                    for (Long mrhstId : UMem.Inst.getCaralcLmttMrhstIds()) {
                        if (mrhstId.equals(call.getMrhstId())) return;
                    }
                }

                try {
                    long localTime = Calendar.getInstance().getTimeInMillis();
                    // Moves the server's request time onto the local clock and adds the order
                    // delay. For example, now = 1,000,000 ms, reqTime − serverTime = −2,000 and an
                    // order delay of 5 s give 1,000,000 − 2,000 + 5,000 = 1,003,000, which is 3
                    // seconds from now.
                    long delayTime = (localTime + (call.getReqTime() - call.getServerTime())) + (UMem.Inst.getOrderDlyTm() * 1000);
                    // 공유콜로 수신된 경우 강제적으로 delayTime을 정하여, 본사콜 딜레이 시간 후 사용자 본인 설정으로 알림
                    boolean isMyOrg = UMem.Inst.getBhfId().equals(call.getOrgnztId());
                    // A call from another branch adds its shared delay in seconds; calls from this
                    // branch add none.
                    int useShareDelay = isMyOrg ? 0 : call.getCnrsDelayTime();
                    int callLimitTime = 0;
                    // When both limit prefs are positive and the running count is above the limit
                    // count, the limit time is added. For example, limit count 3, limit time 20
                    // and 4 running calls add 20 seconds.
                    if(UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT) > 0 && UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME) > 0) {
                        if(UMem.Inst.getCallCount(DLVR_STTUS.운행.getCode()) > UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT)) {
                            callLimitTime = UPref.getInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME);
                        }
                    }

                    ULog.e(TAG, "local time: " + UDate.convertStringFromLong(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
                    ULog.e(TAG, "server time: " + UDate.convertStringFromLong(call.getServerTime(), "yyyy-MM-dd HH:mm:ss"));
                    ULog.e(TAG, "request time: " + UDate.convertStringFromLong(call.getReqTime(), "yyyy-MM-dd HH:mm:ss"));
                    ULog.e(TAG, "delay time: " + UDate.convertStringFromLong(delayTime, "yyyy-MM-dd HH:mm:ss"));
                    ULog.e(TAG, "share delay time: " + (useShareDelay == 0 ? "0" : UDate.convertStringFromLong(useShareDelay * 1000, "yyyy-MM-dd HH:mm:ss")));

                    // 콜 선점이 아니면서
                    if (!"Y".equals(call.getCallGrabYn())) {
                        // DELAY 설정이 사용중이거나, 공유콜로 인한 딜레이가 설정된 경우는
                        if (( UMem.Inst.getOrderDlyTm() > 0 && delayTime > Calendar.getInstance().getTimeInMillis()) || useShareDelay > 0 || callLimitTime > 0) {
                            call.setOrderDelayTime(delayTime + (useShareDelay * 1000) + (callLimitTime * 1000));
                            Log.e(TAG, "insert : " + (call.getReqTime() + (UMem.Inst.getOrderDlyTm() * 1000)) + " => " + Calendar.getInstance().getTimeInMillis());
                            putTimerCallMap(call);
                            return;
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else if(timerCallMap != null && timerCallMap.size() > 0) {
                synchronized (timerCallMap) {
                    for (Long key : timerCallMap.keySet()) {
                        Call delayCall = timerCallMap.get(key);
                        if (delayCall.getCallSn().equals(call.getCallSn())) {
                            removeTimerCallMap(call.getCallSn());
                            break;
                        }
                    }
                }
            }

            // Copied to a final local so the posted Runnable can read it.
            final String finalMyID = strMyID;
            runOnUiThread(new Runnable() {
                public void run() {
                    boolean isSoundPlay = false;
                    // An update to this driver's own call while it is being picked up or run
                    // (DLVR_STTUS.픽업 or DLVR_STTUS.운행) only shows a popup, using the server's
                    // alarm message when one is given, and skips the list update.
                    if ("Y".equals(mqtt.getUPDATE_YN())) {
                        // 본인(ID)의 콜 정보(주소/내용, 결재수단 등)이 변경된 경우
                        if (finalMyID.equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID)) &&
                                (DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.픽업 ||
                                        DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.운행)) {
                            String msg = "운행중인 출발지: " + mqtt.getSTART_INFO() + "\n도착지: " + mqtt.getALOC_DONG() + "\n콜 정보가 변경되었습니다.";
                            if (!UString.isEmpty(mqtt.getALARM_MESSAGE())) msg = mqtt.getALARM_MESSAGE();
                            Intent in = new Intent(mContext, PopupActivity.class);
                            in.putExtra(Define.EXT_SHOW_POP_TITLE, "알림 메세지");
                            in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
                            in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
                            in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
                            startActivity(in);

                            return;
                        }
                    } else {
                        // A forced request or assignment opens the call detail screen for the
                        // statuses listed and stops here for every status, so the list is not
                        // updated.
                        if ("Y".equals(mqtt.getFORCE_REQUEST_YN()) || "Y".equals(mqtt.getFORCE_ALLOT_YN())) {
                            if (DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.배차) {
                                Intent i = new Intent(mContext, CallDetailActivity.class);
                                i.putExtra(Define.EXT_CALL_DETAIL, call);
                                i.putExtra(Define.EXT_CALL_DETAIL_FORCE, true);
                                startActivity(i);
                            } else if (DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.운행 ||
                                    DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.픽업) {
                                Intent i = new Intent(mContext, CallDetailActivity.class);
                                i.putExtra(Define.EXT_CALL_DETAIL, call);
                                i.putExtra(Define.EXT_CALL_DETAIL_FORCE, true);
                                startActivity(i);
                            }
                            return;
                        }
                    }

                    if (mqtt.getDLVR_STTUS() == DLVR_STTUS.완료.getCode()) {
                        // On completion, a popup goes to the owning driver only when both payment
                        // codes are non-zero, they differ, and the updater type differs from the
                        // stored organisation type.
                        if(mqtt.getREAL_SETLE_SE() != 0 && mqtt.getSETLE_SE() != 0 && !mqtt.getSETLE_SE().equals(mqtt.getREAL_SETLE_SE())) {
                            if(!String.valueOf(UPref.getLong(mContext, UPref.LongKey.ORGNZT_TY)).equals(String.valueOf(mqtt.getUPDUSR_SE()))) {
                                if (!TextUtils.isEmpty(finalMyID) && finalMyID.equals(UPref.getString(mContext, UPref.StringKey.DRIVER_ID))) {
                                    String msg = "콜(도착지: " + mqtt.getALOC_DONG() + ")의 결제 수단이 " + mqtt.getSETLE_SE_NM() + "에서 " + mqtt.getREAL_SETLE_SE_NM() + (mqtt.getREAL_SETLE_SE_NM().equals("현금") ? "으로" : "로") + " 변경되었습니다.";

                                    Intent in = new Intent(mContext, PopupActivity.class);
                                    in.putExtra(Define.EXT_SHOW_POP_TITLE, "알림 메세지");
                                    in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
                                    in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
                                    in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
                                    startActivity(in);
                                }
                            }
                        }
                    }

                    Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment_main);
                    if (frag instanceof CallFragment) {
                        // The local/wide filter applies only on tab 0; other tabs always get the
                        // update.
                        if (CallFragment.currentTab == 0) {
                            // 로컬콜만 보기 설정 사용중
                            if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1
                                    && UMem.Inst.getBhfId().equals(call.getOrgnztId()) == false) {
                                return;
                            }
                            // 광역콜만 보기 설정 사용중
                            else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2
                                    && UMem.Inst.getBhfId().equals(call.getOrgnztId()) == true) {
                                return;
                            }

                            ((CallFragment) frag).updateCall(call);
                        } else {
                            ((CallFragment) frag).updateCall(call);
                        }
                    }

                    // 현재 로그인계정(MyID)과 푸시로 받은 ID(FINAL MyID)가 같지 않을 경우는 콜 취소 메시지를 무시함.
                    if((UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(finalMyID) == false &&
                            UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(mqtt.getDRVER_ID()) == false)
                            || DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) != DLVR_STTUS.취소) {
                        // The alarm is considered only for new calls that are not grab calls while
                        // SoundPlayer is not already playing continuously.
                        if (!"Y".equals(call.getCallGrabYn()) &&
                                (DLVR_STTUS.valueOf(mqtt.getDLVR_STTUS()) == DLVR_STTUS.접수 & !SoundPlayer.getInstance().isPlayingCountinue)) {
                            isSoundPlay = true;

                            long localTime = Calendar.getInstance().getTimeInMillis();
                            long delayTime = (localTime + (call.getReqTime() - call.getServerTime())) + (UMem.Inst.getOrderDlyTm() * 1000);

                            // 딜레이 시간이 남아있는데 뺑뺑이 메뉴에 있다면 여기서 사운드를 재생시키지 않는다...
                            // 딜레이 시간이 남아있는데 뺑뺑이 메뉴에 있지 않다면 나중에 타이머에서 사운드가 재생될 것이다...
                            if (hasWindowFocus() == true && frag instanceof CallFragment
                                    && UMem.Inst.getOrderDlyTm() != 0 && delayTime > Calendar.getInstance().getTimeInMillis()) {
                                isSoundPlay = false;
                            }

                            // A non-update food-ready message plays no sound at all.
                            if("N".equals(mqtt.getUPDATE_YN()) && "Y".equals(mqtt.getFOOD_READY())) {
                                return;
                            } else if (isSoundPlay) {
                                if (frag instanceof CallFragment) {
                                    if (call.getDlvrSttus() == DLVR_STTUS.접수.getCode()) {
                                        // 로컬콜만 보기 설정 사용중
                                        if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 1) {
                                            if (UMem.Inst.getBhfId().equals(call.getOrgnztId())) {
                                                // 사운드 재생
                                                SoundPlayer.getInstance()
                                                        .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                            }
                                        }
                                        // 광역콜만 보기 설정 사용중
                                        else if (UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL) == 2) {
                                            if (UMem.Inst.getBhfId().equals(call.getOrgnztId()) == false) {
                                                // 사운드 재생
                                                SoundPlayer.getInstance()
                                                        .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                            }
                                        } else {
                                            SoundPlayer.getInstance()
                                                    .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                        }
                                    } else {
                                        SoundPlayer.getInstance()
                                                .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                    }
                                } else {
                                    SoundPlayer.getInstance()
                                            .playAlarm(mContext, UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
                                }
                            }
                        }
                    } else {
                        String msg = "운행중인 출발지: " + mqtt.getSTART_INFO() + "\n도착지: " + mqtt.getALOC_DONG() + "\n콜이 취소되었습니다.";
                        Intent in = new Intent(mContext, PopupActivity.class);
                        in.putExtra(Define.EXT_SHOW_POP_TITLE, "알림 메세지");
                        in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
                        in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
                        in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
                        startActivity(in);
                    }
                }
            });
        }
    }

    @Override
    public void onMqttDisconnected() {
        ULog.e(TAG, "onMqttDisconnected");

        runOnUiThread(new Runnable() {
            public void run() {
                if(isMqttConnected) {
                    isMqttConnected = false;

                    Toast.makeText(mContext, "네트워크가 새로 연결되어, 화면을 새로 갱신합니다.", Toast.LENGTH_LONG).show();
                }
                v_titlebar.setBiRes(R.drawable.ico_title_bi);
            }
        });
    }

    /**
     * Opens a chat popup with the sender and text and passes the MQTT payload so its button can
     * open the conversation. isMsgUser goes into EXT_SHOW_POP_ALL, and the only caller here passes
     * false.
     */
    private void onAlertChat(MqttCall mqtt, boolean isMsgUser) {
        String msg = "발신:" + mqtt.getTRNSMITER_NM() + "\n메시지:" + mqtt.getMSG();

        Intent in = new Intent(mContext, PopupActivity.class);
        in.putExtra(Define.EXT_SHOW_POP_TITLE, "채팅 수신 알림");
        in.putExtra(Define.EXT_SHOW_POP_MSG, msg);
        in.putExtra(Define.EXT_SHOW_POP_ALL, isMsgUser);
        in.putExtra(Define.EXT_SHOW_POP_OK, "대화하기");
        in.putExtra(Define.EXT_SHOW_POP_CANCEL, "닫기");
        in.putExtra(Define.EXT_SHOW_POP_ALERTING, true);
        in.putExtra(Define.EXT_SHOW_POP_MQTT, mqtt);
        startActivity(in);
    }
}
