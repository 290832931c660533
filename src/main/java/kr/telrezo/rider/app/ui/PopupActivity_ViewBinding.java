/*
 * Binds a popup's title, message, OK and Cancel text views onto a PopupActivity and sends clicks
 * on OK and Cancel to its onClickOK and onClickCancel. The constructor does every lookup once, and
 * unbind reverses them and may run only once.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class PopupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private PopupActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still detach the click listeners after
   * those fields are nulled.
   */
  private View txtOkView;
  private View txtCancelView;

  @UiThread
  public PopupActivity_ViewBinding( PopupActivity target ) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this( target, target.getWindow().getDecorView() );
  }

  @UiThread
  public PopupActivity_ViewBinding( final PopupActivity target, View source ) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType( source, R.id.txt_title,
        "field 'txt_title'", TextView.class );
    target.txt_msg = Utils.findRequiredViewAsType( source, R.id.txt_msg, "field 'txt_msg'",
        TextView.class );
    View view = Utils.findRequiredView( source, R.id.txt_ok, "field 'txt_ok' and method 'onClickOK'" );
    target.txt_ok = Utils.castView( view, R.id.txt_ok, "field 'txt_ok'", TextView.class );
    txtOkView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap calls onClickOK only once.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick( View clicked ) {
        target.onClickOK();
      }
    } );
    view = Utils.findRequiredView( source, R.id.txt_cancel,
        "field 'txt_cancel' and method 'onClickCancel'" );
    target.txt_cancel = Utils.castView( view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class );
    txtCancelView = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick( View clicked ) {
        target.onClickCancel();
      }
    } );
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if( target == null ) {
      throw new IllegalStateException( "Bindings already cleared." );
    }
    this.target = null;

    target.txt_title = null;
    target.txt_msg = null;
    target.txt_ok = null;
    target.txt_cancel = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference the
    // activity.
    txtOkView.setOnClickListener( null );
    txtOkView = null;
    txtCancelView.setOnClickListener( null );
    txtCancelView = null;
  }
}
