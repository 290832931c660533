/*
 * Backs a list view of chat messages held as plain strings, showing each one through a chat view.
 * getView inflates a row only when no recycled row is offered. It stores the holder in the row's
 * tag and reads it back on reuse, so view binding runs once per row view rather than once per
 * display.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import kr.telrezo.lib.app.ui.view.ChatView;
import kr.telrezo.rider.app.R;

public class ChattingListAdapter extends BaseAdapter {

  private String TAG = ChattingListAdapter.class.getSimpleName();
  private Context mContext;
  /**
   * Null until a list is given; getCount then reports zero rows.
   */
  private ArrayList<String> mList;
  private LayoutInflater inflater = null;


  public ChattingListAdapter(Context mContext) {
    this.mContext = mContext;
    inflater = LayoutInflater.from(mContext);
  }

  public ChattingListAdapter(Context mContext, ArrayList<String> mList) {
    this.mContext = mContext;
    inflater = LayoutInflater.from(mContext);
    this.mList = mList;
  }

  public void setList(ArrayList<String> mList) {
    this.mList = mList;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return (mList == null) ? 0 : mList.size();
  }

  @Override
  public Object getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }


  /**
   * Shared across calls and reassigned in each getView, so it always refers to the row being drawn
   * at that moment.
   */
  private viewHolder viewHolder = null;

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflated without a parent, so the layout parameters of the row's root are not applied.
      convertView = inflater.inflate(R.layout.item_chat, null);
      viewHolder = new viewHolder(convertView);
    } else {
      viewHolder = (viewHolder) convertView.getTag();
    }
    // An entry has no sender, so it is shown as the rider's own message on the right.
    viewHolder.v_chat.setRightChat("", "", mList.get(position));

    convertView.setTag(viewHolder);
    return convertView;
  }


  class viewHolder {
    @BindView(R.id.v_chat)
    ChatView v_chat;

    public viewHolder(View v) {
      ButterKnife.bind(this,v);
    }
  }
}
