package kr.telrezo.rider.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import kr.happycall.lib.api.resp.message.Message;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.MsgChatActivity;
import kr.telrezo.rider.app.ui.MsgUserActivity;
import kr.telrezo.rider.app.ui.PopupActivity;
import kr.telrezo.stub.MsgApi;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One-to-one chat and the message centre, against the API stand-in and the MQTT broker. */
public class MessageTest extends AppTestBase {
    private static final String ADMIN = "admin100";
    private static final String ADMIN_NM = "강남지사 관리자";
    /**
     * The rider's topic extends the branch topic with the rider id.
     */
    private static final String TO_ME = "M/1406/7209/100/0/0/0/" + RIDER_ID;
    private static final String TO_BRANCH = "M/1406/7209/100";

    @Test
    public void chatFromPopupPagesSendsAndReceives() throws Exception {
        for (int i = 0; i < 25; i++) api.state.msg.add(1404, ADMIN, 1406, RIDER_ID, null, "지난 메시지 " + i);
        MainActivity main = login();
        Intent alert = publishUntil(TO_ME, chat("호출 확인 바랍니다"), () -> shadowOf(main).getNextStartedActivity());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, alert).setup().get();
        popup.findViewById(R.id.txt_ok).performClick();
        MsgChatActivity chat = next(popup, MsgChatActivity.class);
        ListView list = chat.findViewById(R.id.list_chat);
        // The first load brings 20 of the 27; the newest seeded message comes last.
        waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals(ADMIN_NM + " 님과 대화", ((TextView) chat.findViewById(R.id.txt_bar_title)).getText().toString());
        assertEquals("지난 메시지 24", last(list).getMessage());

        // The scroll to the top only starts once the list is laid out down to its last row;
        // reaching the top loads the remaining 7, giving 27.
        waitFor(() -> list.getLastVisiblePosition() == 19);
        list.smoothScrollToPosition(0);
        waitFor(() -> list.getAdapter().getCount() == 27);
        assertEquals("오늘 강남역 주변 공사로 우회 바랍니다.", ((Message) list.getAdapter().getItem(0)).getMessage());

        int stored = api.state.msg.messages.size();
        chat.findViewById(R.id.txt_chat_send).performClick();
        // An empty box only shows a toast; the count checked after the real send confirms nothing
        // was stored for this click.
        assertEquals("메시지를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        EditText edit = chat.findViewById(R.id.edt_chat_msg);
        edit.setText("네 확인했습니다");
        chat.findViewById(R.id.txt_chat_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == 28);
        assertEquals(stored + 1, api.state.msg.messages.size());
        MsgApi.Msg sent = api.state.msg.messages.get(stored);
        assertEquals(ADMIN, sent.receiverId);
        // The rider's own message carries an empty sender name, and the input box is cleared after
        // sending.
        assertEquals("", last(list).getSendernm());
        assertEquals("", edit.getText().toString());

        // A single publish is enough here because the earlier publishUntil has already shown that
        // the app is subscribed.
        publish(TO_ME, chat("수고하세요"));
        waitFor(() -> list.getAdapter().getCount() == 29);
        assertEquals(ADMIN_NM, last(list).getSendernm());
        assertFalse(UMem.Inst.checkAdminMsgRead(ADMIN, last(list).getRegdt()));
    }

    @Test
    public void chatWithoutPartnerIdCloses() throws Exception {
        login();
        // An empty partner id shows a toast and finishes the chat straight away.
        MsgChatActivity chat = chatWith("", 1404, ADMIN_NM).setup().get();
        assertEquals("채팅 대상 아이디와 이름을 확인해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void closingASecondChatKeepsTheFirstOneReceiving() throws Exception {
        login();
        ActivityController<MsgChatActivity> first = chatWith(ADMIN, 1404, ADMIN_NM).setup();
        ListView list = first.get().findViewById(R.id.list_chat);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Imitates the system opening a second chat over the first and then going back: first
        // pauses, second starts, first stops; then second pauses, first restarts and resumes,
        // second stops and is destroyed.
        first.pause();
        ActivityController<MsgChatActivity> second = chatWith("rider02", 1406, "이배송").setup();
        first.stop();
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        // The first chat must still receive after the second closes, so its count goes from 2 to
        // 3.
        publishUntil(TO_ME, chat("아직 계신가요"), () -> list.getAdapter().getCount() == 3);
    }

    private static ActivityController<MsgChatActivity> chatWith(String id, int owner, String name) {
        Intent intent = new Intent().putExtra("ext_chat_id", id).putExtra("ext_chat_owner", owner).putExtra("ext_chat_name", name);
        return Robolectric.buildActivity(MsgChatActivity.class, intent);
    }

    @Test
    public void messageCentreListsPartnersAndGroupChat() throws Exception {
        MainActivity main = login();
        MqttCall group = chat("전체 공지 확인");
        // The group-message popup is built by hand with the to-all flag, so no group broadcast is
        // needed to open it.
        Intent toAll = new Intent(main, PopupActivity.class)
                .putExtra("ext_show_popup_activity_title", "채팅 수신 알림")
                .putExtra("ext_show_popup_activity_msg", "메시지:전체 공지 확인")
                .putExtra("ext_show_popup_activity_to_all", true)
                .putExtra("ext_show_popup_activity_from_mqtt", group);
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, toAll).setup().get();
        popup.findViewById(R.id.txt_ok).performClick();
        MsgUserActivity centre = next(popup, MsgUserActivity.class);

        ListView groupList = centre.findViewById(R.id.list_chat);
        waitFor(() -> groupList.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_chat).getVisibility());
        assertEquals("이배송", ((Message) groupList.getAdapter().getItem(1)).getSendernm());
        ((EditText) centre.findViewById(R.id.edt_chat_msg)).setText("다들 안전운행 하세요");
        centre.findViewById(R.id.txt_chat_send).performClick();
        waitFor(() -> groupList.getAdapter().getCount() == 3);
        MsgApi.Msg sent = api.state.msg.messages.get(api.state.msg.messages.size() - 1);
        // Sent with the branch id and no receiver type, the message goes to the whole branch.
        assertEquals(Long.valueOf(100), sent.bhfId);
        assertEquals(null, sent.receiverSe);
        publishUntil(TO_BRANCH, group, () -> groupList.getAdapter().getCount() == 4);

        centre.findViewById(R.id.txt_admin_msg).performClick();
        RecyclerView users = centre.findViewById(R.id.recycler_user);
        // The admin tab shows two rows: the first is online with a new-message mark, the second is
        // offline without one.
        waitFor(() -> users.getChildCount() == 2);
        assertRow(users.getChildAt(0), ADMIN_NM, R.drawable.ico_online, View.VISIBLE);
        assertRow(users.getChildAt(1), "강남지사 배차실", R.drawable.ico_offline, View.GONE);
        users.getChildAt(0).findViewById(R.id.v_msg_box).performClick();
        // Read right after the click without waiting, so the click must start the chat
        // synchronously.
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(ADMIN, open.getStringExtra("ext_chat_id"));
        assertEquals(1404, open.getIntExtra("ext_chat_owner", -1));

        centre.findViewById(R.id.txt_privacy_msg).performClick();
        // Both the count and the name are awaited, because the list can still show an old admin
        // row while the private list loads.
        waitFor(() -> users.getChildCount() == 1 && "이배송".equals(((TextView) users.getChildAt(0).findViewById(R.id.txt_box_name)).getText().toString()));
        assertRow(users.getChildAt(0), "이배송", R.drawable.ico_offline, View.VISIBLE);
        assertEquals(View.VISIBLE, users.getChildAt(0).findViewById(R.id.txt_box_phone).getVisibility());
    }

    private static void assertRow(View row, String name, int icon, int newMark) {
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_box_name)).getText().toString());
        // The icon is identified by the drawable resource it was created from, read through its
        // shadow.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.img_online)).getDrawable()).getCreatedFromResId());
        assertEquals(newMark, row.findViewById(R.id.txt_box_new).getVisibility());
    }

    private static Message last(ListView list) {
        return (Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    private static MqttCall chat(String text) {
        // The text is placed into the JSON without escaping, so it must not contain quotes or
        // backslashes.
        return UMem.Inst.getGson().fromJson("{\"MESSAGE_TYPE\":3,\"TRNSMITER_ID\":\"" + ADMIN + "\",\"TRNSMITER_SE\":\"1404\","
                + "\"TRNSMITER_NM\":\"" + ADMIN_NM + "\",\"MSG\":\"" + text + "\",\"RECP_TIME\":" + System.currentTimeMillis() + "}", MqttCall.class);
    }

    private void publish(String topic, MqttCall mqtt) throws Exception {
        // Each publish uses a new client with a random id, QoS 1 and no retain; a message sent
        // before the app subscribes is therefore lost, which is why publishUntil exists.
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + brokerPort, MqttClient.generateClientId(), new MemoryPersistence());
        client.connect();
        client.publish(topic, UMem.Inst.getGson().toJson(mqtt).getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    /** Publishes until the app, once subscribed to the broker, shows the result. */
    private <T> T publishUntil(String topic, MqttCall mqtt, Callable<T> shown) throws Exception {
        // Up to 20 publishes, each followed by up to 1 s of idling and checking, so about 20 s at
        // most before failing; repeats may reach the app more than once.
        for (int i = 0; i < 20; i++) {
            publish(topic, mqtt);
            long end = System.currentTimeMillis() + 1000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                T value = shown.call();
                if (value != null && !Boolean.FALSE.equals(value)) return value;
                Thread.sleep(20);
            }
        }
        throw new AssertionError("not shown");
    }
}
