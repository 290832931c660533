/*
 * Shows today's money totals, the virtual and withdrawal bank accounts stored in preferences, and
 * a list of receipt payments between two dates. Startup binds the views, fills in the accounts,
 * sets both date pickers to today and requests today's totals. The receipt list is requested only
 * after that request succeeds, so the two calls run one after the other. Each request runs on a
 * WorkInThread whose result comes back through onSuccess or onFail, keyed by the ordinal of an
 * API.PROTO constant. Picking a new date or tapping the lookup button requests the list again for
 * the range shown in the pickers.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.happycall.driver.api.resp.money.GetReceiptsPayListResp;
import kr.happycall.driver.api.resp.money.GetTodayExcclcResp;
import kr.happycall.driver.api.resp.money.ReceiptsPay;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.SelDateView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.SavedListAdapter;
import kr.telrezo.rider.app.ui.dialog.SavedListDetailDialog;
import kr.telrezo.rider.app.ui.dialog.WithdrawDialog;

/**
 *
 *
 * ====================================== 적립내역
 *
 *
 */
public class SavedListActivity extends AppBaseActivity
        implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener,
        SelDateView.SelectDateListener {

    private String TAG = SavedListActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)
    TitleBarView v_titlebar;
    @BindView(R.id.txt_time_withdraw)
    TextView txt_time_withdraw;
    @BindView(R.id.txt_virtual_account)
    TextView txt_virtual_account;
    @BindView(R.id.txt_withdrawal_account)
    TextView txt_withdrawal_account;
    @BindView(R.id.txt_look_up_consign)
    TextView txt_look_up_consign;
    @BindView(R.id.txt_request_withdrawal)
    TextView txt_request_withdrawal;
    @BindView(R.id.v_day_money)
    BotLineTextView v_day_money;
    @BindView(R.id.v_charge_money)
    BotLineTextView v_charge_money;
    @BindView(R.id.v_cur_money)
    BotLineTextView v_cur_money;
    @BindView(R.id.fontTextView5)
    TextView fontTextView5;
    @BindView(R.id.v_start_dt)
    SelDateView v_start_dt;
    @BindView(R.id.fontTextView7)
    TextView fontTextView7;
    @BindView(R.id.v_end_dt)
    SelDateView v_end_dt;
    @BindView(R.id.txt_lookup)
    TextView txt_lookup;
    @BindView(R.id.fontTextView10)
    TextView fontTextView10;
    @BindView(R.id.fontTextView9)
    TextView fontTextView9;
    @BindView(R.id.fontTextView11)
    TextView fontTextView11;
    @BindView(R.id.fontTextView12)
    TextView fontTextView12;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.recycler_saved_list)
    EmptyViewRecyclerView recycler_saved_list;
    @BindView(R.id.txt_nodata)
    TextView txt_nodata;

    /**
     * Captured once in onCreate, so both pickers start on the same day and the first range covers
     * a single day.
     */
    private Calendar mCalendar;

    /**
     * Holds the activity itself and is used for toasts, dialogs, resources and WorkInThread.
     */
    private Context mContext;

    /**
     * Created once and kept; on each successful receipt query its whole list is swapped for the
     * new one.
     */
    private SavedListAdapter mAdapter;
    /**
     * Reassigned to the list reference in the response rather than filled in place.
     */
    private List<ReceiptsPay> mList = new ArrayList<>();

    int firstVisibleItem, lastVisibleItem, visibleItemCount, totalItemCount;
    private boolean isMoreData = false;
    private int visibleThreshold = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_saved_list);
        mContext = this;
        // Must run after setContentView and before initView, because initView reads the bound view
        // fields.
        ButterKnife.bind(this);
        mCalendar = Calendar.getInstance();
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
    public void onTitleClick(View v) {
        // Only the title bar's menu icon is handled, and it acts as the back button; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.img_menu:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onSelectDate(View v, Calendar cal) {
        String date;
        if (v.getId() == R.id.v_start_dt) {
            Calendar end =
                    UDate.getCalendarFromString(v_end_dt.getDate(), "yyyy-MM-dd");
            if (cal.getTimeInMillis() > end.getTimeInMillis()) {
                Toast.makeText(mContext, "종료일자 이전으로 날짜를 선택하세요.", Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            date = UDate.convertStringFromLong(cal.getTimeInMillis(), "yyyy-MM-dd");
            v_start_dt.setDate(date);

            requestGetReceiptsPayList(date, v_end_dt.getDate());

            return true;
        } else if (v.getId() == R.id.v_end_dt) {
            Calendar start =
                    UDate.getCalendarFromString(v_start_dt.getDate(), "yyyy-MM-dd");
            if (start.getTimeInMillis() > cal.getTimeInMillis()) {
                Toast.makeText(mContext, "시작일자 이후로 날짜를 선택하세요.", Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            date = UDate.convertStringFromLong(cal.getTimeInMillis(), "yyyy-MM-dd");
            v_end_dt.setDate(date);

            requestGetReceiptsPayList(v_start_dt.getDate(), date);

            return true;
        }
        // A view that is neither picker accepts the date and does nothing else.
        return true;
    }

    @OnClick(R.id.txt_look_up_consign)
    public void onClickTxtLookUpConsign() {
        startActivity(new Intent(mContext, ConsignActivity.class));
    }

    @OnClick(R.id.txt_request_withdrawal)
    public void onClickTxtRequestWithdrawal() {
        // No reference is kept here, so showing and dismissing the dialog are left to
        // WithdrawDialog.
        new WithdrawDialog(mContext);
    }

    @OnClick(R.id.txt_lookup)
    public void onClickTxtLookup() {
        // Uses the pickers' current text as is; the ordering check happens only when a date is
        // picked.
        requestGetReceiptsPayList(v_start_dt.getDate(), v_end_dt.getDate());
    }

    private void initTitleBar() {
        v_titlebar.setTitleClickListener(this);
    }

    private void initView() {
        initTitleBar();
        initRecyclerView();

        // Each account label fills a resource format string with "bank name (number)" built from
        // two preference values.
        txt_virtual_account.setText(String.format(
                mContext.getResources().getString(R.string.virtual_account),
                UPref.getString(mContext, UPref.StringKey.VIR_BANK_NAME) + " ("
                        + UPref.getString(mContext, UPref.StringKey.VIR_BANK_NUM) + ")"));
        txt_withdrawal_account.setText(String.format(
                mContext.getResources().getString(R.string.withdrawal_account),
                UPref.getString(mContext, UPref.StringKey.BANK_NAME) + " ("
                        + UPref.getString(mContext, UPref.StringKey.BANK_ACCOUNT) + ")"));

        v_start_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        v_start_dt.setSelType(0);
        v_start_dt.setonSelectListener(this);
        v_end_dt.setDate(UDate.convertStringFromLong(mCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        v_end_dt.setSelType(0);
        v_end_dt.setonSelectListener(this);

        // Only the totals are requested here; onSuccess then requests the list.
        requestGetTodayExcclc();
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        recycler_saved_list.setLayoutManager(llm);
        recycler_saved_list.setEmptyView(txt_nodata);
        recycler_saved_list.setItemAnimator(new DefaultItemAnimator());
        recycler_saved_list.setHasFixedSize(true);
        // Stops a second divider from being added if this setup runs again on the same view.
        if (recycler_saved_list.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.recycle_line_divider_858eb1));
            recycler_saved_list.addItemDecoration(dividerItemDecoration);
        }
        // Reuses an existing adapter so its state survives a repeated setup.
        if (mAdapter == null) {
            mAdapter = new SavedListAdapter(mContext);
            mAdapter.setHasStableIds(true);
        }
        recycler_saved_list.setAdapter(mAdapter);

    }

    private void setTodayCalc(GetTodayExcclcResp resp) {
        // A null response shows zero in all three fields, using the same won formatter as real
        // values.
        if (resp != null) {
            v_day_money.setValue(UString.changeNumberWon(resp.getToday()));
            v_charge_money.setValue(UString.changeNumberWon(resp.getElctc()));
            v_cur_money.setValue(UString.changeNumberWon(resp.getBlce()));
        } else {
            v_day_money.setValue(UString.changeNumberWon(0L));
            v_charge_money.setValue(UString.changeNumberWon(0L));
            v_cur_money.setValue(UString.changeNumberWon(0L));
        }
    }

    /**
     * Opens a detail dialog for a single receipt item; no reference to the dialog is kept.
     */
    public void showSavedItemDetail(ReceiptsPay item) {
        new SavedListDetailDialog(mContext, item);
    }

    /***
     * 오늘 회계
     */
    private void requestGetTodayExcclc() {
        // Handed over through setData; doWork stores the response under "resp", the key that
        // onSuccess reads back.
        final Bundle data = new Bundle();
        // The key is the ordinal of the PROTO constant, which onSuccess turns back into the
        // constant to choose a branch.
        new WorkInThread(mContext, API.PROTO.GETTODAYEXCCLC.ordinal(), this) {

            @Override
            public void doWork(Bundle data) throws IOException {
                // The blocking network call runs inside doWork, using the session id held in UMem.
                data.putSerializable("resp", AsyncRequest.getTodayExcclc(UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    /***
     * 영수증 지급조회
     * @param strSrt start date (yyyy-MM-dd)
     * @param strEnd end date (yyyy-MM-dd)
     */
    private void requestGetReceiptsPayList(final String strSrt, final String strEnd) {
        final Bundle data = new Bundle();
        // strSrt and strEnd are final so the worker can capture them; their values are fixed when
        // the request starts.
        new WorkInThread(mContext, API.PROTO.GETRECEIPTSPAYLIST.ordinal(), this) {

            @Override
            public void doWork(Bundle data) throws IOException {
                data.putSerializable("resp", AsyncRequest.getReceiptsPayList(strSrt, strEnd, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int key, Bundle data) {
        HCallResp response = (HCallResp) data.getSerializable("resp");
        if (response.getCode() != Validation.SUCCESS.getCode()) {
            //응답 에러가 난 경우
            onFail(key, response.getCode(), response.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(key)) {
            case GETTODAYEXCCLC:
                // 오늘 회계 조회
                GetTodayExcclcResp todayExcclcResp = (GetTodayExcclcResp) response;
                setTodayCalc(todayExcclcResp);
                // Chains the list query after the totals, using the range currently shown in the
                // pickers.
                requestGetReceiptsPayList(v_start_dt.getDate(), v_end_dt.getDate());
                return false;
            case GETRECEIPTSPAYLIST:
                GetReceiptsPayListResp getReceiptsPayListResp = (GetReceiptsPayListResp) response;
                mList = getReceiptsPayListResp.getReceiptsPays();
                // Replaces the adapter's contents; the recycler's empty view appears when the list
                // has no rows.
                mAdapter.setList(mList);
                break;
        }

        return true;
    }

    @Override
    public void onFail(int key, int code, String msg) {
        ULog.w(TAG, "code: " + code + ", message : " + msg);
        // A 401 code triggers onForceReLogin instead of a toast; every other code shows the server
        // message.
        if (code == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
