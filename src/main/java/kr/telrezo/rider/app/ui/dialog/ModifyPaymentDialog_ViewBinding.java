/*
 * Hooks ModifyPaymentDialog's fields and click handlers to its layout when ButterKnife.bind runs
 * in the dialog's init, and releases them in unbind. The close, cancel and change views get a
 * field plus a click listener that calls the dialog's handler. The title, the payment group and
 * the four radio buttons are only looked up and cast. The three clickable views are kept in the
 * view fields, so unbind can remove their listeners.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class ModifyPaymentDialog_ViewBinding implements Unbinder {
  private ModifyPaymentDialog target;

  private View view2131296429;

  private View view2131296683;

  private View view2131296686;

  @UiThread
  public ModifyPaymentDialog_ViewBinding(ModifyPaymentDialog target) {
    // Lookups start from the dialog window's decor view, which holds the content set in init.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPaymentDialog_ViewBinding(final ModifyPaymentDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // These required lookups throw if the layout lacks a view with the id or the view has another
    // type. So every payment id, rb_credit included, must stay in the layout even when credit is
    // hidden, since hiding only sets GONE.
    target.rg_payment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'rg_payment'", RadioGroup.class);
    target.rb_cash = Utils.findRequiredViewAsType(source, R.id.rb_cash, "field 'rb_cash'", RadioButton.class);
    target.rb_card = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rb_card'", RadioButton.class);
    target.rb_prepayment = Utils.findRequiredViewAsType(source, R.id.rb_prepayment, "field 'rb_prepayment'", RadioButton.class);
    target.rb_credit = Utils.findRequiredViewAsType(source, R.id.rb_credit, "field 'rb_credit'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onClickTxtChange'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPaymentDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.rg_payment = null;
    target.rb_cash = null;
    target.rb_card = null;
    target.rb_prepayment = null;
    target.rb_credit = null;
    target.txt_cancel = null;
    target.txt_change = null;

    // Removing the listeners drops the dialog references captured by the anonymous click
    // listeners.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
