/*
 * Binds a money-transfer dialog's views to its fields and sends three of its clicks to the
 * dialog's handlers. The constructor finds each view by id, casts it to the field's type, and
 * stores on the target. It keeps the three clickable views in its own fields so that unbind can
 * detach their listeners later. unbind works only once: it clears the target, every bound field
 * and each stored listener.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.rider.app.R;

public class TransferMoneyDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the binding as cleared.
   */
  private TransferMoneyDialog target;

  /**
   * Held only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose for their views.
   */
  private View view2131296429;

  private View view2131296683;

  private View view2131296749;

  @UiThread
  public TransferMoneyDialog_ViewBinding(TransferMoneyDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMoneyDialog_ViewBinding(final TransferMoneyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the hierarchy, and the description string names
    // the field and method in that error. castView throws in the same way if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296429 = view;
    // The debouncing listener ignores clicks repeated in quick succession, so a double tap reaches
    // onClickImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.v_target_shop = Utils.findRequiredViewAsType(source, R.id.v_target_shop, "field 'v_target_shop'", BotLineTextView.class);
    target.v_my_saved = Utils.findRequiredViewAsType(source, R.id.v_my_saved, "field 'v_my_saved'", BotLineTextView.class);
    target.v_credit_money = Utils.findRequiredViewAsType(source, R.id.v_credit_money, "field 'v_credit_money'", BotLineTextView.class);
    target.v_transfer_balance_limit = Utils.findRequiredViewAsType(source, R.id.v_transfer_balance_limit, "field 'v_transfer_balance_limit'", BotLineTextView.class);
    target.v_transferable_amount = Utils.findRequiredViewAsType(source, R.id.v_transferable_amount, "field 'v_transferable_amount'", BotLineTextView.class);
    target.v_transfer_amount = Utils.findRequiredViewAsType(source, R.id.v_transfer_amount, "field 'v_transfer_amount'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_request_transfer, "field 'txt_request_transfer' and method 'onClickTxtRequestTransfer'");
    target.txt_request_transfer = Utils.castView(view, R.id.txt_request_transfer, "field 'txt_request_transfer'", TextView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtRequestTransfer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled first, so a second call finds null and throws instead of
    // touching fields that are already cleared.
    TransferMoneyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.v_target_shop = null;
    target.v_my_saved = null;
    target.v_credit_money = null;
    target.v_transfer_balance_limit = null;
    target.v_transferable_amount = null;
    target.v_transfer_amount = null;
    target.txt_cancel = null;
    target.txt_request_transfer = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the dialog.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
  }
}
