package kr.telrezo.rider.app.ui;

import kr.happycall.lib.api.resp.user.Driver;
import kr.happycall.lib.api.resp.user.OrgnztUser;

// TODO(issue 8): the message centre.
public class MsgUserActivity extends AppBaseActivity {
    public static MsgUserActivity msgUserActivity;

    public void onClickAdminItem(OrgnztUser item) {
    }

    public void onClickDriveritem(Driver item) {
    }
}
