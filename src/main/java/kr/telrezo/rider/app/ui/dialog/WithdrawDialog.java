/*
 * Shows a withdrawal dialog for saved money. Creating the dialog displays it at once and fetches
 * account info, and a successful info response then triggers a fee request. Both responses arrive
 * in onSuccess, which fills the account rows, keeps the info in mResp and the fee in mWithdrawFee,
 * and shows the amount left after the fee. A withdrawal is sent only after the entered amount and
 * memo pass checks against those two values and the user confirms a popup; its success closes the
 * dialog. Failures, including responses with a non-success code, end in onFail as a toast.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.happycall.driver.api.resp.driver.GetDriverInfoResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.money.GetWithdrawAccmlFeeResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.lib.app.utils.Utils;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;

public class WithdrawDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {

    private String TAG = WithdrawDialog.class.getSimpleName();

    @BindView(R.id.img_close)                   ImageView img_close;

    @BindView(R.id.txt_title)                   TextView txt_title;
    @BindView(R.id.txt_time_withdraw)           TextView txt_time_withdraw;

    @BindView(R.id.v_bank_name)                 BotLineTextView v_bank_name;
    @BindView(R.id.v_account)                   BotLineTextView v_account;
    @BindView(R.id.v_account_user)              BotLineTextView v_account_user;
    @BindView(R.id.v_saved_money)               BotLineTextView v_saved_money;
    @BindView(R.id.v_credit_money)               BotLineTextView v_credit_money;
    @BindView(R.id.v_transfer_limit)            BotLineTextView v_transfer_limit;
    @BindView(R.id.v_transfer_fee)            BotLineTextView v_transfer_fee;

    @BindView(R.id.v_withdrawable_amount)            BotLineTextView v_withdrawable_amount;
    @BindView(R.id.v_request_withdrawable_price)     InputTxtView    v_request_withdrawable_price;
    @BindView(R.id.v_withdrawable_desc)     InputTxtView    v_withdrawable_desc;

    @BindView(R.id.txt_cancel)                  TextView txt_cancel;
    @BindView(R.id.txt_request_withdrawal)      TextView txt_request_withdrawal;

    /**
     * The constructor's context, used for toasts, popups, resources, preferences and the worker
     * requests.
     */
    private Context mContext;
    // withdrawal fee, subtracted from the transferable amount
    private int mWithdrawFee = 0;
    /**
     * Latest account info. It stays null until GETINFO succeeds, and the withdrawal check refuses
     * to proceed while it is null.
     */
    private GetDriverInfoResp mResp;

    public WithdrawDialog(@NonNull Context context) {
        // All setup, including show() and the first network request, happens here, so callers only
        // construct the dialog.
        super(context);
        mContext = context;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal: the close icon, cancel, the back key, or a completed
        // withdrawal. It hides WorkInThread's progress dialog so it does not outlive this dialog.
        WorkInThread.hideProgressDialog();
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        dismiss();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel() {
        dismiss();
    }

    @OnClick(R.id.txt_request_withdrawal)
    public void onClickTxtRequestWithdrawal() {
        // Reads the numeric field prepared in initView; zero or a negative amount stops here with
        // a toast.
        final int  money = v_request_withdrawable_price.getInputNumber();

        if (money <= 0) {
            Toast.makeText(mContext, "이체 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty memo is also refused before any server data is consulted.
        final String memo = v_withdrawable_desc.getInputText();
        if (UString.isEmpty(memo)) {
            Toast.makeText(mContext, "메모를 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the server sent no available amount (or the info request failed), a popup blocks the
        // request instead of comparing against null.
        if (mResp == null || mResp.getTransAvailable() == null) {
            Utils.showPopupDlg(mContext, "적립금 출금", "출금 가능 금액 정보가 없습니다. 관리자에게 문의하세요."
                    , mContext.getResources().getString(R.string.confirm)
                    , null, "", null, null);
            return;
        }
        // The fee is subtracted before comparing. For example, with 10,000 available and a 500
        // fee, a request of 9,600 is refused because 9,500 < 9,600. Until the fee response arrives
        // mWithdrawFee is 0, so the full available amount passes.
        if (mResp.getTransAvailable() - mWithdrawFee < money) {
            Toast.makeText(mContext, "출금 가능 금액 보다 적은 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // Confirmation popup. Only its confirm button sends the request, using the money and memo
        // captured above as finals.
        Utils.showPopupDlg(mContext, "적립금 출금", String.format("%s 금액을 이체하시겠습니까?"
                , UString.changeNumberTerm(money))
                , "출금요청"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            requestPostWithdrawAccml(money, memo);
        }
        }, "취소", null, null);
    }

    private void init(){
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The back key can close the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);

        setContentView(R.layout.d_withdraw);
        // Binding must follow setContentView because it looks up each view by id in that layout.
        ButterKnife.bind(this);

        initView();
        show();

        // Runs last, because its response writes into the views bound above.
        requestGetInfo();
    }

    private void initView(){
        // The string resource holds HTML markup, which fromHtml turns into styled text.
        txt_time_withdraw.setText(Html.fromHtml(mContext.getResources().getString(R.string.time_to_withdraw)));

        // Numeric input plus the view's number formatter; getInputNumber reads the value back
        // later.
        v_request_withdrawable_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_request_withdrawable_price.setNumberFormatter();

    }

    /**
     * A null response is ignored and the rows keep their text. The fee and withdrawable rows are
     * not set here; the fee response fills them.
     */
    private void setData(GetDriverInfoResp resp) {
        if (resp != null) {

            v_bank_name.setValue(resp.getBankNm());
            v_account.setValue(resp.getBankAccount());
            v_account_user.setValue(resp.getBankOwner());
            v_saved_money.setValue(UString.changeNumberWon(resp.getAccmlBlce()));
            v_credit_money.setValue(UString.changeNumberWon(resp.getCreditMoney()));
            v_transfer_limit.setValue(UString.changeNumberWon(resp.getTransLimit()));

        }
    }

    private void requestGetInfo(){
        // doWork stores its response under "resp" for onSuccess to read, and the proto ordinal
        // tells onSuccess which request finished.
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETINFO.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.getInfo(UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPostWithdrawAccml(final Integer money, final String remark){
        Bundle bundle = new Bundle();
        // Sent only from the confirm button, with the session id; its result returns under
        // POSTWITHDRAWACCML.
        new WorkInThread(mContext, API.PROTO.POSTWITHDRAWACCML.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.postWithdrawAccml(money, remark, UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Called only from the GETINFO branch of onSuccess, so mResp is already set when the fee
     * response is handled.
     */
    private void requestGetWithdrawAccmlFee(final Integer money){
        Bundle bundle = new Bundle();
        new WorkInThread(mContext, API.PROTO.GETWITHDRAWACCMLFEE.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.getWithdrawAccmlFee(money, UMem.Inst.getSessionId()));
            }
        }.setData(bundle).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int proto, Bundle data) {
        // Every request stores an HCallResp subclass under "resp", so this cast holds for all
        // three protos.
        HCallResp resp = (HCallResp)data.getSerializable("resp");

        // A non-success code goes to onFail, and none of the per-proto branches below run.
        if(resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(proto)) {
            case GETINFO:
                // Setting mResp here is what lets the withdrawal check pass its null test.
                mResp = (GetDriverInfoResp)resp;
                setData(mResp);
                // Account and virtual-account details go to preferences, and the saved balance
                // goes to UMem.
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, mResp.getVirtualBankNm());
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, mResp.getVirtualBankAccount());
                UPref.setString(mContext, UPref.StringKey.BANK_NAME,mResp.getBankNm());
                UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT,mResp.getBankAccount());
                UPref.setString(mContext, UPref.StringKey.ORGNZT_NM,mResp.getBhfNm());
                UPref.setString(mContext, UPref.StringKey.DRIVER_NAME,mResp.getDrverNM());
                UPref.setString(mContext, UPref.StringKey.CID,mResp.getCid());
                UMem.Inst.setAccmlBlce(mResp.getAccmlBlce());
                requestGetWithdrawAccmlFee(100);
                break;
            case POSTWITHDRAWACCML:
                Toast.makeText(mContext, "출금이 완료되었습니다", Toast.LENGTH_SHORT).show();
                // Dismissing also triggers onDismiss, which hides the progress dialog.
                dismiss();
                break;
            case GETWITHDRAWACCMLFEE:
                // Replaces the default 0, so withdrawal checks made after this point subtract the
                // real fee.
                mWithdrawFee = ((GetWithdrawAccmlFeeResp)resp).getFee();
                v_transfer_fee.setValue(UString.changeNumberWon(mWithdrawFee));
                if (mResp.getTransAvailable() != null) {
                    // For example, 10,000 available with a 500 fee shows 9,500, and 300 available
                    // with a 500 fee shows 0 instead of -200 because of Math.max.
                    v_withdrawable_amount.setValue(UString.changeNumberWon(Math.max(0, mResp.getTransAvailable() - mWithdrawFee)));
                }
                break;
        }
        return true;
    }

    @Override
    public void onFail(int proto, int error, String msg) {
        // Logs the failure and shows the server's message. The dialog stays open, so the user can
        // correct the input and try again.
        ULog.w(TAG, "onFail: " + proto + " , " + error + " , " + msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
