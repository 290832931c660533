package kr.telrezo.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;

public class SetMainActivityTest extends AppTestBase {

    /**
     * Opens settings from the navigation drawer and returns the SetMainActivity that the click
     * started, as given by AppTestBase.next.
     */
    private SetMainActivity openFromDrawer(MainActivity main) throws Exception {
        main.findViewById(R.id.nav_view).findViewById(R.id.v_setting).performClick();
        return next(main, SetMainActivity.class);
    }

    /** Taps the dropdown and picks an item from the list it shows. */
    private void choose(DropdownParentView drop, int index) {
        drop.findViewById(R.id.layout_drop_select).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index serves as both position and id. The idle then runs the work the pick posted to
        // the main looper, so the stored value is in place when the caller reads it.
        list.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensFromDrawerHomeAndQuickMenu() throws Exception {
        MainActivity main = login();
        openFromDrawer(main);

        // The same v_setting id appears in the drawer, the home fragment and the quick menu, so
        // each one is looked up under its own parent view.
        main.findViewById(R.id.fragment_main).findViewById(R.id.v_setting).performClick();
        next(main, SetMainActivity.class);

        main.findViewById(R.id.img_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_setting).performClick();
        next(main, SetMainActivity.class);
    }

    @Test
    public void pickedColourIsStoredAndShownOnTheSampleRow() throws Exception {
        MainActivity main = login();
        SetMainActivity set = openFromDrawer(main);

        set.findViewById(R.id.txt_background).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("배경 색상", ((TextView) dialog.findViewById(R.id.stc_title)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.recycler_color);
        // The colour grid lays out its items after the dialog shows, so this waits for the holder
        // at position 15 before clicking it. A pick closes the dialog.
        waitFor(() -> grid.findViewHolderForAdapterPosition(15)).itemView.performClick();
        assertFalse(dialog.isShowing());

        // The expected colour is taken from the colour_list resource, while the next check pins
        // the string stored in preferences.
        int picked = Color.parseColor(set.getResources().getStringArray(R.array.color_list)[15]);
        assertEquals(picked, ((ColorDrawable) set.findViewById(R.id.layout_item_main).getBackground()).getColor());
        assertEquals("#BBDEFB", UPref.getString(set, UPref.StringKey.CFG_COLOR_BACKGROUND));

        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.txt_start_point).performClick();
        // Picks colour 6 for the start point, which the reopened screen shows on the sample row's
        // shop name (#F44336).
        waitFor(() -> ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_color))
                .findViewHolderForAdapterPosition(6)).itemView.performClick();

        set.finish();
        // A fresh screen must read both colours back from preferences, not from the finished
        // instance.
        SetMainActivity again = openFromDrawer(main);
        assertEquals(picked, ((ColorDrawable) again.findViewById(R.id.layout_item_main).getBackground()).getColor());
        assertEquals(Color.parseColor("#F44336"), ((TextView) again.findViewById(R.id.txt_shop_name)).getCurrentTextColor());
    }

    @Test
    public void pickedColourColoursTheCallList() throws Exception {
        MainActivity main = login();
        SetMainActivity set = openFromDrawer(main);
        set.findViewById(R.id.txt_new_addr).performClick();
        // Colour 6 picked for the new address must appear as the text colour of the address in the
        // call list rows.
        waitFor(() -> ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_color))
                .findViewHolderForAdapterPosition(6)).itemView.performClick();
        set.finish();

        main.findViewById(R.id.layout_call_list).performClick();
        RecyclerView list = waitFor(() -> main.findViewById(R.id.recycler_call));
        // Returns null until the list has a row, so waitFor keeps polling until the first row is
        // bound.
        TextView addr = waitFor(() -> list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.txt_addr));
        assertEquals(Color.parseColor("#F44336"), addr.getCurrentTextColor());
    }

    @Test
    public void alarmAndListChoicesAreStoredAndVolumeApplied() throws Exception {
        MainActivity main = login();
        SetMainActivity set = openFromDrawer(main);

        choose(set.findViewById(R.id.v_select_sound_accept), 2);
        assertEquals(2, UPref.getInt(set, UPref.IntKey.CFG_SND_TYPE));
        choose(set.findViewById(R.id.v_select_progress_time), 3);
        assertEquals(3, UPref.getInt(set, UPref.IntKey.CFG_LIST_TIME));
        choose(set.findViewById(R.id.v_select_call_screen_mode), 1);
        assertEquals(1, UPref.getInt(set, UPref.IntKey.CFG_LIST_LOCAL));

        AudioManager audio = (AudioManager) set.getSystemService(Context.AUDIO_SERVICE);
        // The seek bar runs over the music stream's range. The ring stream gets the same share in
        // integer arithmetic: with maxima of 15 and 7, for example, progress 6 gives a ring volume
        // of 6 × 7 / 15 = 2.
        int musicMax = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int ringMax = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        SeekBar seek = set.findViewById(R.id.seek_volumn);
        assertEquals(musicMax, seek.getMax());
        seek.setProgress(6);
        assertEquals(6, UPref.getInt(set, UPref.IntKey.CFG_SND_VOLUME));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(6 * ringMax / musicMax, audio.getStreamVolume(AudioManager.STREAM_RING));

        set.finish();
        SetMainActivity again = openFromDrawer(main);
        // Reopening checks that the dropdown and the seek bar restore from the stored values.
        assertEquals(2, ((DropdownParentView) again.findViewById(R.id.v_select_sound_accept)).getSelect());
        assertEquals(6, ((SeekBar) again.findViewById(R.id.seek_volumn)).getProgress());
    }

    @Test
    public void toastSettingIsSavedOnServerAndDecidesNoticeAlert() throws Exception {
        MainActivity main = login();
        // Waits for the MQTT link first, so that the notice published below is delivered to this
        // screen's client.
        waitFor(() -> main.isMqttConnected);
        assertEquals("N", UMem.Inst.getToastMsg());
        SetMainActivity set = openFromDrawer(main);
        ImageView check = set.findViewById(R.id.img_check);
        assertFalse(check.isSelected());

        set.findViewById(R.id.check_toast).performClick();
        waitFor(() -> "Y".equals(UMem.Inst.getToastMsg()));
        assertTrue(check.isSelected());
        assertEquals("Y", api.state.rider(RIDER_ID).toastMsg);

        MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + brokerPort, MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        // Publishes a notice with QoS 1 and no retain flag. With the toast setting on, it must
        // show as a toast with the sender and must not start an activity.
        publisher.publish("M/1406/7209/100", ("{\"MESSAGE_TYPE\":1,\"TRNSMITER_NM\":\"관리자\",\"NOTICE_ID\":9,\"NOTICE\":\"공지\",\"RECP_TIME\":"
                + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8), 1, false);
        publisher.disconnect();
        waitFor(() -> ShadowToast.showedToast("발신:관리자\n공지 메시지가 수신되었습니다."));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void toastSettingOnExpiredSessionKeepsValueAndLogsInAgain() throws Exception {
        MainActivity main = login();
        SetMainActivity set = openFromDrawer(main);
        api.state.sessions.clear();

        set.findViewById(R.id.check_toast).performClick();
        // The refused save must send the rider to LoginActivity flagged RE_LOGIN, and the server
        // value must stay "N".
        Intent relogin = waitFor(() -> shadowOf(set).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("RE_LOGIN", false));
        assertEquals("N", api.state.rider(RIDER_ID).toastMsg);
    }
}
