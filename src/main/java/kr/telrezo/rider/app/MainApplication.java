/*
 * Keeps a process-wide handle to the application and manages one binding to LocationUpdateService.
 * StartLocationService binds with auto-create; when the connection arrives, the service is taken
 * from its binder and the empty callback is registered on it. StopLocationService unbinds only
 * after a successful bind, and getLocationUpdateService returns whatever service reference the
 * connection last set, which may be null.
 */
package kr.telrezo.rider.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.service.LocationUpdateService;

public class MainApplication extends Application
{
    /**
     * Set in onCreate, so getInstance returns null if called before the application is created.
     */
    private static MainApplication theInstance;
    private LocationUpdateService locationUpdateService;
    private LocationUpdateService.ICallback locationCallback = new LocationUpdateService.ICallback() {
        @Override
        public void recvData(String recvId, String recvData)
        {}

        @Override
        public void recvOnOff(boolean bActive)
        {}
    };

    /**
     * Guards unbindService, which throws IllegalArgumentException for a connection that is not
     * bound.
     */
    private boolean isLocBound = false;
    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ULog.e("Application", "onServiceConnected");
            // The cast works only if LocationUpdateService hands back a
            // LocationUpdateServiceBinder from its bind; any other binder throws
            // ClassCastException.
            LocationUpdateService.LocationUpdateServiceBinder binder = (LocationUpdateService.LocationUpdateServiceBinder) service;
            locationUpdateService = binder.getService();
            locationUpdateService.registerCallback(locationCallback);
            isLocBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ULog.e("Application", "onServiceDisconnected");
            // isLocBound stays true here because the binding itself survives a service crash and
            // must still be released by StopLocationService.
            locationUpdateService = null;
        }
    };

	public static synchronized MainApplication getInstance()
	{
	    return theInstance;
	}
    @Override
    public void onCreate()
    {
        super.onCreate();
        theInstance = this;
    }

    public void StartLocationService() {
        Intent intent =  new Intent(this, LocationUpdateService.class);
        isLocBound = bindService(intent, locationConnection, Context.BIND_AUTO_CREATE);
    }

    public void StopLocationService() {
        if(isLocBound) {
            unbindService(locationConnection);
            isLocBound = false;
        }
    }

    public LocationUpdateService getLocationUpdateService() {
        return locationUpdateService;
    }
}
