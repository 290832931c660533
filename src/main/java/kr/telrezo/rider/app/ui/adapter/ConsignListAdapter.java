/*
 * Lists consignment delivery charges in a recycler view, one row per record showing the client
 * text, the charge and the request date. Records arrive through the constructor or through
 * setList, which swaps the list and redraws all rows. With no list the adapter shows nothing, and
 * each holder binds its three text views once, when it is created.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.driver.api.resp.money.CnsgnmChrge;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;

/**
 * 위탁배송 처리 해당건 어댑터
 */

public class ConsignListAdapter extends RecyclerView.Adapter {
  private String TAG = ConsignListAdapter.class.getSimpleName();
  private Context mContext;
  /**
   * Null after the one-argument constructor; getItemCount maps null to zero, while a three-record
   * list gives three rows.
   */
  private List<CnsgnmChrge> mList;

  public ConsignListAdapter(Context mContext) {
    this.mContext = mContext;
  }

  public ConsignListAdapter(Context mContext, List<CnsgnmChrge> mList) {
    this.mContext = mContext;
    this.mList = mList;
  }

  public void setList(List<CnsgnmChrge> mList) {
    this.mList = mList;
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consign, parent, false);
    return new ItemHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ItemHolder mHolder = (ItemHolder) holder;
    CnsgnmChrge data = mList.get(position);
    mHolder.txt_client.setText(data.getMrhstNm());
    // The charge is shown formatted as won.
    mHolder.txt_consign_price.setText(UString.changeNumberWon(data.getCnsgnmChrge()));
    // The request time, a long, is shown as year, month and day separated by dots, with no time of
    // day.
    mHolder.txt_date.setText(UDate.convertStringFromLong(data.getReqTime(), "yyyy.MM.dd"));
  }

  @Override
  public int getItemCount() {
    return (mList == null || mList.size() == 0) ? 0 : mList.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are simply row positions.
    return position;
  }

  class ItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_client)
    TextView txt_client;

    @BindView(R.id.txt_consign_price)
    TextView txt_consign_price;

    @BindView(R.id.txt_date)
    TextView txt_date;

    public ItemHolder(View view) {
      super(view);
      // Binding fills the three annotated fields from the inflated row, so onBindViewHolder can
      // use them directly.
      ButterKnife.bind(this, view);
    }
  }
}
