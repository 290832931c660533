/*
 * Lets a driver move accumulated money to a given shop. Construction shows the dialog and starts a
 * GETINFO request. Its answer fills the balance rows, is kept in mResp and updates stored
 * preferences and the in-memory balance. The transfer button checks the typed amount against
 * mResp's available amount, asks for confirmation, then sends POSTMRHSTACCML. Both requests report
 * to onSuccess or onFail here, which choose their handling by the protocol id.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class TransferMoneyDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {

    private String TAG = TransferMoneyDialog.class.getSimpleName();

    private Context mContext;

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.v_my_saved) BotLineTextView v_my_saved;
    @BindView(R.id.v_credit_money) BotLineTextView v_credit_money;
    @BindView(R.id.v_target_shop)
    BotLineTextView v_target_shop;
    @BindView(R.id.v_transferable_amount) BotLineTextView v_transferable_amount;
    @BindView(R.id.v_transfer_balance_limit)
    BotLineTextView v_transfer_balance_limit;
    @BindView(R.id.v_transfer_amount)
    InputTxtView v_transfer_amount;
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_request_transfer)
    TextView txt_request_transfer;

    /**
     * Null until GETINFO succeeds; the transfer button refuses to proceed while it or its
     * available amount is null.
     */
    private GetDriverInfoResp mResp;
    private Long mShopId;
    private String mShopName;

    public TransferMoneyDialog(@NonNull Context context, Long shopId, String shopName) {
        super(context);

        mContext = context;
        mShopId = shopId;
        mShopName = shopName;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hiding the worker's progress indicator here keeps it from outliving the dialog when it
        // closes during a request.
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

    @OnClick(R.id.txt_request_transfer)
    public void onClickTxtRequestTransfer() {
        final int money = v_transfer_amount.getInputNumber();
        // A zero amount is rejected before any server data is consulted.
        if(money == 0) {
            Toast.makeText(mContext, "이체 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an available amount from the server (or a GETINFO answer), a popup blocks the
        // request as in WithdrawDialog.
        if (mResp == null || mResp.getTransAvailable() == null) {
            Utils.showPopupDlg(mContext, "적립금 이체", "이체 가능 금액 정보가 없습니다. 관리자에게 문의하세요."
                    , mContext.getResources().getString(R.string.confirm)
                    , null, "", null, null);
            return;
        }
        // Only a larger amount is refused: with 50,000 available, 60,000 is blocked while exactly
        // 50,000 passes.
        if(mResp.getTransAvailable() < money){
            Toast.makeText(mContext, "이체 가능 금액 보다 적은 금액을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is sent only from the confirm button of this popup; cancel passes no
        // listener and sends nothing.
        Utils.showPopupDlg(mContext, "적립금 이체", String.format("%s로 %s 금액을 이체하시겠습니까?", mShopName, UString.changeNumberTerm(money)), "출금요청", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPostMrhstAccml(mShopId, money);
            }
        }, "취소", null, null);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_transfer_money);

        ButterKnife.bind(this);

        initView();
        show();

        // Fetched after show(), so the rows start empty and transfers stay blocked until the
        // answer arrives.
        requestGetInfo();
    }

    private void initView() {
        v_target_shop.setValue(mShopName);

        // Number-only input with a formatter; the amount is read back through getInputNumber.
        v_transfer_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_transfer_amount.setNumberFormatter();
    }
    private void setData(GetDriverInfoResp resp) {
        // With a response, the transferable row is left unchanged when its value is null; with no
        // response, every row shows zero.
        if (resp != null) {
            v_my_saved.setValue(UString.changeNumberWon(resp.getAccmlBlce()));
            v_credit_money.setValue(UString.changeNumberWon(resp.getCreditMoney()));
            v_transfer_balance_limit.setValue(UString.changeNumberWon(resp.getTransLimit()));
            if (resp.getTransAvailable() != null) {
                v_transferable_amount.setValue(UString.changeNumberWon(resp.getTransAvailable()));
            }
        } else {
            v_my_saved.setValue(UString.changeNumberWon(0L));
            v_credit_money.setValue(UString.changeNumberWon(0L));
            v_transfer_balance_limit.setValue(UString.changeNumberWon(0L));
            v_transferable_amount.setValue(UString.changeNumberWon(0L));
        }
    }
    private void requestGetInfo() {
        Bundle param = new Bundle();

        // The enum ordinal becomes the protocol id, and onSuccess turns it back with
        // API.PROTO.valueOf, so both depend on the PROTO constant order.
        new WorkInThread(mContext, API.PROTO.GETINFO.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                // The response is stored under "resp", the key onSuccess reads.
                bundle.putSerializable("resp", AsyncRequest.getInfo(UMem.Inst.getSessionId()));
            }
        }.setData(param)
                .setProgress(true)
                .setMessage("요청중입니다...")
                .start();
    }

    private void requestPostMrhstAccml(final Long mrhstId, final Integer money) {
        Bundle param = new Bundle();

        new WorkInThread(mContext, API.PROTO.POSTMRHSTACCML.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                bundle.putSerializable("resp", AsyncRequest.postMrhstAccml(mrhstId, money, UMem.Inst.getSessionId()));
            }
        }.setData(param)
                .setProgress(true)
                .setMessage("요청중입니다...")
                .start();
    }

    @Override
    public boolean onSuccess(final int protoId, Bundle bundle) {
        // Every response is handled first as an HCallResp; any code other than SUCCESS goes to
        // onFail and is treated as handled.
        HCallResp result = (HCallResp) bundle.getSerializable("resp");

        if (result.getCode() != Validation.SUCCESS.getCode()) {
            onFail(protoId, result.getCode(), result.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(protoId)) {
            case GETINFO: {
                GetDriverInfoResp resp = (GetDriverInfoResp) result;

                if (resp == null) {
                    Toast.makeText(mContext, "기사 정보 조회를 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
                // Kept for the available-amount check in onClickTxtRequestTransfer.
                mResp = resp;

                setData(resp);

                //기사 계좌 정보 저장
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NAME, resp.getVirtualBankNm());
                UPref.setString(mContext, UPref.StringKey.VIR_BANK_NUM, resp.getVirtualBankAccount());
                UPref.setString(mContext, UPref.StringKey.BANK_NAME, resp.getBankNm());
                UPref.setString(mContext, UPref.StringKey.BANK_ACCOUNT, resp.getBankAccount());
                UPref.setString(mContext, UPref.StringKey.ORGNZT_NM, resp.getBhfNm());
                UPref.setString(mContext, UPref.StringKey.DRIVER_NAME, resp.getDrverNM());
                UPref.setString(mContext, UPref.StringKey.CID, resp.getCid());
                //적립금액 변경
                UMem.Inst.setAccmlBlce(resp.getAccmlBlce());
            }
            break;
            case POSTMRHSTACCML: {
                // A successful transfer only shows a message and closes; the balances are not
                // fetched again.
                Toast.makeText(mContext, "출금이 완료되었습니다", Toast.LENGTH_SHORT).show();
                dismiss();
            }
            break;
        }

        // Returns true on every path that reaches it.
        return true;
    }

    @Override
    public void onFail(final int protoId, final int code, final String msg) {
        ULog.w(TAG, "onFail: " + protoId + " , " + code + " , " + msg);

        // A failed GETINFO closes the dialog, since without it no transfer can pass the checks;
        // other failures keep it open and show the server's message.
        if (protoId == API.PROTO.GETINFO.ordinal()) {
            Toast.makeText(mContext, "기사 정보 조회를 실패하였습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
