/*
 * Binds the three views of CallHistoryActivity's layout to its fields by resource id, throwing if
 * any view is missing or of another type; unbind nulls them again. None of the three gets a click
 * listener.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  /**
   * Searches from the decor view, so the activity's content view must be set first.
   */
  @UiThread
  public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallHistoryActivity_ViewBinding(CallHistoryActivity target, View source) {
    this.target = target;

    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.recycler_history = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'recycler_history'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
  }

  /**
   * Meant to be called once; a second call finds target null and throws, because this.target is
   * cleared before the fields are.
   */
  @Override
  @CallSuper
  public void unbind() {
    CallHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_titlebar = null;
    target.recycler_history = null;
    target.txt_nodata = null;
  }
}
