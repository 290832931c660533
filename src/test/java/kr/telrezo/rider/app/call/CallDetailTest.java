/*
 * Robolectric tests that drive a call's detail screen from the running list against the stub API.
 * Each test logs in through openCallList, opens a row, taps the detail's buttons, then checks both
 * the screen and the stub's stored call record through call(...). The app's requests and the
 * assertions share api.state. So every check on a stored field comes after a waitFor or waitToast
 * that gives the request time to finish.
 */
package kr.telrezo.rider.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import kr.telrezo.lib.app.ui.dialog.CommonDialog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.CallDetailActivity;
import kr.telrezo.rider.app.ui.CallHistoryActivity;
import kr.telrezo.rider.app.ui.MsgChatActivity;
import kr.telrezo.rider.app.ui.dialog.CardPayDialog;
import kr.telrezo.rider.app.ui.dialog.ModifyPaymentDialog;
import kr.telrezo.rider.app.ui.dialog.TransferMoneyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallDetailTest extends CallTestBase {

    /** Opens a row of the running list (을지김밥 운행, 행복치킨 배차, 명동분식 픽업 card). */
    private CallDetailActivity openRunning(int position) throws Exception {
        // tab() taps the tab and waits until the three shops show in this order, so the position
        // passed in points at a known row before the tap.
        tab(R.id.v_progress, "을지김밥", "행복치킨", "명동분식");
        tap(row(position));
        return next(main, CallDetailActivity.class);
    }

    /**
     * Sets the text straight into the edt_input child of a compound input view, with no key
     * events, so any text watcher still sees the change.
     */
    private static void input(View inputTxtView, String text) {
        ((EditText) inputTxtView.findViewById(R.id.edt_input)).setText(text);
    }

    @Test
    public void pickUpAndCompleteMoveTheCallAlong() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        CallDetailActivity detail = openRunning(0);
        // The complete button starts disabled and only becomes usable once pickup has gone
        // through.
        assertFalse(detail.findViewById(R.id.txt_complete).isEnabled());
        tap(detail.findViewById(R.id.txt_pickup));
        waitFor(() -> detail.findViewById(R.id.txt_complete).isEnabled());
        // The stored status is read only after the complete button turns enabled, which shows the
        // pickup request has had its answer.
        assertEquals(7017, (int) call(5005).dlvrSttus);
        tap(detail.findViewById(R.id.txt_complete));
        waitToast("완료 처리되었습니다.");
        // A successful completion closes the detail screen, so the next part of the test reopens
        // the running tab from main.
        assertTrue(detail.isFinishing());
        assertEquals(7030, (int) call(5005).dlvrSttus);

        // a card call is paid through the card dialog first
        tab(R.id.v_progress, "행복치킨", "명동분식");
        tap(row(1));
        CallDetailActivity card = next(main, CallDetailActivity.class);
        tap(card.findViewById(R.id.txt_complete));
        // For a card call the complete tap opens the card dialog first, and the stored status
        // stays at its earlier value.
        dialog(CardPayDialog.class);
        assertEquals(7017, (int) call(5010).dlvrSttus);
    }

    @Test
    public void aCancelledAllotReturnsToTheNewCalls() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        // Row 1 of the running list is call 5006, which shows the accept layout rather than the
        // running buttons.
        CallDetailActivity detail = openRunning(1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_accept).getVisibility());
        tap(detail.findViewById(R.id.txt_call_cancel));
        confirmPopup();
        waitToast("배차가 취소되었습니다.");
        // Cancelling returns the call to status 7010 and clears its driver in the stub.
        assertEquals(7010, (int) call(5006).dlvrSttus);
        assertEquals(null, call(5006).drverId);

        // The cancelled call now lists again in the new-call tab as its fourth row, and tapping it
        // is refused; only the start of the toast is checked.
        tab(R.id.v_receipt, "행복치킨", "명동분식", "광역피자", "행복치킨");
        tap(row(3));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("배차취소 후 "));
    }

    @Test
    public void aForcedDispatchOpensTheDetailToAccept() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        // A message on the rider's own topic with FORCE_ALLOT_YN set to Y opens the detail screen
        // directly, without a tap on the list.
        main.onMqttMessageArrived("hc/x/7100/100/" + RIDER_ID, "{\"CALL_SN\":5006,\"DLVR_STTUS\":7015,\"MRHST_NM\":\"행복치킨\","
                + "\"REQ_TIME\":" + System.currentTimeMillis() + ",\"UPDATE_YN\":\"N\",\"FORCE_ALLOT_YN\":\"Y\"}");
        CallDetailActivity detail = next(main, CallDetailActivity.class);
        // The shop phone appearing shows the detail has loaded the call from the server, so the
        // visibility checks below read a filled screen.
        waitFor(() -> text(detail.findViewById(R.id.v_shop_phone), R.id.txt_bot_value).equals("02-2200-3001"));
        // A forced allot hides the cancel button, so the rider can only accept.
        assertEquals(View.GONE, detail.findViewById(R.id.txt_cancel).getVisibility());
        tap(detail.findViewById(R.id.txt_accept));
        waitFor(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        assertEquals(7020, (int) call(5006).dlvrSttus);
    }

    @Test
    public void memoFoodChargeAndPaymentTypeAreStored() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        CallDetailActivity detail = openRunning(0);

        input(detail.findViewById(R.id.v_driver_memo), "벨 누르지 마세요");
        tap(detail.findViewById(R.id.txt_save));
        waitToast("저장되었습니다.");
        assertEquals("벨 누르지 마세요", call(5005).drverMemo);

        // An empty extra charge is rejected with a toast before any request, so the toast is
        // asserted at once without waiting.
        input(detail.findViewById(R.id.v_food_price), "");
        tap(detail.findViewById(R.id.txt_money_save));
        assertEquals("추가금을 입력하세요", ShadowToast.getTextOfLatestToast());
        input(detail.findViewById(R.id.v_food_price), "3000");
        tap(detail.findViewById(R.id.txt_money_save));
        // The saved amount is shown with a thousands separator and a won suffix: 3000 becomes
        // "3,000원".
        waitFor(() -> text(detail.findViewById(R.id.v_extra_money), R.id.txt_bot_value).equals("3,000원"));
        assertEquals(3000, (int) call(5005).foodChrge);

        tap(detail.findViewById(R.id.txt_change_charge));
        ModifyPaymentDialog payment = dialog(ModifyPaymentDialog.class);
        // Choosing the card radio and confirming stores payment type 2 on the call and relabels
        // the way-of-charge row.
        tap(payment.findViewById(R.id.rb_card));
        tap(payment.findViewById(R.id.txt_change));
        waitFor(() -> text(detail.findViewById(R.id.v_way_charge), R.id.txt_bot_value).equals("카드"));
        assertEquals(2, (int) call(5005).setleSe);
    }

    @Test
    public void moneyIsSentToTheShopWithinTheAvailableAmount() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        CallDetailActivity detail = openRunning(0);
        tap(detail.findViewById(R.id.txt_shop_charge));
        TransferMoneyDialog transfer = dialog(TransferMoneyDialog.class);
        // The dialog fills the transferable amount from the server, and the amount check below
        // compares against this value.
        waitFor(() -> text(transfer.findViewById(R.id.v_transferable_amount), R.id.txt_bot_value).equals("99,500원"));

        // 100000 is above the 99,500 available, so the request is refused locally with a toast and
        // no confirm popup appears.
        input(transfer.findViewById(R.id.v_transfer_amount), "100000");
        tap(transfer.findViewById(R.id.txt_request_transfer));
        assertEquals("이체 가능 금액 보다 적은 금액을 입력하세요", ShadowToast.getTextOfLatestToast());

        // 5000 is within the limit, so the request goes on to a confirm popup and then to the
        // server.
        input(transfer.findViewById(R.id.v_transfer_amount), "5000");
        tap(transfer.findViewById(R.id.txt_request_transfer));
        confirmPopup();
        waitToast("출금이 완료되었습니다");
        assertEquals(99500, api.state.rider(RIDER_ID).accmlBlce);
    }

    @Test
    public void transferWithoutAvailableAmountShowsPopup() throws Exception {
        // rider03 has no withdrawal account, so the server gives no available amount.
        synchronized (api.state) {
            // Reassigning call 5005 to rider03 under the api.state lock keeps this write from
            // interleaving with the stub's own use of the shared state.
            call(5005).drverId = "rider03";
        }
        // The balance is read before the attempt so the end of the test can show that nothing was
        // withdrawn.
        int balance = api.state.rider("rider03").accmlBlce;
        openCallList("rider03", "9999");
        tab(R.id.v_progress, "을지김밥");
        tap(row(0));
        CallDetailActivity detail = next(main, CallDetailActivity.class);
        tap(detail.findViewById(R.id.txt_shop_charge));
        TransferMoneyDialog transfer = dialog(TransferMoneyDialog.class);
        // The saved-amount row filling shows the dialog's data request has returned, yet the
        // transferable row stays empty for this rider.
        waitFor(() -> !text(transfer.findViewById(R.id.v_my_saved), R.id.txt_bot_value).isEmpty());
        assertEquals("", text(transfer.findViewById(R.id.v_transferable_amount), R.id.txt_bot_value));

        input(transfer.findViewById(R.id.v_transfer_amount), "1000");
        tap(transfer.findViewById(R.id.txt_request_transfer));
        // With no available amount, the request tap opens an error popup instead of sending
        // anything.
        CommonDialog popup = dialog(CommonDialog.class);
        assertEquals("이체 가능 금액 정보가 없습니다. 관리자에게 문의하세요.", text(popup.getWindow().getDecorView(), R.id.txt_popup_content));
        // Confirming closes only the popup, and the transfer dialog stays open for another try.
        confirmPopup();
        assertFalse(popup.isShowing());
        assertTrue(transfer.isShowing());
        assertEquals(balance, api.state.rider("rider03").accmlBlce);
    }

    @Test
    public void chatHistoryPhoneAndSmsOpenFromTheDetail() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        CallDetailActivity detail = openRunning(0);

        tap(detail.findViewById(R.id.txt_shop_message));
        // Each tap's started intent is taken off the shadow's queue right after the tap, so the
        // three intents are checked one by one in order.
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id and owner come from the seeded shop of call 5005.
        assertEquals("3005", chat.getStringExtra("ext_chat_id"));
        assertEquals(1405, chat.getIntExtra("ext_chat_owner", -1));

        tap(detail.findViewById(R.id.layout_shop_phone));
        // The dial and SMS intents carry bare digit strings under the tel: and smsto: schemes.
        assertEquals("tel:0222003005", shadowOf(detail).getNextStartedActivity().getData().toString());
        tap(detail.findViewById(R.id.txt_sms));
        assertEquals("smsto:01077005005", shadowOf(detail).getNextStartedActivity().getData().toString());

        // On the detail screen the settings icon opens the call's history as a new activity.
        tap(detail.findViewById(R.id.img_setting));
        CallHistoryActivity history = next(detail, CallHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recycler_history);
        // The history fills asynchronously, so the test waits for both rows before reading the
        // second.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("운행 (김배달)", text(rows.getChildAt(1), R.id.txt_first));
    }
}
