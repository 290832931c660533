package kr.telrezo.rider.app.ui.fragment;

import android.support.v4.app.Fragment;

import kr.happycall.lib.api.resp.call.Call;

// TODO(issue 5): the call lists.
public class CallFragment extends Fragment {
    public static int currentTab;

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
