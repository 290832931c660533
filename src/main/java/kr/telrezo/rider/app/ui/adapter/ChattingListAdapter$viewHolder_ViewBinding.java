/*
 * Fills the chat row holder's only field with the chat view found in the row, and on unbind sets
 * it back to null. Lookups fail fast on a missing id, and a repeated unbind throws.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.ChatView;
import kr.telrezo.rider.app.R;

public class ChattingListAdapter$viewHolder_ViewBinding implements Unbinder {
  private ChattingListAdapter.viewHolder target;

  @UiThread
  public ChattingListAdapter$viewHolder_ViewBinding(ChattingListAdapter.viewHolder target,
      View source) {
    this.target = target;

    target.v_chat = Utils.findRequiredViewAsType(source, R.id.v_chat, "field 'v_chat'", ChatView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingListAdapter.viewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_chat = null;
  }
}
