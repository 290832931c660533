/*
 * Shows a message box with three tabs: tab 0 lists admin users and tab 2 lists drivers in one
 * shared user adapter, while tab 1 shows a single group chat with a send bar. Each tab switch
 * starts a background request through WorkInThread, and every reply comes back to onSuccess, which
 * dispatches on the request's API.PROTO ordinal. Group messages are kept in mList. Earlier pages
 * are inserted at the front as the user scrolls to the top, and new messages are appended at the
 * end, from a send reply or from a local broadcast carrying an MQTT chat message. The broadcast
 * receiver registered in onCreate must be unregistered in onDestroy.
 */
package kr.telrezo.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.happycall.driver.api.resp.message.GetMessageListResp;
import kr.happycall.driver.api.resp.message.PostMessageResp;
import kr.happycall.driver.api.resp.user.GetDriverListResp;
import kr.happycall.driver.api.resp.user.GetOrgnztuserListResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.message.Message;
import kr.happycall.lib.api.resp.user.Driver;
import kr.happycall.lib.api.resp.user.OrgnztUser;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.MQTT_MESSAGE_TYPE;
import kr.happycall.lib.type.OWNER_SE;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.ChatSendView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Constants;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.MsgBoxAdapter;
import kr.telrezo.rider.app.ui.adapter.MsgUserAdapter;

/**
 * 메시지함: 관리자 목록(0), 지사 단체메시지(1), 기사 목록(2).
 */
public class MsgUserActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, ChatSendView.SendClick {
    /**
     * Static handle to the running instance. It is null before onCreate and after this instance's
     * own onDestroy.
     */
    public static MsgUserActivity msgUserActivity;

    ConstraintLayout layout_main;
    TitleBarView v_titlebar;
    TextView txt_admin_msg;
    TextView txt_group_msg;
    TextView txt_privacy_msg;
    EmptyViewRecyclerView recycler_user;
    TextView txt_nodata;
    LinearLayout layout_chat;
    ListView list_chat;
    ChatSendView v_chat_send;

    private String TAG = MsgUserActivity.class.getSimpleName();
    private Context mContext;
    private MsgUserAdapter mUserAdapter;
    private MsgBoxAdapter mChatAdapter;
    /**
     * Group chat messages in display order. The id of entry 0 is the paging cursor for the next
     * earlier page, and the last entry is the newest one shown.
     */
    private List<Message> mList = new ArrayList<>();
    /**
     * True only while the server's total count is larger than mList's size. It is cleared before
     * each page request, so a second scroll stop cannot start a duplicate load.
     */
    private boolean isMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_msg_user);
        mContext = this;
        msgUserActivity = this;
        ButterKnife.bind(this);

        LocalBroadcastManager.getInstance(this).registerReceiver(groupChatReceiver, new IntentFilter(Define.GROUP_CHAT_BROADCAST));
        v_titlebar.setTitleClickListener(this);
        v_chat_send.setSendClickListener(this);

        mUserAdapter = new MsgUserAdapter(mContext);
        recycler_user.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_user.setAdapter(mUserAdapter);
        recycler_user.setEmptyView(txt_nodata);

        mChatAdapter = new MsgBoxAdapter(mContext);
        list_chat.setAdapter(mChatAdapter);
        list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean mFirstItemVisibleFlag = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page load starts only when scrolling stops with the first row visible, more
                // data is known to exist and the list is not empty. The id of mList's first
                // message is sent as the cursor.
                if (scrollState == SCROLL_STATE_IDLE && mFirstItemVisibleFlag && isMoreData && mList.size() > 0) {
                    // Clearing the flag here blocks repeated loads until onSuccess recomputes it.
                    // If the request fails, the flag stays false and no further pages load.
                    isMoreData = false;
                    requestGetMessageList(mList.get(0).getMessageid(), Define.CNT_PER_PAGE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on every scroll event, so the idle check knows whether row 0 is on
                // screen right now. An empty list never counts.
                mFirstItemVisibleFlag = totalItemCount > 0 && firstVisibleItem == 0;
            }
        });

        // Opens the tab given by the launching intent, defaulting to the admin list (0).
        selectTab(getIntent().getIntExtra(Define.EXT_CHAT_USER_TAB, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 대화방에서 돌아오면 읽음 표시(NEW) 갱신
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points at this instance, so a newer instance
        // that replaced it keeps its reference.
        if (msgUserActivity == this) msgUserActivity = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(groupChatReceiver);
    }

    @Override
    public void onTitleClick(View v) {
        if (v.getId() == R.id.img_menu) {
            onBackPressed();
        }
    }

    void onClickTxtAdminMsg() {
        selectTab(0);
    }

    void onClickTxtGroupMsg() {
        selectTab(1);
    }

    void onClickTxtPrivacyMsg() {
        selectTab(2);
    }

    public void onClickAdminItem(OrgnztUser item) {
        startChat(item.getUserid(), OWNER_SE.ORGNZT.getCode(), item.getUsernm());
    }

    public void onClickDriverItem(Driver item) {
        startChat(item.getDrverId(), OWNER_SE.DRVER.getCode(), item.getDrverNm());
    }

    /**
     * Opens the one-to-one chat screen and passes the id with its OWNER_SE code: ORGNZT for admin
     * rows, DRVER for driver rows.
     */
    private void startChat(String id, int owner, String name) {
        Intent i = new Intent(mContext, MsgChatActivity.class);
        i.putExtra(Define.EXT_CHAT_ID, id);
        i.putExtra(Define.EXT_CHAT_OWNER, owner);
        i.putExtra(Define.EXT_CHAT_NAME, name);
        startActivity(i);
    }

    /**
     * Marks exactly one tab header as selected and swaps the content. Tab 1 shows the chat pane
     * and reloads the first page with cursor -1. Any other index hides the chat and the keyboard,
     * then requests admins for 0 and drivers for every other value.
     */
    private void selectTab(int index) {
        txt_admin_msg.setSelected(index == 0);
        txt_group_msg.setSelected(index == 1);
        txt_privacy_msg.setSelected(index == 2);
        if (index == 1) {
            recycler_user.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);
            requestGetMessageList(-1L, Define.CNT_PER_PAGE);
        } else {
            layout_chat.setVisibility(View.GONE);
            v_chat_send.showKeyboard(false);
            recycler_user.setVisibility(View.VISIBLE);
            // Empties the adapter with the row type of the new tab, so the previous tab's rows are
            // not shown while the new list loads.
            mUserAdapter.setList(null, null, index == 0 ? MsgUserAdapter.TYPE_ADMIN : MsgUserAdapter.TYPE_DRIVER);
            if (index == 0) {
                requestGetOrgnztuserList();
            } else {
                requestGetDriverList();
            }
        }
    }

    @Override
    public void send(final String msg) {
        new WorkInThread(mContext, API.PROTO.POSTMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.postMessage(msg, UMem.Inst.getSessionId()));
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * lastMsgId is also put in the request bundle, so that onSuccess can tell a first page (-1)
     * from an earlier page when the reply arrives.
     */
    private void requestGetMessageList(final Long lastMsgId, final Integer cntPerPage) {
        final Bundle data = new Bundle();
        data.putLong("lastMsgId", lastMsgId);
        new WorkInThread(mContext, API.PROTO.GETMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getMessageList(lastMsgId, cntPerPage, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetOrgnztuserList() {
        new WorkInThread(mContext, API.PROTO.GETORGNZTUSERLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getOrgnztuserList(UMem.Inst.getSessionId()));
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetDriverList() {
        new WorkInThread(mContext, API.PROTO.GETDRIVERLIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getDriverList(UMem.Inst.getSessionId()));
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    /**
     * Pushes mList into the adapter. When scroll is true, it jumps to the last row after a 500 ms
     * delay. It also saves the newest message's regdt as LAST_MSG_TIME.
     */
    private void setChatList(boolean scroll) {
        mChatAdapter.setList(mList);
        if (scroll) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    list_chat.setSelection(mChatAdapter.getCount() - 1);
                }
            }, 500);
        }
        // Only the last entry is checked. A null regdt there leaves the stored time unchanged.
        if (mList.size() > 0 && mList.get(mList.size() - 1).getRegdt() != null) {
            UPref.setLong(mContext, UPref.LongKey.LAST_MSG_TIME, mList.get(mList.size() - 1).getRegdt());
        }
    }

    /**
     * Appends one new message at the end and scrolls to it. A null message is ignored.
     */
    private void addChat(Message msg) {
        if (msg == null)
            return;
        mList.add(msg);
        setChatList(true);
    }

    @Override
    public boolean onSuccess(int requestIndex, Bundle data) {
        // Every request stores its reply under "resp". A non-success code is routed to onFail and
        // the switch is skipped.
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(requestIndex, resp.getCode(), resp.getMsg());
            return true;
        }
        switch (API.PROTO.valueOf(requestIndex)) {
            case GETORGNZTUSERLIST:
                mUserAdapter.setList(((GetOrgnztuserListResp) resp).getUsers(), null, MsgUserAdapter.TYPE_ADMIN);
                break;
            case GETDRIVERLIST:
                mUserAdapter.setList(null, ((GetDriverListResp) resp).getDrivers(), MsgUserAdapter.TYPE_DRIVER);
                break;
            case GETMESSAGELIST:
                GetMessageListResp getMessageListResp = (GetMessageListResp) resp;
                long lastMsgId = data.getLong("lastMsgId");
                // A first page (cursor -1) replaces the whole list, and an earlier page is
                // inserted at index 0 ahead of the current entries. Example: with a total of 45
                // and 40 messages loaded, isMoreData becomes true; at 45 it becomes false. A null
                // total also stops paging.
                if (lastMsgId == -1) mList.clear();
                if (getMessageListResp.getMessages() != null) mList.addAll(0, getMessageListResp.getMessages());
                isMoreData = getMessageListResp.getTotalCount() != null && mList.size() < getMessageListResp.getTotalCount();
                // Only a first page scrolls to the bottom; inserting an earlier page does not
                // scroll.
                setChatList(lastMsgId == -1);
                break;
            case POSTMESSAGE:
                addChat(((PostMessageResp) resp).getMessage());
                // The input is cleared only after the server accepts the message, so a failed send
                // keeps the typed text.
                v_chat_send.setMsgClear();
                break;
        }
        return true;
    }

    @Override
    public void onFail(int requestIndex, int code, String message) {
        ULog.w(TAG, "onFail: " + requestIndex + " , " + code + " , " + message);
        // A 401 forces a new login. Any other failure shows the server message as a toast.
        if (code == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private BroadcastReceiver groupChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String topic = intent.getStringExtra("topic");
            final int msg_type = intent.getIntExtra("msg_type", -1);
            // Only chat-type messages on a topic containing TOPIC_DELIVERY_ETC are added. They are
            // appended whichever tab is open.
            if (topic != null && topic.contains(Constants.TOPIC_DELIVERY_ETC) && msg_type == MQTT_MESSAGE_TYPE.채팅.getCode()) {
                addChat(MqttUtil.convertMsgFromMqtt((MqttCall) intent.getSerializableExtra("mqtt")));
            }
        }
    };
}
