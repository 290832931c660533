/*
 * Shows one notice in a borderless dialog with no title bar. The dialog opens itself as soon as it
 * is constructed. Each constructor stores the context and, optionally, the notice, then runs init.
 * init sets up the window, inflates the layout, binds the views, fills the date and body text and
 * calls show. The close icon and the confirm label both just dismiss, and the dismiss listener
 * only logs.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.rider.app.R;

public class NoticeDialog extends Dialog implements DialogInterface.OnDismissListener{
    private String TAG = NoticeDialog.class.getSimpleName();

    private Context mContext;

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.stc_title)
    TextView stc_title;

    @BindView(R.id.txt_date)
    TextView txt_date;

    @BindView(R.id.txt_notice)
    TextView txt_notice;

    @BindView(R.id.txt_confirm)
    TextView txt_confirm;

    /**
     * Only the third constructor sets this; with the other two it stays null and initView returns
     * at once.
     */
    private Notice notice;

    public NoticeDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    public NoticeDialog(@NonNull Context context, Notice notice) {
        super(context);
        this.mContext = context;
        this.notice = notice;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        this.dismiss();
    }

    @OnClick(R.id.txt_confirm)
    public void onClickTxtConfirm() {
        this.dismiss();
    }

    //##############################################################################################
    // Member Function
    //##############################################################################################
    private void init() {
        //1. Set Dialog
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, but setCancelable(true) still lets the back
        // key dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        this.setOnDismissListener(this);
        // requestWindowFeature above must run before this call, because Android rejects feature
        // requests once content is set. ButterKnife.bind below needs these inflated views, so the
        // order is fixed.
        this.setContentView(R.layout.d_notice);
        //2. Set ButterKnife
        ButterKnife.bind(this);
        //3. Set View
        initView();
        //4. Show Dialog
        show();
    }

    private void initView() {
        // Opened without a notice, the dialog shows its empty rows.
        if (notice == null) return;
        // The registration value and a dotted year, month and day pattern are handed to
        // UDate.convertStringFromLong, and the returned text is shown.
        txt_date.setText(
                UDate.convertStringFromLong(
                        notice.getRegDt(), "yyyy.MM.dd"));

        txt_notice.setText(notice.getNotice());
    }
}
