/*
 * Drives the rider app's money screens end to end: settlement by day and month, the saved-money
 * ledger with its detail dialog and date range, the withdrawal dialog, consignment charges and the
 * driver profile. Each test logs in through AppTestBase, taps its way to a screen, then polls with
 * waitFor until the values from the API state appear, since requests finish asynchronously. Ledger
 * rows are seeded or read back through api.state, so the asserted figures follow from the seeded
 * amounts. The private helpers at the end find the newest dialog, pick dates, read the bottom-line
 * value views and lay out RecyclerView rows.
 */
package kr.telrezo.rider.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import kr.telrezo.lib.app.ui.dialog.CommonDialog;
import kr.telrezo.lib.app.ui.dialog.YearMonthDialog;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.ui.ConsignActivity;
import kr.telrezo.rider.app.ui.DriverInfoActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.SavedListActivity;
import kr.telrezo.rider.app.ui.SettleMoneyActivity;
import kr.telrezo.rider.app.ui.dialog.QuickMenuDialog;
import kr.telrezo.rider.app.ui.dialog.SavedListDetailDialog;
import kr.telrezo.rider.app.ui.dialog.WithdrawDialog;
import kr.telrezo.stub.MoneyState;
import kr.telrezo.stub.StubState;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settlement, saved-money ledger, withdrawal, consignment charges and the rider profile, reached from the main
 * screen after login, against the API stand-in's money rules (rider01's seeded ledger holds 104,500 won).
 */
public class MoneyTest extends AppTestBase {

    /**
     * Seeds rider03 with five January rows of last year, so every date is in the past whatever
     * today is. The balance after all five is 10,000 + 20,000 − 3,000 − 5,000 − 1,000 = 21,000.
     */
    @Test
    public void settlementByDayAndMonth() throws Exception {
        StubState.Rider rider = api.state.rider("rider03");
        // Using last year keeps the 14th to the 20th of January behind today, so a run in early
        // January cannot land on future dates.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        addRow(rider, "입금", MoneyState.IN, 10000, year, 14, 9);
        addRow(rider, "현금", MoneyState.IN, 20000, year, 15, 9);
        addRow(rider, "수수료", MoneyState.OUT, 3000, year, 15, 12);
        addRow(rider, "출금", MoneyState.OUT, 5000, year, 15, 13);
        addRow(rider, "위탁비", MoneyState.OUT, 1000, year, 20, 10);

        MainActivity main = login("rider03", "9999");
        main.findViewById(R.id.nav_view).findViewById(R.id.v_settle_a_day).performClick();
        SettleMoneyActivity settle = next(main, SettleMoneyActivity.class);
        // The screen opens on today, where only the running balance is known, so it is the first
        // value to wait for.
        waitValue(settle, R.id.v_cur_balence, "21,000원");

        // On the 15th the previous balance is the 10,000 deposit of the 14th and the 5,000
        // withdrawal is deducted. Earnings are 20,000 cash minus the 3,000 fee = 17,000, and the
        // closing balance is 10,000 − 5,000 + 17,000 = 22,000.
        pickDay(settle.findViewById(R.id.v_date), new GregorianCalendar(year, Calendar.JANUARY, 15));
        waitValue(settle, R.id.v_total_money, "20,000원");
        assertRows(settle, "10,000원", "5,000원", "5,000원", "20,000원", "3,000원", "0원", "17,000원", "0원", "22,000원");

        // A day with no rows carries the previous closing balance of 22,000 straight through and
        // zeroes every other column.
        settle.findViewById(R.id.img_cal_next).performClick();
        waitValue(settle, R.id.v_total_money, "0원");
        assertEquals(year + "-01-16", dateOf(settle.findViewById(R.id.v_date)));
        assertRows(settle, "22,000원", "0원", "22,000원", "0원", "0원", "0원", "0원", "0원", "22,000원");

        // Month mode must be selected before the date view is tapped, or the tap opens the day
        // picker instead of YearMonthDialog.
        settle.findViewById(R.id.txt_month).performClick();
        waitFor(() -> settle.findViewById(R.id.txt_month).isSelected());
        settle.findViewById(R.id.v_date).findViewById(R.id.layout_sel_date).performClick();
        YearMonthDialog months = latest(YearMonthDialog.class);
        ((NumberPicker) months.findViewById(R.id.year_picker)).setValue(year);
        ((NumberPicker) months.findViewById(R.id.month_picker)).setValue(1);
        months.findViewById(R.id.txt_confirm).performClick();
        // The consignment charge is on the 20th, so its 1,000 only shows in the month view.
        // Earnings become 20,000 − 3,000 − 1,000 = 16,000, and the closing balance is 10,000
        // deposits + 16,000 − 5,000 = 21,000, matching the current balance.
        waitValue(settle, R.id.v_consign_price, "1,000원");
        assertEquals(year + "-01", dateOf(settle.findViewById(R.id.v_date)));
        assertRows(settle, "0원", "5,000원", "5,000원", "20,000원", "3,000원", "1,000원", "16,000원", "10,000원", "21,000원");

        // A failed request shows its message and blanks the rows.
        ShadowToast.reset();
        // With the API stopped, the previous-month request fails. The test waits for its toast,
        // then expects every row reset to 0.
        api.stop();
        settle.findViewById(R.id.img_cal_pre).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertRows(settle, "0원", "0원", "0원", "0원", "0원", "0원", "0원", "0원", "0원");
    }

    /**
     * rider01's seeded ledger, widened to two days back, yields seven rows. The newest row is a
     * 3,000 consignment charge that leaves 104,500.
     */
    @Test
    public void ledgerListsRowsAndOpensDetail() throws Exception {
        SavedListActivity saved = openLedger();
        waitValue(saved, R.id.v_cur_money, "104,500원");

        // The start date defaults to today, so without this pick only today's rows would be
        // listed.
        pickDay(saved.findViewById(R.id.v_start_dt), daysAgo(2));
        RecyclerView list = saved.findViewById(R.id.recycler_saved_list);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        View first = row(list, 0);
        assertEquals("위탁비", text(first, R.id.txt_part));
        assertEquals("출금", text(first, R.id.txt_deposit_withdrawal));
        assertEquals("3,000", text(first, R.id.txt_price));
        // The list shows the balance after the row. The detail dialog below shows 107,500, which
        // is 104,500 plus that 3,000 charge.
        assertEquals("104,500", text(first, R.id.txt_balence));

        first.performClick();
        SavedListDetailDialog detail = latest(SavedListDetailDialog.class);
        assertEquals("3,000원", value(detail.findViewById(R.id.v_price)));
        assertEquals("107,500원", value(detail.findViewById(R.id.v_balence)));
        assertEquals("104,500원", value(detail.findViewById(R.id.v_total_saved_money)));
        assertEquals("위탁배송", value(detail.findViewById(R.id.v_remarks)));
        detail.findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> !detail.isShowing());
    }

    /**
     * Both date views start on today, so an end before today or a start after today breaks start ≤
     * end and must be refused.
     */
    @Test
    public void ledgerRefusesDatesOutOfOrder() throws Exception {
        SavedListActivity saved = openLedger();
        View start = saved.findViewById(R.id.v_start_dt);
        View end = saved.findViewById(R.id.v_end_dt);
        waitValue(saved, R.id.v_cur_money, "104,500원");
        String today = day(Calendar.getInstance());

        // An end three days back precedes the start of today. The refusal toast appears and the
        // end keeps today.
        pickDay(end, daysAgo(3));
        assertEquals("시작일자 이후로 날짜를 선택하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(today, dateOf(end));

        // daysAgo(-1) is tomorrow, after the end of today, so the start is refused and stays
        // today.
        pickDay(start, daysAgo(-1));
        assertEquals("종료일자 이전으로 날짜를 선택하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(today, dateOf(start));

        // The same day on both ends is a valid one-day range.
        ShadowToast.reset();
        pickDay(start, daysAgo(0));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(today, dateOf(start));
    }

    /**
     * A 10,000 withdrawal with the 500 transfer fee takes rider01 from 104,500 to 94,000.
     */
    @Test
    public void withdrawalLowersBalanceAndAddsLedgerRows() throws Exception {
        WithdrawDialog dialog = openWithdraw(openLedger());
        assertEquals("신한은행", value(dialog.findViewById(R.id.v_bank_name)));
        assertEquals("104,500원", value(dialog.findViewById(R.id.v_saved_money)));
        assertEquals("500원", value(dialog.findViewById(R.id.v_transfer_fee)));

        // Validation checks the amount before the memo: with both empty, the amount message wins.
        request(dialog, "", "");
        assertEquals("이체 금액을 입력하세요", ShadowToast.getTextOfLatestToast());
        request(dialog, "10000", "");
        assertEquals("메모를 입력하세요", ShadowToast.getTextOfLatestToast());

        // Valid input opens a confirmation CommonDialog first. Nothing is sent until its first
        // button is tapped.
        request(dialog, "10000", "주유비");
        CommonDialog confirm = latest(CommonDialog.class);
        assertEquals("10,000 금액을 이체하시겠습니까?", text(confirm.getWindow().getDecorView(), R.id.txt_popup_content));
        confirm.findViewById(R.id.txt_popup_first).performClick();
        waitFor(() -> "출금이 완료되었습니다".equals(ShadowToast.getTextOfLatestToast()));
        // On success the dialog closes itself, and the toast confirms completion.
        assertFalse(dialog.isShowing());

        StubState.Rider rider = api.state.rider(RIDER_ID);
        assertEquals(94000, rider.accmlBlce);
        List<MoneyState.Row> rows = api.state.money.account(rider).rows;
        // The withdrawal is second to last because a further row follows it. That last row carries
        // the final balance of 104,500 − 10,000 − 500 = 94,000.
        MoneyState.Row withdrawal = rows.get(rows.size() - 2);
        assertEquals("출금", withdrawal.rcppayResnNm);
        assertEquals(10000, withdrawal.defray);
        assertEquals("주유비", withdrawal.memo);
        assertEquals(94000, rows.get(rows.size() - 1).blce);
    }

    /**
     * 99,001 is refused by the dialog itself, before any confirmation, against the amount it
     * loaded on opening.
     */
    @Test
    public void withdrawalAboveWithdrawableIsRefused() throws Exception {
        WithdrawDialog dialog = openWithdraw(openLedger());
        request(dialog, "99001", "주유비");
        assertEquals("출금 가능 금액 보다 적은 금액을 입력하세요", ShadowToast.getTextOfLatestToast());

        // The balance drops after the dialog loaded: the server refuses what the dialog still allows.
        StubState.Rider rider = api.state.rider(RIDER_ID);
        // Adding a 50,000 outgoing row on the server drops the balance to 54,500 while the dialog
        // keeps its old limit.
        api.state.money.addRow(rider, "수수료", MoneyState.OUT, 50000, null, null, System.currentTimeMillis());
        // 60,000 passes the dialog's stale check, but the server refuses it. The balance stays at
        // 54,500 and the dialog stays open.
        request(dialog, "60000", "주유비");
        latest(CommonDialog.class).findViewById(R.id.txt_popup_first).performClick();
        waitFor(() -> "출금 가능 금액을 초과하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(54500, rider.accmlBlce);
        assertTrue(dialog.isShowing());
    }

    /**
     * rider03 is reached from the navigation drawer's saved-money entry rather than the main
     * screen's more button.
     */
    @Test
    public void withdrawalWithoutAvailableAmountShowsPopup() throws Exception {
        // rider03 has no withdrawal account, so the server gives no available amount.
        MainActivity main = login("rider03", "9999");
        main.findViewById(R.id.nav_view).findViewById(R.id.v_saved_manage).performClick();
        SavedListActivity saved = next(main, SavedListActivity.class);
        WithdrawDialog dialog = openWithdraw(saved);
        request(dialog, "1000", "메모");
        CommonDialog popup = latest(CommonDialog.class);
        assertEquals("출금 가능 금액 정보가 없습니다. 관리자에게 문의하세요.",
                text(popup.getWindow().getDecorView(), R.id.txt_popup_content));
        popup.findViewById(R.id.txt_popup_first).performClick();
        waitFor(() -> !popup.isShowing());

        // With the rider info request failed, the same popup answers instead of a crash.
        dialog.dismiss();
        ShadowToast.reset();
        // Stopping the API makes the rider info request of the reopened dialog fail, so it also
        // has no available amount.
        api.stop();
        saved.findViewById(R.id.txt_request_withdrawal).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        // latest finds the new dialog, not the dismissed one, because it skips dialogs whose
        // window is no longer attached.
        WithdrawDialog failed = latest(WithdrawDialog.class);
        request(failed, "1000", "메모");
        assertEquals("출금 가능 금액 정보가 없습니다. 관리자에게 문의하세요.",
                text(latest(CommonDialog.class).getWindow().getDecorView(), R.id.txt_popup_content));
    }

    /**
     * The consignment list opens on today with no charges, so the empty-state text shows first.
     * Widening to two days back yields two rows and hides it.
     */
    @Test
    public void consignmentChargesForDateRange() throws Exception {
        SavedListActivity saved = openLedger();
        saved.findViewById(R.id.txt_look_up_consign).performClick();
        ConsignActivity consign = next(saved, ConsignActivity.class);
        View nodata = consign.findViewById(R.id.txt_nodata);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);

        pickDay(consign.findViewById(R.id.v_start_dt), daysAgo(2));
        RecyclerView list = consign.findViewById(R.id.recycler_consign_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, nodata.getVisibility());
        View first = row(list, 0);
        assertEquals("행복도시락 역삼점", text(first, R.id.txt_client));
        assertEquals("2,500원", text(first, R.id.txt_consign_price));
        // The row date uses dots (yyyy.MM.dd), unlike the dashed format of the date views.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(daysAgo(2).getTime()), text(first, R.id.txt_date));
    }

    /**
     * Opening the profile from the quick menu stores its figures in UPref and UMem as a side
     * effect. The ledger's virtual-account line, checked at the end, is read from that stored
     * data.
     */
    @Test
    public void driverProfileShownAndStored() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.img_setting).performClick();
        latest(QuickMenuDialog.class).findViewById(R.id.v_driver_info).performClick();
        DriverInfoActivity info = next(main, DriverInfoActivity.class);
        waitValue(info, R.id.v_saved_money, "104,500원");
        assertEquals("강남지사", value(info.findViewById(R.id.v_belong)));
        assertEquals("김배달", value(info.findViewById(R.id.v_name)));
        assertEquals("010-5550-1234", value(info.findViewById(R.id.v_phone)));
        assertEquals("05071234001", value(info.findViewById(R.id.v_cid)));
        assertEquals("국민은행 (94290201234001)", value(info.findViewById(R.id.v_vitual_account)));
        assertEquals("신한은행 (110345678901)", value(info.findViewById(R.id.v_withdraw_account)));
        assertEquals("김배달", value(info.findViewById(R.id.v_account_name)));

        assertEquals("94290201234001", UPref.getString(info, UPref.StringKey.VIR_BANK_NUM));
        assertEquals("110345678901", UPref.getString(info, UPref.StringKey.BANK_ACCOUNT));
        assertEquals("강남지사", UPref.getString(info, UPref.StringKey.ORGNZT_NM));
        assertEquals("05071234001", UPref.getString(info, UPref.StringKey.CID));
        // UMem holds the accumulated balance as a plain number, whereas the screen shows it
        // formatted with separators and won.
        assertEquals(104500, UMem.Inst.getAccmlBlce());

        // The ledger shows the stored accounts.
        info.finish();
        // The profile is finished first so the next started activity read from main is the ledger.
        main.findViewById(R.id.v_more_view).performClick();
        SavedListActivity saved = next(main, SavedListActivity.class);
        assertEquals("가상계좌 : 국민은행 (94290201234001)", text(saved.getWindow().getDecorView(), R.id.txt_virtual_account));
    }

    /**
     * Logs in as the default rider and opens the ledger from the main screen's more button.
     */
    private SavedListActivity openLedger() throws Exception {
        MainActivity main = login();
        main.findViewById(R.id.v_more_view).performClick();
        return next(main, SavedListActivity.class);
    }

    /**
     * The transfer fee view stays empty until the dialog's rider info request answers, so that is
     * taken as the sign that loading is done.
     */
    private WithdrawDialog openWithdraw(SavedListActivity saved) throws Exception {
        saved.findViewById(R.id.txt_request_withdrawal).performClick();
        WithdrawDialog dialog = latest(WithdrawDialog.class);
        waitFor(() -> !value(dialog.findViewById(R.id.v_transfer_fee)).isEmpty());
        return dialog;
    }

    /** The dialog of that type shown last, once its window is up (before that a tap would reach no one). */
    private static <T extends Dialog> T latest(Class<T> type) throws Exception {
        return waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (type.isInstance(d) && d.getWindow().getDecorView().isAttachedToWindow()) return type.cast(d);
            }
            return null;
        });
    }

    /**
     * Sets the amount and memo fields inside their input views and taps the request button. An
     * empty string clears a field, so it tests the missing-input messages.
     */
    private static void request(WithdrawDialog dialog, String money, String memo) throws Exception {
        ((EditText) dialog.findViewById(R.id.v_request_withdrawable_price).findViewById(R.id.edt_input)).setText(money);
        ((EditText) dialog.findViewById(R.id.v_withdrawable_desc).findViewById(R.id.edt_input)).setText(memo);
        dialog.findViewById(R.id.txt_request_withdrawal).performClick();
        waitFor(() -> true);
    }

    /**
     * Builds a timestamp in January of the given year at the given day and hour, on the hour. It
     * then adds the row with both nullable arguments left null.
     */
    private void addRow(StubState.Rider rider, String reason, int ippSe, int amount, int year, int day, int hour) {
        long time = new GregorianCalendar(year, Calendar.JANUARY, day, hour, 0).getTimeInMillis();
        api.state.money.addRow(rider, reason, ippSe, amount, null, null, time);
    }

    /** Picks a day in a SelDateView's date picker, as a user does. */
    private static void pickDay(View selDate, Calendar cal) throws Exception {
        selDate.findViewById(R.id.layout_sel_date).performClick();
        DatePickerDialog picker = latest(DatePickerDialog.class);
        picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Previous balance, deduction, start, cash, fee, consignment, earnings, deposits and closing balance rows. */
    private static void assertRows(Activity a, String... values) {
        int[] ids = {R.id.v_pre_date_money, R.id.v_minus_a_day, R.id.v_start_money, R.id.v_cash_money,
                R.id.v_commission, R.id.v_consign_price, R.id.v_revenue_a_day, R.id.v_deposit_on_day, R.id.v_cur_balence};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], value(a.findViewById(ids[i])));
        }
    }

    private static void waitValue(Activity a, int id, String expected) throws Exception {
        waitFor(() -> expected.equals(value(a.findViewById(id))));
    }

    /**
     * RecyclerView creates no view holders until laid out, so it is measured and laid out at
     * 720×1280 first. Positions outside that area still give null and fail the assertNotNull.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Reads the txt_bot_value text inside a bottom-line view. Most screens here show each figure
     * that way.
     */
    private static String value(View botLine) {
        return text(botLine, R.id.txt_bot_value);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dateOf(View selDate) {
        return text(selDate, R.id.txt_sel_date);
    }

    /**
     * Moves today back by the given days, keeping the current time. A negative count gives a
     * future day, so -1 is tomorrow.
     */
    private static Calendar daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return cal;
    }

    /**
     * Formats with dashes (yyyy-MM-dd) so the result compares with the text of a date view.
     */
    private static String day(Calendar cal) {
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }
}
