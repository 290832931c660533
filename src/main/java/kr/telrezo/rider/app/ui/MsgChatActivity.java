/*
 * Shows a one-to-one chat with a single counterpart and sends messages to it, choosing among three
 * server API families by the owner code in the intent: driver, MRHST, or organization user for any
 * other code. onCreate checks the intent extras and loads the first page. Scrolling to the top
 * loads older pages, which are prepended, and each successful send or matching chat broadcast
 * appends one message. All requests run through WorkInThread and report back to onSuccess or
 * onFail, which dispatch on the API.PROTO ordinal and keep mList, isMoreData and the UMem read
 * marks in step.
 */
package kr.telrezo.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.happycall.driver.api.resp.message.GetDriverMessageListResp;
import kr.happycall.driver.api.resp.message.GetMrhstMessageListResp;
import kr.happycall.driver.api.resp.message.GetOrgnztuserMessageListResp;
import kr.happycall.driver.api.resp.message.PostDriverMessageResp;
import kr.happycall.driver.api.resp.message.PostMrhstMessageResp;
import kr.happycall.driver.api.resp.message.PostOrgnztuserMessageResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.message.Message;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.MQTT_MESSAGE_TYPE;
import kr.happycall.lib.type.OWNER_SE;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.ChatSendView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.SoftKeyboard;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Constants;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.MsgBoxAdapter;

public class MsgChatActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, ChatSendView.SendClick {
    /**
     * Static handle to the live instance, set in onCreate and onResume. onDestroy clears it only
     * if it still points at this activity, so destroying an older instance leaves a newer one's
     * reference in place.
     */
    public static MsgChatActivity msgChatActivity;

    @BindView(R.id.layout_main)
    ConstraintLayout layout_main;
    private SoftKeyboard softKeyboard;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;
    @BindView(R.id.list_chat)
    ListView list_chat;
    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;
    @BindView(R.id.v_chat_send)
    ChatSendView v_chat_send;
    private String TAG = MsgChatActivity.class.getSimpleName();

    /**
     * Messages in display order, oldest first: older pages are inserted at index 0 and new ones
     * appended. So get(0) is the oldest loaded message and the last item is the newest.
     */
    private List<Message> mList = new ArrayList<>();
    /**
     * -1 marks the first-page request, and onSuccess and setList use it to tell a full replace
     * from a prepend.
     */
    private Long mLastMsgId = -1L;
    private MsgBoxAdapter mAdapter;
    /**
     * -1 until read from the intent; onCreate finishes the screen if it stays -1.
     */
    public int OWNER_SE_CODE = -1;
    public String mUserId;
    private String mUserName;
    private Context mContext;
    /**
     * Gate for paging. It is cleared when an older-page request starts, so the scroll listener
     * cannot send a second one. onSuccess sets it again only while fewer messages are loaded than
     * the server's total, and onFail resets it for list requests.
     */
    private boolean isMoreData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_msg_chat);
        mContext = this;
        msgChatActivity = this;
        ButterKnife.bind(this);

        // Registered before the extras are checked, so the receiver and softKeyboard exist even
        // when the screen finishes at once, and onDestroy can release both.
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, new IntentFilter(Define.PRIVATE_CHAT_BROADCAST));
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyboard = new SoftKeyboard(layout_main, manager);

        //파라미터 값 체크
        OWNER_SE_CODE = getIntent().getIntExtra(Define.EXT_CHAT_OWNER, -1);
        mUserId = getIntent().getStringExtra(Define.EXT_CHAT_ID);
        mUserName = getIntent().getStringExtra(Define.EXT_CHAT_NAME);
        // All three extras are required, because every request uses mUserId and the title uses
        // mUserName. If one is missing, a toast is shown and the screen finishes without loading
        // anything.
        if (UString.isEmpty(mUserId) || UString.isEmpty(mUserName) || OWNER_SE_CODE == -1) {
            Toast.makeText(mContext, "채팅 대상 아이디와 이름을 확인해 주세요.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            initView();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        msgChatActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgChatActivity == this) msgChatActivity = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        softKeyboard.unRegisterSoftKeyboardCallback();
    }

    //화면 백키 눌렀을때 메시지 입력 디폴트 상태
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        v_chat_send.showKeyboard(false);
    }

    @Override
    public void onTitleClick(View v) {
        // Only the menu icon acts, and it acts as a back press; other title taps are ignored.
        if (v.getId() == R.id.img_menu) {
            onBackPressed();
        }
    }

    @Override
    public void send(String msg) {
        // Same three-way choice as initView and the scroll listener: any code other than driver or
        // MRHST goes to the organization user API.
        if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode()) {
            requestPostDriverMessage(msg);
        } else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode()) {
            requestPostMrhstMessage(msg);
        } else {
            requestPostOrgzntuserMessage(msg);
        }
    }

    private void initTitleBar() {
        // mUserName is filled into the msg_chat_title format string.
        v_titlebar.setTitle(String.format(getString(R.string.msg_chat_title), mUserName));
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();
        v_chat_send.setSendClickListener(this);
        initList();
        if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode()) {
            // mLastMsgId is still -1 here, so this first-page request replaces mList when it
            // succeeds.
            requestGetDriverMessageList(mLastMsgId, Define.CNT_PER_PAGE);
        } else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode()) {
            requestGetMrhstMessageList(mLastMsgId, Define.CNT_PER_PAGE);
        } else {
            requestGetOrgnztuserMessageList(mLastMsgId, Define.CNT_PER_PAGE);
        }
    }

    private void initList() {
        // The adapter is reused if it already exists, so the list always keeps one adapter
        // instance.
        if (mAdapter == null) {
            mAdapter = new MsgBoxAdapter(mContext);
        }
        list_chat.setAdapter(mAdapter);
        list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True while the first row is on screen; onScroll updates it on every scroll event.
            private boolean mFirstItemVisibleFlag = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads older messages only when scrolling stops with the top row visible and no
                // page request is outstanding.
                if (scrollState == SCROLL_STATE_IDLE && mFirstItemVisibleFlag && isMoreData) {
                    isMoreData = false;
                    if (mList == null || mList.size() <= 0) {
                        return;
                    }
                    list_chat.scrollListBy(20);
                    // The oldest loaded message's id is the paging cursor. For example, with ids
                    // 101 to 120 loaded, 101 is sent as lastMsgId, and onSuccess inserts the
                    // returned messages at index 0.
                    final Long lastMsgId = mList.get(0).getMessageid();
                    if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode()) {
                        requestGetDriverMessageList(lastMsgId, Define.CNT_PER_PAGE);
                    } else if (OWNER_SE_CODE == OWNER_SE.MRHST.getCode()) {
                        requestGetMrhstMessageList(lastMsgId, Define.CNT_PER_PAGE);
                    } else {
                        requestGetOrgnztuserMessageList(lastMsgId, Define.CNT_PER_PAGE);
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is 0 for an empty list too, so the totalItemCount check keeps
                // an empty list from counting as scrolled to the top.
                mFirstItemVisibleFlag = totalItemCount > 0 && firstVisibleItem == 0;
            }
        });
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                // Both keyboard callbacks post to the main looper, so the scroll always runs on
                // the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollChatToBottom();
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollChatToBottom();
                    }
                });
            }
        });
    }

    private void setList(Long lastMsgId) {
        if (mList == null || mList.size() == 0) {
            // An empty or null result hides the list entirely.
            list_chat.setVisibility(View.GONE);
        } else {
            list_chat.setVisibility(View.VISIBLE);
        }
        mAdapter.setList(mList);
        //lastMsgId가 -1이면 최초 리스트 이므로 리스트를 스크롤링 해줌
        if (lastMsgId == -1) {
            // addChat also passes -1, so a newly sent or received message scrolls to the bottom
            // too, while prepended older pages do not.
            scrollChatToBottom();
        }
        if (mList != null && mList.size() > 0) {
            // The newest message's regdt is recorded as read for this counterpart. Driver chats
            // use the driver store, organization user chats use the admin store, and MRHST chats
            // record nothing.
            final Message addMsg = mList.get(mList.size() - 1);
            if (OWNER_SE_CODE == OWNER_SE.DRVER.getCode()) {
                UMem.Inst.addDriverMsgRead(mContext, mUserId, addMsg.getRegdt());
            } else if (OWNER_SE_CODE != OWNER_SE.MRHST.getCode()) {
                UMem.Inst.addAdminMsgRead(mContext, mUserId, addMsg.getRegdt());
            }
        }

    }

    private void addChat(Message addMsg) {
        // A null message is dropped without redrawing the list.
        if (addMsg == null)
            return;
        if (mList == null)
            mList = new ArrayList<>();
        mList.add(addMsg);
        setList(-1L);
    }

    private void scrollChatToBottom() {
        // Selection runs 500 ms later, after the list has had a chance to lay out rows just given
        // to the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                list_chat.setSelection(mAdapter.getCount() - 1);
            }
        }, 500);
    }

    private void requestGetOrgnztuserMessageList(final Long lastMsgId, final Integer cntPerPage) {
        final Bundle data = new Bundle();
        // lastMsgId travels in the Bundle so onSuccess can read it back and tell a first page from
        // an older page.
        data.putLong("lastMsgId", lastMsgId);
        new WorkInThread(mContext, API.PROTO.GETORGNZTUSERMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                // The response is stored under "resp" in the shared Bundle, where onSuccess reads
                // it. The request index passed to WorkInThread is the API.PROTO ordinal that
                // onSuccess maps back.
                data.putSerializable("resp", AsyncRequest.getOrgnztuserMessageList(mUserId, lastMsgId, cntPerPage, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPostOrgzntuserMessage(final String message) {
        // Post requests carry no lastMsgId; their Bundle only carries the response back.
        final Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.POSTORGZNTUSERMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.postOrgzntuserMessage(mUserId, message, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetDriverMessageList(final Long lastMsgId, final Integer cntPerPage) {
        final Bundle data = new Bundle();
        data.putLong("lastMsgId", lastMsgId);
        new WorkInThread(mContext, API.PROTO.GETDRIVERMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getDriverMessageList(mUserId, lastMsgId, cntPerPage, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPostDriverMessage(final String message) {
        final Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.POSTDRIVERMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.postDriverMessage(mUserId, message, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestGetMrhstMessageList(final Long lastMsgId, final Integer cntPerPage) {
        final Bundle data = new Bundle();
        data.putLong("lastMsgId", lastMsgId);
        new WorkInThread(mContext, API.PROTO.GETMRHSTMESSAGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                // MRHST calls take a numeric id, so mUserId is parsed as a Long here.
                data.putSerializable("resp", AsyncRequest.getMrhstMessageList(Long.valueOf(mUserId), lastMsgId, cntPerPage, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    private void requestPostMrhstMessage(final String message) {
        final Bundle data = new Bundle();
        new WorkInThread(mContext, API.PROTO.POSTMRHSTMESSAGE.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.postMrhstMessage(Long.valueOf(mUserId), message, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int requestIndex, Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        // A reply with a non-success code goes to onFail with the server's code and message, so a
        // 401 there triggers a new login.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(requestIndex, resp.getCode(), resp.getMsg());
            return true;
        }
        // requestIndex is the ordinal given when the request was built, mapped back to its
        // API.PROTO constant.
        switch (API.PROTO.valueOf(requestIndex)) {
            case GETORGNZTUSERMESSAGELIST:
                GetOrgnztuserMessageListResp getOrgnztuserMessageListResp = (GetOrgnztuserMessageListResp) resp;
                Long lastMsgId = data.getLong("lastMsgId");
                // The first page replaces the list and later pages are prepended. Example: with 20
                // loaded and a total of 45, isMoreData becomes true; once further pages bring the
                // count to 45, 45 is not below 45 and paging stops. A null total also stops
                // paging.
                if (lastMsgId == -1) {
                    mList = getOrgnztuserMessageListResp.getMessages();
                } else {
                    mList.addAll(0, getOrgnztuserMessageListResp.getMessages());
                }
                if (getOrgnztuserMessageListResp.getTotalCount() != null && mList != null && mList.size() < getOrgnztuserMessageListResp.getTotalCount())
                    isMoreData = true;
                else
                    isMoreData = false;
                setList(lastMsgId);
                break;
            case POSTORGZNTUSERMESSAGE:
                PostOrgnztuserMessageResp postOrgnztuserMessageResp = (PostOrgnztuserMessageResp) resp;
                // The posted message is appended and the input cleared only on success, so a
                // failed send keeps the typed text.
                addChat(postOrgnztuserMessageResp.getMessage());
                v_chat_send.setMsgClear();
                break;
            case GETDRIVERMESSAGELIST:
                GetDriverMessageListResp getDriverMessageListResp = (GetDriverMessageListResp) resp;
                lastMsgId = data.getLong("lastMsgId");
                if (lastMsgId == -1) {
                    mList = getDriverMessageListResp.getMessages();
                } else {
                    mList.addAll(0, getDriverMessageListResp.getMessages());
                }
                if (getDriverMessageListResp.getTotalCount() != null && mList != null && mList.size() < getDriverMessageListResp.getTotalCount())
                    isMoreData = true;
                else
                    isMoreData = false;
                setList(lastMsgId);
                break;
            case POSTDRIVERMESSAGE:
                PostDriverMessageResp postDriverMessageResp = (PostDriverMessageResp) resp;
                addChat(postDriverMessageResp.getMessage());
                v_chat_send.setMsgClear();
                break;
            case GETMRHSTMESSAGELIST:
                GetMrhstMessageListResp getMrhstMessageListResp = (GetMrhstMessageListResp) resp;
                lastMsgId = data.getLong("lastMsgId");
                if (lastMsgId == -1) {
                    mList = getMrhstMessageListResp.getMessages();
                } else {
                    mList.addAll(0, getMrhstMessageListResp.getMessages());
                }
                if (getMrhstMessageListResp.getTotalCount() != null && mList != null && mList.size() < getMrhstMessageListResp.getTotalCount())
                    isMoreData = true;
                else
                    isMoreData = false;
                setList(lastMsgId);
                break;
            case POSTMRHSTMESSAGE:
                PostMrhstMessageResp postMrhstMessageResp = (PostMrhstMessageResp) resp;
                addChat(postMrhstMessageResp.getMessage());
                v_chat_send.setMsgClear();
                break;

        }
        return true;
    }

    @Override
    public void onFail(int requestIndex, int code, String message) {
        ULog.w(TAG, "onFail: " + requestIndex + " , " + code + " , " + message);
        // A failed page of older messages may be asked for again by scrolling to the top.
        switch (API.PROTO.valueOf(requestIndex)) {
            case GETORGNZTUSERMESSAGELIST:
            case GETDRIVERMESSAGELIST:
            case GETMRHSTMESSAGELIST:
                isMoreData = true;
                break;
        }
        // A 401 forces a new login instead of showing the message.
        if (code == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles chat pushes relayed by local broadcast. Only chat-type messages on a topic
     * containing Constants.TOPIC_DELIVERY_ETC are considered, and only those whose sender id
     * equals mUserId are appended, so messages from other counterparts never reach this list.
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String topic = intent.getStringExtra("topic");
            final int msg_type = intent.getIntExtra("msg_type", -1);
            if (topic != null && topic.contains(Constants.TOPIC_DELIVERY_ETC) && msg_type == MQTT_MESSAGE_TYPE.채팅.getCode()) {
                final MqttCall mqttCall = (MqttCall) intent.getSerializableExtra("mqtt");
                if (mUserId != null && mUserId.equals(mqttCall.getTRNSMITER_ID())) {
                    addChat(MqttUtil.convertMsgFromMqtt(mqttCall));
                }
            }
        }
    };
}
