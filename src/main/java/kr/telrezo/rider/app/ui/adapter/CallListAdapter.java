package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.type.DLVR_STTUS;
import kr.happycall.lib.type.SETLE_SE;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.lib.app.utils.Utils;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;

/**
 * 콜 목록 어댑터: 경과 시간, 가맹점, 도착지 주소, 배달료, 기사와 가맹점 사이 거리.
 */
public class CallListAdapter extends RecyclerView.Adapter {

    public interface CallClick {
        void click(Call call);
    }

    private String TAG = CallListAdapter.class.getSimpleName();
    private Context mContext;
    private CallClick mListener;
    private List<Call> mList;
    private boolean isNewAddr = false;
    private int mTextSize = 15;

    public CallListAdapter(Context context, CallClick listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setList(List<Call> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setNewAddr(boolean newAddr) {
        isNewAddr = newAddr;
        notifyDataSetChanged();
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        final Call call = mList.get(position);

        long minute = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
        h.txt_waiting.setText(minute + "분\n" + DLVR_STTUS.valueOf(call.getDlvrSttus()).getName());
        h.txt_waiting.setBackgroundColor(Utils.getLineColor(call.getDlvrSttus()));

        h.txt_shop_name.setText(call.getMrhstNm() + (UString.isEmpty(call.getStrtpntDong()) ? "" : " (" + call.getStrtpntDong() + ")"));
        String addr = isNewAddr ? call.getAlocNewAdres() : call.getAlocAdres();
        h.txt_addr.setText("[" + MqttUtil.getAlocName(call) + "]" + (UString.isEmpty(addr) ? "" : " " + addr));

        String memo = "";
        if ("Y".equals(call.getFoodReady())) {
            memo = "조리완료";
        } else if (call.getDriverNm() != null && !UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call.getDrverId())) {
            memo = "기사: " + call.getDriverNm();
        }
        h.txt_memo.setText(memo);
        h.txt_memo.setVisibility(memo.isEmpty() ? View.GONE : View.VISIBLE);

        SETLE_SE setleSe = call.getSetleSe() == null ? null : SETLE_SE.valueOf(call.getSetleSe());
        h.txt_money.setText(UString.changeNumberWon(call.getDlvrChrge() == null ? 0 : call.getDlvrChrge())
                + (setleSe == null ? "" : " " + setleSe.name()));

        Location myLocation = UMem.Inst.getLocation();
        if (myLocation != null && call.getStrtpntLa() != null && call.getStrtpntLo() != null) {
            Location shop = new Location("shop");
            shop.setLatitude(call.getStrtpntLa());
            shop.setLongitude(call.getStrtpntLo());
            h.txt_distance_driver.setText(UString.formatKillo(shop.distanceTo(myLocation)) + "km");
        } else {
            h.txt_distance_driver.setText("-");
        }

        for (TextView v : new TextView[] { h.txt_waiting, h.txt_shop_name, h.txt_addr, h.txt_memo, h.txt_money, h.txt_distance_driver }) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, v == h.txt_shop_name ? mTextSize + 1 : mTextSize - 2);
        }

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(call);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getCallSn();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView txt_waiting;
        TextView txt_shop_name;
        TextView txt_addr;
        TextView txt_memo;
        TextView txt_money;
        TextView txt_distance_driver;

        public ItemHolder(View view) {
            super(view);
            txt_waiting = view.findViewById(R.id.txt_waiting);
            txt_shop_name = view.findViewById(R.id.txt_shop_name);
            txt_addr = view.findViewById(R.id.txt_addr);
            txt_memo = view.findViewById(R.id.txt_memo);
            txt_money = view.findViewById(R.id.txt_money);
            txt_distance_driver = view.findViewById(R.id.txt_distance_driver);
        }
    }
}
