/*
 * Opens a screen that shows the quick-menu layout and writes one debug log line when it is
 * created; nothing else is wired up.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;

public class TestActivity extends AppBaseActivity {

    private Context mContext;
    /**
     * Log tag taken from the class's simple name.
     */
    private String TAG = TestActivity.class.getSimpleName();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_quick_menu);
        mContext = this;
        ULog.d(TAG,"test");

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
