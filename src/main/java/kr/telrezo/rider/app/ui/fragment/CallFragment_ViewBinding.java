/*
 * Attaches the views of a CallFragment layout to the fragment's fields and sends their clicks to
 * its handler methods, then reverses all of this in unbind. The constructor finds each required id
 * under the source view, casts it to the field's type and assigns it to the target. For each view
 * that has a handler, it also keeps the view in a private field so that unbind can later detach
 * the listener. Call unbind exactly once after construction: it clears the fields and the
 * listeners, and a second call throws.
 */
package kr.telrezo.rider.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.rider.app.R;

public class CallFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment that receives the bindings. The constructor sets it and unbind nulls it,
   * and unbind reads that null to detect a repeated call.
   */
  private CallFragment target;

  /**
   * These views are kept only so unbind can remove the listeners attached in the constructor.
   * Views bound without a handler, such as txt_nodata or layout_bottom, get no field here.
   */
  private View txtNoticeView;
  private View vReceiptView;
  private View vProgressView;
  private View vCompleteView;
  private View vCardView;
  private View vThirdPartyView;
  private View imgZoominView;
  private View imgZoomoutView;
  private View recyclerCallView;
  private View txtShowRunningMapView;
  private View txtAddressToggleView;
  private View txtMqttLockView;

  @UiThread
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source instead of returning null. The
    // description names both the field and the handler, so the failure message says what depended
    // on the missing view.
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'txt_notice' and method 'onClickTxtNotice'");
    // castView throws if the view found for this id is not a TextView, so a changed layout type
    // fails during binding rather than at a later use.
    target.txt_notice = Utils.castView(view, R.id.txt_notice, "field 'txt_notice'", TextView.class);
    txtNoticeView = view;
    // DebouncingOnClickListener filters a rapid repeat click before doClick, so a quick double tap
    // does not normally run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTxtNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_receipt, "field 'v_receipt' and method 'onClickVReceipt'");
    target.v_receipt = Utils.castView(view, R.id.v_receipt, "field 'v_receipt'", TwoLineView.class);
    vReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVReceipt();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_progress, "field 'v_progress' and method 'onClickVProgress'");
    target.v_progress = Utils.castView(view, R.id.v_progress, "field 'v_progress'", TwoLineView.class);
    vProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_complete, "field 'v_complete' and method 'onClickVComplete'");
    target.v_complete = Utils.castView(view, R.id.v_complete, "field 'v_complete'", TwoLineView.class);
    vCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVComplete();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_card, "field 'v_card' and method 'onClickVCard'");
    target.v_card = Utils.castView(view, R.id.v_card, "field 'v_card'", TwoLineView.class);
    vCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_third_party, "field 'v_third_party' and method 'onClickVThirdParty'");
    target.v_third_party = Utils.castView(view, R.id.v_third_party, "field 'v_third_party'", TwoLineView.class);
    vThirdPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVThirdParty();
      }
    });
    // Both zoom images are bound to the same onClickZoom and pass the clicked view v. The handler
    // has to tell zoom-in from zoom-out by which view arrives.
    view = Utils.findRequiredView(source, R.id.img_zoomin, "field 'img_zoomin' and method 'onClickZoom'");
    target.img_zoomin = Utils.castView(view, R.id.img_zoomin, "field 'img_zoomin'", ImageView.class);
    imgZoominView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZoom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zoomout, "field 'img_zoomout' and method 'onClickZoom'");
    target.img_zoomout = Utils.castView(view, R.id.img_zoomout, "field 'img_zoomout'", ImageView.class);
    imgZoomoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZoom(v);
      }
    });
    // The click listener here is set on the list view as a whole, in addition to its binding as an
    // EmptyViewRecyclerView field.
    view = Utils.findRequiredView(source, R.id.recycler_call, "field 'recycler_call' and method 'onClickRecyclerCall'");
    target.recycler_call = Utils.castView(view, R.id.recycler_call, "field 'recycler_call'", EmptyViewRecyclerView.class);
    recyclerCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecyclerCall();
      }
    });
    // These views have no handler, so findRequiredViewAsType finds and casts in one call, and no
    // view is kept for unbind.
    target.v_drop_kind = Utils.findRequiredViewAsType(source, R.id.v_drop_kind, "field 'v_drop_kind'", DropdownParentView.class);
    target.v_drop_kind_2 = Utils.findRequiredViewAsType(source, R.id.v_drop_kind_2, "field 'v_drop_kind_2'", DropdownParentView.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_show_running_map, "field 'txt_show_running_map' and method 'onClickShowRunningMap'");
    target.txt_show_running_map = Utils.castView(view, R.id.txt_show_running_map, "field 'txt_show_running_map'", TextView.class);
    txtShowRunningMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowRunningMap();
      }
    });
    target.v_drop_distance = Utils.findRequiredViewAsType(source, R.id.v_drop_distance, "field 'v_drop_distance'", DropdownParentView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_address_toggle, "field 'txt_address_toggle' and method 'onToggleAddress'");
    target.txt_address_toggle = Utils.castView(view, R.id.txt_address_toggle, "field 'txt_address_toggle'", TextView.class);
    txtAddressToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleAddress();
      }
    });
    // Unlike the views above, txt_mqtt_lock reacts to a long press, and that press is not
    // debounced.
    view = Utils.findRequiredView(source, R.id.txt_mqtt_lock, "field 'txt_mqtt_lock' and method 'onToggleMqttLock'");
    target.txt_mqtt_lock = Utils.castView(view, R.id.txt_mqtt_lock, "field 'txt_mqtt_lock'", TextView.class);
    txtMqttLockView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's boolean is passed back to Android. true consumes the long press, while
        // false lets an ordinary click follow it.
        return target.onToggleMqttLock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target and then nulling this.target before any other work makes a second unbind
    // throw instead of running on already-cleared fields.
    CallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds these views, so it can outlive the
    // view hierarchy they belong to.
    target.txt_notice = null;
    target.v_receipt = null;
    target.v_progress = null;
    target.v_complete = null;
    target.v_card = null;
    target.v_third_party = null;
    target.img_zoomin = null;
    target.img_zoomout = null;
    target.recycler_call = null;
    target.v_drop_kind = null;
    target.v_drop_kind_2 = null;
    target.txt_nodata = null;
    target.txt_show_running_map = null;
    target.v_drop_distance = null;
    target.layout_bottom = null;
    target.txt_address_toggle = null;
    target.txt_mqtt_lock = null;

    // Each anonymous listener captured target, so leaving a listener on a view would keep the
    // fragment reachable through that view. Each listener is therefore removed and the kept view
    // dropped.
    txtNoticeView.setOnClickListener(null);
    txtNoticeView = null;
    vReceiptView.setOnClickListener(null);
    vReceiptView = null;
    vProgressView.setOnClickListener(null);
    vProgressView = null;
    vCompleteView.setOnClickListener(null);
    vCompleteView = null;
    vCardView.setOnClickListener(null);
    vCardView = null;
    vThirdPartyView.setOnClickListener(null);
    vThirdPartyView = null;
    imgZoominView.setOnClickListener(null);
    imgZoominView = null;
    imgZoomoutView.setOnClickListener(null);
    imgZoomoutView = null;
    recyclerCallView.setOnClickListener(null);
    recyclerCallView = null;
    txtShowRunningMapView.setOnClickListener(null);
    txtShowRunningMapView = null;
    txtAddressToggleView.setOnClickListener(null);
    txtAddressToggleView = null;
    // The removal has to use setOnLongClickListener, matching how this view was bound.
    // setOnClickListener(null) would leave the long-click listener, and through it the fragment,
    // attached.
    txtMqttLockView.setOnLongClickListener(null);
    txtMqttLockView = null;
  }
}
