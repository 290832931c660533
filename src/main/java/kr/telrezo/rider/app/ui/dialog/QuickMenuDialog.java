/*
 * Menu dialog whose items each open another screen from the stored context and then close the
 * menu. Construction runs init, which prepares a borderless, transparent window, inflates the menu
 * layout, binds the items and shows the dialog at once. Five items start an activity with an
 * explicit intent. The message item only closes the menu, and the status item opens a further
 * dialog before closing.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.DriverInfoActivity;
import kr.telrezo.rider.app.ui.NoticeActivity;
import kr.telrezo.rider.app.ui.SavedListActivity;
import kr.telrezo.rider.app.ui.SetMainActivity;
import kr.telrezo.rider.app.ui.SettleMoneyActivity;

public class QuickMenuDialog extends Dialog implements DialogInterface.OnDismissListener {
    //##############################################################################################
    // Initialized Data
    //##############################################################################################
    private String TAG = QuickMenuDialog.class.getSimpleName();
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
    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.v_saved_manage)
    IconTextView v_saved_manage;

    @BindView(R.id.v_calculate)
    IconTextView v_calculate;

    @BindView(R.id.v_message)
    IconTextView v_message;

    @BindView(R.id.v_notice)
    IconTextView v_notice;

    @BindView(R.id.v_setting)
    IconTextView v_setting;

    @BindView(R.id.v_driver_info)
    IconTextView v_driver_info;

    @BindView(R.id.v_edit_status)
    IconTextView v_edit_status;

    //##############################################################################################
    // @Dialog Member Data
    //##############################################################################################
    private Context mContext;

    /**
     * Both constructors show the dialog right away, so callers only need to create it.
     */
    public QuickMenuDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public QuickMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    //##############################################################################################
    // @Dialog Function [BindView]
    //##############################################################################################
    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        this.dismiss();
    }

    @OnClick(R.id.v_saved_manage)
    public void onClickTxtSavedManage() {
        // An explicit intent naming SavedListActivity, started from the context passed to the
        // constructor.
        Intent intent =  new Intent(mContext, SavedListActivity.class);
        mContext.startActivity(intent);
        // The menu is dismissed after startActivity, so it is no longer showing when the user
        // returns to the calling screen.
        this.dismiss();
    }

    @OnClick(R.id.v_calculate)
    public void onClickTxtSettleADay() {
        // Same pattern as the other items: start the named activity, then close the menu.
        Intent intent = new Intent(mContext, SettleMoneyActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    @OnClick(R.id.v_driver_info)
    public void onClickTxtDriverInfo() {
        Intent intent = new Intent(mContext,DriverInfoActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    @OnClick(R.id.v_setting)
    public void onClickTxtSetting() {
        Intent intent = new Intent(mContext,SetMainActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }
    
    @OnClick(R.id.v_notice)
    public void onClickTxtNotice() {
        Intent intent = new Intent(mContext,NoticeActivity.class);
        mContext.startActivity(intent);
        this.dismiss();
    }

    @OnClick(R.id.v_message)
    public void onClickTxtMesage() {
        // Only closes the menu; this item opens no screen.
        this.dismiss();
    }

    // The status dialog shows itself on construction
    @OnClick(R.id.v_edit_status)
    public void onClickEditStatus() {
        // The context and the value 1 are passed as they are. The new dialog is not kept, and this
        // menu closes right after.
        new EditDriverStatusDialog(mContext, 1);
        this.dismiss();
    }

    //##############################################################################################
    // Member Function
    //##############################################################################################
    private void init() {
        //1. Set Dialog
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored, while the back key still cancels because the dialog stays
        // cancelable.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        // Registering itself means onDismiss logs every close, whether it comes from a menu item,
        // the close icon or the back key.
        this.setOnDismissListener(this);
        // Must follow requestWindowFeature above, which Android refuses once content exists.
        // ButterKnife.bind below needs these inflated views.
        this.setContentView(R.layout.d_quick_menu);
        //2. Set ButterKnife
        ButterKnife.bind(this);
        //3. Set View
        initView();
        //4. Show Dialog
        show();
    }

    private void initView() {
    }
}
