/*
 * Checks the notice list and the home notice dialog. The list test seeds 22 notices with newer
 * registration times for lower ids, loads the first page of 20, scrolls to the last row to load
 * the next page, then expands groups. It expects only one group open at a time, with a read mark
 * recorded in UMem. groupView and tapGroup convert group numbers to flat list positions, because
 * the list's child views are indexed from the first visible row.
 */
package kr.telrezo.rider.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.NoticeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The notice list (paging, one open notice, read marks) and the home notice dialog. */
public class NoticeTest extends AppTestBase {

    @Test
    public void listLoadsPagesAndOpensOneNoticeAtATime() throws Exception {
        // Each notice is registered id minutes ago, so id 10 is the newest and sorts first, and id
        // 11 second.
        long now = System.currentTimeMillis();
        for (long id = 10; id < 32; id++) {
            Notice n = new Notice();
            n.setNoticeId(id);
            n.setNotice("공지 " + id + "\n본문 " + id);
            n.setRegDt(now - id * 60000);
            api.state.notices.add(n);
        }
        MainActivity main = login();
        main.findViewById(R.id.v_more).performClick();
        NoticeActivity notice = next(main, NoticeActivity.class);
        ExpandableListView list = notice.findViewById(R.id.list_notice);
        // The first page holds 20 groups, even though more notices exist.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 20);

        list.setSelection(19);
        // Selecting the last loaded row triggers the next page. The count reaches 25, so the state
        // held notices beyond the 22 added here.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 25);

        list.setSelection(0);
        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        // Expanding a notice records its id as read, hiding its new label while the unopened group
        // 1 keeps it.
        assertTrue(UMem.Inst.checkNoticeRead(10L));
        assertEquals(View.GONE, groupView(list, 0).findViewById(R.id.txt_two_line_new).getVisibility());
        assertEquals(View.VISIBLE, groupView(list, 1).findViewById(R.id.txt_two_line_new).getVisibility());

        tapGroup(list, 1);
        // Opening group 1 collapses group 0, so at most one notice is expanded.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        TextView child = waitFor(() -> (TextView) list.findViewById(R.id.txt_notice_child));
        assertEquals("공지 11\n본문 11", child.getText().toString());
    }

    @Test
    @Config(qualifiers = "w412dp-h915dp")
    public void homeNoticeRowOpensItsDialog() throws Exception {
        MainActivity main = login();
        RecyclerView home = main.findViewById(R.id.recycler_notice);
        waitFor(() -> home.getChildCount() > 0);
        home.getChildAt(0).findViewById(R.id.v_notice_group).performClick();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2026.12.10", ((TextView) dialog.findViewById(R.id.txt_date)).getText().toString());
        // The home row opens a dialog showing the first notice held in the API state.
        assertEquals(api.state.notices.get(0).getNotice(), ((TextView) dialog.findViewById(R.id.txt_notice)).getText().toString());
        // Tapped once drawn, as a user would.
        View confirm = dialog.findViewById(R.id.txt_confirm);
        waitFor(confirm::isAttachedToWindow);
        confirm.performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * getChildAt counts from the first visible row, so the flat position is offset by it. waitFor
     * retries until that child is laid out.
     */
    private static View groupView(ExpandableListView list, int group) throws Exception {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        return waitFor(() -> list.getChildAt(flat - list.getFirstVisiblePosition()));
    }

    /**
     * performItemClick takes the flat position for the click but the group number as the id.
     */
    private static void tapGroup(ExpandableListView list, int group) throws Exception {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(groupView(list, group), flat, group);
        waitFor(() -> true);
    }
}
