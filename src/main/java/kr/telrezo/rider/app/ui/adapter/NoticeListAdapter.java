/*
 * Feeds an expandable list of notices. Each group row shows a notice's title, its registration
 * date and a new badge, and expanding it reveals one child row with the notice body. groupList and
 * childList run in parallel: the child of group i is childList.get(i), and setList replaces both
 * together before notifying the view. Each row view keeps its holder in its tag, so the holder is
 * created only when a view is first inflated.
 */
package kr.telrezo.rider.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.List;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.data.ExtNotice;

public class NoticeListAdapter extends BaseExpandableListAdapter
{

    private String TAG = NoticeListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Read by group position; getGroupCount treats null as an empty list.
     */
    private List<ExtNotice> groupList = null;
    /**
     * Indexed by group position, not child position; a null entry means that group has no child
     * row.
     */
    private List<ExtNotice> childList = null;
    private LayoutInflater inflater = null;
    /**
     * Holds whichever holder was bound last; each view call reassigns it before use, so it carries
     * nothing between calls.
     */
    private GroupHolder groupHolder = null;
    private ChildHolder childHolder = null;

    public NoticeListAdapter(Context c)
    {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
    }


    public NoticeListAdapter(Context c, List<ExtNotice> groupList, List<ExtNotice> childList)
    {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);

        this.groupList = groupList;
        this.childList = childList;
    }

    public void setList(List<ExtNotice> groupList, List<ExtNotice> childList)
    {
        this.groupList = groupList;
        this.childList = childList;
        notifyDataSetChanged();
    }


    @Override
    public Notice getGroup(int i)
    {
        return groupList.get(i);
    }

    @Override
    public int getGroupCount()
    {
        if(groupList == null)
            return 0;
        return groupList.size();
    }

    @Override
    public long getGroupId(int i)
    {
        // Ids are simply the group positions.
        return i;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup)
    {
        // A fresh view gets a new holder, which binds its TwoLineView. A recycled view reuses the
        // holder stored in its tag at the end of an earlier call.
        if (view == null) {
            view = inflater.inflate(R.layout.item_notice_group, viewGroup, false);
            groupHolder = new GroupHolder(view);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }

        // Open groups get the open background and an up arrow, closed
        // groups a down arrow.
        if (isExpanded) {
            groupHolder.v_notice_group.setBackgroundResource(R.drawable.bg_notice_group_open);
            groupHolder.v_notice_group.setRightImg(R.drawable.ic_arrow_up);
        } else {
            groupHolder.v_notice_group.setBackgroundResource(R.drawable.bg_162346_6);
            groupHolder.v_notice_group.setRightImg(R.drawable.ic_arrow_down);
        }

        groupHolder.v_notice_group.setFirstText(groupList.get(i).getTitle());
        groupHolder.v_notice_group.setSecondText(UDate.convertStringFromLong(groupList.get(i).getRegDt(), "yyyy.MM.dd"));

        // new 표시
        long nowUtcTime = Calendar.getInstance().getTimeInMillis() / 1000;
        long beforeUtcTime = groupList.get(i).getRegDt() / 1000;
        long day = (nowUtcTime - beforeUtcTime) / (60 * 60 * 24);

        // The badge shows only while the notice is younger than NOTICE_NEW_DAY days and UMem has
        // not recorded its id as read. Every other case hides the badge, including on recycled
        // views.
        if (day < Define.NOTICE_NEW_DAY)
        {
            if (UMem.Inst.checkNoticeRead(groupList.get(i).getNoticeId()))
            {
                groupHolder.v_notice_group.setNewVisible(View.GONE);
            }else{
                groupHolder.v_notice_group.setNewVisible(View.VISIBLE);
            }
        } else {
            groupHolder.v_notice_group.setNewVisible(View.GONE);

        }

        // Storing the holder here lets the recycled-view branch above find it.
        view.setTag(groupHolder);
        return view;
    }

    @Override
    public Notice getChild(int i, int i1)
    {
        // The child index is ignored, since a group has at most one child.
        return childList.get(i);
    }

    @Override
    public int getChildrenCount(int groupIdx)
    {
        // Returns 1 for a group whose childList entry is non-null, so a group expands to no more
        // than a single row.
        if(childList == null || childList.get(groupIdx) == null)
            return 0;
        else
            return 1;
    }

    @Override
    public long getChildId(int i, int i1)
    {
        return i1;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            // Inflated without a parent, unlike the group row.
            view = inflater.inflate(R.layout.item_notice_child, null);
            childHolder = new ChildHolder(view);
        } else
        {
            childHolder = (ChildHolder) view.getTag();
        }

        childHolder.txt_notice_child.setText(getChild(i, i1).getNotice());

        view.setTag(childHolder);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1)
    {
        return true;
    }

    class GroupHolder
    {
        @BindView(R.id.v_notice_group)
        TwoLineView v_notice_group;

        public GroupHolder(View view)
        {
            ButterKnife.bind(this, view);
        }

    }

    class ChildHolder
    {
        @BindView(R.id.txt_notice_child)
        TextView txt_notice_child;

        public ChildHolder(View view)
        {
            ButterKnife.bind(this, view);
        }

    }
}
