/*
 * Provides the slide-out menu panel: it inflates its layout into itself, binds the child views
 * through ButterKnife, and fills in the saved driver name. Most taps are forwarded unchanged to a
 * single MenuClickListener, which tells menu items apart by the clicked view. A few taps are
 * handled here instead: a hidden tap counter on the profile image opens a server-switch dialog in
 * non-REAL flavors, and the customer-center entry places a phone call. setHomeMenu lets the host
 * swap the first entry between a delivery item and a home item.
 */
package kr.telrezo.rider.app.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.telrezo.lib.app.ui.dialog.ChangeServerDialog;
import kr.telrezo.lib.app.ui.view.MenuTxtView;
import kr.telrezo.rider.app.BuildConfig;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.ui.MainActivity;

public class MenuView extends LinearLayout {
    private String TAG = MenuView.class.getSimpleName();

    @BindView(R.id.linearLayout) LinearLayout linearLayout;
    @BindView(R.id.img_profile) ImageView img_profile;
    @BindView(R.id.txt_name) TextView txt_name;
    @BindView(R.id.img_close) ImageView img_close;
    @BindView(R.id.txt_logout) TextView txt_logout;
    @BindView(R.id.v_delivery) MenuTxtView v_delivery;
    @BindView(R.id.v_settle_a_day) MenuTxtView v_settle_a_day;
    @BindView(R.id.v_saved_manage) MenuTxtView v_saved_manage;
    @BindView(R.id.v_mesage) MenuTxtView v_mesage;
    @BindView(R.id.v_notice) MenuTxtView v_notice;
    @BindView(R.id.v_setting) MenuTxtView v_setting;
    @BindView(R.id.v_driver_info) MenuTxtView v_driver_info;
    @BindView(R.id.v_edit_status) MenuTxtView v_edit_status;

    /**
     * Kept for preference and resource lookups, and later cast to Activity and to MainActivity, so
     * the view must be created with an activity context.
     */
    private Context mContext;
    /**
     * Stays null until setMenuClickListener is called; every forwarding handler checks for null,
     * so taps before then are ignored.
     */
    private MenuClickListener mListener;

    public MenuView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root must come before bind, because ButterKnife looks up the
        // child ids inside this view.
        LayoutInflater.from(mContext).inflate(R.layout.v_menu, this);
        ButterKnife.bind(this);
        txt_name.setText(UPref.getString(mContext, UPref.StringKey.DRIVER_NAME) + "");
    }

    /**
     * The listener gets the clicked view itself, so one callback can dispatch on its id.
     */
    public interface MenuClickListener {
        void onMenuClick(View view);
    }

    public void setMenuClickListener(MenuClickListener onMenuClickListener) {
        this.mListener = onMenuClickListener;
    }

    @OnClick(R.id.linearLayout)
    public void onClickLinearLayout() {

    }

    @OnClick(R.id.img_profile)
    public void onClickProfile(View view) {
        // In the REAL flavor the profile image does nothing at all.
        if (!BuildConfig.FLAVOR.equals("REAL")) {
            clickCount++;
            // The counter must exceed 10, so taps 1 through 10 only count; the 11th resets it to 0
            // and builds the dialog.
            if (clickCount > 10) {
                clickCount = 0;
                // The dialog is seeded with the current API and MQTT servers, and the listener
                // below runs with the values the user enters.
                new ChangeServerDialog(mContext, UMem.Inst.getApiServer(), UMem.Inst.getMqttServer())
                        .setOnChangeListener(new ChangeServerDialog.onServerChange() {
                            @Override
                            public void onServer(String server, String mqtt) {
                                String newApi = server;
                                String newMqtt = mqtt;
                                if (!server.startsWith("http://") && !server.startsWith("https://")) {
                                    newApi = "http://" + server;
                                }
                                if (!newApi.endsWith("/")) {
                                    newApi += "/";
                                }
                                UMem.Inst.setApiServer(newApi);

                                if (!mqtt.startsWith("tcp://")) {
                                    newMqtt = "tcp://" + mqtt;
                                }
                                // Once both addresses are stored, the host MainActivity is told to
                                // log out; the cast throws ClassCastException if the context is
                                // any other class.
                                UMem.Inst.setMqttServer(newMqtt);
                                ((MainActivity) mContext).onForceLogout();
                            }
                        });
                // The profile view reaches the listener only on the same 11th tap that builds the
                // dialog, not on the counting taps.
                if (mListener != null) {
                    mListener.onMenuClick(view);
                }
            }
        }
    }

    /**
     * Being static, the count is shared by every MenuView and outlives any single instance, so
     * taps made on a recreated menu keep adding to it.
     */
    private static int clickCount = 0;

    @OnClick(R.id.txt_name)
    public void onClickTxtName() {

    }

    @OnClick(R.id.img_close)
    public void onClickImgClose(View view) {
        // Same pattern as the handlers below: a pure pass-through to the listener, which does the
        // actual navigation or logout.
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.txt_logout)
    public void onClickTxtLogout(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_delivery)
    public void onClickVDelivery(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_settle_a_day)
    public void onClickVSettleADay(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_saved_manage)
    public void onClickVSavedManage(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_mesage)
    public void onClickVMesage(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_notice)
    public void onClickVNotice(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_setting)
    public void onClickVSetting(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_driver_info)
    public void onClickVDriverInfo(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.v_edit_status)
    public void onClickVEditStatus(View view) {
        if (mListener != null) {
            mListener.onMenuClick(view);
        }
    }

    @OnClick(R.id.txt_customer_center)
    public void onClickCustomerCenter() {
        // If CALL_PHONE is not already granted, the method returns without dialing and without
        // asking for the permission.
        int permissionCheck = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ((Activity) mContext).startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:555-0100")));
    }

    /**
     * true shows the delivery icon and label on the first entry, false shows the home icon and
     * label; the click still reaches the same onClickVDelivery handler either way.
     */
    public void setHomeMenu(boolean isStart) {
        if (isStart) {
            v_delivery.setMenuIconRes(R.drawable.ic_menu_deliver);
            v_delivery.setMenuTxt(mContext.getResources().getString(R.string.menu_delivery));
        } else {
            v_delivery.setMenuIconRes(R.drawable.ic_menu_home);
            v_delivery.setMenuTxt(mContext.getResources().getString(R.string.menu_home));
        }
    }

}
