/*
 * Runs as a foreground service that keeps one MQTT client subscribed to call topics and passes
 * connect, message and disconnect events to the listeners added through MqttBinder. The client is
 * created only when a bound caller invokes connect. From then on, connectComplete subscribes after
 * every connect or automatic reconnect, and a failed connect attempt is retried by the timer after
 * RETRY_DELAY. onDestroy marks the service destroyed, stops retries, drops the listeners and
 * closes the client on a separate thread.
 */
package kr.telrezo.rider.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Constants;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;

public class MqttService extends Service {
    private static final String TAG = "MqttService";

    private static final String CHANNEL_ID = "mqtt_channel";
    private static final int NOTIFICATION_ID = 1406;
    /**
     * Five seconds in milliseconds, used both as the timer's retry delay and as the client's
     * maximum automatic reconnect delay.
     */
    private static final int RETRY_DELAY = 5 * 1000;

    public interface MqttListener {
        void onMqttConnected();

        void onMqttMessageArrived(String topic, String payload);

        void onMqttDisconnected();
    }

    public class MqttBinder extends Binder {
        public void addListener(MqttListener listener) {
            // The CopyOnWriteArrayList lets listeners be added or removed from any thread without
            // disturbing a loop that is running over them on the client's callback thread.
            mListeners.add(listener);
        }

        public void removeListener(MqttListener listener) {
            mListeners.remove(listener);
        }

        public void connect() {
            // Once a client exists, further calls do nothing, even while that client is
            // disconnected; reconnecting is left to the client and retryConnect.
            if(mClient != null) return;
            try {
                // The server URI is read from UMem at this moment, and in-memory persistence keeps
                // no session state beyond this process.
                mClient = new MqttAsyncClient(UMem.Inst.getMqttServer(), MqttAsyncClient.generateClientId(), new MemoryPersistence());
            } catch (Exception e) {
                ULog.e(TAG, "mqtt client: " + e.getMessage());
                return;
            }
            // The callback is set before connecting so that the first connectComplete, and the
            // subscribe it starts, are not missed.
            mClient.setCallback(mCallback);
            doConnect();
        }
    }

    private final MqttBinder mBinder = new MqttBinder();
    private final List<MqttListener> mListeners = new CopyOnWriteArrayList<>();
    private MqttAsyncClient mClient;
    private Timer mRetryTimer = new Timer();
    /**
     * Volatile because the timer and MQTT callback threads read it after onDestroy sets it.
     */
    private volatile boolean isDestroyed = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 on, the channel must exist before a notification that names CHANNEL_ID is
        // posted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.mqtt_channel_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.mqtt_ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.mqtt_notification_text))
                .build());
        // If the system kills the process, the service is not recreated, so it must be started and
        // bound again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        mRetryTimer.cancel();
        mListeners.clear();
        final MqttAsyncClient client = mClient;
        if(client != null) {
            // disconnectForcibly can block for up to its 1000 ms timeout, so closing runs off the
            // main thread on the client instance copied at destroy time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(client.isConnected()) client.disconnectForcibly(0, 1000);
                        client.close(true);
                    } catch (MqttException e) {
                        ULog.e(TAG, "mqtt close: " + e.getMessage());
                    }
                }
            }).start();
        }
        super.onDestroy();
    }

    private void doConnect() {
        MqttConnectOptions options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connects, which is why
        // connectComplete subscribes again every time.
        options.setCleanSession(true);
        // Automatic reconnect covers connections lost after a successful connect; a failed connect
        // attempt goes through onFailure and retryConnect instead.
        options.setAutomaticReconnect(true);
        options.setMaxReconnectDelay(RETRY_DELAY);
        options.setUserName(Constants.mqtt_accnt);
        options.setPassword(Constants.mqtt_pwd.toCharArray());
        try {
            mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ULog.e(TAG, "mqtt connect fail: " + exception);
                    // Listeners hear a disconnect for each failed attempt; onMqttConnected comes
                    // later, from the subscribe success, and not from this connect.
                    notifyDisconnected();
                    retryConnect();
                }
            });
        } catch (MqttException e) {
            ULog.e(TAG, "mqtt connect: " + e.getMessage());
            retryConnect();
        }
    }

    private void retryConnect() {
        // Scheduling on a cancelled Timer throws IllegalStateException, so retries requested after
        // destroy are dropped here.
        if(isDestroyed) return;
        mRetryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked again when the task fires, because the service may have been destroyed
                // or the client reconnected during the delay.
                if(!isDestroyed && !mClient.isConnected()) doConnect();
            }
        }, RETRY_DELAY);
    }

    // 토픽: M/1406/{서비스코드}/{지점} (지점 전체), M/1406/{서비스코드}/{지점}/+/+/+/{기사ID} (본인 지정)
    private void subscribe() {
        String[] codes = { Constants.TOPIC_DELIVERY_FOOD, Constants.TOPIC_DELIVERY_ERND, Constants.TOPIC_DELIVERY_WDR,
                Constants.TOPIC_CONVENIENCE, Constants.TOPIC_DELIVERY_ETC };
        String driverId = UPref.getString(this, UPref.StringKey.DRIVER_ID);
        // Each code gives two topics at indexes 2i and 2i+1: the branch topic, and the same topic
        // narrowed to this driver past three single-level + wildcards. Five codes give ten topics,
        // all at QoS 1.
        String[] topics = new String[codes.length * 2];
        int[] qos = new int[topics.length];
        for(int i = 0; i < codes.length; i++) {
            // The branch ID is read from UMem at each subscribe, so a changed branch takes effect
            // on the next connect or reconnect.
            String branch = Constants.TOPIC_PLATFORM_ID + "/" + Constants.TOPIC_USER_TYPE_ID + "/" + codes[i] + "/" + UMem.Inst.getBhfId();
            topics[i * 2] = branch;
            topics[i * 2 + 1] = branch + "/+/+/+/" + driverId;
            qos[i * 2] = 1;
            qos[i * 2 + 1] = 1;
        }
        try {
            mClient.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Listeners are told they are connected only after the subscription succeeds;
                    // a failed subscribe is only logged.
                    for(MqttListener listener : mListeners) {
                        listener.onMqttConnected();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    ULog.e(TAG, "mqtt subscribe fail: " + exception);
                }
            });
        } catch (MqttException e) {
            ULog.e(TAG, "mqtt subscribe: " + e.getMessage());
        }
    }

    private void notifyDisconnected() {
        for(MqttListener listener : mListeners) {
            listener.onMqttDisconnected();
        }
    }

    private final MqttCallbackExtended mCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            ULog.d(TAG, "connectComplete: " + serverURI + ", reconnect: " + reconnect);
            subscribe();
        }

        @Override
        public void connectionLost(Throwable cause) {
            ULog.e(TAG, "connectionLost: " + cause);
            notifyDisconnected();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            for(MqttListener listener : mListeners) {
                // Each listener gets its own try, so one that throws does not stop delivery to the
                // rest or escape into the client's callback.
                try {
                    listener.onMqttMessageArrived(topic, payload);
                } catch (Exception e) {
                    ULog.e(TAG, "messageArrived: " + e);
                }
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };
}
