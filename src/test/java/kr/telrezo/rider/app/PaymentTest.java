/*
 * Pays rider01's picked-up card call 5010 from its detail screen through PaymentActivity. The test
 * plays the card terminal by answering CardTerminal requests. openPayment logs in, finds the
 * picked-up row on the running tab, completes it and taps the chosen payment button. It then
 * builds the PaymentActivity itself from the intent the detail started for result, and result()
 * hands that result back the way the system would. Tests check single payment, refusal and
 * timeout, split payment with remainder checks, cancellation of an approved part, and input
 * validation. Each is checked against the call status and payment records in api.state.
 */
package kr.telrezo.rider.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import kr.telrezo.rider.app.ui.CallDetailActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.PaymentActivity;
import kr.telrezo.rider.app.ui.fragment.CallFragment;
import kr.telrezo.stub.CardTerminal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Card payment of rider01's picked-up card call 5010 (명동분식, 4,000원 + 500원) from its detail, the test answering
 * the card terminal.
 */
public class PaymentTest extends AppTestBase {
    /**
     * The call's total is 4,000 + 500 = 4,500, which the single payment prefills and the split
     * payment must cover.
     */
    private static final long CALL_SN = 5010;

    /**
     * Set by openPayment and read by result(), so the detail receives the payment result and its
     * finishing state can be checked.
     */
    private CallDetailActivity detail;
    /**
     * Holds the intent and request code the detail started PaymentActivity with, for building it
     * and returning its result.
     */
    private ShadowActivity.IntentForResult started;

    @Test
    public void singlePaymentApprovedCompletesTheCallAsCard() throws Exception {
        PaymentActivity pay = openPayment(R.id.v_pay_card);
        assertEquals("201-86-30033", value(pay, R.id.v_business_num));
        assertEquals("4500", input(pay, R.id.v_pay));

        tap(pay.findViewById(R.id.txt_single_billing));
        CardTerminal.Request req = waitFor(CardTerminal::pending);
        assertEquals(4500, req.amount);
        assertEquals("0", req.instlmtMonth);
        // Approving with an approval number and time makes the app report the payment. The server
        // then moves the call to status 7030.
        req.approve("30012345", "2026.12.15 14:30:00");

        waitFor(() -> api.state.calls.find(CALL_SN).dlvrSttus == 7030);
        waitFor(() -> "카드 결제가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30012345", value(pay, R.id.v_approve_num));
        assertEquals("2026.12.15 14:30:00", value(pay, R.id.v_approve_date));
        // After approval the billing button is disabled, so the same call cannot be charged twice.
        assertFalse(pay.findViewById(R.id.txt_single_billing).isEnabled());

        // Closing after a successful payment returns RESULT_OK, which makes the detail finish too.
        close(pay, R.id.txt_single_cancel);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unansweredOrRefusedChargeLeavesTheCallUnpaid() throws Exception {
        PaymentActivity pay = openPayment(R.id.v_pay_card);

        tap(pay.findViewById(R.id.txt_single_billing));
        CardTerminal.Request req = waitFor(CardTerminal::pending);
        // Thirty seconds pass with the terminal request still open. The call keeps status 7017 and
        // no payment is recorded, because only an answer changes state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(7017, (int) api.state.calls.find(CALL_SN).dlvrSttus);
        assertTrue(api.state.pay.of(api.state.calls.find(CALL_SN)).isEmpty());

        req.refuse("한도초과");
        // A refusal shows its reason under the fixed message, clears the pending request and
        // re-enables billing for another try.
        assertEquals("결제가 승인되지 않았습니다.\n한도초과", ShadowToast.getTextOfLatestToast());
        assertNull(CardTerminal.pending());
        assertEquals(View.GONE, pay.findViewById(R.id.v_approve_num).getVisibility());
        assertTrue(pay.findViewById(R.id.txt_single_billing).isEnabled());

        close(pay, R.id.img_single_close);
        // Closing unpaid returns RESULT_CANCELED, so the detail stays open and the call stays at
        // 7017.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertFalse(detail.isFinishing());
        assertEquals(7017, (int) api.state.calls.find(CALL_SN).dlvrSttus);
    }

    @Test
    public void splitPaymentClosesOnlyWhenThePartsCoverTheTotal() throws Exception {
        PaymentActivity pay = openPayment(R.id.v_pay_divide);
        payPart(pay, "3000", "30010001");

        // With 3,000 of 4,500 paid, finishing is refused and the 1,500 remainder is shown.
        tap(pay.findViewById(R.id.txt_division_ok));
        assertEquals("결제 금액이 부족합니다.\n남은 금액 : 1,500원", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Passing null keeps the amount the dialog prefills, here the 1,500 remainder, so the two
        // parts together cover 4,500.
        Dialog dialog = payPart(pay, null, "30010002");
        assertEquals(2, api.state.pay.of(api.state.calls.find(CALL_SN)).size());
        assertFalse(dialog.isShowing());

        tap(pay.findViewById(R.id.txt_division_ok));
        waitFor(pay::isFinishing);
        assertEquals(7030, (int) api.state.calls.find(CALL_SN).dlvrSttus);
        result(pay);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancellingAnApprovedPartCancelsItAtTheTerminalAndOnTheServer() throws Exception {
        PaymentActivity pay = openPayment(R.id.v_pay_divide);
        payPart(pay, "2000", "30010001");
        assertEquals("2,000원 (승인 30010001)", rowValue(pay, 0));

        // Tapping an approved row reopens its dialog, where the billing button now cancels the
        // payment.
        tap(rows(pay).getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("결제 취소", ((TextView) dialog.findViewById(R.id.txt_billing)).getText().toString());
        tap(dialog.findViewById(R.id.txt_billing));
        CardTerminal.Request req = waitFor(CardTerminal::pending);
        // The cancel request carries the original amount and approval number, so the terminal can
        // match it to that charge.
        assertTrue(req.cancel);
        assertEquals(2000, req.amount);
        assertEquals("30010001", req.confmNo);
        req.approve("90010001", "2026.12.15 15:00:00");

        // Once the terminal approves the cancel, the server record is removed first and then the
        // row disappears from the screen.
        waitFor(() -> api.state.pay.of(api.state.calls.find(CALL_SN)).isEmpty());
        waitFor(() -> rows(pay).getChildCount() == 0);
        assertFalse(dialog.isShowing());
        assertEquals("결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrWrongAmountAndEmptyInstallmentAreNotCharged() throws Exception {
        PaymentActivity pay = openPayment(R.id.v_pay_card);
        View billing = pay.findViewById(R.id.txt_single_billing);
        // Whatever is pending before the taps, possibly null, must still be the same object after
        // them, which proves no new charge reached the terminal.
        CardTerminal.Request before = CardTerminal.pending();

        setInput(pay, R.id.v_pay, "");
        tap(billing);
        assertEquals("결제 금액을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        setInput(pay, R.id.v_pay, "4500");
        setInput(pay, R.id.v_installment, "");
        tap(billing);
        assertEquals("할부 개월을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        setInput(pay, R.id.v_installment, "3");
        setInput(pay, R.id.v_pay, "5000");
        tap(billing);
        // An amount above the 4,500 remaining is refused with the remainder shown.
        assertEquals("결제 금액을 확인해 주세요.\n남은 금액 : 4,500원", ShadowToast.getTextOfLatestToast());
        assertSame(before, CardTerminal.pending());

        // A single payment charges the whole remaining amount: less is refused too.
        setInput(pay, R.id.v_pay, "1500");
        ShadowToast.reset();
        tap(billing);
        assertEquals("결제 금액을 확인해 주세요.\n남은 금액 : 4,500원", ShadowToast.getTextOfLatestToast());
        assertSame(before, CardTerminal.pending());
        assertEquals(7017, (int) api.state.calls.find(CALL_SN).dlvrSttus);
        assertTrue(api.state.pay.of(api.state.calls.find(CALL_SN)).isEmpty());
    }

    /** Logs in, opens call 5010 from the running tab, completes it and picks the card dialog's button. */
    private PaymentActivity openPayment(int button) throws Exception {
        MainActivity main = login();
        // The MQTT connection must be up before the call list is opened.
        waitMqttConnected(main);
        tap(main.findViewById(R.id.layout_call_list));
        tap(waitFor(() -> main.findViewById(R.id.v_progress)));
        RecyclerView list = main.findViewById(R.id.recycler_call);
        // The running tab is index 1 and lists three calls for rider01.
        waitFor(() -> CallFragment.currentTab == 1 && list.getAdapter().getItemCount() == 3);
        // Only the rows already laid out are checked for the picked-up status. Scrolling half the
        // list height each failed attempt brings the remaining rows into view until the row is
        // found.
        View row = waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView sttus = list.getChildAt(i).findViewById(R.id.txt_waiting);
                if (sttus.getText().toString().endsWith("픽업")) return list.getChildAt(i);
            }
            list.scrollBy(0, list.getHeight() / 2);
            return null;
        });
        tap(row);
        detail = next(main, CallDetailActivity.class);
        // Waits until the complete button is enabled, since a tap on a disabled button is ignored.
        tap(waitFor(() -> detail.findViewById(R.id.txt_complete).isEnabled() ? detail.findViewById(R.id.txt_complete) : null));
        tap(ShadowDialog.getLatestDialog().findViewById(button));
        // Robolectric records the start instead of launching it, so the payment screen is built
        // from the recorded intent with the expected request code.
        started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1016, started.requestCode);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // Card mode is loaded once the business number shows. Split mode is loaded once the won
        // total is no longer 0.
        waitFor(() -> button == R.id.v_pay_card ? !value(pay, R.id.v_business_num).isEmpty()
                : !"0".equals(((TextView) pay.findViewById(R.id.txt_won_price)).getText().toString()));
        return pay;
    }

    /** Adds a split row, pays it through PaymentDialog with the given amount (null keeps the remainder). */
    private Dialog payPart(PaymentActivity pay, String amount, String confmNo) throws Exception {
        // The new row is appended at the old child count, which is also the index later checked
        // for the approval number.
        int count = rows(pay).getChildCount();
        tap(pay.findViewById(R.id.txt_division_add));
        tap(rows(pay).getChildAt(count));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (amount != null) ((EditText) dialog.findViewById(R.id.v_pay).findViewById(R.id.edt_input)).setText(amount);
        tap(dialog.findViewById(R.id.txt_billing));
        waitFor(CardTerminal::pending).approve(confmNo, "2026.12.15 14:30:00");
        // The part counts as paid once its row text contains the approval number.
        waitFor(() -> rowValue(pay, count).contains(confmNo));
        return dialog;
    }

    private static LinearLayout rows(PaymentActivity pay) {
        return pay.findViewById(R.id.layout_division);
    }

    private static String rowValue(PaymentActivity pay, int i) {
        View row = rows(pay).getChildAt(i);
        // Returns an empty string for a row not yet added, so callers can poll without a null
        // check.
        return row == null ? "" : ((TextView) row.findViewById(R.id.txt_bot_value)).getText().toString();
    }

    private void close(PaymentActivity pay, int closeId) {
        tap(pay.findViewById(closeId));
        result(pay);
    }

    /** Hands the finished PaymentActivity's result to the detail, as the system does. */
    private void result(PaymentActivity pay) {
        assertTrue(pay.isFinishing());
        shadowOf(detail).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling the main looper after the click runs the work the click posted before the test goes
     * on.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String value(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.txt_bot_value)).getText().toString();
    }

    private static String input(Activity a, int id) {
        return ((EditText) a.findViewById(id).findViewById(R.id.edt_input)).getText().toString();
    }

    private static void setInput(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.edt_input)).setText(text);
    }
}
