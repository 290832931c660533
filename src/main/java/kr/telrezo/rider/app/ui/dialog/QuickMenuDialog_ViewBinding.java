/*
 * Binds the eight menu views of QuickMenuDialog to its fields and attaches one click handler per
 * view, then undoes both on unbind. Each view is found by id in the window's decor view and cast
 * to its declared class. It is then stored twice: in the dialog field for the dialog's own use,
 * and in a field here so unbind can remove its listener. unbind nulls the target first, then the
 * dialog fields, then the listeners, and a second call throws IllegalStateException.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.rider.app.R;

//##################################################################################################
// Create view Binding Class
//##################################################################################################
public class QuickMenuDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it is what detects a repeated unbind.
   */
  private QuickMenuDialog target;

  /**
   * One kept reference per clickable view, in the same order the constructor binds them.
   */
  private View imgCloseView;
  private View savedManageView;
  private View calculateView;
  private View messageView;
  private View noticeView;
  private View settingView;
  private View driverInfoView;
  private View editStatusView;

  @UiThread
  public QuickMenuDialog_ViewBinding(QuickMenuDialog target) {
    // Defaults to the decor view, which holds the layout set by setContentView in init.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMenuDialog_ViewBinding(final QuickMenuDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks the id, so a renamed
    // view fails when the menu opens rather than on click.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    // castView checks the class, here ImageView, and fails with the field name if the view has
    // another type.
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener ignores extra clicks until the main thread re-enables it, so a quick
    // double tap on an item starts its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_saved_manage, "field 'v_saved_manage' and method 'onClickTxtSavedManage'");
    target.v_saved_manage = Utils.castView(view, R.id.v_saved_manage, "field 'v_saved_manage'", IconTextView.class);
    savedManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSavedManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_calculate, "field 'v_calculate' and method 'onClickTxtSettleADay'");
    target.v_calculate = Utils.castView(view, R.id.v_calculate, "field 'v_calculate'", IconTextView.class);
    calculateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSettleADay();
      }
    });
    // Bound like the other items, even though its handler only dismisses.
    view = Utils.findRequiredView(source, R.id.v_message, "field 'v_message' and method 'onClickTxtMesage'");
    target.v_message = Utils.castView(view, R.id.v_message, "field 'v_message'", IconTextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtMesage();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_notice, "field 'v_notice' and method 'onClickTxtNotice'");
    target.v_notice = Utils.castView(view, R.id.v_notice, "field 'v_notice'", IconTextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickTxtSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", IconTextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickTxtDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", IconTextView.class);
    driverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtDriverInfo();
      }
    });
    // Last item; its handler opens EditDriverStatusDialog before closing the menu.
    view = Utils.findRequiredView(source, R.id.v_edit_status, "field 'v_edit_status' and method 'onClickEditStatus'");
    target.v_edit_status = Utils.castView(view, R.id.v_edit_status, "field 'v_edit_status'", IconTextView.class);
    editStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditStatus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after the target field is set to null.
    QuickMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.v_saved_manage = null;
    target.v_calculate = null;
    target.v_message = null;
    target.v_notice = null;
    target.v_setting = null;
    target.v_driver_info = null;
    target.v_edit_status = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    savedManageView.setOnClickListener(null);
    savedManageView = null;
    calculateView.setOnClickListener(null);
    calculateView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    driverInfoView.setOnClickListener(null);
    driverInfoView = null;
    editStatusView.setOnClickListener(null);
    editStatusView = null;
  }
}
