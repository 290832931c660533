/*
 * Lets the user change a payment type among SETLE_SE values, pre-checking the current one and
 * optionally hiding the credit choice. Construction builds, binds and shows the dialog. The change
 * button maps the checked radio button to a SETLE_SE and offers it to an optional listener, whose
 * return value decides whether the dialog closes. Close and cancel just dismiss the dialog without
 * telling the listener.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.lib.type.SETLE_SE;
import kr.telrezo.rider.app.R;

public class ModifyPaymentDialog extends Dialog implements DialogInterface.OnDismissListener{

    private Context mContext;
    private OnSelectPayment mListener;

    private String TAG = ModifyPaymentDialog.class.getSimpleName();

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.rg_payment)
    RadioGroup rg_payment;

    @BindView(R.id.rb_cash)
    RadioButton rb_cash;

    @BindView(R.id.rb_card)
    RadioButton rb_card;

    @BindView(R.id.rb_prepayment)
    RadioButton rb_prepayment;

    @BindView(R.id.rb_credit)
    RadioButton rb_credit;

    @BindView(R.id.txt_cancel)
    TextView txt_cancel;

    @BindView(R.id.txt_change)
    TextView txt_change;

    /**
     * setleSe is the current payment code, used to pre-check a button, and hideCredit takes the
     * credit button out of view.
     */
    public ModifyPaymentDialog(@NonNull Context context, int setleSe, boolean hideCredit) {
        super(context);
        this.mContext = context;
        init(setleSe, hideCredit);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose(){
        dismiss();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel(){
        dismiss();
    }

    @OnClick(R.id.txt_change)
    public void onClickTxtChange(){
        SETLE_SE setleSe = null;
        switch (rg_payment.getCheckedRadioButtonId()){
            case R.id.rb_cash:
                setleSe = SETLE_SE.현금;
                break;
            case R.id.rb_card:
                setleSe = SETLE_SE.카드;
                break;
            case R.id.rb_prepayment:
                setleSe = SETLE_SE.선결제;
                break;
            case R.id.rb_credit:
                setleSe = SETLE_SE.신용;
                break;
        }

        // When no button is checked, setleSe stays null, so the user gets a toast and the dialog
        // stays open.
        if(setleSe == null){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.empty_modify_payment), Toast.LENGTH_SHORT).show();
            return;
        }

        // A listener that returns false keeps the dialog open. With no listener, the dialog simply
        // closes and the choice goes nowhere.
        if(mListener != null){
            if(mListener.onPaymentChanged(setleSe)){
                dismiss();
            }
        }
        else {
            dismiss();
        }
    }

    private void init(int setleSe, boolean hideCredit){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setOnDismissListener(this);
        setContentView(R.layout.d_modify_payment);
        ButterKnife.bind(this);

        // This runs after ButterKnife.bind, because initView uses the bound radio buttons.
        initView(setleSe, hideCredit);
        show();
    }

    public void setSelectListener(OnSelectPayment listener){
        mListener = listener;
    }

    private void initView(int setleSe, boolean hideCredit){
        // The int code is converted through SETLE_SE.valueOf and the matching button is checked.
        // Checking one button in the RadioGroup unchecks the others.
        switch (SETLE_SE.valueOf(setleSe)){
            case 신용:
                rb_credit.setChecked(true);
                break;
            case 현금:
                rb_cash.setChecked(true);
                break;
            case 카드:
                rb_card.setChecked(true);
                break;
            case 선결제:
                rb_prepayment.setChecked(true);
                break;
        }

        if(hideCredit) rb_credit.setVisibility(View.GONE);
    }

    public interface OnSelectPayment{
        /**
         * Receives the chosen SETLE_SE. Returning true lets the dialog dismiss, while false keeps
         * it shown.
         */
        boolean onPaymentChanged(SETLE_SE setleSe);
    }

}
