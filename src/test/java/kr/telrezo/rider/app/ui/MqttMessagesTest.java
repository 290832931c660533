/*
 * Tests how the rider app reacts to MQTT messages from start to finish. Each test logs in and
 * publishes JSON payloads to a local broker through one Paho client, which is created on first
 * use. It then waits for the visible effect: a popup, a toast, a list row, a sound, spoken text or
 * a forced logout. topic() builds the branch topics, with a rider suffix for addressed messages,
 * and the payload builders fill in the fields the handlers read. Sounds are checked by recording
 * every ShadowMediaPlayer the app creates and comparing the newest one's data source with a
 * default ringtone URI.
 */
package kr.telrezo.rider.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.media.RingtoneManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.api.resp.message.Message;
import kr.telrezo.lib.app.audio.SoundPlayer;
import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;

/** Messages published to the broker on the rider's topics, and what the app does with them. */
public class MqttMessagesTest extends AppTestBase {
    /**
     * Created by the first publish() of a test and reused by every later one, so all of that
     * test's messages go out on one connection in publish order.
     */
    private MqttClient publisher;
    /**
     * Shadows of every media player the app creates during a test, in creation order; lastSound()
     * reads only the newest.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Stops any alarm still running on the SoundPlayer instance before recording starts, so
        // later checks on isPlayingCountinue and lastSound() reflect this test's messages.
        SoundPlayer.getInstance().stopAlarm();
        // Gives every data source media info with a 60000 ms duration and no preparation delay, so
        // any sound the app loads can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void closePublisher() throws Exception {
        // Stays null in a test that never calls publish(), such as
        // connectionIsRetriedAndDropsReportedOnce.
        if (publisher != null) publisher.disconnect();
    }

    /**
     * Waits for the app's MQTT connection, because a non-retained message published before the app
     * subscribes is never delivered to it.
     */
    private MainActivity loginConnected() throws Exception {
        MainActivity main = login();
        waitMqttConnected(main);
        return main;
    }

    private void publish(String topic, String json) throws Exception {
        if (publisher == null) {
            // A generated client id keeps this publisher from sharing an id with the app's own
            // client; MQTT brokers drop the older session when two clients use the same id.
            publisher = new MqttClient("tcp://127.0.0.1:" + brokerPort, MqttClient.generateClientId(), new MemoryPersistence());
            publisher.connect();
        }
        // QoS 1 and not retained, so a message reaches only the subscriptions that exist now and
        // is never replayed to a later test.
        publisher.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** The branch's topic for a service code; with a rider id, the topic addressed to that rider. */
    private static String topic(String code, String... rider) {
        // Only the first extra argument is used. Example: topic("7209") gives "M/1406/7209/100",
        // and topic("7209", "rider02") gives "M/1406/7209/100/0/0/0/rider02".
        return "M/1406/" + code + "/100" + (rider.length > 0 ? "/0/0/0/" + rider[0] : "");
    }

    /**
     * The text is put into the JSON without escaping, so it must not contain quotes or
     * backslashes. RECP_TIME is the current time.
     */
    private static String notice(long id, String text) {
        return "{\"MESSAGE_TYPE\":1,\"TRNSMITER_NM\":\"관리자\",\"NOTICE_ID\":" + id + ",\"NOTICE\":\"" + text
                + "\",\"RECP_TIME\":" + System.currentTimeMillis() + "}";
    }

    /**
     * fromSe is written as a quoted string: chat("admin1", 1404, ...) yields
     * "TRNSMITER_SE":"1404".
     */
    private static String chat(String fromId, int fromSe, String fromName, String msg) {
        return "{\"MESSAGE_TYPE\":3,\"TRNSMITER_ID\":\"" + fromId + "\",\"TRNSMITER_SE\":\"" + fromSe + "\",\"TRNSMITER_NM\":\""
                + fromName + "\",\"MSG\":\"" + msg + "\",\"RECP_TIME\":" + System.currentTimeMillis() + "}";
    }

    private static String call(long callSn, int dlvrSttus, String more) {
        // more is appended after DLVR_CHRGE and must start with a comma. A key it repeats, such as
        // STRTPNT_LA or MRHST_ID, appears twice in the JSON, and the tests expect the later value
        // to take effect.
        long now = System.currentTimeMillis();
        return "{\"CALL_SN\":" + callSn + ",\"DLVR_STTUS\":" + dlvrSttus + ",\"ORGNZT_ID\":100,\"MRHST_ID\":3001,"
                + "\"MRHST_NM\":\"행복치킨\",\"STRTPNT_LA\":37.5651,\"STRTPNT_LO\":126.981,\"START_INFO\":\"행복치킨\","
                + "\"ALOC_DONG\":\"필동\",\"REQ_TIME\":" + now + ",\"SERVER_TIME\":" + now + ",\"CNRS_DELAY_TIME\":0,\"DLVR_CHRGE\":3500" + more + "}";
    }

    /** Opens the call list from the home screen and waits for its first load. */
    private static RecyclerView openCallList(MainActivity main) throws Exception {
        main.findViewById(R.id.layout_call_list).performClick();
        RecyclerView list = waitFor(() -> main.findViewById(R.id.recycler_call));
        // Returns only once the first load has put at least one row in the list, so the fake
        // server must offer calls.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<Long> rows(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        // Collects adapter item ids; the tests compare them with CALL_SN values.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) ids.add(list.getAdapter().getItemId(i));
        return ids;
    }

    private static String rowText(RecyclerView list, long callSn, int id) throws Exception {
        // indexOf gives -1 while the call is absent, which matches no view holder, so waitFor
        // keeps retrying; the position is recomputed on every try, so a row that moves is still
        // found.
        RecyclerView.ViewHolder row = waitFor(() -> list.findViewHolderForAdapterPosition(rows(list).indexOf(callSn)));
        return text(row.itemView, id);
    }

    /** Messages arrive in order: once this line notice shows, those published before it were handled. */
    private void handled(MainActivity main, String mark) throws Exception {
        // The mark must differ from the text already in txt_notice, or the wait ends at once
        // without proving anything.
        publish(topic("7209"), "{\"MESSAGE_TYPE\":2,\"NOTICE\":\"" + mark + "\"}");
        waitFor(() -> mark.equals(text(main.getWindow().getDecorView(), R.id.txt_notice)));
    }

    private static String lastChat(ListView list) {
        // The chat screen may not have set an adapter yet; this then counts as empty and returns
        // null.
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        return n == 0 ? null : ((Message) list.getAdapter().getItem(n - 1)).getMessage();
    }

    private DataSource lastSound() {
        // Null until the app has created a player in this test.
        return players.isEmpty() ? null : players.get(players.size() - 1).getDataSource();
    }

    private static DataSource sound(int type) {
        // Converted the same way the shadow stores a player's source, so equals() against
        // lastSound() compares like with like.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(type));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void noticeIsListedAndAnnounced() throws Exception {
        MainActivity main = loginConnected();
        RecyclerView homeList = main.findViewById(R.id.recycler_notice);
        // The count is taken first so the assertion is relative to the notices that are already
        // listed.
        int before = homeList.getAdapter().getItemCount();

        publish(topic("7209"), notice(9, "비 오는 날 안전 운행"));
        PopupActivity popup = next(main, PopupActivity.class);
        assertEquals("공지 수신 알림", text(popup.getWindow().getDecorView(), R.id.txt_title));
        waitFor(() -> homeList.getAdapter().getItemCount() == before + 1);
        // The newest notice is expected at the head of the list in UMem.
        assertEquals(Long.valueOf(9), UMem.Inst.getNoticeList().get(0).getNoticeId());

        popup.findViewById(R.id.txt_ok).performClick();
        // The popup's OK button leads to NoticeActivity.
        assertEquals(NoticeActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        // With the toast setting on, a toast instead of the popup.
        UMem.Inst.setToastMsg("Y");
        publish(topic("7209"), notice(10, "야간 할증 안내"));
        waitFor(() -> ShadowToast.showedToast("발신:관리자\n공지 메시지가 수신되었습니다."));
        // The notice arrives in toast mode, so no popup activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lineNoticeShowsAndSounds() throws Exception {
        MainActivity main = loginConnected();
        publish(topic("7209"), "{\"MESSAGE_TYPE\":2,\"NOTICE\":\"오늘은 우천 할증이 적용됩니다.\"}");
        waitFor(() -> "오늘은 우천 할증이 적용됩니다.".equals(text(main.getWindow().getDecorView(), R.id.txt_notice)));
        // A line notice plays the default notification sound.
        assertEquals(sound(RingtoneManager.TYPE_NOTIFICATION), lastSound());
    }

    @Test
    public void chatsReachTheRider() throws Exception {
        MainActivity main = loginConnected();
        // A group message: a toast.
        publish(topic("7209"), chat("rider02", 1406, "이배송", "다들 수고하세요"));
        waitFor(() -> ShadowToast.showedToast("이배송님이 보낸 단체메시지가 도착했습니다."));
        // With the group chat open, it arrives there.
        MsgUserActivity group = Robolectric.buildActivity(MsgUserActivity.class,
                new Intent(main, MsgUserActivity.class).putExtra("ext_chat_user_tab_index", 1)).setup().get();
        // Tab index 1 opens the group chat, which then shows the group message in its list instead
        // of a toast.
        publish(topic("7209"), chat("rider02", 1406, "이배송", "점심 교대합니다"));
        waitFor(() -> "점심 교대합니다".equals(lastChat(group.findViewById(R.id.list_chat))));

        // Another rider's private chat and the rider's own message are not shown.
        publish(topic("7209", "rider02"), chat("admin1", 1404, "지점장", "이배송님 확인 바랍니다"));
        // Sent on the rider's own topic but from RIDER_ID itself.
        publish(topic("7209", RIDER_ID), chat(RIDER_ID, 1406, "김배달", "내가 보낸 메시지"));
        publish(topic("7209", RIDER_ID), chat("admin1", 1404, "지점장", "김배달님 복귀하세요"));
        // The three messages arrive in order and only one popup is expected; its txt_msg shows it
        // is for the third one.
        PopupActivity popup = next(main, PopupActivity.class);
        assertEquals("채팅 수신 알림", text(popup.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("발신:지점장\n메시지:김배달님 복귀하세요", text(popup.getWindow().getDecorView(), R.id.txt_msg));

        popup.findViewById(R.id.txt_ok).performClick();
        MsgChatActivity chat = next(popup, MsgChatActivity.class);
        // OK opens the private chat with the sender's TRNSMITER_ID, and its TRNSMITER_SE is passed
        // as an int extra.
        assertEquals("admin1", chat.getIntent().getStringExtra("ext_chat_id"));
        assertEquals(1404, chat.getIntent().getIntExtra("ext_chat_owner", -1));

        // With that chat open, the next message arrives in it.
        publish(topic("7209", RIDER_ID), chat("admin1", 1404, "지점장", "도착하면 연락 주세요"));
        waitFor(() -> "도착하면 연락 주세요".equals(lastChat(chat.findViewById(R.id.list_chat))));
        // While that chat is open, no popup is started for it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loginElsewhereClosesTheApp() throws Exception {
        MainActivity main = loginConnected();
        String session = UMem.Inst.getSessionId();
        // A type 6 message carrying this device's own session id must not log the rider out. The
        // notice published after it produces a popup, which shows the type 6 message was already
        // handled when isFinishing is checked.
        publish(topic("7209", RIDER_ID), "{\"MESSAGE_TYPE\":6,\"ATHRKY\":\"" + session + "\"}");
        publish(topic("7209"), notice(11, "순서 확인"));
        next(main, PopupActivity.class);
        assertFalse(main.isFinishing());

        // A different ATHRKY forces a return to LoginActivity with FORCE set, finishes the main
        // screen and clears the stored session.
        publish(topic("7209", RIDER_ID), "{\"MESSAGE_TYPE\":6,\"ATHRKY\":\"another-device\"}");
        Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("FORCE", false));
        assertTrue(main.isFinishing());
        assertNull(UMem.Inst.getSessionId());
    }

    @Test
    public void savingsAreReadAgain() throws Exception {
        MainActivity main = loginConnected();
        View savings = main.findViewById(R.id.v_saved_fee_remain);
        // Changes the fake server's balance under the same lock this file uses for every api.state
        // change.
        synchronized (api.state) {
            api.state.rider(RIDER_ID).accmlBlce += 5000;
        }
        int expected = api.state.rider(RIDER_ID).accmlBlce;
        // The type 4 message carries no amount, so the screen can only show the new balance by
        // reading it from the server again.
        publish(topic("7209", RIDER_ID), "{\"MESSAGE_TYPE\":4}");
        // Formatted with grouping, as the screen shows it: for example 12000 becomes "12,000".
        waitFor(() -> String.format("%,d", expected).equals(text(savings, R.id.txt_won_price)));
    }

    @Test
    public void newCallIsListedWithTheAlarm() throws Exception {
        MainActivity main = loginConnected();
        // With CFG_SND_TYPE set to 1, a new call is expected to play the default ringtone.
        UPref.setInt(main, UPref.IntKey.CFG_SND_TYPE, 1);
        RecyclerView list = openCallList(main);
        publish(topic("7201"), call(601, 7010, ",\"SETLE_SE\":2"));
        // A new call is expected at the top of the list; get(0) is safe because openCallList
        // waited for a non-empty list.
        waitFor(() -> rows(list).get(0) == 601L);
        assertEquals(sound(RingtoneManager.TYPE_RINGTONE), lastSound());
        // DLVR_CHRGE 3500 with SETLE_SE 2 is shown as "3,500원 카드".
        assertEquals("3,500원 카드", rowText(list, 601, R.id.txt_money));
    }

    @Test
    public void newCallsOutsideTheRulesAreDropped() throws Exception {
        MainActivity main = loginConnected();
        RecyclerView list = openCallList(main);
        Location here = new Location("gps");
        here.setLatitude(37.5651);
        here.setLongitude(126.981);
        // The rider stands on the call() default start point with a 1000 m filter. Call 602 moves
        // its start to about 18 km south and 10 km east, roughly 21 km away, so it is out of
        // range. Call 603 changes only MRHST_ID, and call 604 changes nothing.
        UMem.Inst.setLocation(here);
        UMem.Inst.setDistanceFilter(1000.0);
        publish(topic("7201"), call(602, 7010, ",\"STRTPNT_LA\":37.40,\"STRTPNT_LO\":127.10"));
        publish(topic("7201"), call(603, 7010, ",\"MRHST_ID\":3002"));
        publish(topic("7201"), call(604, 7010, ""));
        // Messages are handled in order, so once 604 is listed, 602 and 603 were already handled
        // and left out.
        waitFor(() -> rows(list).contains(604L));

        ((TextView) main.findViewById(R.id.txt_mqtt_lock)).performLongClick();
        publish(topic("7201"), call(605, 7010, ""));
        handled(main, "자동갱신 확인");
        List<Long> ids = rows(list);
        assertFalse(ids.contains(602L) || ids.contains(603L) || ids.contains(605L));
    }

    @Test
    public void delayedCallWaitsForItsTime() throws Exception {
        MainActivity main = loginConnected();
        RecyclerView list = openCallList(main);
        // With an order delay set, a new call waits in timerCallMap first and joins the list only
        // when its timer fires, which plays the alarm sound.
        UMem.Inst.setOrderDlyTm(2);
        publish(topic("7201"), call(606, 7010, ""));
        waitFor(() -> main.timerCallMap.containsKey(606L));
        assertFalse(rows(list).contains(606L));
        waitFor(() -> rows(list).contains(606L));
        assertFalse(main.timerCallMap.containsKey(606L));
        assertEquals(sound(RingtoneManager.TYPE_ALARM), lastSound());
    }

    @Test
    public void statusChangesUpdateTheList() throws Exception {
        MainActivity main = loginConnected();
        RecyclerView list = openCallList(main);
        // 5001 and 5002 come from the fake server's starting data.
        assertTrue(rows(list).containsAll(Arrays.asList(5001L, 5002L)));
        publish(topic("7201"), call(5001, 7010, ",\"ALOC_DONG\":\"신당동\""));
        // Status 7015 with another rider's DRVER_ID takes 5002 off this rider's list.
        publish(topic("7201"), call(5002, 7015, ",\"DRVER_ID\":\"rider02\""));
        waitFor(() -> !rows(list).contains(5002L));
        // The new ALOC_DONG is shown in brackets at the start of the address.
        assertTrue(rowText(list, 5001, R.id.txt_addr).startsWith("[신당동]"));

        // Type 5 refers to a call only by CALL_SN, and the row's memo changes to "조리완료".
        publish(topic("7209"), "{\"MESSAGE_TYPE\":5,\"CALL_SN\":5001}");
        waitFor(() -> "조리완료".equals(rowText(list, 5001, R.id.txt_memo)));
    }

    @Test
    public void ownCallChangesAlertTheRider() throws Exception {
        MainActivity main = loginConnected();
        // An addressed call with FORCE_ALLOT_YN "Y" opens CallDetailActivity at once, carrying the
        // call and the force-enter flag.
        publish(topic("7201", RIDER_ID), call(5006, 7015, ",\"DRVER_ID\":\"rider01\",\"FORCE_ALLOT_YN\":\"Y\""));
        Intent detail = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Long.valueOf(5006), ((Call) detail.getSerializableExtra("ext_reg_call_detail")).getCallSn());
        assertTrue(detail.getBooleanExtra("ext_reg_call_detail_force_enter", false));

        publish(topic("7201", RIDER_ID), call(5005, 7040, ",\"DRVER_ID\":\"rider01\""));
        PopupActivity popup = next(main, PopupActivity.class);
        assertEquals("운행중인 출발지: 행복치킨\n도착지: 필동\n콜이 취소되었습니다.", text(popup.getWindow().getDecorView(), R.id.txt_msg));

        // The old and new payment names in the popup text come from SETLE_SE_NM and
        // REAL_SETLE_SE_NM.
        publish(topic("7201", RIDER_ID), call(5007, 7030, ",\"DRVER_ID\":\"rider01\",\"SETLE_SE\":1,\"SETLE_SE_NM\":\"현금\","
                + "\"REAL_SETLE_SE\":2,\"REAL_SETLE_SE_NM\":\"카드\",\"UPDUSR_SE\":1405"));
        popup = next(main, PopupActivity.class);
        assertEquals("콜(도착지: 필동)의 결제 수단이 현금에서 카드로 변경되었습니다.", text(popup.getWindow().getDecorView(), R.id.txt_msg));
    }

    @Test
    public void malformedTopicIsIgnored() throws Exception {
        MainActivity main = loginConnected();
        int before = UMem.Inst.getNoticeList().size();
        // The topic lacks the segments that topic() adds. Delivering it straight to the handler
        // and through the broker must both leave the notice list alone.
        main.onMqttMessageArrived("M/1406/7209", notice(12, "잘못된 토픽"));
        publish("M/1406/7209", notice(12, "잘못된 토픽"));
        publish(topic("7209"), notice(13, "올바른 토픽"));
        next(main, PopupActivity.class);
        // Exactly one notice was added, and it is 13, so neither copy of 12 was stored.
        assertEquals(before + 1, UMem.Inst.getNoticeList().size());
        assertEquals(Long.valueOf(13), UMem.Inst.getNoticeList().get(0).getNoticeId());
    }

    @Test
    public void connectionIsRetriedAndDropsReportedOnce() throws Exception {
        // No broker listens on this port yet, so the app's first connection attempt fails.
        int port = freePort();
        Process broker = null;
        try {
            // No broker yet: the first connect fails, and a later try succeeds.
            UMem.Inst.setMqttServer("tcp://127.0.0.1:" + port);
            MainActivity main = login();
            // Gives the app time to fail at least once before the broker starts.
            Thread.sleep(1000);
            broker = startBroker(port);
            waitMqttConnected(main);
            // A successful first connection shows no reconnect toast.
            assertFalse(ShadowToast.showedToast("네트워크가 새로 연결되어, 화면을 새로 갱신합니다."));
            RecyclerView list = openCallList(main);
            assertTrue(rows(list).contains(5001L));

            broker.destroy();
            // Waiting for the process to exit makes sure the connection has really dropped before
            // the toast is awaited.
            broker.waitFor();
            waitFor(() -> ShadowToast.showedToast("네트워크가 새로 연결되어, 화면을 새로 갱신합니다."));
            // The toast count after the drop is recorded, and it must not rise when the connection
            // comes back.
            int toasts = ShadowToast.shownToastCount();

            // Another rider takes a call while this one is offline; the list is read again on reconnecting.
            synchronized (api.state) {
                // The change is made while the app is offline, so it can only see it by reading
                // the list again after reconnecting.
                api.state.calls.find(5001).dlvrSttus = 7015;
            }
            broker = startBroker(port);
            waitMqttConnected(main);
            waitFor(() -> !rows(list).contains(5001L));
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            // Kills whichever broker this test started, even if an assertion failed.
            if (broker != null) broker.destroy();
        }
    }

    @Test
    public void popupSpeaksAndStopsTheAlarm() throws Exception {
        MainActivity main = loginConnected();
        publish(topic("7209"), "{\"MESSAGE_TYPE\":2,\"NOTICE\":\"배달 가방 점검의 날\"}");
        // The line notice starts the continuing alarm that closing the popup must stop.
        waitFor(() -> SoundPlayer.getInstance().isPlayingCountinue);

        // A new call addressed to the rider: a popup with only the close button.
        publish(topic("7201", RIDER_ID), "{\"CALL_SN\":501,\"DLVR_STTUS\":7010,\"ORGNZT_ID\":100,\"START_INFO\":\"행복치킨\","
                + "\"ALOC_DONG\":\"역삼동\",\"REQ_TIME\":1,\"SERVER_TIME\":1,\"CNRS_DELAY_TIME\":0,\"DLVR_CHRGE\":3000}");
        // Built from the intent the app started, so the test controls the popup's lifecycle and
        // can destroy it.
        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class,
                waitFor(() -> shadowOf(main).getNextStartedActivity())).setup();
        PopupActivity popup = controller.get();
        String msg = "운행중인 출발지: 행복치킨\n도착지: 역삼동\n콜이 접수되었습니다.";
        assertEquals(msg, text(popup.getWindow().getDecorView(), R.id.txt_msg));
        // Only the close button is visible for this popup.
        assertEquals(View.GONE, popup.findViewById(R.id.txt_ok).getVisibility());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.ERROR); // an engine that failed to start says nothing
        assertNull(tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
        // The spoken text is the popup message with "알림 메세지 " in front.
        assertEquals("알림 메세지 " + msg, tts.getLastSpokenText());

        popup.findViewById(R.id.txt_cancel).performClick();
        assertTrue(popup.isFinishing());
        // Clicking cancel only finishes the popup; destroying it is what stops the alarm and shuts
        // down the speech engine.
        controller.pause().stop().destroy();
        assertFalse(SoundPlayer.getInstance().isPlayingCountinue);
        assertTrue(tts.isShutdown());
    }

    private static Process startBroker(int port) throws Exception {
        // Needs mosquitto on the PATH. Its merged output is discarded, so a full output pipe can
        // never block it.
        Process broker = new ProcessBuilder("mosquitto", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        waitFor(() -> {
            // The broker counts as ready once it accepts a TCP connection; the probe socket is
            // closed at once.
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return broker;
    }
}
