/*
 * Renders a list of Call objects as RecyclerView rows and paints each row with colors stored in
 * preferences. The owner passes a list with setList and changes the address style and text size
 * with setNewAddr and setTextSize. Each of these calls notifyDataSetChanged, so every visible row
 * is bound again. onBindViewHolder fills six text views per row, sizes them, then calls
 * setRowColors. setRowColors walks COLOR_TARGET and COLOR_KEY in parallel and has setRowColor and
 * setColor paint the matching views. A row tap goes to the CallClick listener given in the
 * constructor.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

    /**
     * Receives the Call of the tapped row; the adapter passes every tap on without any filtering.
     */
    public interface CallClick {
        void click(Call call);
    }

    // 색상 대상(환경설정)과 저장 키 (같은 순서)
    public static final int[] COLOR_TARGET = { R.id.txt_bg_time, R.id.txt_tag, R.id.txt_start_point, R.id.txt_end_point,
            R.id.txt_map, R.id.txt_kinds, R.id.txt_driver_memo, R.id.txt_background, R.id.txt_new_addr, R.id.txt_set_delivery_fee };
    /**
     * Paired by index with COLOR_TARGET: entry i of both arrays describes one color setting, so
     * the two arrays must keep the same length and order or setRowColors reads the wrong key or
     * runs past the end.
     */
    public static final UPref.StringKey[] COLOR_KEY = { UPref.StringKey.CFG_COLOR_BG_TIME, UPref.StringKey.CFG_COLOR_TAG,
            UPref.StringKey.CFG_COLOR_START_POINT, UPref.StringKey.CFG_COLOR_END_POINT, UPref.StringKey.CFG_COLOR_MAP,
            UPref.StringKey.CFG_COLOR_KINDS, UPref.StringKey.CFG_COLOR_DRIVER_MEMO, UPref.StringKey.CFG_COLOR_BACKGROUND,
            UPref.StringKey.CFG_COLOR_NEW_ADDR, UPref.StringKey.CFG_COLOR_DELIVERY_FEE };

    private String TAG = CallListAdapter.class.getSimpleName();
    private Context mContext;
    private CallClick mListener;
    private List<Call> mList;
    /**
     * Picks the address getter used in onBindViewHolder: true reads getAlocNewAdres, false reads
     * getAlocAdres.
     */
    private boolean isNewAddr = false;
    private int mTextSize = 15;

    public CallListAdapter(Context context, CallClick listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * The list is kept by reference, so later edits by the caller show up at the next bind; a null
     * list yields zero rows.
     */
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

        // Whole minutes since the request time, truncated by integer division: a call requested
        // 150,000 ms ago gives 150000/1000/60 = 2. The value is computed only at bind time, so it
        // advances only when the row is bound again.
        long minute = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
        h.txt_waiting.setText(minute + "분\n" + DLVR_STTUS.valueOf(call.getDlvrSttus()).getName());
        h.txt_waiting.setBackgroundColor(Utils.getLineColor(call.getDlvrSttus()));

        // The dong in parentheses is appended only when present: a name with a dong gives "name
        // (dong)", and an empty dong leaves just the name.
        h.txt_shop_name.setText(call.getMrhstNm() + (UString.isEmpty(call.getStrtpntDong()) ? "" : " (" + call.getStrtpntDong() + ")"));
        String addr = isNewAddr ? call.getAlocNewAdres() : call.getAlocAdres();
        // The bracketed name from MqttUtil.getAlocName always appears; the address follows after a
        // space only when it is not empty.
        h.txt_addr.setText("[" + MqttUtil.getAlocName(call) + "]" + (UString.isEmpty(addr) ? "" : " " + addr));

        String memo = "";
        // Food-ready takes precedence over the driver name. The driver name is shown only when one
        // is set and the call's driver id differs from the one stored in preferences. An empty
        // memo hides the view.
        if ("Y".equals(call.getFoodReady())) {
            memo = "조리완료";
        } else if (call.getDriverNm() != null && !UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call.getDrverId())) {
            memo = "기사: " + call.getDriverNm();
        }
        h.txt_memo.setText(memo);
        h.txt_memo.setVisibility(memo.isEmpty() ? View.GONE : View.VISIBLE);

        // A null payment type adds no suffix and a null delivery charge is shown as zero won, so
        // the money text is always filled.
        SETLE_SE setleSe = call.getSetleSe() == null ? null : SETLE_SE.valueOf(call.getSetleSe());
        h.txt_money.setText(UString.changeNumberWon(call.getDlvrChrge() == null ? 0 : call.getDlvrChrge())
                + (setleSe == null ? "" : " " + setleSe.name()));

        Location myLocation = UMem.Inst.getLocation();
        // Location.distanceTo gives the distance to the shop's start point in meters, and
        // UString.formatKillo formats it before the "km" suffix. Without a current location or
        // shop coordinates the row shows "-".
        if (myLocation != null && call.getStrtpntLa() != null && call.getStrtpntLo() != null) {
            Location shop = new Location("shop");
            shop.setLatitude(call.getStrtpntLa());
            shop.setLongitude(call.getStrtpntLo());
            h.txt_distance_driver.setText(UString.formatKillo(shop.distanceTo(myLocation)) + "km");
        } else {
            h.txt_distance_driver.setText("-");
        }

        for (TextView v : new TextView[] { h.txt_waiting, h.txt_shop_name, h.txt_addr, h.txt_memo, h.txt_money, h.txt_distance_driver }) {
            // The shop name is drawn one sp above the base size and the other five texts two sp
            // below it, so the default 15 gives 16 and 13.
            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, v == h.txt_shop_name ? mTextSize + 1 : mTextSize - 2);
        }

        // Colors are reapplied on every bind, so a changed stored color reaches rows already on
        // screen at their next bind.
        setRowColors(mContext, h.itemView);

        // The listener captures the call of this bind, so a recycled row reports the call it was
        // last bound to.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.click(call);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero, so onBindViewHolder is never asked for a row before
        // a list is set.
        return (mList == null || mList.size() == 0) ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the call's serial number as the id; it is unboxed here, so every call in the list
        // needs a non-null serial number.
        return mList.get(position).getCallSn();
    }

    /**
     * 콜 행(목록 행, 환경설정의 미리보기 행)에 저장된 색상을 칠한다.
     */
    public static void setRowColors(Context context, View row) {
        // Static so that a row outside this adapter, such as a preview row, can be painted the
        // same way; the key at index i colors the target at index i.
        for (int i = 0; i < COLOR_TARGET.length; i++) {
            setRowColor(row, COLOR_TARGET[i], UPref.getString(context, COLOR_KEY[i]));
        }
    }

    /**
     * 콜 행에 색상 대상의 색을 칠한다. 빈 값이나 행에 없는 뷰는 기본색 그대로.
     */
    public static void setRowColor(View row, int target, String color) {
        // An empty stored value means no color was chosen, so the view keeps its current color.
        if(UString.isEmpty(color))
            return;

        // The color must be a string Color.parseColor accepts, such as #RRGGBB; an unreadable
        // string makes it throw IllegalArgumentException.
        int c = Color.parseColor(color);
        // Maps each settings target id to the row view it paints, which is not always the view
        // with the same name: txt_tag paints txt_subject and txt_kinds paints txt_money. The last
        // argument chooses background (true) or text color (false). Ids missing from the switch
        // paint nothing.
        switch (target) {
            case R.id.txt_bg_time:
                setColor(row.findViewById(R.id.layout_bg_time_top), c, true);
                break;
            case R.id.txt_tag:
                setColor(row.findViewById(R.id.txt_subject), c, true);
                break;
            case R.id.txt_start_point:
                setColor(row.findViewById(R.id.txt_shop_name), c, false);
                break;
            case R.id.txt_end_point:
                setColor(row.findViewById(R.id.txt_distance_endpoint), c, false);
                break;
            case R.id.txt_map:
                setColor(row.findViewById(R.id.layout_map), c, true);
                break;
            case R.id.txt_kinds:
                setColor(row.findViewById(R.id.txt_money), c, false);
                break;
            case R.id.txt_driver_memo:
                setColor(row.findViewById(R.id.txt_memo), c, false);
                break;
            case R.id.txt_background:
                setColor(row.findViewById(R.id.layout_item_main), c, true);
                break;
            case R.id.txt_new_addr:
                setColor(row.findViewById(R.id.txt_addr), c, false);
                break;
            case R.id.txt_set_delivery_fee:
                setColor(row.findViewById(R.id.txt_delivery_fee), c, false);
                break;
        }
    }

    /**
     * A view missing from the row is skipped. A text-color target is cast to TextView without a
     * check, so it must be one.
     */
    private static void setColor(View v, int color, boolean background) {
        if (v == null)
            return;
        if (background)
            v.setBackgroundColor(color);
        else
            ((TextView) v).setTextColor(color);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView txt_waiting;
        TextView txt_shop_name;
        TextView txt_addr;
        TextView txt_memo;
        TextView txt_money;
        TextView txt_distance_driver;

        /**
         * Looks up the six views once per holder so binding does not search the view tree again;
         * the item_call layout must contain every id.
         */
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
