/*
 * Runs library and app dialogs and a chat list row against a plain Robolectric activity, checking
 * what they show and how they close.
 */
package kr.telrezo.rider.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kr.telrezo.lib.app.ui.data.KeyValue;
import kr.telrezo.lib.app.ui.dialog.KeyValueDialog;
import kr.telrezo.lib.app.ui.dialog.YearMonthDialog;
import kr.telrezo.rider.app.ui.adapter.ChattingListAdapter;
import kr.telrezo.rider.app.ui.dialog.NoticeDialog;
import kr.telrezo.rider.app.ui.dialog.PaymentDialog;
import kr.telrezo.rider.app.ui.dialog.SavedListDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library dialogs, through their own code; so too the app's dialogs and chat rows. */
@RunWith(RobolectricTestRunner.class)
public class LibDialogTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own activity to host its
     * dialogs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void keyValueDialogShowsReplacedRowsAndCloses() {
        KeyValueDialog dialog = new KeyValueDialog(activity);
        assertFalse(dialog.isShowing());
        dialog.setTitle("가맹점 정보");
        dialog.addKeyValue(Arrays.asList(new KeyValue("상호", "행복치킨"), new KeyValue("전화", "02-555-0100")));
        // The second call replaces the rows from the first, which is why only the address row is
        // expected below.
        dialog.addKeyValue(Collections.singletonList(new KeyValue("주소", "강남구 역삼동")));
        dialog.show();

        assertEquals("가맹점 정보", ((TextView) dialog.findViewById(R.id.stc_title)).getText().toString());
        LinearLayout rows = dialog.findViewById(R.id.layout_keyvalue);
        assertEquals(1, rows.getChildCount());
        assertEquals("주소", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_bot_subject)).getText().toString());
        assertEquals("강남구 역삼동", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_bot_value)).getText().toString());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void yearMonthDialogHandsBackThePickOnConfirmOnly() {
        // Stays null until the listener fires, so the assertion after cancelling proves no pick
        // was handed back.
        final int[][] picked = new int[1][];
        YearMonthDialog.onSelectMonth listener = (year, month) -> picked[0] = new int[]{year, month};
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);

        // The constructor shows the dialog itself; Cancel closes it without calling the listener.
        YearMonthDialog cancelled = new YearMonthDialog(activity, listener, year, 3);
        cancelled.findViewById(R.id.txt_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertNull(picked[0]);

        YearMonthDialog dialog = new YearMonthDialog(activity, listener, year - 1, 3);
        assertTrue(dialog.isShowing());
        assertEquals(year - 1, ((NumberPicker) dialog.findViewById(R.id.year_picker)).getValue());
        NumberPicker month = dialog.findViewById(R.id.month_picker);
        assertEquals(3, month.getValue());
        month.setValue(12);
        dialog.findViewById(R.id.txt_confirm).performClick();
        // A picker value of 12 comes back as 11, one less than the month shown.
        assertArrayEquals(new int[]{year - 1, 11}, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appDialogsOpenedWithoutTheirDataShowEmptyRows() {
        NoticeDialog notice = new NoticeDialog(activity);
        assertTrue(notice.isShowing());
        assertEquals("", ((TextView) notice.findViewById(R.id.txt_notice)).getText().toString());
        // Passing 0 in place of real data still opens each dialog.
        assertTrue(new SavedListDetailDialog(activity, 0).isShowing());
        assertTrue(new PaymentDialog(activity, 0).isShowing());
    }

    @Test
    public void plainChatRowShowsItsText() {
        ChattingListAdapter adapter = new ChattingListAdapter(activity, new ArrayList<>(Collections.singletonList("곧 도착합니다")));
        // A null convertView makes the adapter inflate a new row; a plain string appears in the
        // right-hand message field.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("곧 도착합니다", ((TextView) row.findViewById(R.id.txt_chat_right_msg)).getText().toString());
    }
}
