package kr.telrezo.rider.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// TODO(issue 4): connect with Paho, subscribe and hand messages to the listeners.
public class MqttService extends Service {

    public interface MqttListener {
        void onMqttConnected();

        void onMqttMessageArrived(String topic, String payload);

        void onMqttDisconnected();
    }

    public class MqttBinder extends Binder {
        public void addListener(MqttListener listener) {
        }

        public void removeListener(MqttListener listener) {
        }

        public void connect() {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MqttBinder();
    }
}
