/*
 * Shows the driver's calls under five tabs and keeps the list, tab counts and filters in step with
 * the server. TAB_PROTO, TAB_COUNT and mTabs share the same tab numbering. changeTab marks the
 * chosen tab and calls requestCallList, which runs the matching AsyncRequest on a WorkInThread.
 * Results reach onSuccess, keyed by protocol ordinal; it fills the shared mList for the adapter or
 * opens a map or detail screen, and errors go to onFail. Single-call updates arrive through
 * updateCall, and row taps come back through click.
 */
package kr.telrezo.rider.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.happycall.driver.api.resp.call.GetCallListResp;
import kr.happycall.driver.api.resp.call.GetCallResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.DLVR_STTUS;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.AppBaseActivity;
import kr.telrezo.rider.app.ui.CallDetailActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.RunningCallMapActivity;
import kr.telrezo.rider.app.ui.adapter.CallListAdapter;

/**
 * 콜 목록: 신규 / 운행 / 완료 / 카드 / 타기사 탭.
 */
public class CallFragment extends Fragment implements WorkInThread.OnResultListener, CallListAdapter.CallClick {
    private String TAG = CallFragment.class.getSimpleName();

    // 0: 신규, 1: 운행, 2: 완료, 3: 카드, 4: 타기사
    public static int currentTab;

    /**
     * Indexed by tab number. The same entry's ordinal becomes the WorkInThread protocol id, so
     * this order must match mTabs and TAB_COUNT.
     */
    private static final API.PROTO[] TAB_PROTO = { API.PROTO.GETNEWCALLLIST, API.PROTO.GETRUNNINGCALLLIST,
            API.PROTO.GETCOMPLETECALLLIST, API.PROTO.GETCARDCALLLIST, API.PROTO.GETOTHERDRIVERCALLLIST };
    /**
     * Keys passed to UMem.Inst.getCallCount for each tab's badge, in tab order: three status
     * codes, then two values from Define.
     */
    private static final int[] TAB_COUNT = { DLVR_STTUS.접수.getCode(), DLVR_STTUS.운행.getCode(),
            DLVR_STTUS.완료.getCode(), Define.COUNT_CARD, Define.COUNT_OTHER };
    /**
     * Distance filter in meters, indexed like the distance dropdown; index 0 means no filter and
     * is stored as null rather than 0.
     */
    private static final double[] DISTANCE = { 0, 1000, 2000, 3000, 5000 };

    @BindView(R.id.txt_notice) TextView txt_notice;
    @BindView(R.id.v_receipt) TwoLineView v_receipt;
    @BindView(R.id.v_progress) TwoLineView v_progress;
    @BindView(R.id.v_complete) TwoLineView v_complete;
    @BindView(R.id.v_card) TwoLineView v_card;
    @BindView(R.id.v_third_party) TwoLineView v_third_party;
    @BindView(R.id.img_zoomin) ImageView img_zoomin;
    @BindView(R.id.img_zoomout) ImageView img_zoomout;
    @BindView(R.id.recycler_call) EmptyViewRecyclerView recycler_call;
    @BindView(R.id.v_drop_kind) DropdownParentView v_drop_kind; // 전체 / 지사 / 광역
    @BindView(R.id.v_drop_kind_2) DropdownParentView v_drop_kind_2; // 경과 시간
    @BindView(R.id.txt_nodata) TextView txt_nodata;
    @BindView(R.id.txt_show_running_map) TextView txt_show_running_map;
    @BindView(R.id.v_drop_distance) DropdownParentView v_drop_distance;
    @BindView(R.id.layout_bottom) LinearLayout layout_bottom;
    @BindView(R.id.txt_address_toggle) TextView txt_address_toggle;
    @BindView(R.id.txt_mqtt_lock) TextView txt_mqtt_lock;

    private Context mContext;
    private TwoLineView[] mTabs;
    private CallListAdapter mAdapter;
    /**
     * Owned by this fragment and handed to the adapter by reference, so updateCall and
     * onUpdateFoodReady edit it in place and then refresh the adapter.
     */
    private List<Call> mList = new ArrayList<>();
    private boolean isNewAddr = false;
    /**
     * Text size in sp; onClickZoom keeps it between 11 and 23.
     */
    private int mTextSize = 15;

    public CallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.f_call, container, false);
        ButterKnife.bind(this, v);
        // The views must be bound before initView, which reads the bound fields.
        mContext = getActivity();
        initView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLineNotice();
        updateReceiptTabColor();
        onUpdateCallCount();
        setBotButton();
        // Reloads the last chosen tab, which survives in the static currentTab even when the
        // fragment is created again.
        changeTab(currentTab);
        ((MainActivity) getActivity()).requestGetCallCountsAsync();
    }

    private void initView() {
        // The order must match tab numbers 0 to 4, because changeTab and onUpdateCallCount index
        // this array.
        mTabs = new TwoLineView[] { v_receipt, v_progress, v_complete, v_card, v_third_party };

        recycler_call.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_call.setEmptyView(txt_nodata);
        mAdapter = new CallListAdapter(mContext, this);
        mAdapter.setNewAddr(isNewAddr);
        mAdapter.setTextSize(mTextSize);
        recycler_call.setAdapter(mAdapter);

        v_drop_kind.setItems("전체콜", "지사콜", "광역콜");
        // The stored index is read again by requestCallList: 0 sends no area flag, 1 sends false
        // and 2 sends true.
        v_drop_kind.setSelect(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL));
        v_drop_kind.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                UPref.setInt(mContext, UPref.IntKey.CFG_LIST_LOCAL, index);
                // The area filter changes what the server returns, so both the list and the tab
                // counts are requested again.
                changeTab(currentTab);
                ((MainActivity) getActivity()).requestGetCallCountsAsync();
            }
        });

        // 경과 시간(10분 단위) 이내의 신규콜만 보기
        v_drop_kind_2.setItems("전체시간", "10분 이내", "20분 이내", "30분 이내");
        // The stored index times ten is the minute limit used by isShowCall. It only hides rows
        // locally, so the counts are not requested again.
        v_drop_kind_2.setSelect(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_TIME));
        v_drop_kind_2.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                UPref.setInt(mContext, UPref.IntKey.CFG_LIST_TIME, index);
                changeTab(currentTab);
            }
        });

        v_drop_distance.setItems("전체거리", "1km", "2km", "3km", "5km");
        int distance = 0;
        // Finds the dropdown index whose meters equal the value held in UMem; an unset or
        // unmatched value keeps index 0, the all-distances entry.
        for (int i = 1; i < DISTANCE.length; i++) {
            if (UMem.Inst.getDistanceFilter() != null && UMem.Inst.getDistanceFilter() == DISTANCE[i]) distance = i;
        }
        v_drop_distance.setSelect(distance);
        v_drop_distance.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Index 0 clears the filter; any other index stores its meters, e.g. index 3
                // stores 3000.
                UMem.Inst.setDistanceFilter(index == 0 ? null : DISTANCE[index]);
                changeTab(currentTab);
                ((MainActivity) getActivity()).requestGetCallCountsAsync();
            }
        });

        txt_address_toggle.setText(isNewAddr ? "도로명주소" : "지번주소");
        updateMqttLock();
    }

    private void updateMqttLock() {
        txt_mqtt_lock.setText(UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE) ? "자동갱신 꺼짐" : "자동갱신 켜짐");
    }

    /**
     * 신규콜 탭에서 경과 시간 필터에 맞는 콜인지
     */
    private boolean isShowCall(Call call) {
        // The limit is the stored index times ten minutes. With index 2 the limit is 20, so a call
        // waiting 25 minutes is hidden and one waiting exactly 20 is shown. The filter applies
        // only on tab 0, and index 0 means no limit.
        int limit = UPref.getInt(mContext, UPref.IntKey.CFG_LIST_TIME) * 10;
        long minute = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
        return currentTab != 0 || limit == 0 || minute <= limit;
    }

    @OnClick(R.id.txt_notice)
    void onClickTxtNotice() {
    }

    @OnClick(R.id.v_receipt)
    void onClickVReceipt() {
        changeTab(0);
    }

    @OnClick(R.id.v_progress)
    void onClickVProgress() {
        changeTab(1);
    }

    @OnClick(R.id.v_complete)
    void onClickVComplete() {
        changeTab(2);
    }

    @OnClick(R.id.v_card)
    void onClickVCard() {
        changeTab(3);
    }

    @OnClick(R.id.v_third_party)
    void onClickVThirdParty() {
        changeTab(4);
    }

    @OnClick({ R.id.img_zoomin, R.id.img_zoomout })
    void onClickZoom(View v) {
        if (v.getId() == R.id.img_zoomin) {
            // Steps of 2 from the default 15 reach at most 23 and at least 11; a press at either
            // bound leaves the size unchanged, though the adapter still rebinds.
            if (mTextSize < 23) mTextSize += 2;
        } else {
            if (mTextSize > 11) mTextSize -= 2;
        }
        mAdapter.setTextSize(mTextSize);
    }

    @OnClick(R.id.recycler_call)
    void onClickRecyclerCall() {
    }

    @OnClick(R.id.txt_show_running_map)
    void onClickShowRunningMap() {
        // Fetches the running calls (tab 1) with the map flag set, so onSuccess opens the map
        // screen instead of replacing the list; currentTab and the selected tab stay unchanged.
        requestCallList(1, true, true);
    }

    @OnClick(R.id.txt_address_toggle)
    void onToggleAddress() {
        isNewAddr = !isNewAddr;
        txt_address_toggle.setText(isNewAddr ? "도로명주소" : "지번주소");
        mAdapter.setNewAddr(isNewAddr);
    }

    @OnLongClick(R.id.txt_mqtt_lock)
    boolean onToggleMqttLock() {
        // Flips the stored flag, then updateMqttLock reads it back for the label. Returning true
        // consumes the long click.
        boolean lock = !UPref.getBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE);
        UPref.setBool(mContext, UPref.BoolKey.IS_MQTT_NOT_UPDATE, lock);
        updateMqttLock();
        Toast.makeText(mContext, lock ? "신규콜 자동갱신을 멈춥니다." : "신규콜 자동갱신을 시작합니다.", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void click(Call call) {
        // On the new tab the call must first be opened on the server, and onSuccess shows its
        // detail afterwards; other tabs open the detail at once with the row's data.
        if (currentTab == 0) {
            MainActivity main = MainActivity.gMainActivity;
            // While the cancel counter is above zero, the tap is refused and the remaining seconds
            // are shown.
            if (main != null && main.callCancelLimit > 0) {
                Toast.makeText(mContext, "배차취소 후 " + main.callCancelLimit + "초 뒤에 콜을 선택할 수 있습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            requestPutOpenCall(call.getCallSn());
        } else {
            openDetail(call);
        }
    }

    private void openDetail(Call call) {
        Intent i = new Intent(mContext, CallDetailActivity.class);
        i.putExtra(Define.EXT_CALL_DETAIL, call);
        startActivity(i);
    }

    /**
     * 탭을 선택하고 목록을 다시 불러온다.
     */
    public void changeTab(int tab) {
        // Calls that arrive before initView has run are ignored, since there are no tabs to mark
        // yet.
        if (mTabs == null) return;
        currentTab = tab;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == tab);
        }
        // Always reloads with a progress dialog, even when the tab is unchanged.
        requestCallList(tab, false, true);
    }

    public void updateCallMinute() {
        // Rebinding recomputes each row's elapsed minutes, which the adapter calculates only while
        // binding.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    /**
     * 배차취소 제한 시간 동안은 신규 탭을 흐리게 한다.
     */
    public void updateReceiptTabColor() {
        MainActivity main = MainActivity.gMainActivity;
        // The tab is enabled only when no main activity is known or both its cancel and
        // double-click counters are zero.
        if (v_receipt != null) v_receipt.setEnabled(main == null || (main.callCancelLimit == 0 && main.doubleClickLimit == 0));
    }

    /**
     * MQTT 또는 지연 타이머로 받은 콜 1건 반영: 신규 탭은 목록에서 넣고 빼며, 다른 탭은 다시 불러온다.
     */
    public void updateCall(Call call) {
        if (mAdapter == null) return;
        if (currentTab == 0) {
            // Finds the last position holding the same serial number. The call is removed there
            // and, if it still belongs in the list, put back at that position; a call not seen
            // before goes to the top. For example, an updated call at index 3 that is still 접수,
            // not grabbed and within the time filter stays at 3; once grabbed it is only removed.
            int index = -1;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getCallSn().equals(call.getCallSn())) index = i;
            }
            if (index >= 0) mList.remove(index);
            if (call.getDlvrSttus() == DLVR_STTUS.접수.getCode() && !"Y".equals(call.getCallGrabYn()) && isShowCall(call)) {
                mList.add(index >= 0 ? index : 0, call);
            }
            mAdapter.setList(mList);
        } else {
            // Other tabs are reloaded from the server without a progress dialog.
            requestCallList(currentTab, false, false);
        }
        ((MainActivity) getActivity()).requestGetCallCountsAsync();
    }

    public void onUpdateCallCount() {
        if (mTabs == null) return;
        for (int i = 0; i < mTabs.length; i++) {
            // Each badge shows the count that UMem returns for the key at the same index in
            // TAB_COUNT.
            mTabs[i].setSecondText(String.valueOf(UMem.Inst.getCallCount(TAB_COUNT[i])));
        }
    }

    public void setBotButton() {
        // Returns early while the fragment has no host activity, because the activity cast needs
        // one.
        if (getActivity() == null) return;
        ((MainActivity) getActivity()).updateCallCntSavedMoney(UMem.Inst.getDeliveryCnt() + "콜",
                UString.changeNumberWon(UMem.Inst.getAccmlBlce()));
    }

    public void onUpdateFoodReady(Long callSn) {
        for (Call call : mList) {
            // Marks every call with a matching serial number, so its row shows the food-ready memo
            // at the next bind; an unknown serial number changes nothing.
            if (call.getCallSn().equals(callSn)) call.setFoodReady("Y");
        }
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    public void updateLineNotice() {
        if (txt_notice == null) return;
        if (UString.isEmpty(UMem.Inst.getLineNotice())) {
            txt_notice.setVisibility(View.GONE);
        } else {
            txt_notice.setVisibility(View.VISIBLE);
            txt_notice.setText(UMem.Inst.getLineNotice());
        }
    }

    private void requestCallList(final int tab, boolean forMap, boolean progress) {
        Bundle d = new Bundle();
        d.putInt("tab", tab);
        d.putBoolean("map", forMap);

        // The filters and location are read on the calling thread and captured as finals, so the
        // worker uses the values in force when the request was made.
        final int listLocal = UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL);
        final Double distance = UMem.Inst.getDistanceFilter();
        final Location location = UMem.Inst.getLocation();

        // The protocol ordinal becomes the protoId that onSuccess and onFail receive, and the
        // Bundle carries the tab and map flag back with the result.
        new WorkInThread(mContext, TAB_PROTO[tab].ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                String sid = UMem.Inst.getSessionId();
                GetCallListResp resp;
                switch (tab) {
                    case 0:
                        // Only the new-call request takes filters. A missing location sends null
                        // coordinates, and the area index 0 sends null, 1 sends false and any
                        // other value sends true.
                        resp = AsyncRequest.getNewCallList(location == null ? null : location.getLongitude(),
                                location == null ? null : location.getLatitude(), distance,
                                listLocal == 0 ? null : listLocal != 1, sid);
                        break;
                    case 1:
                        resp = AsyncRequest.getRunningCallList(sid);
                        break;
                    case 2:
                        resp = AsyncRequest.getCompleteCallList(sid);
                        break;
                    case 3:
                        resp = AsyncRequest.getCardCallList(sid);
                        break;
                    // Tab 4, and any other number, falls through to the other-driver list.
                    default:
                        resp = AsyncRequest.getOtherDriverCallList(sid);
                        break;
                }
                data.putSerializable("resp", resp);
            }
        }.setData(d).setProgress(progress).setMessage("요청중입니다...").start();
    }

    private void requestPutOpenCall(final Long callSn) {
        new WorkInThread(mContext, API.PROTO.PUTOPENCALL.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.putOpenCall(callSn, UMem.Inst.getSessionId()));
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int protoId, Bundle data) {
        // A response whose code is not success goes to onFail with the server message and still
        // counts as handled.
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(protoId, resp.getCode(), resp.getMsg());
            return true;
        }
        // A detached fragment has no activity to start screens from, so the result is dropped.
        if (getActivity() == null) return true;

        switch (API.PROTO.valueOf(protoId)) {
            case PUTOPENCALL:
                openDetail(((GetCallResp) resp).getCall());
                break;
            case GETNEWCALLLIST:
            case GETRUNNINGCALLLIST:
            case GETCOMPLETECALLLIST:
            case GETCARDCALLLIST:
            case GETOTHERDRIVERCALLLIST:
                List<Call> calls = ((GetCallListResp) resp).getCalls();
                // A map request copies the calls into an ArrayList for the intent extra and leaves
                // the on-screen list untouched.
                if (data.getBoolean("map")) {
                    Intent i = new Intent(mContext, RunningCallMapActivity.class);
                    i.putExtra(Define.EXT_CALL_MODIFY, new ArrayList<>(calls));
                    startActivity(i);
                } else if (data.getInt("tab") == currentTab) {
                    mList.clear();
                    for (Call call : calls) {
                        if (isShowCall(call)) mList.add(call);
                    }
                    mAdapter.setList(mList);
                }
                break;
        }
        return true;
    }

    @Override
    public void onFail(int protoId, int code, String msg) {
        ULog.w(TAG, "code: " + code + ", message : " + msg);
        if (getActivity() == null) return;
        // A 401 code triggers a forced relogin through the host activity instead of showing the
        // message.
        if (code == 401) {
            ((AppBaseActivity) getActivity()).onForceReLogin();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            // 다른 기사가 가져간 콜은 목록에서 빠지도록 다시 불러온다
            if (protoId == API.PROTO.PUTOPENCALL.ordinal()) requestCallList(currentTab, false, false);
        }
    }
}
