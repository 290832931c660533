/*
 * Connects PaymentActivity to its layout with ButterKnife. It fills fields for two panels, a
 * division panel and a single payment panel, and wires six clickable views to the activity. Three
 * of them get their own handlers, while both close images and the single panel's cancel text all
 * call onClickClose. Each clickable view is also kept in a field of this object so unbind can
 * remove its listener, and unbind clears the activity fields and these listeners exactly once.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.WonTextView;
import kr.telrezo.rider.app.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind be detected.
   */
  private PaymentActivity target;

  /**
   * These six views are kept only so unbind can remove their listeners; the three holding
   * img_single_close, txt_single_cancel and img_division_close have no matching activity field.
   */
  private View view2131296700;

  private View view2131296701;

  private View view2131296766;

  private View view2131296452;

  private View view2131296767;

  private View view2131296432;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // The decor view is the search root, so every id below must be present in the activity's
    // current layout or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.layout_division_pay = Utils.findRequiredViewAsType(source, R.id.layout_division_pay, "field 'layout_division_pay'", ConstraintLayout.class);
    target.txt_division_total = Utils.findRequiredViewAsType(source, R.id.txt_division_total, "field 'txt_division_total'", WonTextView.class);
    target.txt_division_title = Utils.findRequiredViewAsType(source, R.id.txt_division_title, "field 'txt_division_title'", TextView.class);
    // Fetched as a plain View because it serves both the txt_division_add field and its click
    // handler; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.txt_division_add, "field 'txt_division_add' and method 'onClickDivisionAdd'");
    target.txt_division_add = Utils.castView(view, R.id.txt_division_add, "field 'txt_division_add'", TextView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivisionAdd();
      }
    });
    target.layout_division = Utils.findRequiredViewAsType(source, R.id.layout_division, "field 'layout_division'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_division_ok, "field 'txt_division_ok' and method 'onClickDivisionOk'");
    target.txt_division_ok = Utils.castView(view, R.id.txt_division_ok, "field 'txt_division_ok'", TextView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivisionOk();
      }
    });
    target.layout_single_pay = Utils.findRequiredViewAsType(source, R.id.layout_single_pay, "field 'layout_single_pay'", ConstraintLayout.class);
    target.txt_single_title = Utils.findRequiredViewAsType(source, R.id.txt_single_title, "field 'txt_single_title'", TextView.class);
    target.v_business_num = Utils.findRequiredViewAsType(source, R.id.v_business_num, "field 'v_business_num'", BotLineTextView.class);
    target.v_pay = Utils.findRequiredViewAsType(source, R.id.v_pay, "field 'v_pay'", InputTxtView.class);
    target.v_installment = Utils.findRequiredViewAsType(source, R.id.v_installment, "field 'v_installment'", InputTxtView.class);
    target.v_approve_num = Utils.findRequiredViewAsType(source, R.id.v_approve_num, "field 'v_approve_num'", BotLineTextView.class);
    target.v_approve_date = Utils.findRequiredViewAsType(source, R.id.v_approve_date, "field 'v_approve_date'", BotLineTextView.class);
    // The handler is onClickbilling, spelled as the activity declares it.
    view = Utils.findRequiredView(source, R.id.txt_single_billing, "field 'txt_single_billing' and method 'onClickbilling'");
    target.txt_single_billing = Utils.castView(view, R.id.txt_single_billing, "field 'txt_single_billing'", TextView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbilling();
      }
    });
    // This view only needs a listener, so it is neither cast nor stored on the activity; the
    // cancel text and division close image below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.img_single_close, "method 'onClickClose'");
    view2131296452 = view;
    // All three close controls call onClickClose, so the single and division panels share one
    // close path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_single_cancel, "method 'onClickClose'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_division_close, "method 'onClickClose'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_division_pay = null;
    target.txt_division_total = null;
    target.txt_division_title = null;
    target.txt_division_add = null;
    target.layout_division = null;
    target.txt_division_ok = null;
    target.layout_single_pay = null;
    target.txt_single_title = null;
    target.v_business_num = null;
    target.v_pay = null;
    target.v_installment = null;
    target.v_approve_num = null;
    target.v_approve_date = null;
    target.txt_single_billing = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable after unbind.
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
  }
}
