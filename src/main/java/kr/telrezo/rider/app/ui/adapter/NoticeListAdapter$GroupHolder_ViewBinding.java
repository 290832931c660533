/*
 * Wires a NoticeListAdapter.GroupHolder to its row layout. The constructor finds the required
 * TwoLineView in the source view and stores it on the holder. unbind releases it again.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.rider.app.R;

public class NoticeListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private NoticeListAdapter.GroupHolder target;

  @UiThread
  public NoticeListAdapter$GroupHolder_ViewBinding(NoticeListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.v_notice_group = Utils.findRequiredViewAsType(source, R.id.v_notice_group, "field 'v_notice_group'", TwoLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.GroupHolder target = this.target;
    // The target is nulled right after this check, so this check turns any repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_notice_group = null;
  }
}
