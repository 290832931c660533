/*
 * Attaches the title bar, map container, call list and empty-state text of RunningCallMapActivity
 * from the layout, and unbind nulls those four fields again. Each lookup is required, so a layout
 * missing any of these ids fails during construction, and unbind throws if called a second time.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class RunningCallMapActivity_ViewBinding implements Unbinder {
  private RunningCallMapActivity target;

  @UiThread
  public RunningCallMapActivity_ViewBinding( RunningCallMapActivity target ) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this( target, target.getWindow().getDecorView() );
  }

  @UiThread
  public RunningCallMapActivity_ViewBinding( RunningCallMapActivity target, View source ) {
    this.target = target;

    target.v_titlebar = Utils.findRequiredViewAsType( source, R.id.v_titlebar, "field 'v_titlebar'",
        TitleBarView.class );
    target.v_map = Utils.findRequiredViewAsType( source, R.id.v_map, "field 'v_map'",
        LinearLayout.class );
    target.recycler_call = Utils.findRequiredViewAsType( source, R.id.recycler_call,
        "field 'recycler_call'", EmptyViewRecyclerView.class );
    target.txt_nodata = Utils.findRequiredViewAsType( source, R.id.txt_nodata, "field 'txt_nodata'",
        TextView.class );
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningCallMapActivity target = this.target;
    if( target == null ) {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.v_titlebar = null;
    target.v_map = null;
    target.recycler_call = null;
    target.txt_nodata = null;
  }
}
