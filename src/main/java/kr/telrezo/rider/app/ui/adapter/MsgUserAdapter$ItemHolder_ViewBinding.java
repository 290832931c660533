/*
 * Connects a message-user row holder to its layout. The constructor looks up the required
 * MessageBoxItemView by id and stores it on the holder, and unbind clears it along with this
 * binding's target.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.MessageBoxItemView;
import kr.telrezo.rider.app.R;

public class MsgUserAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MsgUserAdapter.ItemHolder target;

  @UiThread
  public MsgUserAdapter$ItemHolder_ViewBinding(MsgUserAdapter.ItemHolder target, View source) {
    this.target = target;

    target.v_msg_box = Utils.findRequiredViewAsType(source, R.id.v_msg_box, "field 'v_msg_box'", MessageBoxItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgUserAdapter.ItemHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_msg_box = null;
  }
}
