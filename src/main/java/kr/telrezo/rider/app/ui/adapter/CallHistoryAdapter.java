/*
 * Shows a list of call state-change records in a recycler view, one two-line row per record, with
 * the change text above its registration time. The list can be supplied at construction or later
 * through setList, which also redraws every row. Until a list is supplied, the adapter reports no
 * rows.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.lib.api.resp.call.CallChghst;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.rider.app.R;

/**
 * 콜상태 변경 이력 어댑터
 */

public class CallHistoryAdapter extends RecyclerView.Adapter {
  private String TAG = CallHistoryAdapter.class.getSimpleName();
  private Context mContext;
  /**
   * Stays null with the one-argument constructor; getItemCount treats null and empty alike as zero
   * rows.
   */
  private List<CallChghst> mList;

  public CallHistoryAdapter(Context mContext) {
    this.mContext = mContext;
  }

  public CallHistoryAdapter(Context mContext, List<CallChghst> mList) {
    this.mContext = mContext;
    this.mList = mList;
  }

  public void setList(List<CallChghst> mList) {
    this.mList = mList;
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
    return new HistoryHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    HistoryHolder mHolder = (HistoryHolder) holder;
    CallChghst data = mList.get(position);
    mHolder.v_item.setFirstText(data.getChghst());
    // The registration time is a long, passed to the date helper with a pattern of date followed
    // by hour, minute and second.
    mHolder.v_item.setSecondText(UDate.convertStringFromLong(data.getRegDt(), "yyyy-MM-dd HH:mm:ss"));
  }

  @Override
  public int getItemCount() {
    return (mList == null || mList.size() == 0) ? 0 : mList.size();
  }

  @Override
  public long getItemId(int position) {
    // The row position itself serves as the id, so ids shift when the list changes.
    return position;
  }

  class HistoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.v_item)
    TwoLineView v_item;

    public HistoryHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

}
