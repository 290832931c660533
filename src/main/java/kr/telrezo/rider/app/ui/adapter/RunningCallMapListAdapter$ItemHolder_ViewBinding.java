/*
 * Wires a RunningCallMapListAdapter.ItemHolder to its row layout. The constructor finds the
 * required txt_call TextView in the source view and stores it on the holder. unbind nulls that
 * field and drops the holder.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class RunningCallMapListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RunningCallMapListAdapter.ItemHolder target;

  @UiThread
  public RunningCallMapListAdapter$ItemHolder_ViewBinding(RunningCallMapListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txt_call'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningCallMapListAdapter.ItemHolder target = this.target;
    // A second unbind finds the target already nulled and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_call = null;
  }
}
