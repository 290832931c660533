/*
 * Builds the rider home screen: it binds views with ButterKnife, shows today's date, a rolling
 * advertising banner, a notice list, saved-fee and delivery totals, and "new" badges, all read
 * from the UMem.Inst store. onCreateView runs initView once per view, and onResume refreshes
 * totals, badges, the notice list and the one-line notice. A single Timer ticks once a second on a
 * background thread and posts a runnable to the UI thread; that runnable shares rollingTime and
 * isRolling with the page listener and the lifecycle methods. A test button opens a dialog of
 * twelve sensor and location fields, which setDataText later fills from KeyOrValue.ARRAY_DATA.
 */
package kr.telrezo.rider.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import kr.happycall.driver.api.resp.message.Notice;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.IconTextView;
import kr.telrezo.lib.app.ui.view.MoreButtonView;
import kr.telrezo.lib.app.ui.view.WonTextView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.lib.app.utils.VerticalSpaceItemDecoration;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.hsw.KeyOrValue;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.adapter.BannerAdapter;
import kr.telrezo.rider.app.ui.adapter.HomeNoticeListAdapter;
import kr.telrezo.rider.app.ui.dialog.NoticeDialog;
import kr.telrezo.rider.app.ui.pagerindicator.CirclePageIndicator;
import kr.telrezo.rider.app.ui.view.SlowViewPager;

/**
 * Receives WorkInThread request results and notice taps from HomeNoticeListAdapter; most menu taps
 * are forwarded to MainActivity, so the host activity must be a MainActivity or the casts in the
 * click handlers throw ClassCastException.
 */
public class HomeFragment
        extends Fragment
        implements
        WorkInThread.OnResultListener, HomeNoticeListAdapter.ViewClick {
    /**
     * Log tag, used by onFail.
     */
    private String                        TAG               = HomeFragment.class.getSimpleName();
    @BindView(R.id.v_settle_a_day) IconTextView v_settle_a_day; //일일정산
    @BindView(R.id.v_driver_info) IconTextView v_driver_info; // 기사정보
    @BindView(R.id.v_setting) IconTextView v_setting; // 설정
    @BindView(R.id.txt_date) TextView txt_date; // 날짜
    @BindView(R.id.v_message) IconTextView v_message; // 메세지
    @BindView(R.id.recycler_notice) EmptyViewRecyclerView recycler_notice;
    @BindView(R.id.txt_nodata) TextView txt_nodata;
    @BindView(R.id.layout_banner) RelativeLayout layout_banner;
    @BindView(R.id.pager_indicator) CirclePageIndicator pager_indicator;
    @BindView(R.id.pager_banner) SlowViewPager pager_banner;
    @BindView(R.id.fontTextView2) TextView fontTextView2;
    @BindView(R.id.fontTextView3) TextView fontTextView3;
    /**
     * Replaced with a new BannerAdapter on every setBanner call that finds at least one
     * advertisement.
     */
    public BannerAdapter bannerAdapter;
    @BindView(R.id.v_saved_fee_remain) WonTextView v_saved_fee_remain; // 적립 금액
    @BindView(R.id.v_delivery_cnt) WonTextView v_delivery_cnt; // 총 콜수
    @BindView(R.id.v_delivery_fee) WonTextView v_delivery_fee; // 배달 금액
    @BindView(R.id.txt_notice) TextView txt_notice;
    @BindView(R.id.v_more_view) MoreButtonView v_more_view;
    @BindView(R.id.v_more) IconTextView v_more;


    /**
     * Filled by getNoticeList with the strings "0" through "9"; each call appends ten more, and
     * nothing here clears it.
     */
    private List<String>              noticeList        = new ArrayList<>();
    private HomeNoticeListAdapter     homeNoticeListAdapter;
    private boolean isMoreData          = false;
    /**
     * Extra margin for the end-of-list check in the scroll listener: with 10 items and the last
     * visible position 9, 10 <= 9 + 1 holds.
     */
    private int                       visibleThreshold  = 1;
    /**
     * Count of one-second timer ticks since the banner last changed page; reset at 7 and whenever
     * a page is selected.
     */
    private int                            rollingTime;
    /**
     * Gate for automatic banner advance: set true in setBanner and onResume, false in onStop; the
     * timer keeps ticking while it is false but the page does not move.
     */
    private boolean                        isRolling;
    /**
     * At most one live timer per fragment: setBanner cancels the previous one before creating
     * another, and onDestroyView cancels it.
     */
    private Timer                          bannerTimer;


    TextView mDataLoadButton;
    TextView mAccX_Text, mAccY_Text, mAccZ_Text;
    TextView mGyroX_Text, mGyroY_Text, mGyroZ_Text;
    TextView mAngleX_Text, mAngleY_Text, mAngleZ_Text;
    TextView mLatitudeText, mLongitudeText, mAltitudeText;
    RelativeLayout mDataLoadLayout;
    LayoutInflater mInflater;
    /**
     * Set true once the data dialog is shown and cleared only by its cancel listener.
     */
    boolean mDataLoadDialogIsShowing;


    //TEST
    Random mRandom = new Random();



    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.f_home, container, false);
        // Binding must come before initView, which reads the bound views straight away.
        ButterKnife.bind(this, v);
        initView();

        //임시 데이터전송테스트
        mDataLoadButton = v.findViewById(R.id.dataLoadButton);
        mDataLoadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click inflates a fresh layout, so the twelve text view fields always point
                // at the views of the most recently opened dialog.
                mDataLoadLayout = new RelativeLayout(getContext());
                mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mInflater.inflate(R.layout.data_load_screen,mDataLoadLayout,true);
                mAccX_Text = (TextView) mDataLoadLayout.findViewById(R.id.accelerometerX);
                mAccY_Text = (TextView) mDataLoadLayout.findViewById(R.id.accelerometerY);
                mAccZ_Text = (TextView) mDataLoadLayout.findViewById(R.id.accelerometerZ);
                mGyroX_Text = (TextView) mDataLoadLayout.findViewById(R.id.gyroscopeX);
                mGyroY_Text = (TextView) mDataLoadLayout.findViewById(R.id.gyroscopeY);
                mGyroZ_Text = (TextView) mDataLoadLayout.findViewById(R.id.gyroscopeZ);
                mAngleX_Text = (TextView) mDataLoadLayout.findViewById(R.id.inclinometerX);
                mAngleY_Text = (TextView) mDataLoadLayout.findViewById(R.id.inclinometerY);
                mAngleZ_Text = (TextView) mDataLoadLayout.findViewById(R.id.inclinometerZ);
                mLatitudeText = (TextView) mDataLoadLayout.findViewById(R.id.latitudeData);
                mLongitudeText = (TextView) mDataLoadLayout.findViewById(R.id.longitudeData);
                mAltitudeText = (TextView) mDataLoadLayout.findViewById(R.id.altitudeData);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(mDataLoadLayout);
                builder.setCancelable(true);
                // Back press or an outside touch cancels the dialog, and only this path clears the
                // showing flag.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        System.out.println("ASQW 종료");
                        mDataLoadDialogIsShowing = false;
                    }
                });
                AlertDialog dialog = builder.create();
                // A transparent window background lets the inflated layout draw its own background
                // without the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                mDataLoadDialogIsShowing = true;
            }
        });

        return v;
    }

    /**
     * Copies entries 0 to 11 of KeyOrValue.ARRAY_DATA in order: accelerometer X/Y/Z, gyroscope
     * X/Y/Z, inclinometer X/Y/Z, then latitude, longitude and altitude. Views may only be touched
     * on the UI thread.
     */
    public void setDataText(){
        try{
            mAccX_Text.setText(KeyOrValue.ARRAY_DATA.get(0));
            mAccY_Text.setText(KeyOrValue.ARRAY_DATA.get(1));
            mAccZ_Text.setText(KeyOrValue.ARRAY_DATA.get(2));
            mGyroX_Text.setText(KeyOrValue.ARRAY_DATA.get(3));
            mGyroY_Text.setText(KeyOrValue.ARRAY_DATA.get(4));
            mGyroZ_Text.setText(KeyOrValue.ARRAY_DATA.get(5));
            mAngleX_Text.setText(KeyOrValue.ARRAY_DATA.get(6));
            mAngleY_Text.setText(KeyOrValue.ARRAY_DATA.get(7));
            mAngleZ_Text.setText(KeyOrValue.ARRAY_DATA.get(8));
            mLatitudeText.setText(KeyOrValue.ARRAY_DATA.get(9));
            mLongitudeText.setText(KeyOrValue.ARRAY_DATA.get(10));
            mAltitudeText.setText(KeyOrValue.ARRAY_DATA.get(11));
        }catch(Exception e){
            System.out.println("ASQW ERROR : "+e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns rolling back on, because onStop turned it off.
        isRolling = true;
        onUpdateCall();
        if (homeNoticeListAdapter != null) {
            // The adapter gets the current UMem list again, so notices loaded while the fragment
            // was hidden appear.
            homeNoticeListAdapter.setList(UMem.Inst.getNoticeList());
        }
        updateLineNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Hides any progress dialog left open by a background request and pauses banner rolling
        // without stopping the timer.
        WorkInThread.hideProgressDialog();
        isRolling = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The banner timer goes with the view it rolls; a new view starts its own.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        super.onDestroyView();
    }


    @Override
    public boolean onSuccess(int requestId, Bundle result) {
        // Returns true for every request id and does not read the result bundle.
        return true;
    }

    @Override
    public void onFail(int requestId, int errCode, String errMsg) {
        // Failures are logged with their code and shown to the user as a short toast of the server
        // message.
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a fixed "not ready" popup with a single confirm button instead of opening messages.
     */
    @OnClick(R.id.v_message)
    public void onClickVMessage() {
        ((MainActivity) getActivity()).showAlertPopup("", "준비중입니다.", "확인", null, null, null);
    }


    // 일일정산
    @OnClick(R.id.v_settle_a_day)
    public void onClickVSettleADay() {
        ((MainActivity) getActivity()).goSettleADay();
    }

    // 개인정보
    @OnClick(R.id.v_driver_info)
    public void onClickVDriverInfo() {
        ((MainActivity) getActivity()).goDriverInfo();
    }

    // 환경설정
    @OnClick(R.id.v_setting)
    public void onClickVSetting() {
        ((MainActivity) getActivity()).goSetting();
    }

    @OnClick(R.id.v_saved_fee_remain)
    public void onClickVSavedFeeRemain() {
    }

    /**
     * The call-list area hands the screen change to the activity.
     */
    @OnClick(R.id.layout_call_list)
    public void onClickCallList() {
        ((MainActivity) getActivity()).changeFragment();
    }


    @OnClick(R.id.v_more_view)
    public void onClickVMoreView() {
        ((MainActivity) getActivity()).goSavedManage();
    }

    @OnClick(R.id.v_more)
    public void onClickVMore() {
        ((MainActivity) getActivity()).goNotice();
    }

    @OnClick(R.id.txt_notice)
    public void onClickTxtNotice() {
    }

    /**
     * Marks the notice as read before the adapter is refreshed, so its row redraws as read, then
     * recomputes the badges so the notice-menu badge can go away.
     */
    @Override
    public void click(Notice notice) {
        UMem.Inst.addNoticeRead(getActivity(), notice.getNoticeId());
        new NoticeDialog(getContext(), notice);
        homeNoticeListAdapter.notifyDataSetChanged();
        onUpdateMsg();
    }


    /**
     * The badges on the settle, driver-info and setting menus are always hidden here; only the
     * message and notice badges depend on data.
     */
    public void onUpdateCall() {
        v_settle_a_day.setNewVisible(View.GONE);
        v_driver_info.setNewVisible(View.GONE);
        v_setting.setNewVisible(View.GONE);
        onUpdateAccmlBlce();
        onUpdateMsg();
    }

    // 적립금
    public void onUpdateAccmlBlce() {
        // Each value goes through an (int) cast to setPrice, so all three show as whole numbers.
        int saveFee = UMem.Inst.getAccmlBlce();
        int deliveryCnt = (int) UMem.Inst.getDeliveryCnt();
        int deliveryFee = (int) UMem.Inst.getDeliveryFee();
        v_saved_fee_remain.setPrice(saveFee);
        v_delivery_cnt.setPrice(deliveryCnt);
        v_delivery_fee.setPrice(deliveryFee);
    }

    /**
     * Shows the notice badge if any notice is newer than Define.NOTICE_NEW_DAY days and unread,
     * and the message badge if admin or driver messages are new or the latest message time is
     * later than the stored LAST_MSG_TIME.
     */
    public void onUpdateMsg() {
        boolean isNoticeNew = false;
        List<Notice> list = UMem.Inst.getNoticeList();
        if (list != null) {
            // Stops at the first new, unread notice, because one is enough to show the badge.
            for (Notice n : UMem.Inst.getNoticeList()) {
                if (isNoticeNew) {
                    break;
                }
                // Age in whole seconds: both times are in milliseconds and each is divided by 1000
                // before subtracting.
                long t = Calendar.getInstance().getTimeInMillis() / 1000 - n.getRegDt() / 1000;
                // 150일 안지난 공지사항이면서, 아직 읽은 적 없는 경우
                if (t / (60 * 60 * 24) < Define.NOTICE_NEW_DAY && !UMem.Inst.checkNoticeRead(n.getNoticeId())) {
                    isNoticeNew = true;
                }
            }
        }
        v_more.setNewVisible(isNoticeNew ? View.VISIBLE : View.GONE);
        boolean isAdminMsgNew = UMem.Inst.checkAdminMsgNew();
        if (!isAdminMsgNew) {
            isAdminMsgNew = UMem.Inst.checkDriverMsgNew();
        }
        if (!isAdminMsgNew) {
            // The null check is needed because getLatestMsgTime returns a boxed value that the >
            // comparison unboxes; with no stored message time this test is skipped.
            if (UMem.Inst.getLatestMsgTime() != null
                    && UMem.Inst.getLatestMsgTime() > UPref.getLong(getActivity(), UPref.LongKey.LAST_MSG_TIME)) {
                isAdminMsgNew = true;
            }
        }
        v_message.setNewVisible(isAdminMsgNew ? View.VISIBLE : View.GONE);
    }


    public void updateLineNotice() {
        // An empty one-line notice hides the bar, so no blank strip is left on screen.
        if (UString.isEmpty(UMem.Inst.getLineNotice())) {
            txt_notice.setVisibility(View.GONE);
        } else {
            txt_notice.setVisibility(View.VISIBLE);
            txt_notice.setText(UMem.Inst.getLineNotice());
        }
    }

    /**
     * Does nothing until initRecyclerView has created the adapter.
     */
    public void updateNoticeList() {
        if (homeNoticeListAdapter != null) {
            homeNoticeListAdapter.setList(UMem.Inst.getNoticeList());
        }
    }

    /*
     * 초기 뷰 설정
     */
    private void initView() {
        // 날짜
        String date = UDate.convertStringFromCalendar(Calendar.getInstance(), "yyyy.MM.dd");
        txt_date.setText(date);

        // 배너 초기화
        setBanner();

        // 공지사항
        initRecyclerView();

        // 공지사항
        getNoticeList();
    }

    /**
     * 리사이클러뷰
     */
    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_notice.setLayoutManager(linearLayoutManager);
        // The no-data text is shown in place of the list when the adapter has no items.
        recycler_notice.setEmptyView(txt_nodata);
        recycler_notice.setItemAnimator(new DefaultItemAnimator());
        recycler_notice.setHasFixedSize(true);
        // 간격띄우기
        if (recycler_notice.getItemDecorationCount() == 0) {
            recycler_notice.addItemDecoration(new VerticalSpaceItemDecoration((int) this.getContext().getResources().getDimension(R.dimen.dp6)));
        }
        // 어댑터
        if (homeNoticeListAdapter == null) {
            homeNoticeListAdapter = new HomeNoticeListAdapter(getContext(), UMem.Inst.getNoticeList());
            homeNoticeListAdapter.setHasStableIds(true);
            homeNoticeListAdapter.setViewClick(this);
        }

        // setOnScrollListener replaces any earlier listener, so a repeated setup leaves only one.
        recycler_notice.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // canScrollVertically(1) is false once the list cannot scroll further down,
                // meaning its end is reached.
                if (!recyclerView.canScrollVertically(1) && isMoreData) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // more
                    }
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    // top
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recycler_notice.setAdapter(homeNoticeListAdapter);
    }

    /**
     * 배너 설정
     */
    private void setBanner() {
        isRolling = true;
        final List adList = UMem.Inst.getAdvertisList();
        // With no advertisements the banner area is hidden and no timer is created.
        if (adList == null || adList.size() == 0) {
            // no data
            layout_banner.setVisibility(View.GONE);
        } else {
            layout_banner.setVisibility(View.VISIBLE);

            // 배너 어댑터
            if (bannerAdapter != null) {
                bannerAdapter = null;
            }
            bannerAdapter = new BannerAdapter(getContext(), adList);
            pager_banner.setScrollDurationFactor(3.0);
            // Keeps up to five pages on each side of the current one alive, so rolling does not
            // rebuild pages.
            pager_banner.setOffscreenPageLimit(5);
            try {
                pager_banner.setAdapter(bannerAdapter);
                // The page listener resets rollingTime, so after a manual swipe the seven-tick
                // wait starts again.
                pager_indicator.setOnPageChangeListener(onPageChangeListener);
                pager_indicator.setViewPager(pager_banner);
                // Radius and stroke are given in dp and multiplied by density into pixels: at
                // density 2.0 the 3dp radius is 6px.
                float density = this.getContext().getResources().getDisplayMetrics().density;
                pager_indicator.setSnap(true);
                pager_indicator.setRadius(3.0f * density);
                pager_indicator.setPageColor(0xffa2a2a2);
                pager_indicator.setFillColor(0xfff6543f);
                pager_indicator.setStrokeColor(0x00ffffff);
                pager_indicator.setStrokeWidth(0.0f * density);
                // Runs on the UI thread each second; on the seventh tick while rolling it moves
                // one page forward and wraps to the first: with 3 banners and page 2 showing, next
                // is 3, which is >= 3, so it becomes 0.
                final Runnable bannerScrolling = new Runnable() {
                    @Override
                    public void run() {
                        if (isRolling) {
                            rollingTime++;
                            if (rollingTime >= 7) {
                                rollingTime = 0;
                                int next = pager_banner.getCurrentItem() + 1;
                                if (next >= adList.size()) {
                                    next = 0;
                                }
                                pager_banner.setCurrentItem(next, true);
                            }
                        }
                    }
                };
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the scroll is posted to the
                        // UI thread; getContext is null once the fragment is detached, and that
                        // tick is skipped.
                        if (getContext() != null) {
                            ((Activity) getContext()).runOnUiThread(bannerScrolling);
                        }
                    }
                };
                // The fragment is reused across returns to home, so the earlier timer is stopped.
                if (bannerTimer != null) {
                    bannerTimer.cancel();
                }
                bannerTimer = new Timer();
                // The first tick runs at once and later ones every 1000 ms.
                bannerTimer.schedule(tt, 0, 1000);
            } catch (Exception e) {
                // Any exception during setup is printed; the banner stays visible, but a timer is
                // created only if setup reaches it.
                e.printStackTrace();
            }
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Any page change, whether automatic or by swipe, restarts the count to the next
            // automatic advance.
            rollingTime = 0;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /*
     * TODO 공지사항 리스트
     */
    private void getNoticeList() {
        // TODO 더미 데이터

        for (int i = 0; i < 10; i++) {
            noticeList.add("" + i);
        }
        homeNoticeListAdapter.notifyDataSetChanged();
    }
}
