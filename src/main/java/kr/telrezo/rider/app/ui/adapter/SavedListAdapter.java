/*
 * Lists ReceiptsPay rows, each with its date, reason name, in/out type, amount and balance.
 * onBindViewHolder chooses the amount by the IPP_SE type and tints one case. Tapping a row asks
 * SavedListActivity to show that item's detail, but only when the context is that activity.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import kr.happycall.driver.api.resp.money.ReceiptsPay;
import kr.happycall.lib.type.IPP_SE;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.SavedListActivity;

public class SavedListAdapter extends RecyclerView.Adapter
{

    private String TAG = SavedListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Null until a list is given; getItemCount then reports 0.
     */
    private List<ReceiptsPay> mList;

    public SavedListAdapter(Context c)
    {
        this.mContext = c;
    }

    public SavedListAdapter(Context c, List<ReceiptsPay> list)
    {
        this.mContext = c;
        this.mList = list;
    }

    public void setList(List<ReceiptsPay> list)
    {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_list, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        SavedHolder savedHolder = (SavedHolder) holder;

        ReceiptsPay item = mList.get(position);
        // The listener captures this bind's item. With any other context, a tap does nothing.
        savedHolder.view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mContext instanceof SavedListActivity)
                    ((SavedListActivity) mContext).showSavedItemDetail(item);
            }
        });

        //날짜
        savedHolder.txt_date.setText(UDate.convertStringFromLong(item.getRcppayDt(), "yyyy-MM-dd HH:mm:ss"));
        // 적요
        savedHolder.txt_part.setText(item.getRcppayResnNm());
        // 입출구분
        savedHolder.txt_deposit_withdrawal.setText(IPP_SE.valueOf(item.getIppSe()).getName());

        // 입금
        if (IPP_SE.valueOf(item.getIppSe()) == IPP_SE.IN)
        {
            // IN rows show rcpmny, and every other row shows defray.
            savedHolder.txt_price.setText(UString.changeNumberTerm(item.getRcpmny()));
            // Only IN rows whose reason name is exactly "현금" get the c_979797 background.
            if ("현금".equals(item.getRcppayResnNm()))
            {
                savedHolder.layout_main.setBackgroundColor(mContext.getResources().getColor(R.color.c_979797));

            }else{
                // Resetting to no background matters because holders are recycled and may still
                // carry the tint from an earlier row.
                savedHolder.layout_main.setBackgroundResource(0);
            }
        } else
        {
            savedHolder.txt_price.setText(UString.changeNumberTerm(item.getDefray()));
            // Cleared here too, for the same recycling reason.
            savedHolder.layout_main.setBackgroundResource(0);
        }
        // 잔액
        savedHolder.txt_balence.setText(UString.changeNumberTerm(item.getBlce()));

    }

    @Override
    public int getItemCount()
    {
        if (mList == null || mList.size() == 0)
            return 0;

        return mList.size();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    class SavedHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.layout_main)
        ConstraintLayout layout_main;
        @BindView(R.id.txt_date)
        TextView txt_date;
        @BindView(R.id.txt_part)
        TextView txt_part;
        @BindView(R.id.txt_deposit_withdrawal)
        TextView txt_deposit_withdrawal;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_balence)
        TextView txt_balence;
        /**
         * Root item view, which receives the row's click listener.
         */
        private View view;

        public SavedHolder(View view)
        {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }

    }

}
