/*
 * Fills the three text fields of a consignment row holder (date, charge and client) from the row
 * layout, and sets them to null on unbind. Each lookup checks that the id exists and that the view
 * is a TextView, failing otherwise with the quoted field name. Target is cleared first, so a
 * second unbind throws.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.telrezo.rider.app.R;

public class ConsignListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ConsignListAdapter.ItemHolder target;

  @UiThread
  public ConsignListAdapter$ItemHolder_ViewBinding(ConsignListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_consign_price = Utils.findRequiredViewAsType(source, R.id.txt_consign_price, "field 'txt_consign_price'", TextView.class);
    target.txt_client = Utils.findRequiredViewAsType(source, R.id.txt_client, "field 'txt_client'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsignListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_date = null;
    target.txt_consign_price = null;
    target.txt_client = null;
  }
}
