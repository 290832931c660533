/*
 * Static helpers that act on an Activity: keeping its screen on, and placing phone calls subject
 * to the CALL_PHONE runtime permission.
 */
package kr.telrezo.lib.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.Toast;

public class DeviceUtils {

    public static void keepScreenOn(Activity activity) {
        // The flag is set on the window, so it holds only while this activity's window is shown.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Calls at once when CALL_PHONE is granted; otherwise asks for it with requestCode, and the
     * caller tries again from onRequestPermissionsResult.
     */
    public static void call(Activity activity, String phone, String label, int requestCode) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials at once without showing the dialer, which is why the permission is
            // checked first.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            // The label prefixes the toast so the user sees which action needs the permission.
            Toast.makeText(activity, label + ": 전화 권한을 허용해 주세요.", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
        }
    }
}
