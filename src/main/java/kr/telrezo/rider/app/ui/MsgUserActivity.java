package kr.telrezo.rider.app.ui;

import android.support.constraint.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import kr.happycall.lib.api.resp.user.Driver;
import kr.happycall.lib.api.resp.user.OrgnztUser;
import kr.telrezo.lib.app.ui.view.ChatSendView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;

// TODO(issue 8): the message centre.
public class MsgUserActivity extends AppBaseActivity {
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

    void onClickTxtAdminMsg() {
    }

    void onClickTxtGroupMsg() {
    }

    void onClickTxtPrivacyMsg() {
    }

    public void onClickAdminItem(OrgnztUser item) {
    }

    public void onClickDriveritem(Driver item) {
    }
}
