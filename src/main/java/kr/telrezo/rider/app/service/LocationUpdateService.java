/*
 * Feeds GPS and network fixes into one shared listener, registered in onCreate and only when fine
 * location permission is held. That listener stores each fix, broadcasts its coordinates and
 * passes it to at most one callback, set through the service object that the binder returns. The
 * same callback also hears when a provider turns on or off.
 */
package kr.telrezo.rider.app.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;

/**
 * 위치 수신 서비스 (MainApplication 에서 bind). 마지막 위치를 UMem 에 두고 LOCATION_CHANGE_BROADCAST 로 알린다.
 */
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

    /**
     * Only one callback is held: registerCallback replaces any earlier one, and passing null stops
     * delivery.
     */
    private ICallback mCallback;
    private LocationManager locManager;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            UMem.Inst.setLocation(location);

            Intent intent = new Intent(Define.LOCATION_CHANGE_BROADCAST);
            // Receivers must use these exact keys: latitude under "lat" and longitude under "lot".
            intent.putExtra("lat", location.getLatitude());
            intent.putExtra("lot", location.getLongitude());
            sendBroadcast(intent);

            if (mCallback != null) {
                // The callback gets the provider name as recvId and the coordinates as text, e.g.
                // "37.5,127.0", because both providers feed this one listener.
                mCallback.recvData(location.getProvider(), location.getLatitude() + "," + location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // A provider turning on or off is reported without saying which one, because the
            // provider argument is not passed on.
            if (mCallback != null) mCallback.recvOnOff(true);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (mCallback != null) mCallback.recvOnOff(false);
        }
    };

    public void registerCallback(ICallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without the permission no updates are requested, and nothing here requests them again if
        // permission is granted later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each provider reports at most every 5000 ms and only after a 3 m move, so fixes from
            // the two providers can arrive interleaved.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 3, locationListener);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 3, locationListener);
        }
    }

    @Override
    public void onDestroy() {
        // One removeUpdates covers both providers because they share the listener.
        locManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder leads to this same service instance.
        return new LocationUpdateServiceBinder();
    }
}
