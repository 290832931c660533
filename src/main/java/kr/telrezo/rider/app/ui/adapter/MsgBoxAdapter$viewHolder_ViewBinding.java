/*
 * Connects a message-box row holder to its chat layout. The constructor looks up the date header,
 * the left bubble's name, time and text, the right bubble's name, time and text, and the three
 * constraint Groups that toggle each part, storing each one on the holder. unbind nulls all ten
 * references and this binding's target.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class MsgBoxAdapter$viewHolder_ViewBinding implements Unbinder {
  private MsgBoxAdapter.viewHolder target;

  @UiThread
  public MsgBoxAdapter$viewHolder_ViewBinding(MsgBoxAdapter.viewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails here at construction
    // rather than later when a row is bound.
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.group_date = Utils.findRequiredViewAsType(source, R.id.group_date, "field 'group_date'", Group.class);
    target.txt_left_name = Utils.findRequiredViewAsType(source, R.id.txt_left_name, "field 'txt_left_name'", TextView.class);
    target.txt_left_date = Utils.findRequiredViewAsType(source, R.id.txt_left_date, "field 'txt_left_date'", TextView.class);
    target.txt_left = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txt_left'", TextView.class);
    target.group_left = Utils.findRequiredViewAsType(source, R.id.group_left, "field 'group_left'", Group.class);
    target.txt_right_name = Utils.findRequiredViewAsType(source, R.id.txt_right_name, "field 'txt_right_name'", TextView.class);
    target.txt_right_date = Utils.findRequiredViewAsType(source, R.id.txt_right_date, "field 'txt_right_date'", TextView.class);
    target.txt_right = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txt_right'", TextView.class);
    target.group_right = Utils.findRequiredViewAsType(source, R.id.group_right, "field 'group_right'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgBoxAdapter.viewHolder target = this.target;
    // The target is cleared before the fields, which makes unbind one-shot: a repeated call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_date = null;
    target.group_date = null;
    target.txt_left_name = null;
    target.txt_left_date = null;
    target.txt_left = null;
    target.group_left = null;
    target.txt_right_name = null;
    target.txt_right_date = null;
    target.txt_right = null;
    target.group_right = null;
  }
}
