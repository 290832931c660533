/*
 * Tests of the call list screen: tab counts and row contents, the dropdown filters and their
 * stored preferences, the MQTT lock, the address toggle, text zoom, the line notice, and taking a
 * call that another rider may have claimed. Every test starts with openCallList from CallTestBase
 * and reads rows through shops() and row(), which look at the laid-out children of main's list.
 */
package kr.telrezo.rider.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.CallDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CallListTest extends CallTestBase {

    /**
     * Each tab view shows its count in its txt_second label.
     */
    private String count(int tabId) {
        return text(main.findViewById(tabId), R.id.txt_second);
    }

    /**
     * Opens the dropdown's list dialog and fires its item listener for the given position. waitFor
     * is needed because the dialog only exists once the tap has been processed. performItemClick
     * with a null view still passes the position to the listener.
     */
    private void choose(int dropId, int item) throws Exception {
        DropdownParentView drop = main.findViewById(dropId);
        tap(drop.findViewById(R.id.layout_drop_select));
        ListView items = ((AlertDialog) waitFor(ShadowDialog::getLatestDialog)).getListView();
        items.performItemClick(null, item, item);
    }

    @Test
    public void tabsShowTheirListsAndCounts() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        // 차단반점 is a blocked shop; 광역피자 is another branch's call
        waitShops("행복치킨", "명동분식", "광역피자");
        // The receipt count of 3 matches the three shops shown, so the blocked shop is left out of
        // the count as well as the list.
        waitFor(() -> "3".equals(count(R.id.v_receipt)) && "1".equals(count(R.id.v_third_party)));
        assertEquals("3", count(R.id.v_progress));
        assertEquals("2", count(R.id.v_complete));
        assertEquals("1", count(R.id.v_card));
        // Row 0 shows its waiting time and its distance from the City Hall location that
        // openCallList set.
        assertEquals("3분\n접수", text(row(0), R.id.txt_waiting));
        assertEquals("0.3km", text(row(0), R.id.txt_distance_driver));

        tab(R.id.v_progress, "을지김밥", "행복치킨", "명동분식");
        tab(R.id.v_complete, "명동분식", "행복치킨");
        tab(R.id.v_card, "행복치킨");
        tab(R.id.v_third_party, "을지김밥");
        // After the third-party tab, row 0's memo line names the assigned driver.
        assertEquals("기사: 이배송", text(row(0), R.id.txt_memo));
        assertEquals(View.GONE, main.findViewById(R.id.txt_nodata).getVisibility());
    }

    @Test
    public void filtersApplyAndAnEmptyListShowsNoData() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");

        // Kind item 1 keeps the branch's own calls and is stored as CFG_LIST_LOCAL 1; item 2 then
        // leaves only the other branch's call.
        choose(R.id.v_drop_kind, 1);
        waitShops("행복치킨", "명동분식");
        assertEquals(1, UPref.getInt(main, UPref.IntKey.CFG_LIST_LOCAL));
        choose(R.id.v_drop_kind, 2);
        waitShops("광역피자");

        // Adding distance filter 1 removes the remaining row, and the empty list shows the no-data
        // label.
        choose(R.id.v_drop_distance, 1);
        waitShops();
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_nodata).getVisibility());
        // Switching kind back to 0 while distance stays at 1 brings back two shops, so the two
        // filters apply together.
        choose(R.id.v_drop_kind, 0);
        waitShops("행복치킨", "명동분식");

        // The second kind dropdown's item 1 narrows the list to one shop and is stored as
        // CFG_LIST_TIME 1.
        choose(R.id.v_drop_kind_2, 1);
        waitShops("행복치킨");
        assertEquals(1, UPref.getInt(main, UPref.IntKey.CFG_LIST_TIME));
    }

    @Test
    public void mqttLockAddressZoomAndLineNotice() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");

        // a new call arriving by MQTT is left out while the list is locked
        String newCall = "{\"CALL_SN\":5099,\"DLVR_STTUS\":7010,\"ORGNZT_ID\":100,\"MRHST_ID\":3009,\"MRHST_NM\":\"새가게\","
                + "\"ALOC_DONG\":\"명동\",\"REQ_TIME\":" + System.currentTimeMillis() + ",\"SERVER_TIME\":" + System.currentTimeMillis() + "}";
        TextView lock = main.findViewById(R.id.txt_mqtt_lock);
        // A long press toggles the lock, stores IS_MQTT_NOT_UPDATE and relabels the button.
        assertTrue(lock.performLongClick());
        assertTrue(UPref.getBool(main, UPref.BoolKey.IS_MQTT_NOT_UPDATE));
        assertEquals("자동갱신 꺼짐", lock.getText().toString());
        // This message arrives while locked. After unlocking, waitFor(() -> true) lets queued work
        // run, and the first row is unchanged, so the message was dropped rather than held.
        main.onMqttMessageArrived("hc/x/7100/100", newCall);
        lock.performLongClick();
        assertFalse(UPref.getBool(main, UPref.BoolKey.IS_MQTT_NOT_UPDATE));
        waitFor(() -> true);
        assertEquals("행복치킨", shops().get(0));
        // The same message after unlocking is added, and the new call lists first.
        main.onMqttMessageArrived("hc/x/7100/100", newCall);
        waitShops("새가게", "행복치킨", "명동분식", "광역피자");

        assertEquals("[필동] 서울 중구 필동2가 84-1", text(row(1), R.id.txt_addr));
        // The toggle switches each row from the lot address to the road address, keeping the
        // bracketed dong prefix.
        tap(main.findViewById(R.id.txt_address_toggle));
        waitFor(() -> text(row(1), R.id.txt_addr).equals("[필동] 서울 중구 퇴계로36길 10"));

        TextView shop = row(1).findViewById(R.id.txt_shop_name);
        // One zoom tap grows the shop name by 2sp. applyDimension turns that into pixels with the
        // screen's metrics before adding it to the old size.
        float before = shop.getTextSize();
        tap(main.findViewById(R.id.img_zoomin));
        waitFor(() -> ((TextView) row(1).findViewById(R.id.txt_shop_name)).getTextSize()
                == before + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, main.getResources().getDisplayMetrics()));

        TextView notice = main.findViewById(R.id.txt_notice);
        assertEquals("오늘은 우천으로 배달료 할증이 적용됩니다.", notice.getText().toString());
        // A message on the 7209 topic with MESSAGE_TYPE 2 replaces the line notice text.
        main.onMqttMessageArrived("hc/x/7209/100", "{\"MESSAGE_TYPE\":2,\"NOTICE\":\"폭설로 운행에 주의하세요.\"}");
        waitFor(() -> notice.getText().toString().equals("폭설로 운행에 주의하세요."));
    }

    @Test
    public void aNewCallIsTakenFromItsRowAndDetail() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");

        tap(row(0));
        CallDetailActivity detail = next(main, CallDetailActivity.class);
        // Opening a new call's detail already marks it as grabbed in the stub, before the rider
        // accepts.
        assertEquals("Y", call(5001).callGrabYn);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_accept).getVisibility());
        // Accepting assigns the call to this rider and turns on the running buttons in the bottom
        // layout.
        tap(detail.findViewById(R.id.txt_accept));
        waitFor(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        assertEquals(7020, (int) call(5001).dlvrSttus);
        assertEquals(RIDER_ID, call(5001).drverId);

        // The running tab now has four rows, with the taken call first.
        tab(R.id.v_progress, "행복치킨", "을지김밥", "행복치킨", "명동분식");
    }

    @Test
    public void aCallAnotherRiderTookIsRefused() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");

        // rider02 grabs 명동분식 and runs 행복치킨 from another phone
        String other = AsyncRequest.login("rider02", "5678").getAthrky();
        assertEquals(200, (int) AsyncRequest.putOpenCall(5002L, other).getCode());
        assertEquals(200, (int) AsyncRequest.putRunCall(5001L, other).getCode());
        // The stub refuses this rider's run on a call that rider02 has grabbed and returns this
        // message.
        assertEquals("다른 기사님이 선택한 콜입니다.", AsyncRequest.putRunCall(5002L, UMem.Inst.getSessionId()).getMsg());

        // Tapping the row of call 5001, now run by rider02, shows a toast, and the refreshed list
        // keeps only the other branch's call.
        tap(row(0));
        waitToast("이미 배차된 콜입니다.");
        waitShops("광역피자");
        assertEquals("rider02", call(5001).drverId);
    }
}
