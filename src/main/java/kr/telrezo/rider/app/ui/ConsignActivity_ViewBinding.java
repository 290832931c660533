/*
 * Binds the six views of ConsignActivity's layout into its fields and sends taps on the lookup
 * text to onClickTxtLookup. The one-argument constructor searches the activity's decor view, and
 * the other searches any root it is given. A missing or wrongly typed view throws during binding.
 * unbind clears the fields and the listener, and it throws if called a second time.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.SelDateView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class ConsignActivity_ViewBinding implements Unbinder {
  private ConsignActivity target;

  /**
   * Kept here so unbind can still remove the listener after the activity's field has been nulled.
   */
  private View txtLookupView;

  @UiThread
  public ConsignActivity_ViewBinding(ConsignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsignActivity_ViewBinding(ConsignActivity target, View source) {
    this.target = target;

    View view;
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_start_dt = Utils.findRequiredViewAsType(source, R.id.v_start_dt, "field 'v_start_dt'", SelDateView.class);
    target.v_end_dt = Utils.findRequiredViewAsType(source, R.id.v_end_dt, "field 'v_end_dt'", SelDateView.class);
    view = Utils.findRequiredView(source, R.id.txt_lookup, "field 'txt_lookup' and method 'onClickTxtLookup'");
    target.txt_lookup = Utils.castView(view, R.id.txt_lookup, "field 'txt_lookup'", TextView.class);
    txtLookupView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not send two
    // lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtLookup();
      }
    });
    target.recycler_consign_list = Utils.findRequiredViewAsType(source, R.id.recycler_consign_list, "field 'recycler_consign_list'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.v_start_dt = null;
    target.v_end_dt = null;
    target.txt_lookup = null;
    target.recycler_consign_list = null;
    target.txt_nodata = null;

    // Removing the listener releases the anonymous class, which holds the activity through target.
    txtLookupView.setOnClickListener(null);
    txtLookupView = null;
  }
}
