package kr.telrezo.rider.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// TODO(issue 3): track the location, keep it in UMem and broadcast LOCATION_CHANGE_BROADCAST.
public class LocationUpdateService extends Service {

    public interface ICallback {
        void recvData(String recvId, String recvData);

        void recvOnOff(boolean bActive);
    }

    public class LocationUpdateServiceBinder extends Binder {
        public LocationUpdateService getService() {
            return LocationUpdateService.this;
        }
    }

    public void registerCallback(ICallback callback) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocationUpdateServiceBinder();
    }
}
