/*
 * Binds the settings screen's views into the fields of a SetMainActivity, wires their clicks, and
 * undoes both in unbind. The constructor looks up each required view in a source view tree, casts
 * it to its field's type and stores it on the target. For eleven of those views it also keeps its
 * own reference in a view… field and attaches a debouncing click listener that forwards to the
 * target. Ten of those clicks go to onClickSelectColor with the tapped view, and the one on
 * check_toast goes to onClickToast. unbind must run once, after binding, and clears the target
 * fields and the listeners so the activity's views are released.
 */
package kr.telrezo.rider.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

/**
 * Holds the bound activity until unbind clears it; a null target marks the binding as already
 * released.
 */
public class SetMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind call finds null and
   * throws.
   */
  private SetMainActivity target;

  /**
   * Keeps the txt_bg_time view so unbind can detach its click listener after the target's own
   * field has been nulled; each view… field below plays the same role for one clickable view.
   */
  private View view2131296678;

  private View view2131296774;

  private View view2131296772;

  private View view2131296711;

  private View view2131296726;

  private View view2131296715;

  private View view2131296705;

  private View view2131296675;

  private View view2131296736;

  private View view2131296759;

  /**
   * The one kept view whose click goes to onClickToast rather than onClickSelectColor.
   */
  private View view2131296320;

  /**
   * Searches the activity's window decor view, so every id looked up must already be in the
   * activity's window content when this runs, or the first missing one throws.
   */
  @UiThread
  public SetMainActivity_ViewBinding(SetMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view to search, so the same binding works when the views sit under a view other
   * than the decor view. Each findRequired… call throws if the id is missing, and the typed
   * variants also throw if the view is of another class; the quoted string only names the field
   * and method in that error message.
   */
  @UiThread
  public SetMainActivity_ViewBinding(final SetMainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: the view is found once, cast into the
    // target's field, kept in a view… field and given a listener.
    View view;
    target.v_titlebar = Utils.findRequiredViewAsType(source, R.id.v_titlebar, "field 'v_titlebar'", TitleBarView.class);
    target.v_select_progress_time = Utils.findRequiredViewAsType(source, R.id.v_select_progress_time, "field 'v_select_progress_time'", DropdownParentView.class);
    target.v_select_default_map = Utils.findRequiredViewAsType(source, R.id.v_select_default_map, "field 'v_select_default_map'", DropdownParentView.class);
    target.v_select_display_addr = Utils.findRequiredViewAsType(source, R.id.v_select_display_addr, "field 'v_select_display_addr'", DropdownParentView.class);
    target.v_select_sound_accept = Utils.findRequiredViewAsType(source, R.id.v_select_sound_accept, "field 'v_select_sound_accept'", DropdownParentView.class);
    target.seek_volumn = Utils.findRequiredViewAsType(source, R.id.seek_volumn, "field 'seek_volumn'", SeekBar.class);
    target.v_select_call_screen_mode = Utils.findRequiredViewAsType(source, R.id.v_select_call_screen_mode, "field 'v_select_call_screen_mode'", DropdownParentView.class);
    // Found untyped first so the same instance can be both cast into txt_bg_time and given a click
    // listener, with one lookup.
    view = Utils.findRequiredView(source, R.id.txt_bg_time, "field 'txt_bg_time' and method 'onClickSelectColor'");
    target.txt_bg_time = Utils.castView(view, R.id.txt_bg_time, "field 'txt_bg_time'", TextView.class);
    view2131296678 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a quick double tap calls onClickSelectColor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on; since ten views share onClickSelectColor, it is the only
        // thing that tells the handler which row was hit.
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tag, "field 'txt_tag' and method 'onClickSelectColor'");
    target.txt_tag = Utils.castView(view, R.id.txt_tag, "field 'txt_tag'", TextView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_start_point, "field 'txt_start_point' and method 'onClickSelectColor'");
    target.txt_start_point = Utils.castView(view, R.id.txt_start_point, "field 'txt_start_point'", TextView.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_point, "field 'txt_end_point' and method 'onClickSelectColor'");
    target.txt_end_point = Utils.castView(view, R.id.txt_end_point, "field 'txt_end_point'", TextView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_map, "field 'txt_map' and method 'onClickSelectColor'");
    target.txt_map = Utils.castView(view, R.id.txt_map, "field 'txt_map'", TextView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_kinds, "field 'txt_kinds' and method 'onClickSelectColor'");
    target.txt_kinds = Utils.castView(view, R.id.txt_kinds, "field 'txt_kinds'", TextView.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_driver_memo, "field 'txt_driver_memo' and method 'onClickSelectColor'");
    target.txt_driver_memo = Utils.castView(view, R.id.txt_driver_memo, "field 'txt_driver_memo'", TextView.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_background, "field 'txt_background' and method 'onClickSelectColor'");
    target.txt_background = Utils.castView(view, R.id.txt_background, "field 'txt_background'", TextView.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_new_addr, "field 'txt_new_addr' and method 'onClickSelectColor'");
    target.txt_new_addr = Utils.castView(view, R.id.txt_new_addr, "field 'txt_new_addr'", TextView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_set_delivery_fee, "field 'txt_set_delivery_fee' and method 'onClickSelectColor'");
    target.txt_set_delivery_fee = Utils.castView(view, R.id.txt_set_delivery_fee, "field 'txt_set_delivery_fee'", TextView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectColor(p0);
      }
    });
    // These views are bound without listeners; no click handling is wired for them here.
    target.layout_item_main = Utils.findRequiredViewAsType(source, R.id.layout_item_main, "field 'layout_item_main'", ConstraintLayout.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.layout_bg_time_top = Utils.findRequiredViewAsType(source, R.id.layout_bg_time_top, "field 'layout_bg_time_top'", LinearLayout.class);
    target.txt_waiting = Utils.findRequiredViewAsType(source, R.id.txt_waiting, "field 'txt_waiting'", TextView.class);
    target.txt_driving = Utils.findRequiredViewAsType(source, R.id.txt_driving, "field 'txt_driving'", TextView.class);
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.img_money = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'img_money'", ImageView.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.layout_map = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layout_map'", RelativeLayout.class);
    target.txt_distance_endpoint = Utils.findRequiredViewAsType(source, R.id.txt_distance_endpoint, "field 'txt_distance_endpoint'", TextView.class);
    target.txt_distance_driver = Utils.findRequiredViewAsType(source, R.id.txt_distance_driver, "field 'txt_distance_driver'", TextView.class);
    target.txt_waiting_delay = Utils.findRequiredViewAsType(source, R.id.txt_waiting_delay, "field 'txt_waiting_delay'", TextView.class);
    target.txt_driving_delay = Utils.findRequiredViewAsType(source, R.id.txt_driving_delay, "field 'txt_driving_delay'", TextView.class);
    target.txt_memo = Utils.findRequiredViewAsType(source, R.id.txt_memo, "field 'txt_memo'", TextView.class);
    target.txt_show_map = Utils.findRequiredViewAsType(source, R.id.txt_show_map, "field 'txt_show_map'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_delivery_fee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txt_delivery_fee'", TextView.class);
    target.txt_addr = Utils.findRequiredViewAsType(source, R.id.txt_addr, "field 'txt_addr'", TextView.class);
    // check_toast is bound as a LinearLayout, and its click goes to onClickToast, which takes no
    // argument, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.check_toast, "field 'check_toast' and method 'onClickToast'");
    target.check_toast = Utils.castView(view, R.id.check_toast, "field 'check_toast'", LinearLayout.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToast();
      }
    });
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even if the activity object outlives
    // its layout.
    target.v_titlebar = null;
    target.v_select_progress_time = null;
    target.v_select_default_map = null;
    target.v_select_display_addr = null;
    target.v_select_sound_accept = null;
    target.seek_volumn = null;
    target.v_select_call_screen_mode = null;
    target.txt_bg_time = null;
    target.txt_tag = null;
    target.txt_start_point = null;
    target.txt_end_point = null;
    target.txt_map = null;
    target.txt_kinds = null;
    target.txt_driver_memo = null;
    target.txt_background = null;
    target.txt_new_addr = null;
    target.txt_set_delivery_fee = null;
    target.layout_item_main = null;
    target.layout_time = null;
    target.layout_bg_time_top = null;
    target.txt_waiting = null;
    target.txt_driving = null;
    target.img_point = null;
    target.txt_shop_name = null;
    target.img_money = null;
    target.txt_money = null;
    target.layout_map = null;
    target.txt_distance_endpoint = null;
    target.txt_distance_driver = null;
    target.txt_waiting_delay = null;
    target.txt_driving_delay = null;
    target.txt_memo = null;
    target.txt_show_map = null;
    target.txt_subject = null;
    target.txt_delivery_fee = null;
    target.txt_addr = null;
    target.check_toast = null;
    target.img_check = null;

    // Listeners are detached through the kept references, because the target's fields were just
    // nulled. Each anonymous listener holds the activity, so leaving one attached would keep the
    // activity reachable from that view.
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
