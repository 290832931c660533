/*
 * Runs card payment for one call. Single mode charges the whole remaining amount at once, and
 * split mode lets the user add unpaid rows and charge them part by part. Every server call goes
 * through request(), which picks the API by API.PROTO on a worker thread, and onSuccess dispatches
 * the reply the same way. GETCALLPREVCARD must succeed first, because mPrevCard gates every
 * action. After that, each terminal approval or cancel is saved to the server, the server's reply
 * redraws the screen, and PUTCOMPLETECALLCARD finishes the call.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.CallSettlement;
import kr.happycall.lib.api.resp.call.GetCallPrevCardResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.WonTextView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.dialog.PaymentDialog;
import kr.telrezo.stub.CardTerminal;

/**
 * Card payment of one call ("ext_reg_call_sn"), single or split ("ext_type" 1). Each charge and cancel goes to the
 * card terminal; an approval or cancel is saved to the server, and the call completes as card when the approved
 * parts cover its amount (RESULT_OK).
 */
public class PaymentActivity extends AppBaseActivity implements WorkInThread.OnResultListener {

    private Context mContext;
    private String TAG = PaymentActivity.class.getSimpleName();

    @BindView(R.id.layout_division_pay) ConstraintLayout layout_division_pay;
    @BindView(R.id.txt_division_total)  WonTextView txt_division_total;
    @BindView(R.id.txt_division_title)  TextView txt_division_title;
    @BindView(R.id.txt_division_add)    TextView txt_division_add;
    @BindView(R.id.layout_division)     LinearLayout layout_division;
    @BindView(R.id.txt_division_ok)     TextView txt_division_ok;
    @BindView(R.id.layout_single_pay)   ConstraintLayout layout_single_pay;
    @BindView(R.id.txt_single_title)    TextView txt_single_title;
    @BindView(R.id.v_business_num)      BotLineTextView v_business_num;
    @BindView(R.id.v_pay)               InputTxtView v_pay;
    @BindView(R.id.v_installment)       InputTxtView v_installment;
    @BindView(R.id.v_approve_num)       BotLineTextView v_approve_num;
    @BindView(R.id.v_approve_date)      BotLineTextView v_approve_date;
    @BindView(R.id.txt_single_billing)  TextView txt_single_billing;

    /**
     * Call serial from the intent; defaults to -1 when the extra is missing.
     */
    private long mCallSn;
    private boolean isDivision;
    /**
     * Latest card state from the server: the total, the approved settlements and the business
     * number. It is null until the first fetch succeeds, and the click handlers return early while
     * it is null.
     */
    private GetCallPrevCardResp mPrevCard;
    /**
     * Number of unpaid placeholder rows the user has added. setData rebuilds the split list from
     * the server's settlements plus this many unpaid rows, so the placeholders survive each
     * refresh.
     */
    private int mUnpaidCount = 0;
    /**
     * Dialog opened from the last tapped split row. It is dismissed when an approval or cancel is
     * saved.
     */
    private PaymentDialog mPaymentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_payment);

        mContext = this;
        ButterKnife.bind(this);

        mCallSn = getIntent().getLongExtra(Define.EXT_CALL_SN, -1);
        isDivision = getIntent().getIntExtra(Define.EXT_TYPE, 0) == 1;
        layout_single_pay.setVisibility(isDivision ? View.GONE : View.VISIBLE);
        layout_division_pay.setVisibility(isDivision ? View.VISIBLE : View.GONE);
        v_pay.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_installment.setInputType(InputType.TYPE_CLASS_NUMBER);

        request(API.PROTO.GETCALLPREVCARD);
    }

    void onClickDivisionAdd() {
        if (mPrevCard == null) return;
        // A new unpaid row is allowed only while some amount is still unpaid.
        if (getRemainAmount() <= 0) {
            Toast.makeText(mContext, "남은 결제 금액이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        mUnpaidCount++;
        addDivisionRow(null);
    }

    void onClickDivisionOk() {
        if (mPrevCard == null) return;
        // Completion is requested only when the remaining amount is 0 or less, meaning the
        // approved parts cover the total.
        if (getRemainAmount() > 0) {
            Toast.makeText(mContext, "결제 금액이 부족합니다.\n남은 금액 : " + UString.changeNumberWon(getRemainAmount()), Toast.LENGTH_SHORT).show();
            return;
        }
        request(API.PROTO.PUTCOMPLETECALLCARD);
    }

    void onClickbilling() {
        billing(v_installment.getInputText(), v_pay.getInputText());
    }

    void onClickClose() {
        finish();
    }

    /**
     * 카드 결제 요청 (단말기 승인 후 서버에 저장)
     */
    public void billing(final String installment, String pay) {
        if (mPrevCard == null) return;
        if (UString.isEmpty(pay)) {
            Toast.makeText(mContext, "결제 금액을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (UString.isEmpty(installment)) {
            Toast.makeText(mContext, "할부 개월을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        final int amount = UString.convertToInt(pay);
        // 단일 결제는 남은 금액 전액을 한 번에 승인받아야 카드콜이 완료된다
        if (amount <= 0 || amount > getRemainAmount() || (!isDivision && amount != getRemainAmount())) {
            Toast.makeText(mContext, "결제 금액을 확인해 주세요.\n남은 금액 : " + UString.changeNumberWon(getRemainAmount()), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, "카드 단말기에서 결제를 진행해 주세요.", Toast.LENGTH_SHORT).show();
        // The terminal reports back asynchronously. Only a CREDIT result is saved, together with
        // the terminal's approval number and date. Any other result shows the terminal's message
        // and changes nothing.
        CardTerminal.charge(amount, installment, new CardTerminal.ResultListener() {
            @Override
            public void onResult(String result, String confmNo, String confmDe, String msg) {
                if (!Define.CREDIT.equals(result)) {
                    Toast.makeText(mContext, "결제가 승인되지 않았습니다.\n" + msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                request(API.PROTO.MERGECARDSETTLEMENT, amount, installment, confmNo, confmDe);
            }
        });
    }

    /**
     * 승인 취소 요청 (단말기 취소 후 서버에서 삭제)
     */
    public void cancel(final Long sn, Integer amount, String instlmtMonth, String confmNo, String confmDe) {
        Toast.makeText(mContext, "카드 단말기에서 취소를 진행해 주세요.", Toast.LENGTH_SHORT).show();
        // The stored amount, installment, approval number and date go to the terminal. Only a
        // CREDIT_CANCEL result deletes settlement sn on the server.
        CardTerminal.cancel(amount, instlmtMonth, confmNo, confmDe, new CardTerminal.ResultListener() {
            @Override
            public void onResult(String result, String confmNo, String confmDe, String msg) {
                if (!Define.CREDIT_CANCEL.equals(result)) {
                    Toast.makeText(mContext, "결제 취소가 승인되지 않았습니다.\n" + msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                request(API.PROTO.CANCELMERGEDCARDSETTLEMENT, sn);
            }
        });
    }

    /**
     * Total amount minus every approved settlement. For example, 30000 with parts of 10000 and
     * 5000 gives 15000. The result can go negative, and mPrevCard must already be set.
     */
    private int getRemainAmount() {
        int remain = mPrevCard.getSetleAmount();
        for (CallSettlement settlement : mPrevCard.getSettlementList()) {
            remain -= settlement.getSetle_amount();
        }
        return remain;
    }

    /**
     * Stores the reply and redraws the screen. Split mode rebuilds the rows: approved rows first
     * in server order, then mUnpaidCount unpaid rows. Single mode shows the business number and
     * then either the first settlement with its approval fields and input locked, or the remaining
     * amount with installment 0 and input editable.
     */
    private void setData(GetCallPrevCardResp resp) {
        mPrevCard = resp;
        if (isDivision) {
            txt_division_total.setPrice(resp.getSetleAmount());
            layout_division.removeAllViews();
            for (CallSettlement settlement : resp.getSettlementList()) {
                addDivisionRow(settlement);
            }
            for (int i = 0; i < mUnpaidCount; i++) {
                addDivisionRow(null);
            }
            return;
        }

        v_business_num.setValue(resp.getBizrno());
        boolean paid = !resp.getSettlementList().isEmpty();
        if (paid) {
            CallSettlement settlement = resp.getSettlementList().get(0);
            v_pay.setInputText(settlement.getSetle_amount() + "");
            v_installment.setInputText(settlement.getInstlmt_month());
            v_approve_num.setValue(settlement.getConfm_no());
            v_approve_date.setValue(settlement.getConfm_de());
        } else {
            v_pay.setInputText(getRemainAmount() + "");
            v_installment.setInputText("0");
        }
        v_approve_num.setVisibility(paid ? View.VISIBLE : View.GONE);
        v_approve_date.setVisibility(paid ? View.VISIBLE : View.GONE);
        v_pay.setEditorEnable(!paid);
        v_installment.setEditorEnable(!paid);
        txt_single_billing.setEnabled(!paid);
    }

    /**
     * 분할 결제 행: 승인된 행은 취소, 미결제 행은 결제
     */
    private void addDivisionRow(final CallSettlement settlement) {
        // The row number comes from the child count before this row is added. With two rows
        // already present, this row reads 3차 결제 and passes position 2 to its dialog.
        final int position = layout_division.getChildCount();
        BotLineTextView row = new BotLineTextView(mContext);
        row.setSubject((position + 1) + "차 결제");
        if (settlement == null) {
            row.setValue("미결제");
            row.setValueColor(getResources().getColor(R.color.c_f6543f));
        } else {
            row.setValue(UString.changeNumberWon(settlement.getSetle_amount()) + " (승인 " + settlement.getConfm_no() + ")");
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unpaid row opens the dialog with the current remaining amount. An approved
                // row opens it with its own settlement.
                if (settlement == null) {
                    mPaymentDialog = new PaymentDialog(mContext, getRemainAmount(), mPrevCard, false, position);
                } else {
                    mPaymentDialog = new PaymentDialog(mContext, mPrevCard, settlement, position);
                }
            }
        });
        layout_division.addView(row);
    }

    /**
     * values are positional and cast in doWork. MERGECARDSETTLEMENT expects an Integer amount,
     * then String installment, approval number and approval date. CANCELMERGEDCARDSETTLEMENT
     * expects the Long settlement sn. The other requests take no values.
     */
    private void request(final API.PROTO proto, final Object... values) {
        new WorkInThread(mContext, proto.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                String sid = UMem.Inst.getSessionId();
                HCallResp resp = null;
                switch (proto) {
                    case GETCALLPREVCARD:
                        resp = AsyncRequest.getCallPrevCard(mCallSn, sid);
                        break;
                    case MERGECARDSETTLEMENT:
                        resp = AsyncRequest.mergeCardSettlement(mCallSn, (Integer) values[0], (String) values[1],
                                (String) values[2], (String) values[3], sid);
                        break;
                    case CANCELMERGEDCARDSETTLEMENT:
                        resp = AsyncRequest.cancelMergedCardSettlement(mCallSn, (Long) values[0], sid);
                        break;
                    case PUTCOMPLETECALLCARD:
                        resp = AsyncRequest.putCompleteCallCard(mCallSn, sid);
                        break;
                }
                bundle.putSerializable("resp", resp);
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle bundle) {
        HCallResp resp = (HCallResp) bundle.getSerializable("resp");

        // A non-success code goes to onFail and skips the switch.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case GETCALLPREVCARD:
                setData((GetCallPrevCardResp) resp);
                break;
            case MERGECARDSETTLEMENT:
            case CANCELMERGEDCARDSETTLEMENT:
                if (mPaymentDialog != null) mPaymentDialog.dismiss();
                // The save reply is read as a GetCallPrevCardResp and redraws the screen. An
                // approval also removes one placeholder, because that part now comes back as an
                // approved row.
                if (id == API.PROTO.MERGECARDSETTLEMENT.ordinal()) {
                    Toast.makeText(mContext, "결제가 승인되었습니다.", Toast.LENGTH_SHORT).show();
                    if (mUnpaidCount > 0) mUnpaidCount--;
                } else {
                    Toast.makeText(mContext, "결제가 취소되었습니다.", Toast.LENGTH_SHORT).show();
                }
                setData((GetCallPrevCardResp) resp);
                // 단일 결제는 승인 즉시 카드콜 완료
                if (!isDivision) request(API.PROTO.PUTCOMPLETECALLCARD);
                break;
            case PUTCOMPLETECALLCARD:
                Toast.makeText(mContext, "카드 결제가 완료되었습니다.", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller that the call was completed. Only split mode closes
                // the screen here; single mode stays open until it is closed.
                setResult(RESULT_OK);
                if (isDivision) finish();
                break;
        }
        return true;
    }

    @Override
    public void onFail(int id, int errCode, String errMsg) {
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        // A 401 forces a new login. Other errors show the server message.
        if (errCode == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
