/*
 * Wires SelectColorDialog to its layout. It finds the close icon, title and color list in the
 * given root and gives the icon a debounced listener that calls onClickImgClose. unbind clears
 * those fields and that listener once.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class SelectColorDialog_ViewBinding implements Unbinder {
  private SelectColorDialog target;

  private View imgCloseView;

  @UiThread
  public SelectColorDialog_ViewBinding(SelectColorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectColorDialog_ViewBinding(final SelectColorDialog target, View source) {
    this.target = target;

    View view;
    // The close icon serves both a field and a click handler, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.stc_title = Utils.findRequiredViewAsType(source, R.id.stc_title, "field 'stc_title'", TextView.class);
    target.recycler_color = Utils.findRequiredViewAsType(source, R.id.recycler_color, "field 'recycler_color'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColorDialog target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.stc_title = null;
    target.recycler_color = null;

    // Detaching the listener drops the icon's reference to the dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
