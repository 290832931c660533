/*
 * Wires CardPayDialog's layout views to its fields and click handlers when ButterKnife.bind(this)
 * runs in the dialog's init, and undoes that in unbind. Each view is looked up from the source
 * view and cast to its field type where the dialog has a field. It is then kept in a view field
 * and given a click listener that calls the matching dialog method. unbind later uses those kept
 * views to detach the listeners.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.rider.app.R;

public class CardPayDialog_ViewBinding implements Unbinder {
  private CardPayDialog target;

  private View view2131296429;

  private View view2131296853;

  private View view2131296854;

  @UiThread
  public CardPayDialog_ViewBinding(CardPayDialog target) {
    // Every lookup uses the dialog window's decor view as its root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPayDialog_ViewBinding(final CardPayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_pay_card, "field 'v_pay_card' and method 'onClickCard'");
    target.v_pay_card = Utils.castView(view, R.id.v_pay_card, "field 'v_pay_card'", IconTextView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_pay_divide, "field 'v_pay_divide' and method 'onClickDivide'");
    target.v_pay_divide = Utils.castView(view, R.id.v_pay_divide, "field 'v_pay_divide'", IconTextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivide();
      }
    });
    // img_close has no field on the dialog, so only the view itself is kept, for removing its
    // listener later.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    view2131296429 = view;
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
    CardPayDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_pay_card = null;
    target.v_pay_divide = null;

    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
