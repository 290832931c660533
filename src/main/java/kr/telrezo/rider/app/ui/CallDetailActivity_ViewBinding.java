/*
 * Connects CallDetailActivity's fields to views in its layout and routes taps to its handler
 * methods. The constructor looks up each view by resource id under a root view and casts it to the
 * field's type. For each clickable view it installs a debouncing listener that calls the matching
 * target method, and it also keeps that view in a field here. unbind undoes this once: it nulls
 * every target field, then removes each stored listener. Three views (the shop phone layout, the
 * customer phone layout and the location text) get a click handler but no target field.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.rider.app.R;

public class CallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value means the bindings are
   * already gone.
   */
  private CallDetailActivity target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove that
   * listener, even for views the activity keeps no field for.
   */
  private View shopNameClickView;
  private View saveClickView;
  private View moneySaveClickView;
  private View changeChargeClickView;
  private View shopMessageClickView;
  private View shopChargeClickView;
  private View showMapClickView;
  private View smsClickView;
  private View pickupClickView;
  private View completeClickView;
  private View naviClickView;
  private View acceptClickView;
  private View cancelClickView;
  private View bhfCallClickView;
  private View callCancelClickView;
  /**
   * These three are the only references to their views, because the activity receives a handler
   * call from them but has no field for them.
   */
  private View shopPhoneLayoutClickView;
  private View customerPhoneLayoutClickView;
  private View locationClickView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups find nothing and throw.
   */
  @UiThread
  public CallDetailActivity_ViewBinding(CallDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it and calls its
   * methods.
   */
  @UiThread
  public CallDetailActivity_ViewBinding(final CallDetailActivity target, View source) {
    this.target = target;

    // A reused scratch variable: each clickable view is looked up once, then the same reference is
    // cast into the target field and stored in a click-view field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted string names the field in that message.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    // The description names both the field and the handler because this single lookup serves both;
    // findRequiredView throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.v_shop_name, "field 'v_shop_name' and method 'onClickVShopName'");
    target.v_shop_name = Utils.castView(view, R.id.v_shop_name, "field 'v_shop_name'", BotLineTextView.class);
    shopNameClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onClickVShopName once. Its flag is shared by
    // all such listeners, so near-simultaneous taps on two different bound views also produce only
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVShopName();
      }
    });
    // The views from here through v_driver_memo are display or input views: each gets a field but
    // no listener.
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_period_time = Utils.findRequiredViewAsType(source, R.id.txt_period_time, "field 'txt_period_time'", TextView.class);
    target.v_shop_phone = Utils.findRequiredViewAsType(source, R.id.v_shop_phone, "field 'v_shop_phone'", BotLineTextView.class);
    target.v_shop_memo = Utils.findRequiredViewAsType(source, R.id.v_shop_memo, "field 'v_shop_memo'", BotLineTextView.class);
    target.v_start_point = Utils.findRequiredViewAsType(source, R.id.v_start_point, "field 'v_start_point'", TwoLineView.class);
    target.v_customer_phone = Utils.findRequiredViewAsType(source, R.id.v_customer_phone, "field 'v_customer_phone'", BotLineTextView.class);
    target.v_end_point = Utils.findRequiredViewAsType(source, R.id.v_end_point, "field 'v_end_point'", TwoLineView.class);
    target.v_driver_memo = Utils.findRequiredViewAsType(source, R.id.v_driver_memo, "field 'v_driver_memo'", InputTxtView.class);
    // castView checks the view it was handed against TextView, the field's type, and throws if the
    // type differs.
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txt_save' and method 'onClickTxtSave'");
    target.txt_save = Utils.castView(view, R.id.txt_save, "field 'txt_save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSave();
      }
    });
    target.v_food_price = Utils.findRequiredViewAsType(source, R.id.v_food_price, "field 'v_food_price'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_money_save, "field 'txt_money_save' and method 'onClickFoodChargeSave'");
    target.txt_money_save = Utils.castView(view, R.id.txt_money_save, "field 'txt_money_save'", TextView.class);
    moneySaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFoodChargeSave();
      }
    });
    // The four charge views are bound as fields only; in this group, taps are handled only by
    // txt_change_charge, which is bound next.
    target.v_delivery_price = Utils.findRequiredViewAsType(source, R.id.v_delivery_price, "field 'v_delivery_price'", BotLineTextView.class);
    target.v_surcharge = Utils.findRequiredViewAsType(source, R.id.v_surcharge, "field 'v_surcharge'", BotLineTextView.class);
    target.v_extra_money = Utils.findRequiredViewAsType(source, R.id.v_extra_money, "field 'v_extra_money'", BotLineTextView.class);
    target.v_way_charge = Utils.findRequiredViewAsType(source, R.id.v_way_charge, "field 'v_way_charge'", BotLineTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_change_charge, "field 'txt_change_charge' and method 'onClickTxtChangeCharge'");
    target.txt_change_charge = Utils.castView(view, R.id.txt_change_charge, "field 'txt_change_charge'", TextView.class);
    changeChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChangeCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shop_message, "field 'txt_shop_message' and method 'onClickTxtShopMessage'");
    target.txt_shop_message = Utils.castView(view, R.id.txt_shop_message, "field 'txt_shop_message'", TextView.class);
    shopMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShopMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_shop_charge, "field 'txt_shop_charge' and method 'onClickTxtShopCharge'");
    target.txt_shop_charge = Utils.castView(view, R.id.txt_shop_charge, "field 'txt_shop_charge'", TextView.class);
    shopChargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShopCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_show_map, "field 'txt_show_map' and method 'onClickTxtShowMap'");
    target.txt_show_map = Utils.castView(view, R.id.txt_show_map, "field 'txt_show_map'", TextView.class);
    showMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtShowMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sms, "field 'txt_sms' and method 'onClickSms'");
    target.txt_sms = Utils.castView(view, R.id.txt_sms, "field 'txt_sms'", TextView.class);
    smsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSms();
      }
    });
    // layout_bottom is bound only as a field, with no click handler; taps are handled by the
    // individual views bound after it, and the same holds for layout_accept.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_pickup, "field 'txt_pickup' and method 'onClickTxtPickup'");
    target.txt_pickup = Utils.castView(view, R.id.txt_pickup, "field 'txt_pickup'", TextView.class);
    pickupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtPickup();
      }
    });
    // txt_pickup, txt_complete and txt_navi each call their own handler; nothing here orders them,
    // so any sequencing between pickup and completion is left to the target's methods.
    view = Utils.findRequiredView(source, R.id.txt_complete, "field 'txt_complete' and method 'onClickTxtComplete'");
    target.txt_complete = Utils.castView(view, R.id.txt_complete, "field 'txt_complete'", TextView.class);
    completeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_navi, "field 'txt_navi' and method 'onClickTxtNavi'");
    target.txt_navi = Utils.castView(view, R.id.txt_navi, "field 'txt_navi'", TextView.class);
    naviClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNavi();
      }
    });
    target.layout_accept = Utils.findRequiredViewAsType(source, R.id.layout_accept, "field 'layout_accept'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_accept, "field 'txt_accept' and method 'onClickAccept'");
    target.txt_accept = Utils.castView(view, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Of the three bhf views, only txt_bhf_call takes taps; layout_bhf_phone and v_bhf_phone are
    // plain fields.
    target.layout_bhf_phone = Utils.findRequiredViewAsType(source, R.id.layout_bhf_phone, "field 'layout_bhf_phone'", LinearLayout.class);
    target.v_bhf_phone = Utils.findRequiredViewAsType(source, R.id.v_bhf_phone, "field 'v_bhf_phone'", BotLineTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_bhf_call, "field 'txt_bhf_call' and method 'onClickCallBhf'");
    target.txt_bhf_call = Utils.castView(view, R.id.txt_bhf_call, "field 'txt_bhf_call'", TextView.class);
    bhfCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallBhf();
      }
    });
    // txt_call_cancel calls onClickCallCancel, which is a different handler from the onClickCancel
    // that txt_cancel calls.
    view = Utils.findRequiredView(source, R.id.txt_call_cancel, "field 'txt_call_cancel' and method 'onClickCallCancel'");
    target.txt_call_cancel = Utils.castView(view, R.id.txt_call_cancel, "field 'txt_call_cancel'", TextView.class);
    callCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallCancel();
      }
    });
    // From here on the descriptions name only a method: these views are found and given listeners
    // but are never assigned into the activity, so the activity cannot reach them directly.
    view = Utils.findRequiredView(source, R.id.layout_shop_phone, "method 'onClickVShopPhone'");
    shopPhoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVShopPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_customer_phone, "method 'onClickVCustomerPhone'");
    customerPhoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVCustomerPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_location, "method 'onClickTxtLocation'");
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLocation();
      }
    });
  }

  /**
   * Call once, on the UI thread, when the activity is torn down; a second call throws because
   * target is already null, and CallSuper requires any override to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallDetailActivity target = this.target;
    // Clearing this.target before resetting the fields makes a repeat call fail at once instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 33 fields the constructor assigned, so the activity holds no view references after
    // unbinding; the three layout-only views have no field, so they have no line here.
    target.v_titlebar = null;
    target.v_shop_name = null;
    target.txt_wait_time = null;
    target.txt_period_time = null;
    target.v_shop_phone = null;
    target.v_shop_memo = null;
    target.v_start_point = null;
    target.v_customer_phone = null;
    target.v_end_point = null;
    target.v_driver_memo = null;
    target.txt_save = null;
    target.v_food_price = null;
    target.txt_money_save = null;
    target.v_delivery_price = null;
    target.v_surcharge = null;
    target.v_extra_money = null;
    target.v_way_charge = null;
    target.txt_change_charge = null;
    target.txt_shop_message = null;
    target.txt_shop_charge = null;
    target.txt_show_map = null;
    target.txt_sms = null;
    target.layout_bottom = null;
    target.txt_pickup = null;
    target.txt_complete = null;
    target.txt_navi = null;
    target.layout_accept = null;
    target.txt_accept = null;
    target.txt_cancel = null;
    target.layout_bhf_phone = null;
    target.v_bhf_phone = null;
    target.txt_bhf_call = null;
    target.txt_call_cancel = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity; the click-view field is then nulled as well.
    shopNameClickView.setOnClickListener(null);
    shopNameClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    moneySaveClickView.setOnClickListener(null);
    moneySaveClickView = null;
    changeChargeClickView.setOnClickListener(null);
    changeChargeClickView = null;
    shopMessageClickView.setOnClickListener(null);
    shopMessageClickView = null;
    shopChargeClickView.setOnClickListener(null);
    shopChargeClickView = null;
    showMapClickView.setOnClickListener(null);
    showMapClickView = null;
    smsClickView.setOnClickListener(null);
    smsClickView = null;
    pickupClickView.setOnClickListener(null);
    pickupClickView = null;
    completeClickView.setOnClickListener(null);
    completeClickView = null;
    naviClickView.setOnClickListener(null);
    naviClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    bhfCallClickView.setOnClickListener(null);
    bhfCallClickView = null;
    callCancelClickView.setOnClickListener(null);
    callCancelClickView = null;
    shopPhoneLayoutClickView.setOnClickListener(null);
    shopPhoneLayoutClickView = null;
    customerPhoneLayoutClickView.setOnClickListener(null);
    customerPhoneLayoutClickView = null;
    // This is the last of eighteen pairs, matching the eighteen click-view fields above; any
    // listener added in the constructor needs a matching pair here.
    locationClickView.setOnClickListener(null);
    locationClickView = null;
  }
}
