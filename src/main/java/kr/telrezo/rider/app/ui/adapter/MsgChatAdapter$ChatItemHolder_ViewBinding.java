/*
 * Connects a chat row holder to its layout. The constructor looks up the required ChatView by id
 * and stores it on the holder, and unbind clears that reference along with this binding's target.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.ChatView;
import kr.telrezo.rider.app.R;

public class MsgChatAdapter$ChatItemHolder_ViewBinding implements Unbinder {
  private MsgChatAdapter.ChatItemHolder target;

  @UiThread
  public MsgChatAdapter$ChatItemHolder_ViewBinding(MsgChatAdapter.ChatItemHolder target,
      View source) {
    this.target = target;

    target.v_chat = Utils.findRequiredViewAsType(source, R.id.v_chat, "field 'v_chat'", ChatView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgChatAdapter.ChatItemHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_chat = null;
  }
}
