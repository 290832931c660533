/*
 * Wires SavedListDetailDialog to its layout. The constructor finds each required row view in the
 * given root, assigns it to the dialog's package-private field, and puts debounced click listeners
 * on the close icon and the confirm text, both calling onClickClose. unbind undoes all of this
 * once, clearing the fields and listeners.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.rider.app.R;

public class SavedListDetailDialog_ViewBinding implements Unbinder {
  private SavedListDetailDialog target;

  /**
   * Kept only so unbind can detach their listeners.
   */
  private View imgCloseView;
  private View txtConfirmView;

  @UiThread
  public SavedListDetailDialog_ViewBinding(SavedListDetailDialog target) {
    // Uses the window's decor view as the root, so it works only after the dialog's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedListDetailDialog_ViewBinding(final SavedListDetailDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a BotLineTextView; the quoted text names the
    // field in that error.
    target.v_date = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'v_date'", BotLineTextView.class);
    target.v_part = Utils.findRequiredViewAsType(source, R.id.v_part, "field 'v_part'", BotLineTextView.class);
    target.v_deposit_withdrawal = Utils.findRequiredViewAsType(source, R.id.v_deposit_withdrawal, "field 'v_deposit_withdrawal'", BotLineTextView.class);
    target.v_price = Utils.findRequiredViewAsType(source, R.id.v_price, "field 'v_price'", BotLineTextView.class);
    target.v_balence = Utils.findRequiredViewAsType(source, R.id.v_balence, "field 'v_balence'", BotLineTextView.class);
    target.v_total_saved_money = Utils.findRequiredViewAsType(source, R.id.v_total_saved_money, "field 'v_total_saved_money'", BotLineTextView.class);
    target.v_remarks = Utils.findRequiredViewAsType(source, R.id.v_remarks, "field 'v_remarks'", BotLineTextView.class);
    target.v_memo = Utils.findRequiredViewAsType(source, R.id.v_memo, "field 'v_memo'", BotLineTextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    imgCloseView = view;
    // A debounced listener drops a second tap that arrives before it re-enables, so a quick double
    // tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClickClose'");
    txtConfirmView = view;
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
    SavedListDetailDialog target = this.target;
    // A second unbind fails fast instead of touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_date = null;
    target.v_part = null;
    target.v_deposit_withdrawal = null;
    target.v_price = null;
    target.v_balence = null;
    target.v_total_saved_money = null;
    target.v_remarks = null;
    target.v_memo = null;

    // Removing the listeners drops the views' references back to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
