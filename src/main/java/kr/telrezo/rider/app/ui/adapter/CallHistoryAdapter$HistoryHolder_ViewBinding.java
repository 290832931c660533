/*
 * Fills the call-history row holder's single view field from its row layout and clears it again on
 * unbind. A missing id fails at lookup, and a second unbind throws because target has already been
 * set to null.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.rider.app.R;

public class CallHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.HistoryHolder target;

  @UiThread
  public CallHistoryAdapter$HistoryHolder_ViewBinding(CallHistoryAdapter.HistoryHolder target,
      View source) {
    this.target = target;

    target.v_item = Utils.findRequiredViewAsType(source, R.id.v_item, "field 'v_item'", TwoLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallHistoryAdapter.HistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_item = null;
  }
}
