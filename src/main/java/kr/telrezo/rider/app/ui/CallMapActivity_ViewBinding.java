/*
 * Looks up each view that CallMapActivity uses and stores it in the activity's fields. It also
 * routes taps on the accept, cancel and show-info texts to onClickAccept, onClickCancel and
 * showInfo. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. unbind reverses the work: it clears every field
 * it filled and detaches the three click listeners. It may run only once per binding, since a
 * second call throws.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class CallMapActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CallMapActivity target;

  /**
   * The three clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View txtAcceptView;

  private View txtCancelView;

  private View txtShowInfoView;

  @UiThread
  public CallMapActivity_ViewBinding(CallMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallMapActivity_ViewBinding(CallMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type, so a layout mismatch shows up at bind time rather than as a null later.
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.layout_accept = Utils.findRequiredViewAsType(source, R.id.layout_accept, "field 'layout_accept'", LinearLayout.class);
    // The description names both the field and the method because this one view serves both. The
    // lookup and the cast are split so the raw view can also be kept for its listener.
    view = Utils.findRequiredView(source, R.id.txt_accept, "field 'txt_accept' and method 'onClickAccept'");
    target.txt_accept = Utils.castView(view, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    txtAcceptView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not call
    // onClickAccept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccept();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.v_map = Utils.findRequiredViewAsType(source, R.id.v_map, "field 'v_map'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_show_info, "field 'txt_show_info' and method 'showInfo'");
    target.txt_show_info = Utils.castView(view, R.id.txt_show_info, "field 'txt_show_info'", TextView.class);
    txtShowInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    target.layout_info = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layout_info'", LinearLayout.class);
    target.txt_start_info = Utils.findRequiredViewAsType(source, R.id.txt_start_info, "field 'txt_start_info'", TextView.class);
    target.txt_start_addr = Utils.findRequiredViewAsType(source, R.id.txt_start_addr, "field 'txt_start_addr'", TextView.class);
    target.txt_end_phone = Utils.findRequiredViewAsType(source, R.id.txt_end_phone, "field 'txt_end_phone'", TextView.class);
    target.txt_end_addr = Utils.findRequiredViewAsType(source, R.id.txt_end_addr, "field 'txt_end_addr'", TextView.class);
    target.txt_end_distance_price = Utils.findRequiredViewAsType(source, R.id.txt_end_distance_price, "field 'txt_end_distance_price'", TextView.class);
    target.txt_target_addr = Utils.findRequiredViewAsType(source, R.id.txt_target_addr, "field 'txt_target_addr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallMapActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.layout_accept = null;
    target.txt_accept = null;
    target.txt_cancel = null;
    target.v_map = null;
    target.txt_show_info = null;
    target.layout_info = null;
    target.txt_start_info = null;
    target.txt_start_addr = null;
    target.txt_end_phone = null;
    target.txt_end_addr = null;
    target.txt_end_distance_price = null;
    target.txt_target_addr = null;

    // Removing the listeners releases the anonymous classes, each of which holds the activity
    // through target.
    txtAcceptView.setOnClickListener(null);
    txtAcceptView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    txtShowInfoView.setOnClickListener(null);
    txtShowInfoView = null;
  }
}
