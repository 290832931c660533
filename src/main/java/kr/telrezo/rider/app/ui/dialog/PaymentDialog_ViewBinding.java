/*
 * Wires PaymentDialog's six view fields and its click handlers to the views in the dialog window,
 * and releases them on unbind. The billing label is both a field and a click target. The close
 * icon and the cancel label are looked up only to attach listeners, and both route to
 * onClickClose. The three clickable views are kept so unbind can detach their listeners after
 * nulling the dialog's fields.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.rider.app.R;

//##################################################################################################
// Create view Binding Class
//##################################################################################################
public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  private View billingView;
  private View closeView;
  private View cancelView;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // Uses the decor view of the dialog's window, so the lookup sees the content inflated in init.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, fails here with IllegalStateException naming the
    // field, instead of a null later in initView.
    target.v_business_num = Utils.findRequiredViewAsType(source, R.id.v_business_num, "field 'v_business_num'", BotLineTextView.class);
    target.v_pay = Utils.findRequiredViewAsType(source, R.id.v_pay, "field 'v_pay'", InputTxtView.class);
    target.v_installment = Utils.findRequiredViewAsType(source, R.id.v_installment, "field 'v_installment'", InputTxtView.class);
    // The billing view is both assigned to a field and kept in billingView, because it also
    // carries a listener.
    view = Utils.findRequiredView(source, R.id.txt_billing, "field 'txt_billing' and method 'onClickbilling'");
    target.txt_billing = Utils.castView(view, R.id.txt_billing, "field 'txt_billing'", TextView.class);
    billingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickbilling();
      }
    });
    target.v_approve_num = Utils.findRequiredViewAsType(source, R.id.v_approve_num, "field 'v_approve_num'", BotLineTextView.class);
    target.v_approve_date = Utils.findRequiredViewAsType(source, R.id.v_approve_date, "field 'v_approve_date'", BotLineTextView.class);
    // No field is bound for img_close in this dialog; only the listener is attached, and the view
    // is kept in closeView.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // Same handler as img_close, so either button dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClickClose'");
    cancelView = view;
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
    PaymentDialog target = this.target;
    // target is cleared before anything else, so any repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_business_num = null;
    target.v_pay = null;
    target.v_installment = null;
    target.txt_billing = null;
    target.v_approve_num = null;
    target.v_approve_date = null;

    // Each kept view loses its listener, which held a reference to the dialog.
    billingView.setOnClickListener(null);
    billingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
