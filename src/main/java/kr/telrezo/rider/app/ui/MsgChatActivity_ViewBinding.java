/*
 * Fills MsgChatActivity's view fields from its layout and clears them again on unbind. The
 * single-argument constructor uses the activity window's decor view as the root to search.
 * findRequiredViewAsType fails with the quoted field name when an id is missing or has the wrong
 * view type.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.ChatSendView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class MsgChatActivity_ViewBinding implements Unbinder {
  private MsgChatActivity target;

  @UiThread
  public MsgChatActivity_ViewBinding(MsgChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgChatActivity_ViewBinding(MsgChatActivity target, View source) {
    this.target = target;

    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.list_chat = Utils.findRequiredViewAsType(source, R.id.list_chat, "field 'list_chat'", ListView.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_chat_send = Utils.findRequiredViewAsType(source, R.id.v_chat_send, "field 'v_chat_send'", ChatSendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgChatActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the activity holding no view references after unbind.
    target.layout_main = null;
    target.txt_nodata = null;
    target.list_chat = null;
    target.v_titlebar = null;
    target.v_chat_send = null;
  }
}
