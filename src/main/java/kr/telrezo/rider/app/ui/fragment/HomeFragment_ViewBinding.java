/*
 * Connects HomeFragment's view fields and click handlers to the views of its inflated layout. The
 * constructor looks each id up in source and assigns the typed view to the matching field of
 * target. For clickable views it also keeps the view in a private field and attaches a debounced
 * listener that calls the handler on target. unbind reverses this: it clears target's fields and
 * detaches every listener, and it may run only once per binding. The constructor is marked to run
 * on the UI thread.
 */
package kr.telrezo.rider.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.lib.app.ui.view.MoreButtonView;
import kr.telrezo.lib.app.ui.view.WonTextView;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.pagerindicator.CirclePageIndicator;
import kr.telrezo.rider.app.ui.view.SlowViewPager;

/**
 * Implements Unbinder, so the owner releases every binding through one unbind call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private HomeFragment target;

  /**
   * These view fields are kept only so unbind can remove the click listeners, one per clickable
   * view.
   */
  private View vSettleADayView;
  private View vDriverInfoView;
  private View vSettingView;
  private View vMessageView;
  private View vSavedFeeRemainView;
  private View txtNoticeView;
  private View vMoreViewView;
  private View vMoreView;
  private View layoutCallListView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is absent, so every id
    // here must exist in the layout; castView then requires the view to be an IconTextView.
    view = Utils.findRequiredView(source, R.id.v_settle_a_day, "field 'v_settle_a_day' and method 'onClickVSettleADay'");
    target.v_settle_a_day = Utils.castView(view, R.id.v_settle_a_day, "field 'v_settle_a_day'", IconTextView.class);
    vSettleADayView = view;
    // The debouncing listener drops clicks on any bound view that arrive before its posted
    // re-enable runs, so a quick double tap calls onClickVSettleADay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSettleADay();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_driver_info, "field 'v_driver_info' and method 'onClickVDriverInfo'");
    target.v_driver_info = Utils.castView(view, R.id.v_driver_info, "field 'v_driver_info'", IconTextView.class);
    vDriverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVDriverInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_setting, "field 'v_setting' and method 'onClickVSetting'");
    target.v_setting = Utils.castView(view, R.id.v_setting, "field 'v_setting'", IconTextView.class);
    vSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSetting();
      }
    });
    // Views without a handler are looked up and cast in one step and are not kept, since they have
    // no listener to remove.
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_message, "field 'v_message' and method 'onClickVMessage'");
    target.v_message = Utils.castView(view, R.id.v_message, "field 'v_message'", IconTextView.class);
    vMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMessage();
      }
    });
    target.recycler_notice = Utils.findRequiredViewAsType(source, R.id.recycler_notice, "field 'recycler_notice'", EmptyViewRecyclerView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", CirclePageIndicator.class);
    target.pager_banner = Utils.findRequiredViewAsType(source, R.id.pager_banner, "field 'pager_banner'", SlowViewPager.class);
    target.fontTextView2 = Utils.findRequiredViewAsType(source, R.id.fontTextView2, "field 'fontTextView2'", TextView.class);
    target.fontTextView3 = Utils.findRequiredViewAsType(source, R.id.fontTextView3, "field 'fontTextView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_saved_fee_remain, "field 'v_saved_fee_remain' and method 'onClickVSavedFeeRemain'");
    target.v_saved_fee_remain = Utils.castView(view, R.id.v_saved_fee_remain, "field 'v_saved_fee_remain'", WonTextView.class);
    vSavedFeeRemainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVSavedFeeRemain();
      }
    });
    target.v_delivery_cnt = Utils.findRequiredViewAsType(source, R.id.v_delivery_cnt, "field 'v_delivery_cnt'", WonTextView.class);
    target.v_delivery_fee = Utils.findRequiredViewAsType(source, R.id.v_delivery_fee, "field 'v_delivery_fee'", WonTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'txt_notice' and method 'onClickTxtNotice'");
    target.txt_notice = Utils.castView(view, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    txtNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTxtNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_more_view, "field 'v_more_view' and method 'onClickVMoreView'");
    target.v_more_view = Utils.castView(view, R.id.v_more_view, "field 'v_more_view'", MoreButtonView.class);
    vMoreViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMoreView();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_more, "field 'v_more' and method 'onClickVMore'");
    target.v_more = Utils.castView(view, R.id.v_more, "field 'v_more'", IconTextView.class);
    vMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVMore();
      }
    });
    // layout_call_list only forwards taps to onClickCallList; it has no field on target, so unbind
    // only removes its listener.
    view = Utils.findRequiredView(source, R.id.layout_call_list, "method 'onClickCallList'");
    layoutCallListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCallList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of unbind can still
    // reach the fragment.
    HomeFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so HomeFragment
    // code that runs after unbind cannot rely on these fields being set.
    target.v_settle_a_day = null;
    target.v_driver_info = null;
    target.v_setting = null;
    target.txt_date = null;
    target.v_message = null;
    target.recycler_notice = null;
    target.txt_nodata = null;
    target.layout_banner = null;
    target.pager_indicator = null;
    target.pager_banner = null;
    target.fontTextView2 = null;
    target.fontTextView3 = null;
    target.v_saved_fee_remain = null;
    target.v_delivery_cnt = null;
    target.v_delivery_fee = null;
    target.txt_notice = null;
    target.v_more_view = null;
    target.v_more = null;

    // Each listener is removed before its view reference is dropped, so the old views no longer
    // call back into the fragment.
    vSettleADayView.setOnClickListener(null);
    vSettleADayView = null;
    vDriverInfoView.setOnClickListener(null);
    vDriverInfoView = null;
    vSettingView.setOnClickListener(null);
    vSettingView = null;
    vMessageView.setOnClickListener(null);
    vMessageView = null;
    vSavedFeeRemainView.setOnClickListener(null);
    vSavedFeeRemainView = null;
    txtNoticeView.setOnClickListener(null);
    txtNoticeView = null;
    vMoreViewView.setOnClickListener(null);
    vMoreViewView = null;
    vMoreView.setOnClickListener(null);
    vMoreView = null;
    layoutCallListView.setOnClickListener(null);
    layoutCallListView = null;
  }
}
