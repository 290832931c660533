package kr.telrezo.rider.app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.ui.view.TwoLineView;

// TODO(issue 5): one call's detail and actions.
public class CallDetailActivity extends AppBaseActivity {
    TitleBarView v_titlebar;
    BotLineTextView v_shop_name;
    TextView txt_wait_time;
    TextView txt_period_time;
    BotLineTextView v_shop_phone;
    BotLineTextView v_shop_memo;
    TwoLineView v_start_point;
    BotLineTextView v_customer_phone;
    TwoLineView v_end_point;
    InputTxtView v_driver_memo;
    TextView txt_save;
    InputTxtView v_food_price;
    TextView txt_money_save;
    BotLineTextView v_delivery_price;
    BotLineTextView v_surcharge;
    BotLineTextView v_extra_money;
    BotLineTextView v_way_charge;
    TextView txt_change_charge;
    TextView txt_shop_message;
    TextView txt_shop_charge;
    TextView txt_show_map;
    TextView txt_sms;
    LinearLayout layout_bottom;
    TextView txt_pickup;
    TextView txt_complete;
    TextView txt_navi;
    LinearLayout layout_accept;
    TextView txt_accept;
    TextView txt_cancel;
    LinearLayout layout_bhf_phone;
    BotLineTextView v_bhf_phone;
    TextView txt_bhf_call;
    TextView txt_call_cancel;

    void onClickVShopName() {
    }

    void onClickTxtSave() {
    }

    void onClickFoodChargeSave() {
    }

    void onClickTxtChangeCharge() {
    }

    void onClickTxtShopMessage() {
    }

    void onClickTxtShopCharge() {
    }

    void onClickTxtShowMap() {
    }

    void onClickSms() {
    }

    void onClickTxtPickup() {
    }

    void onClickTxtComplete() {
    }

    void onClickTxtNavi() {
    }

    void onClickAccept() {
    }

    void onClickCancel() {
    }

    void onClickCallBhf() {
    }

    void onClickCallCancel() {
    }

    void onClickVShopPhone() {
    }

    void onClickVCustomerPhone() {
    }

    void onClickTxtLocation() {
    }

    public void callSingleCardPay() {
    }

    public void callDivisionCardPay() {
    }
}
