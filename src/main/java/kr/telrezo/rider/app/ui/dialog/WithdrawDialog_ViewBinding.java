/*
 * Binds the withdrawal dialog's layout to its fields and routes its close, cancel and
 * request-withdrawal clicks to the matching handlers. The constructor looks up fifteen views by
 * id, casts each one to its field's type, and assigns it to the dialog. For the three clickable
 * views it also keeps a reference here, so that unbind can remove their listeners. Bind before any
 * handler or data method touches the fields; after unbind they are all null, and a second unbind
 * throws.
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

public class WithdrawDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding has already been cleared.
   */
  private WithdrawDialog target;

  /**
   * Held only so unbind can detach this view's click listener; the two fields below do the same
   * for their views.
   */
  private View view2131296429;

  private View view2131296683;

  private View view2131296750;

  @UiThread
  public WithdrawDialog_ViewBinding(WithdrawDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDialog_ViewBinding(final WithdrawDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws with this description naming both the field
    // and its click method; castView throws likewise on a non-ImageView.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296429 = view;
    // The debouncing listener ignores clicks repeated in quick succession, so a double tap calls
    // onClickImgClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_time_withdraw = Utils.findRequiredViewAsType(source, R.id.txt_time_withdraw, "field 'txt_time_withdraw'", TextView.class);
    target.v_bank_name = Utils.findRequiredViewAsType(source, R.id.v_bank_name, "field 'v_bank_name'", BotLineTextView.class);
    target.v_account = Utils.findRequiredViewAsType(source, R.id.v_account, "field 'v_account'", BotLineTextView.class);
    target.v_account_user = Utils.findRequiredViewAsType(source, R.id.v_account_user, "field 'v_account_user'", BotLineTextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_credit_money = Utils.findRequiredViewAsType(source, R.id.v_credit_money, "field 'v_credit_money'", BotLineTextView.class);
    target.v_transfer_limit = Utils.findRequiredViewAsType(source, R.id.v_transfer_limit, "field 'v_transfer_limit'", BotLineTextView.class);
    target.v_transfer_fee = Utils.findRequiredViewAsType(source, R.id.v_transfer_fee, "field 'v_transfer_fee'", BotLineTextView.class);
    target.v_withdrawable_amount = Utils.findRequiredViewAsType(source, R.id.v_withdrawable_amount, "field 'v_withdrawable_amount'", BotLineTextView.class);
    // Both input fields are bound as InputTxtView, the type whose number and text getters the
    // request handler reads.
    target.v_request_withdrawable_price = Utils.findRequiredViewAsType(source, R.id.v_request_withdrawable_price, "field 'v_request_withdrawable_price'", InputTxtView.class);
    target.v_withdrawable_desc = Utils.findRequiredViewAsType(source, R.id.v_withdrawable_desc, "field 'v_withdrawable_desc'", InputTxtView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    // Clicks here go to onClickTxtRequestWithdrawal, which validates the input before showing any
    // confirmation.
    view = Utils.findRequiredView(source, R.id.txt_request_withdrawal, "field 'txt_request_withdrawal' and method 'onClickTxtRequestWithdrawal'");
    target.txt_request_withdrawal = Utils.castView(view, R.id.txt_request_withdrawal, "field 'txt_request_withdrawal'", TextView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtRequestWithdrawal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before anything else, so a repeated call hits the null check
    // and throws.
    WithdrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.txt_time_withdraw = null;
    target.v_bank_name = null;
    target.v_account = null;
    target.v_account_user = null;
    target.v_saved_money = null;
    target.v_credit_money = null;
    target.v_transfer_limit = null;
    target.v_transfer_fee = null;
    target.v_withdrawable_amount = null;
    target.v_request_withdrawable_price = null;
    target.v_withdrawable_desc = null;
    target.txt_cancel = null;
    target.txt_request_withdrawal = null;

    // Listeners are removed before the view references are dropped, so these views can no longer
    // call into the dialog.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
  }
}
