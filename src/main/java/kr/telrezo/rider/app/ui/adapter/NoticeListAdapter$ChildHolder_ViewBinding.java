/*
 * Wires a NoticeListAdapter.ChildHolder to its row layout. The constructor finds the required
 * child TextView in the source view and stores it on the holder. unbind nulls that field and drops
 * the holder, so a second unbind throws.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class NoticeListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private NoticeListAdapter.ChildHolder target;

  @UiThread
  public NoticeListAdapter$ChildHolder_ViewBinding(NoticeListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws here if the layout has no txt_notice_child view or that view is not a
    // TextView.
    target.txt_notice_child = Utils.findRequiredViewAsType(source, R.id.txt_notice_child, "field 'txt_notice_child'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_notice_child = null;
  }
}
