/*
 * Shows a rider's settlement amounts for a chosen day or month and lets the user move between
 * dates. The current tab, day or month, decides which of two calendars the arrow buttons or the
 * date picker move and which request is sent; every change of tab or date, and every resume, sends
 * the matching request again. Requests run through WorkInThread with a progress message. onSuccess
 * takes the response from the result Bundle, routes non-success codes to onFail, and otherwise
 * fills the twelve amount rows through setData. A 401 code forces a new login; any other failure
 * shows the message and resets all rows to zero.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.Calendar;

import kr.happycall.driver.api.resp.money.GetDayExcclcResp;
import kr.happycall.driver.api.resp.money.GetMonthExcclcResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.SelDateView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;

public class SettleMoneyActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener, SelDateView.SelectDateListener {
  private String TAG = SettleMoneyActivity.class.getSimpleName();

  private Context mContext;

  @BindView(R.id.v_titlebar)
  TitleBarView v_titlebar;
  @BindView(R.id.txt_day)
  TextView txt_day;
  @BindView(R.id.txt_month)
  TextView txt_month;
  @BindView(R.id.v_date)
  SelDateView v_date;
  @BindView(R.id.v_pre_date_money)
  BotLineTextView v_pre_date_money;
  @BindView(R.id.v_minus_a_day)
  BotLineTextView v_minus_a_day;
  @BindView(R.id.v_start_money)
  BotLineTextView v_start_money;
  @BindView(R.id.v_cash_money)
  BotLineTextView v_cash_money;
  @BindView(R.id.v_saved_money)
  BotLineTextView v_saved_money;
  @BindView(R.id.v_credit_money)
  BotLineTextView v_credit_money;
  @BindView(R.id.v_total_money)
  BotLineTextView v_total_money;
  @BindView(R.id.v_commission)
  BotLineTextView v_commission;
  @BindView(R.id.v_consign_price)
  BotLineTextView v_consign_price;
  @BindView(R.id.v_revenue_a_day)
  BotLineTextView v_revenue_a_day;
  @BindView(R.id.v_deposit_on_day)
  BotLineTextView v_deposit_on_day;
  @BindView(R.id.v_cur_balence)
  BotLineTextView v_cur_balence;
  @BindView(R.id.img_cal_pre)
  ImageView img_cal_pre;
  @BindView(R.id.img_cal_next)
  ImageView img_cal_next;

  /**
   * Tab values double as indexes into tabs, so their order must match the array built in initView.
   */
  private final int TAB_DAY = 0;
  private final int TAB_MONTH = 1;

  private View[] tabs;
  /**
   * Starts at the day tab and is set by changeTab; onSelectDate and the arrow handlers read it to
   * pick the calendar and the request.
   */
  public int currentTab = TAB_DAY;

  /**
   * Separate calendars keep the chosen day and the chosen month apart, so switching tabs returns
   * to each tab's last date. Both start at the current time.
   */
  private Calendar mDayCal;
  private Calendar mMonthCal;

  @Override
  protected void onCreate(Bundle saveInstance) {
    super.onCreate(saveInstance);
    setContentView(R.layout.a_settle_money);

    mContext = this;
    // Binding must follow setContentView so the @BindView ids can be found, and must come before
    // initView, which uses the bound views.
    ButterKnife.bind(this);

    mDayCal = Calendar.getInstance();
    mMonthCal = Calendar.getInstance();

    initView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-applies the current tab on every resume, which also reloads its amounts; the screen's
    // first load happens here, not in onCreate.
    changeTab(currentTab);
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
    switch (view.getId()) {
      case R.id.img_menu:
        onBackPressed();
        break;
    }
  }

  /**
   * Replaces the active tab's calendar with the picked one and loads that day (yyyy-MM-dd) or
   * month (yyyy-MM); the picker's text is not set here.
   */
  @Override
  public boolean onSelectDate(View view, Calendar cal) {
    if (currentTab == TAB_DAY) {
      mDayCal = cal;
      requestGetDayExcclc(UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd"));
    } else {
      mMonthCal = cal;
      requestGetMonthExcclc(UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM"));
    }
    return true;
  }

  @OnClick(R.id.img_cal_pre)
  public void onClickImgCalPre() {
    if (currentTab == TAB_DAY) {
      // Calendar.add rolls over months and years, so stepping back from the first of a month gives
      // the last day of the previous month.
      mDayCal.add(Calendar.DATE, -1);
      String selDate = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
      v_date.setDate(selDate);
      requestGetDayExcclc(selDate);
    } else {
      // Calendar.add may clamp the day of month, which has no effect here because only the yyyy-MM
      // part is shown and sent.
      mMonthCal.add(Calendar.MONTH, -1);
      String selMonth = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
      v_date.setDate(selMonth);
      requestGetMonthExcclc(selMonth);
    }
  }

  @OnClick(R.id.img_cal_next)
  public void onClickImgCalNext() {
    if (currentTab == TAB_DAY) {
      mDayCal.add(Calendar.DATE, 1);
      String selDate = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
      v_date.setDate(selDate);
      requestGetDayExcclc(selDate);
    } else {
      mMonthCal.add(Calendar.MONTH, 1);
      String selMonth = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
      v_date.setDate(selMonth);
      requestGetMonthExcclc(selMonth);
    }
  }

  /**
   * Both tab labels share this handler; the view id picks the tab index.
   */
  @OnClick({ R.id.txt_day, R.id.txt_month })
  public void onClickChangeTab(View v) {
    switch (v.getId()) {
      case R.id.txt_day:
        changeTab(TAB_DAY);
        break;
      case R.id.txt_month:
        changeTab(TAB_MONTH);
        break;
    }
  }

  private void initTitleBar() {
    v_titlebar.setTitleClickListener(this);
  }

  private void initView() {
    initTitleBar();
    // The picker starts on today's date in day format, matching the default day tab.
    v_date.setDate(UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd"));
    v_date.setonSelectListener(this);
    // Array order fixes which TAB_ value each label stands for: index 0 is day, index 1 is month.
    tabs = new View[]{ txt_day,  txt_month };
  }

  /**
   * Marks the selected label as selected with the c_ffffff text color and resets the other to
   * c_283259. It then stores the tab, sets the picker's selection type (0 for day, 1 for month)
   * and requests that tab's data from its own calendar.
   */
  private void changeTab(int selTab) {
    for (int i = 0; i < tabs.length; i++) {
      // The cast holds because tabs is filled only with the two TextViews in initView.
      TextView v = (TextView) tabs[i];
      if (i == selTab) {
        v.setSelected(true);
        v.setTextColor(mContext.getResources().getColor(R.color.c_ffffff));
      } else {
        v.setSelected(false);
        v.setTextColor(mContext.getResources().getColor(R.color.c_283259));
      }
    }
    currentTab = selTab;
    String date = "";
    if (currentTab == TAB_DAY) {
      date = UDate.convertStringFromLong(mDayCal.getTimeInMillis(), "yyyy-MM-dd");
      v_date.setDate(date);
      v_date.setSelType(0);
      requestGetDayExcclc(date);
    } else {
      date = UDate.convertStringFromLong(mMonthCal.getTimeInMillis(), "yyyy-MM");
      v_date.setDate(date);
      v_date.setSelType(1);
      requestGetMonthExcclc(date);
    }
  }

  /**
   * A null response zeroes every row, which is the reset used after a failed request; otherwise
   * each row shows one field of the response formatted by changeNumberWon.
   */
  private void setData(GetDayExcclcResp resp) {
    if (resp == null) {
      v_pre_date_money.setValue(UString.changeNumberWon(0L));
      v_minus_a_day.setValue(UString.changeNumberWon(0L));
      v_start_money.setValue(UString.changeNumberWon(0L));
      v_cash_money.setValue(UString.changeNumberWon(0L));
      v_saved_money.setValue(UString.changeNumberWon(0L));
      v_credit_money.setValue(UString.changeNumberWon(0L));
      v_total_money.setValue(UString.changeNumberWon(0L));
      v_commission.setValue(UString.changeNumberWon(0L));
      v_consign_price.setValue(UString.changeNumberWon(0L));
      v_revenue_a_day.setValue(UString.changeNumberWon(0L));
      v_deposit_on_day.setValue(UString.changeNumberWon(0L));
      v_cur_balence.setValue(UString.changeNumberWon(0L));
      return;
    }

    v_pre_date_money.setValue(UString.changeNumberWon(resp.getPrevBlce()));
    v_minus_a_day.setValue(UString.changeNumberWon(resp.getDeduction()));
    v_start_money.setValue(UString.changeNumberWon(resp.getStart()));
    v_cash_money.setValue(UString.changeNumberWon(resp.getCash()));
    v_saved_money.setValue(UString.changeNumberWon(resp.getRsrv()));
    v_credit_money.setValue(UString.changeNumberWon(resp.getCredit()));
    v_total_money.setValue(UString.changeNumberWon(resp.getSum()));
    v_commission.setValue(UString.changeNumberWon(resp.getFee()));
    v_consign_price.setValue(UString.changeNumberWon(resp.getCnsgnm()));
    v_revenue_a_day.setValue(UString.changeNumberWon(resp.getErn()));
    v_deposit_on_day.setValue(UString.changeNumberWon(resp.getRcp()));
    v_cur_balence.setValue(UString.changeNumberWon(resp.getBlce()));
  }

  /**
   * Creates a one-off WorkInThread tagged with the GETMONTHEXCCLC ordinal. That ordinal comes back
   * as requestId in onSuccess or onFail and tells the two request types apart. doWork stores the
   * response under the key resp, which onSuccess reads.
   */
  private void requestGetMonthExcclc(String date) {
    Bundle data = new Bundle();
    WorkInThread wit = new WorkInThread(mContext, API.PROTO.GETMONTHEXCCLC.ordinal(), this) {
      @Override
      public void doWork(Bundle data) throws IOException {
        // The session id is read when the request runs, not when it is queued.
        GetMonthExcclcResp resp = AsyncRequest.getMonthExcclc(date, UMem.Inst.getSessionId());
        data.putSerializable("resp", resp);
      }
    };
    // A progress indicator with the given message is shown while the request runs.
    wit.setData(data)
        .setProgress(true)
        .setMessage("요청중입니다...")
        .start();
  }

  /**
   * Same flow as the month request, with the date in yyyy-MM-dd form and the GETDAYEXCCLC id.
   */
  private void requestGetDayExcclc(String date) {
    Bundle data = new Bundle();
    WorkInThread wit = new WorkInThread(mContext, API.PROTO.GETDAYEXCCLC.ordinal(), this) {
      @Override
      public void doWork(Bundle data) throws IOException {
        GetDayExcclcResp resp = AsyncRequest.getDayExcclc(date, UMem.Inst.getSessionId());
        data.putSerializable("resp", resp);
      }
    };
    wit.setData(data)
        .setProgress(true)
        .setMessage("요청중입니다...")
        .start();
  }

  @Override
  public boolean onSuccess(int requestId, Bundle data) {
    // Both response types are first read as HCallResp for the shared code check, then cast to
    // their own type by request id.
    HCallResp resp = (HCallResp) data.getSerializable("resp");
    // A response whose code is not the success code is handled as a failure using the server's
    // code and message, and true is still returned.
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(requestId, resp.getCode(), resp.getMsg());
      return true;
    }
    switch (API.PROTO.valueOf(requestId)) {
      case GETMONTHEXCCLC:
        setData((GetMonthExcclcResp)resp);
        break;
      case GETDAYEXCCLC:
        setData((GetDayExcclcResp)resp);
        break;
    }
    return true;
  }

  @Override
  public void onFail(int requestId, int code, String msg) {
    ULog.w(TAG, "code: " + code + ", message : " + msg);
    // 401 sends the user to log in again and leaves the shown amounts unchanged; any other code
    // shows the message and clears the rows to zero.
    if (code == 401) {
      onForceReLogin();
    } else {
      Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
      setData(null);
    }
  }
}
