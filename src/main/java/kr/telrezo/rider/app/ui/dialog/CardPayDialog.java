/*
 * Offers two card payment choices and passes the pick to the hosting CallDetailActivity, then
 * closes. Both constructors build and show the dialog at once. The click handlers cast the stored
 * context, so the context passed in must be that activity, or a click throws ClassCastException.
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
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.lib.api.resp.call.Call;
import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.CallDetailActivity;

public class CardPayDialog extends Dialog implements DialogInterface.OnDismissListener{

    private Context mContext;
    private Call mCall;
    private String TAG = CardPayDialog.class.getSimpleName();

    @BindView(R.id.v_pay_card)
    IconTextView v_pay_card;

    @BindView(R.id.v_pay_divide)
    IconTextView v_pay_divide;

    /**
     * This constructor leaves mCall null; only the other constructor stores a call.
     */
    public CardPayDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    public CardPayDialog(@NonNull Context context, Call call) {
        super(context);
        this.mContext = context;
        this.mCall = call;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickClose(){
        dismiss();
    }

    @OnClick(R.id.v_pay_card)
    public void onClickCard(){
        ((CallDetailActivity)mContext).callSingleCardPay();
        dismiss();
    }

    @OnClick(R.id.v_pay_divide)
    public void onClickDivide(){
        ((CallDetailActivity)mContext).callDivisionCardPay();
        dismiss();
    }

    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps are ignored, but because setCancelable(true) is set, back still dismisses
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setOnDismissListener(this);
        setContentView(R.layout.d_card_pay);
        ButterKnife.bind(this);

        initView();
        show();
    }

    private void initView(){
        // Both options are enabled again each time the dialog is built.
        v_pay_card.setEnabled(true);
        v_pay_divide.setEnabled(true);
    }

}
