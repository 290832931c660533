/*
 * Shows the consignment charges for a date range chosen with two date pickers. Both pickers start
 * on today's date, and a request is sent right away. Each later pick, and each tap on the lookup
 * text, sends a new request using the dates currently shown in the two pickers. The request runs
 * through WorkInThread, which hands the bundled response back to onSuccess. A successful list
 * replaces mList and is pushed into the adapter, while error codes go to onFail. The picker texts
 * are the only record of the range, and mCalendar just holds the last calendar used.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.happycall.driver.api.resp.money.CnsgnmChrge;
import kr.happycall.driver.api.resp.money.GetCnsgnmChrgeListResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.SelDateView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.ConsignListAdapter;

public class ConsignActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, SelDateView.SelectDateListener {

    private Context mContext;
    private String TAG = ConsignActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)          TitleBarView v_titlebar;
    @BindView(R.id.v_start_dt)          SelDateView v_start_dt;
    @BindView(R.id.v_end_dt)            SelDateView v_end_dt;
    @BindView(R.id.txt_lookup)          TextView txt_lookup;
    @BindView(R.id.recycler_consign_list)  EmptyViewRecyclerView recycler_consign_list;
    @BindView(R.id.txt_nodata)          TextView txt_nodata;

    /**
     * Starts at the current time and is replaced by whichever calendar the user last picked in
     * either view. Its only use is to format a date.
     */
    private Calendar mCalendar;

    /**
     * The adapter is built with this list, and onSuccess swaps in the server's list and passes it
     * through setList, so the field and the adapter refer to the same object.
     */
    private List<CnsgnmChrge> mList = new ArrayList<>();
    private ConsignListAdapter mAdapter;

    int visibleItemCount, totalItemCount, firstVisibleItem, lastVisibleItem;
    private boolean isMoreData = false;

    private int visibleThreshold = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_consign);

        mContext = this;
        ButterKnife.bind(this);

        mCalendar = Calendar.getInstance();  // 현재 날짜/시간 등의 각종 정보 얻기

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
        if(view.getId() == R.id.img_menu){
            onBackPressed();
        }
    }


    @Override
    public boolean onSelectDate(View pickerView, Calendar cal) {
        // The picked view's text is set before the request, so both this request and later lookups
        // read the new value. The other end of the range is read from the other picker's current
        // text.
        if(pickerView.getId() == R.id.v_start_dt) {
            // 사용자가 선택한 날짜/시간 정보를 저장함
            mCalendar = cal;
            String startDate = UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
            v_start_dt.setDate(startDate);

            requestGetCnsgnmChrgeList(startDate, v_end_dt.getDate());
        }else if(pickerView.getId() == R.id.v_end_dt) {
            mCalendar = cal;
            String endDate = UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
            v_end_dt.setDate(endDate);

            requestGetCnsgnmChrgeList(v_start_dt.getDate(), endDate);
        }

        return true;
    }

    @OnClick(R.id.txt_lookup)
    public void onClickTxtLookup(){
        // Re-sends the range already shown, so the list can be refreshed without changing a date.
        requestGetCnsgnmChrgeList(v_start_dt.getDate(), v_end_dt.getDate());
    }


    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();

        initRecyclerView();

        // Both ends start on the same day, so the first request covers a single day. The text
        // follows the year-month-day pattern, with a four-digit year and a two-digit month and
        // day.
        v_start_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        v_start_dt.setonSelectListener(this);

        v_end_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        v_end_dt.setonSelectListener(this);

        // 운임 요청
        requestGetCnsgnmChrgeList(v_start_dt.getDate(), v_end_dt.getDate());
    }

    private void initRecyclerView(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_consign_list.setLayoutManager(layoutManager);
        // txt_nodata is registered as the view to show in place of an empty list.
        recycler_consign_list.setEmptyView(txt_nodata);
        recycler_consign_list.setItemAnimator(new DefaultItemAnimator());
        recycler_consign_list.setHasFixedSize(true);

        // 구분자 라인
        if (recycler_consign_list.getItemDecorationCount() == 0) {
            DividerItemDecoration mDivider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            mDivider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recycle_line_divider_858eb1));
            recycler_consign_list.addItemDecoration(mDivider);
        }
        if (mAdapter == null) {
            mAdapter = new ConsignListAdapter(mContext, mList);
            mAdapter.setHasStableIds(true);
        }
        recycler_consign_list.setAdapter(mAdapter);
    }

    /**
      *  금액조회
      **/
    private void requestGetCnsgnmChrgeList(final String startDate, final String endDate) {
        // The bundle stays empty; the dates reach the request through the captured final
        // parameters instead.
        Bundle param = new Bundle();

        // The ordinal passed as id comes back to onSuccess and onFail, where API.PROTO.valueOf
        // turns it back into the constant that selects the case.
        new WorkInThread(mContext, API.PROTO.GETCNSGNMCHRGELIST.ordinal(), this) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                // The session id is read when the work runs, not when the request is created.
                HCallResp resp = AsyncRequest.getCnsgnmChrgeList(startDate, endDate, UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }
        }.setData(param).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle bundle) {
        HCallResp resp = (HCallResp)bundle.getSerializable("resp");

        // Any code other than SUCCESS is passed to onFail with the server's message, and the
        // current list is left as it was.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {

            case GETCNSGNMCHRGELIST:
                GetCnsgnmChrgeListResp listResp = (GetCnsgnmChrgeListResp)resp;
                // The list is replaced, not appended to, so each lookup shows only the new range.
                mList = listResp.getCnsgnmChrges();
                mAdapter.setList(mList);
                break;
        }
        return true;
    }

    @Override
    public void onFail(int id, int errCode, String errMsg) {
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        // Code 401 sends the user to log in again instead of showing the message.
        if(errCode == 401){
            onForceReLogin();
        }else{
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
