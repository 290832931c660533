/*
 * Shared setup and helpers for the call tests. openCallList logs in, waits for MQTT, fixes the
 * rider's position and opens the list. The other helpers read main's list, toasts and dialogs,
 * most of them by polling through waitFor until a value shows up. The tall screen qualifier gives
 * the list room for its rows to be laid out as children, which row() and shops() read.
 */
package kr.telrezo.rider.app.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.telrezo.lib.app.ui.dialog.CommonDialog;
import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.stub.CallApi;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Calls from the app's start: log in, stand at Seoul City Hall and open the call list from the home screen. */
@Config(qualifiers = "w360dp-h1000dp")
abstract class CallTestBase extends AppTestBase {
    /**
     * Set only by openCallList, so every helper that reads main needs openCallList to have run
     * first in the test.
     */
    protected MainActivity main;

    /**
     * The position is set before the list opens, so the distances on the rows are measured from
     * these coordinates.
     */
    protected void openCallList(String id, String pw) throws Exception {
        main = login(id, pw);
        waitMqttConnected(main);
        Location here = new Location("gps");
        here.setLatitude(37.5663);
        here.setLongitude(126.9779);
        UMem.Inst.setLocation(here);
        tap(main.findViewById(R.id.layout_call_list));
        // Returns once the list's recycler view exists in main.
        waitFor(() -> main.findViewById(R.id.recycler_call));
    }

    /** Taps a tab and waits until the list shows these shops, in this order. */
    protected void tab(int tabId, String... shops) throws Exception {
        tap(main.findViewById(tabId));
        waitShops(shops);
    }

    protected void waitShops(String... shops) throws Exception {
        // The list is compared in order. No names means it waits for an empty list.
        waitFor(() -> shops().equals(Arrays.asList(shops)));
    }

    protected List<String> shops() {
        RecyclerView list = main.findViewById(R.id.recycler_call);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the part before " (", so a name shown as "X (Y)" compares as "X".
            names.add(text(list.getChildAt(i), R.id.txt_shop_name).split(" \\(")[0]);
        }
        return names;
    }

    protected View row(int position) {
        // getChildAt counts laid-out children, not adapter positions, so position only matches
        // while every row is on screen.
        return ((RecyclerView) main.findViewById(R.id.recycler_call)).getChildAt(position);
    }

    /** Taps a view as a user does: after the main looper has run, so ButterKnife's debounce lets the tap through. */
    protected static void tap(View view) {
        // Idling first runs the main looper's queued work, so earlier taps and layout have settled
        // before this click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected CallApi.StubCall call(long callSn) {
        return api.state.calls.find(callSn);
    }

    protected static String waitToast(String text) throws Exception {
        // Returns the text once the latest toast equals it. null keeps waitFor polling.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }

    /** The last shown dialog of this type that is still showing. */
    protected static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        return waitFor(() -> {
            T found = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Shown dialogs that have since been dismissed are skipped, and the loop keeps the
                // last match.
                if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
            }
            return found;
        });
    }

    /** Taps the first button of the popup on top. */
    protected static void confirmPopup() throws Exception {
        tap(dialog(CommonDialog.class).findViewById(R.id.txt_popup_first));
    }
}
