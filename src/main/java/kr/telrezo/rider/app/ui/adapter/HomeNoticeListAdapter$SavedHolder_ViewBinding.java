/*
 * Connects a notice-list row holder to its layout. The constructor looks up the required
 * TwoLineView by id in the row view and stores it on the holder. unbind later clears that
 * reference and this binding's own target.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.rider.app.R;

public class HomeNoticeListAdapter$SavedHolder_ViewBinding implements Unbinder {
  private HomeNoticeListAdapter.SavedHolder target;

  @UiThread
  public HomeNoticeListAdapter$SavedHolder_ViewBinding(HomeNoticeListAdapter.SavedHolder target,
      View source) {
    this.target = target;

    target.v_notice_group = Utils.findRequiredViewAsType(source, R.id.v_notice_group, "field 'v_notice_group'", TwoLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticeListAdapter.SavedHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_notice_group = null;
  }
}
