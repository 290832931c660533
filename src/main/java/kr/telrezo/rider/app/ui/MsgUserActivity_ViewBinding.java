/*
 * Connects MsgUserActivity to its layout with ButterKnife. The constructor looks up each required
 * view, casts it and stores it in the activity's fields, and wires three text views to the
 * activity's click handlers. It also keeps those three clickable views in this object's own fields
 * so unbind can detach their listeners later. Construction must run on the UI thread once the
 * content view exists, and unbind reverses everything exactly once.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.ChatSendView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class MsgUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MsgUserActivity target;

  /**
   * Holds the txt_admin_msg view only so unbind can remove its click listener; the next two fields
   * do the same for txt_group_msg and txt_privacy_msg.
   */
  private View view2131296674;

  private View view2131296714;

  private View view2131296748;

  @UiThread
  public MsgUserActivity_ViewBinding(MsgUserActivity target) {
    // The window's decor view is the search root, so every id below must exist in the activity's
    // current view tree or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgUserActivity_ViewBinding(final MsgUserActivity target, View source) {
    this.target = target;

    View view;
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    // Fetched as a plain View because it serves both the field and the click handler; the
    // description names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.txt_admin_msg, "field 'txt_admin_msg' and method 'onClickTxtAdminMsg'");
    target.txt_admin_msg = Utils.castView(view, R.id.txt_admin_msg, "field 'txt_admin_msg'", TextView.class);
    view2131296674 = view;
    // The debounced listener collapses a quick double tap into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtAdminMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_group_msg, "field 'txt_group_msg' and method 'onClickTxtGroupMsg'");
    target.txt_group_msg = Utils.castView(view, R.id.txt_group_msg, "field 'txt_group_msg'", TextView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtGroupMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_msg, "field 'txt_privacy_msg' and method 'onClickTxtPrivacyMsg'");
    target.txt_privacy_msg = Utils.castView(view, R.id.txt_privacy_msg, "field 'txt_privacy_msg'", TextView.class);
    view2131296748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtPrivacyMsg();
      }
    });
    target.recycler_user = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'recycler_user'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.layout_chat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layout_chat'", LinearLayout.class);
    target.list_chat = Utils.findRequiredViewAsType(source, R.id.list_chat, "field 'list_chat'", ListView.class);
    target.v_chat_send = Utils.findRequiredViewAsType(source, R.id.v_chat_send, "field 'v_chat_send'", ChatSendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgUserActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.v_titlebar = null;
    target.txt_admin_msg = null;
    target.txt_group_msg = null;
    target.txt_privacy_msg = null;
    target.recycler_user = null;
    target.txt_nodata = null;
    target.layout_chat = null;
    target.list_chat = null;
    target.v_chat_send = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
  }
}
