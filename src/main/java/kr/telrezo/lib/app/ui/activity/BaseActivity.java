/*
 * Base activity that hides the shared progress dialog each time the activity pauses, offers a
 * finish deferred by 10 ms, and shows alert popups through Utils.showPopupDlg. The last popup
 * shown is kept in mAlertDialog so subclasses can reach it. Both showAlertPopup overloads pass
 * null as the final argument, and the shorter one also passes null for the second listener.
 */
package kr.telrezo.lib.app.ui.activity;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.dialog.CommonDialog;
import kr.telrezo.lib.app.utils.Utils;

public class BaseActivity extends AppCompatActivity {

    private String TAG = BaseActivity.class.getSimpleName();
    public CommonDialog mAlertDialog = null;

    @Override
    public void onPause() {
        super.onPause();
        WorkInThread.hideProgressDialog();
    }

    public void delayFinish () {
        // The no-argument Handler binds to the calling thread's looper, so finish runs on that
        // thread after 10 ms rather than inside the current call.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 10);
    }

    public CommonDialog showAlertPopup(String title, String content, String firstBtnText, View.OnClickListener firstListener, String secondBtnText) {
        mAlertDialog = Utils.showPopupDlg(this, title, content, firstBtnText, firstListener, secondBtnText, null, null);
        return mAlertDialog;
    }

    public CommonDialog showAlertPopup(String title, String content, String firstBtnText, View.OnClickListener firstListener, String secondBtnText, View.OnClickListener secondListener) {
        mAlertDialog = Utils.showPopupDlg(this, title, content, firstBtnText, firstListener, secondBtnText, secondListener, null);
        return mAlertDialog;
    }
}
