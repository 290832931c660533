/*
 * Connects MenuView to its layout: for each annotated id it finds the child view, stores it in the
 * matching MenuView field, and attaches a click listener that calls the matching handler. The
 * constructor does all the lookups in one pass, and unbind undoes them. Each bound view is also
 * kept in a field here, so that unbind can detach its listener after MenuView's own fields have
 * been cleared. Binding must happen after the layout has been inflated, and unbind may run only
 * once per instance.
 */
package kr.telrezo.rider.app.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.MenuTxtView;
import kr.telrezo.rider.app.R;

/**
 * Unbinder lets the caller release every view reference and listener in one call.
 */
public class MenuView_ViewBinding implements Unbinder {
  private MenuView target;

  /**
   * These references exist only for unbind; they hold the same objects that are written into the
   * target's fields.
   */
  private View linearLayoutView;
  private View imgProfileView;
  private View txtNameView;
  private View imgCloseView;
  private View txtLogoutView;
  private View vDeliveryView;
  private View vSettleADayView;
  private View vSavedManageView;
  private View vMesageView;
  private View vNoticeView;
  private View vSettingView;
  private View vDriverInfoView;
  private View vEditStatusView;
  private View customerCenterView;

  @UiThread
  public MenuView_ViewBinding(MenuView target) {
    // Using the target as the view source works because MenuView inflates its layout into itself,
    // so all the ids are its children.
    this(target, target);
  }

  @UiThread
  public MenuView_ViewBinding(final MenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent from the layout, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onClickLinearLayout'");
    // castView fails with an error if the found view is not the expected class, so a layout edit
    // that changes a widget type is caught here at bind time.
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // posting, so very fast repeat taps, such as those counted on the profile image, may not all
    // get through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLinearLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_profile, "field 'img_profile' and method 'onClickProfile'");
    target.img_profile = Utils.castView(view, R.id.img_profile, "field 'img_profile'", ImageView.class);
    imgProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Handlers that declare a View parameter get the clicked view passed along, which MenuView
        // forwards to its listener; the no-argument handlers receive nothing.
        target.onClickProfile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_name, "field 'txt_name' and method 'onClickTxtName'");
    target.txt_name = Utils.castView(view, R.id.txt_name, "field 'txt_name'", TextView.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtName();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_logout, "field 'txt_logout' and method 'onClickTxtLogout'");
    target.txt_logout = Utils.castView(view, R.id.txt_logout, "field 'txt_logout'", TextView.class);
    txtLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLogout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_delivery, "field 'v_delivery' and method 'onClickVDelivery'");
    target.v_delivery = Utils.castView(view, R.id.v_delivery, "field 'v_delivery'", MenuTxtView.class);
    vDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDelivery(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_settle_a_day, "field 'v_settle_a_day' and method 'onClickVSettleADay'");
    target.v_settle_a_day = Utils.castView(view, R.id.v_settle_a_day, "field 'v_settle_a_day'", MenuTxtView.class);
    vSettleADayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSettleADay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_saved_manage, "field 'v_saved_manage' and method 'onClickVSavedManage'");
    target.v_saved_manage = Utils.castView(view, R.id.v_saved_manage, "field 'v_saved_manage'", MenuTxtView.class);
    vSavedManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSavedManage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mesage, "field 'v_mesage' and method 'onClickVMesage'");
    target.v_mesage = Utils.castView(view, R.id.v_mesage, "field 'v_mesage'", MenuTxtView.class);
    vMesageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMesage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_notice, "field 'v_notice' and method 'onClickVNotice'");
    target.v_notice = Utils.castView(view, R.id.v_notice, "field 'v_notice'", MenuTxtView.class);
    vNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVNotice(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickVSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", MenuTxtView.class);
    vSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickVDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", MenuTxtView.class);
    vDriverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDriverInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_status, "field 'v_edit_status' and method 'onClickVEditStatus'");
    target.v_edit_status = Utils.castView(view, R.id.v_edit_status, "field 'v_edit_status'", MenuTxtView.class);
    vEditStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVEditStatus(p0);
      }
    });
    // This id has only a click handler and no field in MenuView, so nothing is cast or stored on
    // the target for it.
    view = Utils.findRequiredView(source, R.id.txt_customer_center, "method 'onClickCustomerCenter'");
    customerCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustomerCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second call hits the null
    // check.
    MenuView target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, and any later handler that
    // reads one of them would see null.
    target.linearLayout = null;
    target.img_profile = null;
    target.txt_name = null;
    target.img_close = null;
    target.txt_logout = null;
    target.v_delivery = null;
    target.v_settle_a_day = null;
    target.v_saved_manage = null;
    target.v_mesage = null;
    target.v_notice = null;
    target.v_setting = null;
    target.v_driver_info = null;
    target.v_edit_status = null;

    // Removing each listener breaks the link from the view back to the target before the local
    // reference is dropped.
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtLogoutView.setOnClickListener(null);
    txtLogoutView = null;
    vDeliveryView.setOnClickListener(null);
    vDeliveryView = null;
    vSettleADayView.setOnClickListener(null);
    vSettleADayView = null;
    vSavedManageView.setOnClickListener(null);
    vSavedManageView = null;
    vMesageView.setOnClickListener(null);
    vMesageView = null;
    vNoticeView.setOnClickListener(null);
    vNoticeView = null;
    vSettingView.setOnClickListener(null);
    vSettingView = null;
    vDriverInfoView.setOnClickListener(null);
    vDriverInfoView = null;
    vEditStatusView.setOnClickListener(null);
    vEditStatusView = null;
    customerCenterView.setOnClickListener(null);
    customerCenterView = null;
  }
}
