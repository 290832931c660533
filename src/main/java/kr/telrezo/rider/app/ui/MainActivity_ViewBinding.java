/*
 * Fills four view fields of a MainActivity (drawer, title bar, fragment container and navigation
 * view) from the layout, and clears them again on unbind. No listeners are attached, so only the
 * target reference and its fields need clearing. The one-argument constructor searches the whole
 * window. Each lookup fails, naming the field, if the id is absent or the view has another type.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.layout_drawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layout_drawer'", DrawerLayout.class);
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.fragment_main = Utils.findRequiredViewAsType(source, R.id.fragment_main, "field 'fragment_main'", FrameLayout.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_drawer = null;
    target.v_titlebar = null;
    target.fragment_main = null;
    target.nav_view = null;
  }
}
