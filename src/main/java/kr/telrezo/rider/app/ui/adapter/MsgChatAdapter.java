/*
 * Shows chat messages in a RecyclerView, one ChatView per row, drawing each message as a left or
 * right bubble with an optional date line. setChatList replaces the list and redraws all rows, and
 * a null or empty list yields zero rows.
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

import kr.happycall.lib.api.resp.message.Message;
import kr.telrezo.lib.app.ui.view.ChatView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;

public class MsgChatAdapter extends RecyclerView.Adapter<MsgChatAdapter.ChatItemHolder> {

    private String TAG = MsgChatAdapter.class.getSimpleName();

    private Context mContext;
    private List<Message> mList;

    public MsgChatAdapter(Context c) {
        mContext = c;
    }

    public MsgChatAdapter(Context c, List<Message> list){
        mContext = c;
        mList = list;
    }

    public void setChatList(List<Message> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull
    ChatItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_chat, parent, false);
        return new ChatItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemHolder holder, int position) {
        // Marks the holder as not recyclable, so the RecyclerView does not return it to its pool
        // for reuse.
        holder.setIsRecyclable(false);

        // Guards against a null list, though getItemCount already returns zero in that case.
        if(mList != null && mList.size() > 0) {
            Message msg = mList.get(position);

            // The date line shows only when dispdt is non-null, but its text comes from regdt
            // formatted as yyyy.MM.dd.
            if(msg.getDispdt() == null)
            {
                holder.v_chat.setVisibleDate(View.GONE);
            }
            else
            {
                holder.v_chat.setVisibleDate(View.VISIBLE);
                holder.v_chat.setDate(UDate.convertStringFromLong(msg.getRegdt(),"yyyy.MM.dd"));
            }

            // An empty sender name draws a right bubble with a blank name; otherwise a left bubble
            // shows the sender. Both pass regdt formatted with the pattern a hh:mm:ss.
            if(UString.isEmpty(msg.getSendernm()))
            {
                holder.v_chat.setRightChat("", UDate.convertStringFromLong(msg.getRegdt(),"a hh:mm:ss"), msg.getMessage());
            }
            else
            {
                holder.v_chat.setLeftChat(msg.getSendernm(), UDate.convertStringFromLong(msg.getRegdt(),"a hh:mm:ss"), msg.getMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        if(null == mList || mList.size() == 0) return 0;

        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not follow a message when the list changes.
        return position;
    }

    public static class ChatItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_chat)
        ChatView v_chat;

        public ChatItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
