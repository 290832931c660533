/*
 * Shows notice records in a RecyclerView, one TwoLineView row each, with a title cut from the
 * notice text, the registration date, a new badge and a click callback. The list passed to the
 * constructor or to setList drives getItemCount and onBindViewHolder, and setList also redraws
 * every row. Clicks go to the ViewClick from setViewClick. It can be set before or after binding,
 * because the listener reads the field at click time.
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

import java.util.Calendar;
import java.util.List;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;

public class HomeNoticeListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the Notice of the tapped row.
     */
    public interface ViewClick{
        void click(Notice notice);
    }

    private String TAG = HomeNoticeListAdapter.class.getSimpleName();

    private Context mContext;

    private List<Notice> mList;

    private ViewClick viewClick;

    public HomeNoticeListAdapter(Context c) {
        mContext = c;
    }

    public HomeNoticeListAdapter(Context c, List<Notice> list){
        mContext = c;
        mList = list;
    }

    public void setList(List<Notice> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setViewClick(ViewClick viewClick){
        this.viewClick = viewClick;
    }

    @Override
    public @NonNull
    SavedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_notice, parent, false);
        return new SavedHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavedHolder mHolder = (SavedHolder) holder;
        Notice item = mList.get(position);

        mHolder.v_notice_group.setRightImg(R.drawable.ic_main_arror);

        if(!UString.isEmpty(item.getNotice()))
        {
            // The title ends at the first line break, or failing that at the first period; a
            // period at index 0 leaves an empty title.
            int idx = item.getNotice().indexOf("\n");

            if(idx == -1) {
                idx = item.getNotice().indexOf(".");
            }

            // With no break or period, the text is cut to Define.MAX_NOTICE_TITLE characters and
            // "..." is added only if something was cut; e.g. with a cap of 20, a 30-character
            // notice shows its first 20 characters plus "...".
            if(idx == -1) {
                mHolder.v_notice_group.setFirstText(item.getNotice().substring(0, Math.min(item.getNotice().length(), Define.MAX_NOTICE_TITLE)) + (item.getNotice().length() > Define.MAX_NOTICE_TITLE ? "..." : ""));
            }
            else
            {
                boolean appendTip = false;
                // A break past the cap is clamped to the cap and gets "..."; a break exactly at
                // the cap keeps the whole first line with no "...".
                if(idx > Define.MAX_NOTICE_TITLE){
                    idx = Define.MAX_NOTICE_TITLE;
                    appendTip = true;
                }

                mHolder.v_notice_group.setFirstText(item.getNotice().substring(0, idx) + (appendTip ? "..." : ""));
            }
        }
        else
        {
            mHolder.v_notice_group.setFirstText("");
        }

        mHolder.v_notice_group.setSecondText(UDate.convertStringFromLong(item.getRegDt(), "yyyy.MM.dd"));

        // Each bind sets a new listener that captures this row's item, so a recycled row never
        // reports the notice it showed before.
        mHolder.v_notice_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewClick != null){
                    viewClick.click(item);
                }
            }
        });

        // Both times are in whole seconds, and dividing their difference by 86400 gives whole
        // elapsed days; e.g. 36 hours is 129600 s, which gives 1 day.
        long now_date = Calendar.getInstance().getTimeInMillis() / 1000;
        long tar_date = item.getRegDt() / 1000;

        long minus = now_date - tar_date;

        // A notice younger than Define.NOTICE_NEW_DAY days shows the badge unless
        // UMem.Inst.checkNoticeRead returns true for its id; older notices never show it.
        if(minus / 86400 < Define.NOTICE_NEW_DAY)
        {
            if(UMem.Inst.checkNoticeRead(item.getNoticeId()))
            {
                mHolder.v_notice_group.setNewVisible(View.GONE);
            }
            else
            {
                mHolder.v_notice_group.setNewVisible(View.VISIBLE);
            }
        }
        else
        {
            mHolder.v_notice_group.setNewVisible(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound against it.
        if(null == mList || mList.size() == 0) return 0;

        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a notice when the list changes.
        return position;
    }

    class SavedHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_notice_group)
        TwoLineView v_notice_group;

        public SavedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
