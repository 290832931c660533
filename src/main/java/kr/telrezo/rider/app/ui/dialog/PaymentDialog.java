/*
 * Card payment dialog with two modes, chosen by isCancel. Billing mode shows an editable amount
 * and installment and asks the hosting PaymentActivity to bill. Cancel mode shows a past
 * settlement read-only, with its approval number and time, and asks the activity to cancel it. The
 * constructors fill the fields and call init, which sets up the window, binds the views, fills the
 * rows through initView and shows the dialog. The response object is untyped, so initView casts it
 * to the type that fits the mode and the host.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.driver.api.resp.call.GetCallSetleResp;
import kr.happycall.lib.api.resp.call.CallSettlement;
import kr.happycall.lib.api.resp.call.GetCallPrevCardResp;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.PaymentActivity;

public class PaymentDialog extends Dialog implements DialogInterface.OnDismissListener {
    //##############################################################################################
    // Initialized Data
    //##############################################################################################
    private String TAG = PaymentDialog.class.getSimpleName();

    //##############################################################################################
    // Override Function [DialogInterface.OnDismissListener]
    //##############################################################################################
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d(TAG, "onDismiss");
    }

    //##############################################################################################
    // @ButterKnife.BindView
    //##############################################################################################

    @BindView(R.id.v_business_num)
	BotLineTextView v_business_num;

    @BindView(R.id.v_pay)
	InputTxtView v_pay;

    @BindView(R.id.v_installment)
	InputTxtView v_installment;

    @BindView(R.id.txt_billing)
	TextView txt_billing;

    @BindView(R.id.v_approve_num)
	BotLineTextView v_approve_num;

    @BindView(R.id.v_approve_date)
	BotLineTextView v_approve_date;

    //##############################################################################################
    // @Dialog Member Data
    //##############################################################################################
    private Context mContext;
	/**
	 * The settlement being cancelled. It is read both for display and for the cancel call when the
	 * host is PaymentActivity.
	 */
	private CallSettlement settlement;
	/**
	 * Either a GetCallPrevCardResp or a GetCallSetleResp, depending on mode and host; a mismatched
	 * type ends in ClassCastException inside initView.
	 */
	private Object resp;
	private boolean isCancel;
	/**
	 * The amount that is prefilled, used only in billing mode.
	 */
	private int pay;
	private Integer position;

    /**
     * No response is passed, so initView leaves every row as the layout defines it.
     */
    public PaymentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

	/**
	 * The caller picks the mode with isCancel. In billing mode resp must be a GetCallPrevCardResp.
	 */
	public PaymentDialog(@NonNull Context context ,int pay, Object resp, boolean isCancel, Integer position) {
		super(context);
		this.mContext = context;
		this.resp = resp;
		this.isCancel = isCancel;
		this.pay = pay;
		this.position = position;
		init();
	}

	/**
	 * Always opens in cancel mode. Inside PaymentActivity the amount, installment and approval
	 * data come from settlement, not from resp.
	 */
	public PaymentDialog(@NonNull Context context ,Object resp, CallSettlement settlement, Integer position) {
		super(context);
		this.mContext = context;
		this.resp = resp;
		this.isCancel = true;
		this.settlement = settlement;
		this.position = position;
		init();
	}

    //##############################################################################################
    // @Dialog Function [BindView]
    //##############################################################################################
	@OnClick({R.id.img_close, R.id.txt_cancel})
    public void onClickClose() {
        this.dismiss();

    }

	@OnClick(R.id.txt_billing)
	public void onClickbilling() {
		// The click does nothing unless the dialog was opened from PaymentActivity, and this
		// handler never dismisses the dialog itself.
		if(mContext instanceof PaymentActivity) {
			if (isCancel) {
				((PaymentActivity) mContext).cancel(settlement.getSn(),
						settlement.getSetle_amount(),
						settlement.getInstlmt_month(),
						settlement.getConfm_no(),
						settlement.getConfm_de());
			} else {
				((PaymentActivity) mContext).billing(v_installment.getInputText(),
						v_pay.getInputText());
			}
		}
	}

    //##############################################################################################
    // Member Function
    //##############################################################################################
    private void init() {
        //1. Set Dialog
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.setOnDismissListener(this);
        this.setContentView(R.layout.d_payment);
        //2. Set ButterKnife
        ButterKnife.bind(this);
        //3. Set View
        initView();
        //4. Show Dialog
        show();
    }

    private void initView() {
    	// Opened without a response, the dialog shows its empty rows.
    	if (resp == null) return;
    	String business_num;
    	String pay;
    	String installment;
    	String txt_button_text;

    	if (isCancel){
			String approve_num;
			String approve_date;

    		// Inside PaymentActivity the values come from settlement, and only the business number
    		// comes from resp. Elsewhere every value comes from a GetCallSetleResp.
    		if(mContext instanceof PaymentActivity){
    			business_num = ((GetCallPrevCardResp)resp).getBizrno();

    			// Appending an empty string turns the amount into text; for example 15000 becomes
    			// "15000".
    			pay = settlement.getSetle_amount() +"";
    			installment = settlement.getInstlmt_month();
				approve_num = settlement.getConfm_no();
				approve_date = settlement.getConfm_de();
			}

    		else {
    			business_num = ((GetCallSetleResp)resp).getBizrno();
    			pay = ((GetCallSetleResp)resp).getSetleAmount() + "";
    			installment = ((GetCallSetleResp)resp).getInstlmtMonth() + "";
    			approve_num = ((GetCallSetleResp)resp).getConfmNo();
    			// The approval time is formatted down to the second, with dots between date parts
    			// and colons between time parts.
    			approve_date = UDate.convertStringFromLong(
    					((GetCallSetleResp)resp).getConfmDe(), "yyyy.MM.dd HH:mm:ss");
			}

    		// This label is set for the cancel branch; the billing branch sets its own label
    		// below.
    		txt_button_text = "결제 취소";
			// Amount and installment are locked, so the cancel request always carries the stored
			// settlement values.
			v_pay.setEditorEnable(false);
			v_installment.setEditorEnable(false);

    		v_approve_num.setValue(approve_num);
			v_approve_date.setValue(approve_date);
		}

		else {
			business_num = ((GetCallPrevCardResp)resp).getBizrno();
			// this.pay is needed because the local String pay shadows the int field here.
			pay = this.pay + "";
			// Billing starts at installment 0, and the user may change it before confirming.
			installment = "0";
			txt_button_text = "결제 진행";

			// GONE removes the approval rows from the layout entirely, so the billing form
			// collapses around them.
			v_approve_num.setVisibility(View.GONE);
			v_approve_date.setVisibility(View.GONE);
		}

		v_business_num.setValue(business_num);
		v_pay.setInputText(pay);
		v_installment.setInputText(installment);
    	txt_billing.setText(txt_button_text);

	}
}
