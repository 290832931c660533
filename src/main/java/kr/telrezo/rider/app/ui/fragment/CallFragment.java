package kr.telrezo.rider.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.happycall.lib.api.resp.call.Call;
import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TwoLineView;

// TODO(issue 5): the call lists.
public class CallFragment extends Fragment {
    public static int currentTab;

    TextView txt_notice;
    TwoLineView v_receipt;
    TwoLineView v_progress;
    TwoLineView v_complete;
    TwoLineView v_card;
    TwoLineView v_third_party;
    ImageView img_zoomin;
    ImageView img_zoomout;
    EmptyViewRecyclerView recycler_call;
    DropdownParentView v_drop_kind;
    DropdownParentView v_drop_kind_2;
    TextView txt_nodata;
    TextView txt_show_running_map;
    DropdownParentView v_drop_distance;
    LinearLayout layout_bottom;
    TextView txt_address_toggle;
    TextView txt_mqtt_lock;

    void onClickTxtNotice() {
    }

    void onClickVReceipt() {
    }

    void onClickVProgress() {
    }

    void onClickVComplete() {
    }

    void onClickVCard() {
    }

    void onClickVThirdParty() {
    }

    void onClickZoom(View v) {
    }

    void onClickRecyclerCall() {
    }

    void onClickShowRunningMap() {
    }

    void onToggleAddress() {
    }

    boolean onToggleMqttLock() {
        return true;
    }

    public void updateCallMinute() {
    }

    public void updateReceiptTabColor() {
    }

    public void updateCall(Call call) {
    }

    public void onUpdateCallCount() {
    }

    public void setBotButton() {
    }

    public void changeTab(int tab) {
    }

    public void onUpdateFoodReady(Long callSn) {
    }

    public void updateLineNotice() {
    }
}
