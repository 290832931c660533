/*
 * Feeds a list widget with chat messages. Each row shows either a left bubble (sender name, time,
 * text) or a right bubble (time, text), plus a date header only where the day changes from the row
 * above. getView takes a recycled row's holder from its view tag, binds it and tags the row again.
 * setList replaces the list and notifies observers, and a null list counts as zero rows.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.lib.api.resp.message.Message;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;

public class MsgBoxAdapter extends BaseAdapter {

    private String TAG = MsgBoxAdapter.class.getSimpleName();

    private Context mContext;
    private List<Message> mList;

    private LayoutInflater inflater = null;
    /**
     * Holds only the holder of the row most recently built or reused; every getView call
     * overwrites it.
     */
    private viewHolder viewHolder = null;

    public MsgBoxAdapter(Context c) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
    }

    public MsgBoxAdapter(Context c, List<Message> mList) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
        this.mList = mList;

    }

    public void setList(List<Message> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(null == mList) return 0;

        return mList.size();
    }

    @Override
    public Message getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its views bound once; a recycled row already carries its
        // holder as the tag set at the end of this method.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.v_chat, null);
            viewHolder = new viewHolder(convertView);
        }
        else
        {
            viewHolder = (viewHolder) convertView.getTag();
        }

        Message chat = mList.get(position);
        Message prChat = null;

        // The first row has no previous message, so its date header is always shown.
        if(position > 0)
        {
            prChat = mList.get(position - 1);
        }

        if(prChat == null) viewHolder.group_date.setVisibility(View.VISIBLE);
        else
        {
            // Days are compared as yyyyMMdd strings of regdt; e.g. messages at 23:59 and at 00:01
            // the next day differ, so the later one gets a header.
            String chatDate = UDate.convertStringFromLong(chat.getRegdt(),"yyyyMMdd");
            String prChatDate = UDate.convertStringFromLong(prChat.getRegdt(),"yyyyMMdd");

            if(chatDate.equals(prChatDate)) {
                viewHolder.group_date.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.group_date.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.txt_date.setText(UDate.convertStringFromLong(chat.getRegdt(), "yyyy.MM.dd"));

        // An empty sender name selects the right bubble with a blank name, and any other name
        // selects the left bubble. Both branches set both groups' visibility, so a recycled row
        // never keeps the other side showing.
        if(UString.isEmpty(chat.getSendernm()))
        {
            viewHolder.group_right.setVisibility(View.VISIBLE);
            viewHolder.group_left.setVisibility(View.GONE);

            viewHolder.txt_right_name.setText("");
            viewHolder.txt_right_date.setText(UDate.convertStringFromLong(chat.getRegdt(),"a hh:mm:ss"));
            viewHolder.txt_right.setText(chat.getMessage());
        }
        else
        {
            viewHolder.group_right.setVisibility(View.GONE);
            viewHolder.group_left.setVisibility(View.VISIBLE);

            viewHolder.txt_left_name.setText(chat.getSendernm());
            viewHolder.txt_left_date.setText(UDate.convertStringFromLong(chat.getRegdt(),"a hh:mm:ss"));
            viewHolder.txt_left.setText(chat.getMessage());
        }

        // Tagging after binding lets the next getView for this recycled view find its holder.
        convertView.setTag(viewHolder);

        return convertView;
    }


    class viewHolder {
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.group_date)
        Group group_date;

        @BindView(R.id.txt_left_name)
        TextView txt_left_name;
        @BindView(R.id.txt_left_date)
        TextView txt_left_date;
        @BindView(R.id.txt_left)
        TextView txt_left;
        @BindView(R.id.group_left)
        Group group_left;

        @BindView(R.id.txt_right_name)
        TextView txt_right_name;
        @BindView(R.id.txt_right_date)
        TextView txt_right_date;
        @BindView(R.id.txt_right)
        TextView txt_right;
        @BindView(R.id.group_right)
        Group group_right;

        public viewHolder(View V) {
            ButterKnife.bind(this, V);
        }
    }
}
