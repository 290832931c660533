/*
 * Handles rider login and the return from the main screen. The last driver id saved in UPref is
 * prefilled. onClickTxtLogin runs AsyncRequest.login on a WorkInThread and hands the response to
 * onSuccess in a Bundle. On success, session and branch values go into UMem and driver profile
 * values go into UPref before MainActivity starts. onActivityResult then either finishes or clears
 * the session and waits for another login.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import kr.happycall.driver.api.resp.driver.LoginResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.BuildConfig;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;

/**
 * Launcher. Logs the rider in and starts MainActivity for a result; MainActivity's FINISH extra
 * tells whether the app closes (true) or the rider logged out and stays here (false).
 */
public class LoginActivity extends AppBaseActivity implements WorkInThread.OnResultListener {

    private Context mContext;
    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * The request code onActivityResult checks so that only MainActivity's result is handled.
     */
    private final int REQUEST_MAIN = 1000;

    @BindView(R.id.layout_login)    ConstraintLayout layout_login;
    @BindView(R.id.txt_title)       TextView txt_title;
    @BindView(R.id.edt_id)          EditText edt_id;
    @BindView(R.id.edt_pw)          EditText edt_pw;
    @BindView(R.id.txt_login)       TextView txt_login;
    @BindView(R.id.txt_version)     TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);

        mContext = this;
        ButterKnife.bind(this);

        txt_version.setText(BuildConfig.VERSION_NAME);
        // DRIVER_ID is written by onSuccess, so the field shows the id of the last successful
        // login.
        edt_id.setText(UPref.getString(mContext, UPref.StringKey.DRIVER_ID));
        checkRelogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent after the activity is reused.
        setIntent(intent);
        checkRelogin(intent);
    }

    /**
     * FORCE (another login) and RE_LOGIN (session expired) come back here with the session already
     * cleared; the rider has to enter the password again.
     */
    private void checkRelogin(Intent intent) {
        // Missing extras default to false, so a normal launch keeps whatever is in the password
        // field.
        if (intent.getBooleanExtra("FORCE", false) || intent.getBooleanExtra("RE_LOGIN", false)) {
            edt_pw.setText("");
        }
    }

    void onClickEdtId() {
    }

    void onClickEdtPw() {
    }

    void onClickTxtVersion() {
    }

    void onClickImageView4() {
    }

    void onClickTxtLogin() {
        // Both inputs are trimmed before the checks, so surrounding spaces are never sent to the
        // server.
        final String id = edt_id.getText().toString().trim();
        final String pw = edt_pw.getText().toString().trim();

        if (UString.isEmpty(id)) {
            Toast.makeText(mContext, "아이디를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (UString.isEmpty(pw)) {
            Toast.makeText(mContext, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The LOGIN ordinal is passed as the work id, and onSuccess maps it back with
        // API.PROTO.valueOf. The "resp" key must match the key onSuccess reads.
        new WorkInThread(mContext, API.PROTO.LOGIN.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.login(id, pw));
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        // Any code other than Validation.SUCCESS goes to onFail, which logs it and shows the
        // server's message.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case LOGIN:
                // The cast holds because a LOGIN id only ever carries the result of
                // AsyncRequest.login.
                LoginResp login = (LoginResp) resp;
                UMem.Inst.setSessionId(login.getAthrky());
                UMem.Inst.setBhfId(login.getBhfId());
                UMem.Inst.setOrderDlyTm(login.getOrderDlyTm());
                UMem.Inst.setToastMsg(login.getToastMsg());
                UMem.Inst.setShowDriverPhone(login.getShowDriverPhone());
                UMem.Inst.setLineNotice(login.getLineNotice());
                UMem.Inst.setCaralcLmttMrhstIds(login.getCaralcLmttMrhstIds());
                UMem.Inst.setNoticeList(login.getNoticeList());
                UMem.Inst.setAdvertisList(login.getAdvertisList());
                // loadRead runs after the session fields are set, as the last step of filling
                // UMem.
                UMem.Inst.loadRead(mContext);

                UPref.setString(mContext, UPref.StringKey.DRIVER_ID, login.getDrverId());
                UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, login.getDrverNm());
                UPref.setString(mContext, UPref.StringKey.DRIVER_PHONE, login.getTelno());
                UPref.setLong(mContext, UPref.LongKey.ORGNZT_TY, login.getOrgnztTy());
                UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_CNT, login.getNewCallLimitCnt());
                UPref.setInt(mContext, UPref.IntKey.NEW_CALL_LIMIT_TIME, login.getNewCallLimitTime());

                // MainActivity is started for a result, so its FINISH extra comes back to
                // onActivityResult.
                startActivityForResult(new Intent(mContext, MainActivity.class), REQUEST_MAIN);
                break;
        }
        return true;
    }

    @Override
    public void onFail(int id, int code, String msg) {
        ULog.w(TAG, "code: " + code + ", message : " + msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MAIN) return;

        // A null result, for example when MainActivity closes without setting data, takes the
        // logout branch and clears the session.
        if (data != null && data.getBooleanExtra("FINISH", false)) {
            finish();
        } else {
            // Drawer logout: MainActivity leaves the session as it was.
            UMem.Inst.logout();
            UPref.onLogout(mContext, false);
            // The password is cleared, but the saved driver id stays so the rider only retypes the
            // password.
            edt_pw.setText("");
        }
    }
}
