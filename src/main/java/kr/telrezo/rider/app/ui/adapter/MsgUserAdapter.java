/*
 * Lists message partners in a RecyclerView, one MessageBoxItemView per row, drawn from either an
 * admin list or a driver list depending on the type passed to setList. setList stores both lists
 * and the type together and redraws, so the row count and the bound rows come from the list the
 * type selects. Each row shows a name, an online icon, a new badge and optionally a phone number
 * with a call action. Tapping a row hands its item to the hosting MsgUserActivity.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.lib.api.resp.user.Driver;
import kr.happycall.lib.api.resp.user.OrgnztUser;
import kr.telrezo.lib.app.ui.view.MessageBoxItemView;
import kr.telrezo.lib.app.utils.DeviceUtils;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.ui.MsgUserActivity;

public class MsgUserAdapter extends RecyclerView.Adapter {

    private String TAG = MsgUserAdapter.class.getSimpleName();

    /**
     * Values for setList's type argument, selecting admin users (OrgnztUser) or drivers.
     */
    public static final int TYPE_ADMIN = 0;
    public static final int TYPE_DRIVER = 1;

    private Context mContext;
    /**
     * Starts at 0, which is TYPE_ADMIN, until setList is called.
     */
    private int type;
    private List<OrgnztUser> mListOrg;
    private List<Driver> mListDriver;

    public MsgUserAdapter(Context c) {
        mContext = c;
    }

    /**
     * Only the list that matches type is read, so the other one may be null.
     */
    public void setList(List<OrgnztUser> listOrg, List<Driver> listDriver, int type){
        mListOrg = listOrg;
        mListDriver = listDriver;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_user, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder mHolder = (ItemHolder) holder;

        if(type == TYPE_ADMIN) {
            final OrgnztUser item = mListOrg.get(position);

            mHolder.v_msg_box.setName(item.getUsernm());

            // getLogin returns a boxed Boolean, so null is checked first and shown as offline.
            if(item.getLogin() != null && item.getLogin()) {
                mHolder.v_msg_box.setOnlineImage(R.drawable.ico_online);
            }
            else
            {
                mHolder.v_msg_box.setOnlineImage(R.drawable.ico_offline);
            }


            // The badge shows when a last-message time exists and UMem.Inst.checkAdminMsgRead
            // returns true for that user and time; a null time always hides it.
            if(item.getLastmessagedt() != null && UMem.Inst.checkAdminMsgRead(item.getUserid(), item.getLastmessagedt())) {
                mHolder.v_msg_box.setNewVisible(View.VISIBLE);
            }
            else
            {
                mHolder.v_msg_box.setNewVisible(View.GONE);
            }

            mHolder.v_msg_box.setPhoneVisible(View.VISIBLE);
            mHolder.v_msg_box.setPhoneNumber(UString.getPhoneNumberFormat(item.getPhoneno()));
            mHolder.v_msg_box.setPhoneCall(new MessageBoxItemView.Phone() {
                @Override
                public void call() {
                    // The Context must be an Activity, since it is cast here for the call request
                    // that uses Define.REQ_CALL_PHONE as its request code.
                    DeviceUtils.call((Activity) mContext, item.getPhoneno(),"전화요청", Define.REQ_CALL_PHONE);
                }
            });

            // Tapping the row casts the Context to MsgUserActivity, so the adapter must be created
            // with that activity for clicks to work.
            mHolder.v_msg_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MsgUserActivity)mContext).onClickAdminItem(item);
                }
            });

        }
        else if(type == TYPE_DRIVER) {

            final Driver item = mListDriver.get(position);

            mHolder.v_msg_box.setName(item.getDrverNm());
            // Drivers always get the offline icon; no login state is read for them.
            mHolder.v_msg_box.setOnlineImage(R.drawable.ico_offline);

            ULog.e(TAG, item.getDrverId() + ", " + item.getLastMessageDt());

            // Same badge rule as for admins, using checkDriverMsgRead with the driver id.
            if(item.getLastMessageDt() != null && UMem.Inst.checkDriverMsgRead(item.getDrverId(), item.getLastMessageDt())) {
                mHolder.v_msg_box.setNewVisible(View.VISIBLE);
            }
            else
            {
                mHolder.v_msg_box.setNewVisible(View.GONE);
            }

            // The driver's phone number and call action appear only when
            // UMem.Inst.getShowDriverPhone returns "Y"; any other value, including null, hides
            // them.
            if("Y".equals(UMem.Inst.getShowDriverPhone()))
            {
                mHolder.v_msg_box.setPhoneVisible(View.VISIBLE);
                mHolder.v_msg_box.setPhoneNumber(UString.getPhoneNumberFormat(item.getPhoneno()));
                mHolder.v_msg_box.setPhoneCall(new MessageBoxItemView.Phone() {
                    @Override
                    public void call() {
                        DeviceUtils.call((Activity) mContext, item.getPhoneno(),"전화요청", Define.REQ_CALL_PHONE);
                    }
                });
            }
            else
            {
                mHolder.v_msg_box.setPhoneVisible(View.GONE);
            }

            mHolder.v_msg_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MsgUserActivity)mContext).onClickDriverItem(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Any type other than TYPE_ADMIN is counted from the driver list, and a null list yields
        // zero rows.
        if(type == TYPE_ADMIN)
        {
            if(null == mListOrg || mListOrg.size() == 0) return 0;
            return mListOrg.size();
        }
        else
        {
            if(null == mListDriver || mListDriver.size() == 0) return 0;
            return mListDriver.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_msg_box)
        MessageBoxItemView v_msg_box;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
