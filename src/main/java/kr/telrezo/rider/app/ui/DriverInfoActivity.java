/*
 * Shows the driver's account details and saves them for use elsewhere. onCreate binds the views,
 * wires the title bar and requests the driver's information right away through WorkInThread, which
 * hands the response back to onSuccess. A successful response fills the rows on screen and writes
 * the names, bank details and CID to preferences, and the balance to UMem. A missing response
 * shows a notice and closes the screen, and an error code goes to onFail.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import kr.happycall.driver.api.resp.driver.GetDriverInfoResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;

public class DriverInfoActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {

    private Context mContext;
    private String TAG = DriverInfoActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)          TitleBarView v_titlebar;
    @BindView(R.id.v_belong)            BotLineTextView v_belong;
    @BindView(R.id.v_name)              BotLineTextView v_name;
    @BindView(R.id.v_phone)             BotLineTextView v_phone;
    @BindView(R.id.v_cid)               BotLineTextView v_cid;
    @BindView(R.id.v_saved_money)       BotLineTextView v_saved_money;
    @BindView(R.id.v_vitual_account)    BotLineTextView v_vitual_account;
    @BindView(R.id.v_withdraw_account)  BotLineTextView v_withdraw_account;
    @BindView(R.id.v_account_name)      BotLineTextView v_account_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_driver_info);

        mContext = this;
        ButterKnife.bind(this);

        initView();

        requestGetInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
        if(view.getId() == R.id.img_menu){
            onBackPressed();
        }
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();

    }

    /**
     * The three optional rows are set only when their text is non-empty, so an empty value leaves
     * the row as it was instead of blanking it.
     */
    private void setData(GetDriverInfoResp resp){
        if(resp == null)
            return;

        v_belong.setValue(resp.getBhfNm());
        v_name.setValue(resp.getDrverNM());
        // The raw telephone number is shown through UString's phone-number formatting.
        v_phone.setValue(UString.getPhoneNumberFormat(resp.getTelno()));
        v_cid.setValue(resp.getCid());
        // UString formats the balance as won.
        v_saved_money.setValue(UString.changeNumberWon(resp.getAccmlBlce()));

        // A bank name X with account Y appears as "X (Y)".
        if(!UString.isEmpty(resp.getVirtualBankAccount()))
            v_vitual_account.setValue(resp.getVirtualBankNm() + " ("+ resp.getVirtualBankAccount() + ")");

        if(!UString.isEmpty(resp.getBankAccount()))
            v_withdraw_account.setValue(resp.getBankNm() + " ("+ resp.getBankAccount() + ")");

        if(!UString.isEmpty(resp.getBankOwner()))
            v_account_name.setValue(resp.getBankOwner());
    }

    /**
      *  기사 정보 요청
      **/
    private void requestGetInfo() {
        // The bundle stays empty; the session id is read inside doWork, when the request runs.
        Bundle param = new Bundle();
        // The ordinal passed as id comes back to onSuccess and onFail, where API.PROTO.valueOf
        // turns it back into the constant that selects the case.
        new WorkInThread(mContext, API.PROTO.GETINFO.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                HCallResp resp = AsyncRequest.getInfo(UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }
        }.setData(param).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle bundle) {
        HCallResp resp = (HCallResp)bundle.getSerializable("resp");

        // A non-SUCCESS code goes to onFail, where 401 forces a re-login. A missing response is
        // reported by the GETINFO case below.
        if (resp != null && resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case GETINFO:
                GetDriverInfoResp getDriverInfoResp = (GetDriverInfoResp)resp;
                // Reached when no response was stored. The screen is closed after the notice
                // rather than left blank.
                if(getDriverInfoResp == null){
                    Toast.makeText(mContext, "기사 정보 조회를 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    delayFinish();
                    return true;
                }
                setData(getDriverInfoResp);

                // These writes run on every successful response and are not filtered as in
                // setData, so each stored value is replaced with whatever the server just sent.
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, getDriverInfoResp.getVirtualBankNm());
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, getDriverInfoResp.getVirtualBankAccount());
                UPref.setString(mContext, UPref.StringKey.BANK_NAME, getDriverInfoResp.getBankNm());
                UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT, getDriverInfoResp.getBankAccount());
                UPref.setString(mContext, UPref.StringKey.ORGNZT_NM, getDriverInfoResp.getBhfNm());
                UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, getDriverInfoResp.getDrverNM());
                UPref.setString(mContext, UPref.StringKey.CID, getDriverInfoResp.getCid());
                // The balance goes to UMem rather than to preferences.
                UMem.Inst.setAccmlBlce(getDriverInfoResp.getAccmlBlce());

                break;
        }

        return true;
    }

    @Override
    public void onFail(int id, int errCode, String errMsg) {
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        // Code 401 sends the user to log in again; any other code shows the server's message.
        if(errCode == 401){
            onForceReLogin();
        }else{
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
