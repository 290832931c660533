/*
 * Shows the running calls as one-line entries beside a map. Each entry holds the call's status,
 * merchant name, start-point area, AlocDong and a distance from the device's last known location.
 * Selected calls are drawn at full opacity and the rest dimmed. Tapping an entry passes its
 * position to RunningCallMapActivity.selectItem, so the adapter must be built with that activity
 * as its context.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.lib.type.DLVR_STTUS;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.data.SelectableCall;
import kr.telrezo.rider.app.ui.RunningCallMapActivity;

public class RunningCallMapListAdapter extends RecyclerView.Adapter
{

    private String TAG = RunningCallMapListAdapter.class.getSimpleName();
    private Context mContext;
    private List<SelectableCall> mList;

    public RunningCallMapListAdapter(Context c)
    {
        this.mContext = c;
    }

    public RunningCallMapListAdapter(Context c, List<SelectableCall> list)
    {
        this.mContext = c;
        this.mList = list;
    }

    public void setList(List<SelectableCall> list)
    {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_call_map, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ItemHolder itemHolder = (ItemHolder) holder;

        SelectableCall item = mList.get(position);

        // Both branches set alpha because holders are recycled: 1.0 for the selected entry, 0.7
        // for the rest.
        if (item.isSelect())
        {
            itemHolder.txt_call.setAlpha(1.0f);
        } else
        {
            itemHolder.txt_call.setAlpha(0.7f);
        }

        // 거리, 동이름

        String text;
        // Uses the start-point dong, or falls back to the start sigungu when the dong is null or
        // empty.
        String sgg = TextUtils.isEmpty(item.getCall().getStrtpntDong()) ? item.getCall().getStartSigngu() : item.getCall().getStrtpntDong();

        Location myLocation = UMem.Inst.getLocation();
        // Stays 0 when the device location or the needed coordinates are missing, so the entry
        // then shows a zero distance.
        float distance = 0f;
        // Calls whose status code equals that of DLVR_STTUS.운행 are measured to their start point.
        // Every other status is measured to the Aloc coordinates.
        if (DLVR_STTUS.valueOf(item.getCall().getDlvrSttus()).getCode() == DLVR_STTUS.운행.getCode())
        {
            if (myLocation != null && item.getCall().getStrtpntLa() != null && item.getCall().getStrtpntLo() != null)
            {
                Location targetLocation = new Location("shop");
                targetLocation.setLatitude(item.getCall().getStrtpntLa());
                targetLocation.setLongitude(item.getCall().getStrtpntLo());
                // Location.distanceTo returns metres.
                distance = targetLocation.distanceTo(myLocation);
            }
        } else
        {
            if (myLocation != null && item.getCall().getAlocLa() != null && item.getCall().getAlocLo() != null)
            {
                Location targetLocation = new Location("shop");
                targetLocation.setLatitude(item.getCall().getAlocLa());
                targetLocation.setLongitude(item.getCall().getAlocLo());
                distance = targetLocation.distanceTo(myLocation);

            }
        }

        // Produces "[status] merchant / area > AlocDong(distance km)". The "area > " part is left
        // out when both the dong and the sigungu are empty.
        text = "[" + DLVR_STTUS.valueOf(item.getCall().getDlvrSttus()).getName() + "] " + item.getCall().getMrhstNm() + " / " + (TextUtils.isEmpty(sgg) ? "" : sgg + " > ") + item.getCall().getAlocDong() + "(" + UString.formatKillo(distance) + "km)";

        itemHolder.txt_call.setText(text);

        // The listener captures this bind's position. The cast throws ClassCastException if
        // mContext is not a RunningCallMapActivity.
        itemHolder.txt_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((RunningCallMapActivity)mContext).selectItem(position);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        if (mList == null || mList.size() == 0)
            return 0;

        return mList.size();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txt_call)
        TextView txt_call;

        public ItemHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
