/*
 * Connects a settlement screen's views to the fields of its activity and routes four taps to its
 * handlers. The constructor looks up each view by id under a root view, casts it to the field's
 * type and stores it on the activity. The day and month labels both call the tab-change handler
 * with the tapped view, while the two calendar arrows call handlers that take no argument. The
 * four tappable views are also kept here so that unbind can detach their listeners later. unbind
 * may run only once, and it sets the activity's view fields back to null.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.SelDateView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class SettleMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SettleMoneyActivity target;

  /**
   * Kept only so unbind can remove the listener from the day label; the other three view fields
   * below do the same for their views.
   */
  private View txtDayClickable;

  private View txtMonthClickable;

  private View imgCalPreClickable;

  private View imgCalNextClickable;

  @UiThread
  public SettleMoneyActivity_ViewBinding(SettleMoneyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettleMoneyActivity_ViewBinding(final SettleMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    // The quoted description is what a failed lookup reports; a missing id makes the lookup throw
    // rather than leave the field null.
    view = Utils.findRequiredView(source, R.id.txt_day, "field 'txt_day' and method 'onClickChangeTab'");
    target.txt_day = Utils.castView(view, R.id.txt_day, "field 'txt_day'", TextView.class);
    txtDayClickable = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // processed, so a fast double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_month, "field 'txt_month' and method 'onClickChangeTab'");
    target.txt_month = Utils.castView(view, R.id.txt_month, "field 'txt_month'", TextView.class);
    txtMonthClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickChangeTab(clicked);
      }
    });
    target.v_date = Utils.findRequiredViewAsType(source, R.id.v_date, "field 'v_date'", SelDateView.class);
    view = Utils.findRequiredView(source, R.id.img_cal_pre, "field 'img_cal_pre' and method 'onClickImgCalPre'");
    target.img_cal_pre = Utils.castView(view, R.id.img_cal_pre, "field 'img_cal_pre'", ImageView.class);
    imgCalPreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickImgCalPre();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cal_next, "field 'img_cal_next' and method 'onClickImgCalNext'");
    target.img_cal_next = Utils.castView(view, R.id.img_cal_next, "field 'img_cal_next'", ImageView.class);
    imgCalNextClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickImgCalNext();
      }
    });
    // The remaining twelve fields are display-only rows: they are looked up and cast but get no
    // listener, so unbind only sets them to null.
    target.v_pre_date_money = Utils.findRequiredViewAsType(source, R.id.v_pre_date_money, "field 'v_pre_date_money'", BotLineTextView.class);
    target.v_minus_a_day = Utils.findRequiredViewAsType(source, R.id.v_minus_a_day, "field 'v_minus_a_day'", BotLineTextView.class);
    target.v_start_money = Utils.findRequiredViewAsType(source, R.id.v_start_money, "field 'v_start_money'", BotLineTextView.class);
    target.v_cash_money = Utils.findRequiredViewAsType(source, R.id.v_cash_money, "field 'v_cash_money'", BotLineTextView.class);
    target.v_saved_money = Utils.findRequiredViewAsType(source, R.id.v_saved_money, "field 'v_saved_money'", BotLineTextView.class);
    target.v_credit_money = Utils.findRequiredViewAsType(source, R.id.v_credit_money, "field 'v_credit_money'", BotLineTextView.class);
    target.v_total_money = Utils.findRequiredViewAsType(source, R.id.v_total_money, "field 'v_total_money'", BotLineTextView.class);
    target.v_commission = Utils.findRequiredViewAsType(source, R.id.v_commission, "field 'v_commission'", BotLineTextView.class);
    target.v_consign_price = Utils.findRequiredViewAsType(source, R.id.v_consign_price, "field 'v_consign_price'", BotLineTextView.class);
    target.v_revenue_a_day = Utils.findRequiredViewAsType(source, R.id.v_revenue_a_day, "field 'v_revenue_a_day'", BotLineTextView.class);
    target.v_deposit_on_day = Utils.findRequiredViewAsType(source, R.id.v_deposit_on_day, "field 'v_deposit_on_day'", BotLineTextView.class);
    target.v_cur_balence = Utils.findRequiredViewAsType(source, R.id.v_cur_balence, "field 'v_cur_balence'", BotLineTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleMoneyActivity target = this.target;
    // Guards against a second call: target is cleared just below, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.txt_day = null;
    target.txt_month = null;
    target.v_date = null;
    target.img_cal_pre = null;
    target.img_cal_next = null;
    target.v_pre_date_money = null;
    target.v_minus_a_day = null;
    target.v_start_money = null;
    target.v_cash_money = null;
    target.v_saved_money = null;
    target.v_credit_money = null;
    target.v_total_money = null;
    target.v_commission = null;
    target.v_consign_price = null;
    target.v_revenue_a_day = null;
    target.v_deposit_on_day = null;
    target.v_cur_balence = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    txtDayClickable.setOnClickListener(null);
    txtDayClickable = null;
    txtMonthClickable.setOnClickListener(null);
    txtMonthClickable = null;
    imgCalPreClickable.setOnClickListener(null);
    imgCalPreClickable = null;
    imgCalNextClickable.setOnClickListener(null);
    imgCalNextClickable = null;
  }
}
