/*
 * Connects NoticeDialog's annotated view fields and click methods to the views inside its window,
 * and undoes that on unbind. The constructor looks up each required id in the source view, casts
 * it and assigns it to the dialog. It keeps the two clickable views so their listeners can be
 * removed later. unbind clears the target first, so a second call fails with
 * IllegalStateException.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

//##################################################################################################
// Create view Binding Class
//##################################################################################################
public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View imgCloseView;
  private View txtConfirmView;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // With no explicit source, the search runs over the dialog window's decor view, which holds
    // what setContentView inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the quoted description in the message, so
    // a layout without img_close fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    // stc_title is looked up and type-checked but gets no listener, so no view reference is kept
    // for it.
    target.stc_title = Utils.findRequiredViewAsType(source, R.id.stc_title, "field 'stc_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_notice = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txt_confirm' and method 'onClickTxtConfirm'");
    target.txt_confirm = Utils.castView(view, R.id.txt_confirm, "field 'txt_confirm'", TextView.class);
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.stc_title = null;
    target.txt_date = null;
    target.txt_notice = null;
    target.txt_confirm = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // call into the released dialog.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
