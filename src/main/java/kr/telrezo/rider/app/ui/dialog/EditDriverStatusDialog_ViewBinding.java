/*
 * Connects EditDriverStatusDialog's fields and click handlers to the views in its layout when
 * ButterKnife.bind runs in the dialog's init, and reverses that in unbind. The close, cancel and
 * change views get both a field and a click listener that calls the matching dialog method. The
 * title, the radio group and the six radio buttons are only looked up and cast. Views with
 * listeners are also kept in the view fields, so unbind can detach their listeners after clearing
 * the dialog's fields.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class EditDriverStatusDialog_ViewBinding implements Unbinder {
  private EditDriverStatusDialog target;

  private View view2131296429;

  private View view2131296683;

  private View view2131296686;

  @UiThread
  public EditDriverStatusDialog_ViewBinding(EditDriverStatusDialog target) {
    // Every lookup starts from the dialog window's decor view, which holds the content set in
    // init.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDriverStatusDialog_ViewBinding(final EditDriverStatusDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method if the layout has no view
    // with this id, so the layout and the dialog class must change together.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClickImgClose'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImgClose();
      }
    });
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.rg_status = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rg_status'", RadioGroup.class);
    target.rb_go_to_work = Utils.findRequiredViewAsType(source, R.id.rb_go_to_work, "field 'rb_go_to_work'", RadioButton.class);
    target.rb_off_work = Utils.findRequiredViewAsType(source, R.id.rb_off_work, "field 'rb_off_work'", RadioButton.class);
    target.rb_during_meals = Utils.findRequiredViewAsType(source, R.id.rb_during_meals, "field 'rb_during_meals'", RadioButton.class);
    target.rb_restroom = Utils.findRequiredViewAsType(source, R.id.rb_restroom, "field 'rb_restroom'", RadioButton.class);
    target.rb_resting = Utils.findRequiredViewAsType(source, R.id.rb_resting, "field 'rb_resting'", RadioButton.class);
    target.rb_repair = Utils.findRequiredViewAsType(source, R.id.rb_repair, "field 'rb_repair'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txt_cancel' and method 'onClickTxtCancel'");
    target.txt_cancel = Utils.castView(view, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onClickTxtChange'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    view2131296686 = view;
    // The debouncing listener drops a click that arrives right after another one, before the main
    // thread's next frame. This keeps a fast double tap from starting two attendance requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDriverStatusDialog target = this.target;
    // This guards against a second unbind: target is cleared on the first call, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.rg_status = null;
    target.rb_go_to_work = null;
    target.rb_off_work = null;
    target.rb_during_meals = null;
    target.rb_restroom = null;
    target.rb_resting = null;
    target.rb_repair = null;
    target.txt_cancel = null;
    target.txt_change = null;

    // Detaching the listeners drops the dialog references that the anonymous listeners captured.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
