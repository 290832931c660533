/*
 * Shows one ReceiptsPay entry as a read-only detail popup. Each constructor ends in init, which
 * sets up a title-less, transparent window, inflates the layout, binds the rows, fills them and
 * shows the dialog, so callers never call show() themselves. The close icon and the confirm text
 * both just dismiss it.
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

import kr.happycall.driver.api.resp.money.ReceiptsPay;
import kr.happycall.lib.type.IPP_SE;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;

public class SavedListDetailDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = SavedListDetailDialog.class.getSimpleName();

    private Context mContext;
    /**
     * Only the ReceiptsPay constructor sets this; with the other two it stays null and the rows
     * stay empty.
     */
    private ReceiptsPay item;

    @BindView(R.id.v_date)
    BotLineTextView v_date;
    @BindView(R.id.v_part)
    BotLineTextView v_part;
    @BindView(R.id.v_deposit_withdrawal)
    BotLineTextView v_deposit_withdrawal;
    @BindView(R.id.v_price)
    BotLineTextView v_price;
    @BindView(R.id.v_balence)
    BotLineTextView v_balence;
    @BindView(R.id.v_total_saved_money)
    BotLineTextView v_total_saved_money;
    @BindView(R.id.v_remarks)
    BotLineTextView v_remarks;
    @BindView(R.id.v_memo)
    BotLineTextView v_memo;

    public SavedListDetailDialog(@NonNull Context context) {
        super(context);

        mContext = context;
        init();
    }

    public SavedListDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        mContext = context;
        init();
    }

    public SavedListDetailDialog(@NonNull Context context, ReceiptsPay item) {
        super(context);

        // The entry must be assigned before init(), because init fills the rows at once; setting
        // it later would leave them blank.
        mContext = context;
        this.item = item;
        init();
    }

    @OnClick({R.id.img_close, R.id.txt_confirm})
    public void onClickClose() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key can still cancel, but a touch outside the window cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_saved_item_detail);

        // Binding looks views up in the window, so it must follow setContentView or every required
        // view lookup fails.
        ButterKnife.bind(this);

        initView();
        // Showing here means building the dialog displays it.
        show();
    }

    private void initView(){
        // Opened without an entry, the dialog shows its empty rows.
        if (item == null) return;

        v_date.setValue(UDate.convertStringFromLong(item.getRcppayDt(), "yyyy-MM-dd HH:mm:ss"));
        v_part.setValue(item.getRcppayResnNm());
        // The same direction value both labels the row and picks the amount below: IN shows the
        // received amount (rcpmny), any other value shows the paid-out amount (defray).
        v_deposit_withdrawal.setValue(IPP_SE.valueOf(item.getIppSe()).getName());
        if(IPP_SE.valueOf(item.getIppSe()) == IPP_SE.IN){
            v_price.setValue(UString.changeNumberWon(item.getRcpmny()));
        } else {
            v_price.setValue(UString.changeNumberWon(item.getDefray()));
        }
        // Amounts go through changeNumberWon, the same formatter the price row uses.
        v_balence.setValue(UString.changeNumberWon(item.getCyfd()));
        v_total_saved_money.setValue(UString.changeNumberWon(item.getBlce()));
        v_remarks.setValue(item.getRemark());
        v_memo.setValue(item.getMemo());
    }
}
