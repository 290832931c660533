/*
 * Shows a paged list of notices in an expandable list, with one notice open at a time. onCreate
 * binds the views, sets up the title bar and list, then requests page 1. Each response is appended
 * to mList and handed to the adapter, and isMoreData records whether the server reports more
 * notices than the adapter now holds. The scroll listener uses that flag to request the next page
 * when the end of the list is reached, clearing it first so that only one page request is in
 * flight. Server error codes and failed requests both end in onFail.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.happycall.driver.api.resp.message.GetNoticeListResp;
import kr.happycall.driver.api.resp.message.Notice;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.network.data.ExtNotice;
import kr.telrezo.rider.app.ui.adapter.NoticeListAdapter;

public class NoticeActivity extends AppBaseActivity
    implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {
  
  @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
  @BindView(R.id.list_notice) ExpandableListView list_notice;
  @BindView(R.id.txt_nodata) TextView txt_nodata;

  private Context mContext;

  private String TAG = NoticeActivity.class.getSimpleName();

  private NoticeListAdapter mAdapter;
  /**
   * Accumulates every page received so far; the list's group positions index into it.
   */
  private List<ExtNotice> mList = new ArrayList<>();
  /**
   * Index of the open group, or -1 before any group has been opened.
   */
  private int lastExpandedPosition = -1;

  /**
   * 1-based number of the last page requested.
   */
  private int currentPage = 1;
  /**
   * True only between a response that reports more notices and the scroll that requests them.
   */
  private boolean isMoreData = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_notice);
    mContext = this;
    ButterKnife.bind(this);
    initView();
    requestGetNoticeList(currentPage, Define.CNT_PER_PAGE);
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
    // Only the img_menu element closes the screen; other title bar clicks are ignored.
    if (v.getId() == R.id.img_menu) {
      onBackPressed();
    }
  }

  /**
   * TitleBarView 초기화
   */
  private void initTitleBar() {
    v_titlebar.setTitleClickListener(this);
  }

  private void initView() {
    initTitleBar();
    initList();
  }

  private void initList() {
    if (mAdapter == null) {
      mAdapter = new NoticeListAdapter(mContext);
    }

    list_notice.setEmptyView(txt_nodata);
    list_notice.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        // Collapsing the previous group keeps a single notice expanded; re-expanding the same
        // group skips the collapse.
        if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
          list_notice.collapseGroup(lastExpandedPosition);
        }
        lastExpandedPosition = groupPosition;
        // Marks the opened notice as read through UMem, relying on mList having the same order as
        // the adapter's groups.
        UMem.Inst.addNoticeRead(mContext, mList.get(groupPosition).getNoticeId());
      }
    });
    list_notice.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is on screen: with 20 rows, 8 visible and the first visible at
        // 12, 20 - 8 = 12 <= 12. The zero check keeps an empty list from requesting, and clearing
        // isMoreData first stops repeated scroll callbacks from sending the same page again.
        if (isMoreData && ((totalItemCount - visibleItemCount) <= (firstVisibleItem)) && totalItemCount != 0) {
          isMoreData = false;
          currentPage += 1;
          requestGetNoticeList(currentPage, Define.CNT_PER_PAGE);
        }
      }
    });
    list_notice.setAdapter(mAdapter);
  }

  private void requestGetNoticeList(final Integer page, final Integer cntPerPage) {
    Bundle b = new Bundle();
    WorkInThread work = new WorkInThread(mContext, API.PROTO.GETNOTICELIST.ordinal(), this) {
      @Override
      public void doWork(Bundle data) throws IOException {
        // Stores the response under "resp", the key that onSuccess reads back.
        data.putSerializable("resp", AsyncRequest.getNoticeList(page, cntPerPage, UMem.Inst.getSessionId()));
      }
    };
    // The bundle starts empty and doWork adds the response; a progress message is shown while the
    // request runs.
    work.setData(b).setProgress(true).setMessage("요청중입니다...").start();
  }

  @Override
  public boolean onSuccess(int protocolId, Bundle data) {
    HCallResp resp = (HCallResp) data.getSerializable("resp");
    // Any code other than success goes to onFail with the server's code and message.
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(protocolId, resp.getCode(), resp.getMsg());
      return true;
    }

    switch (API.PROTO.valueOf(protocolId)) {
      case GETNOTICELIST:
        GetNoticeListResp getNoticeListResp = (GetNoticeListResp) resp;
        if (mList == null) mList = new ArrayList<>();
        if (getNoticeListResp.getNotices() != null) {
          for (Notice dt : getNoticeListResp.getNotices()) {
            ExtNotice et = new ExtNotice(dt);
            mList.add(et);
          }
        }
        // The adapter receives the whole accumulated list, not just the new page.
        mAdapter.setList(mList, mList);
        // Example: 20 groups loaded with a total count of 45 leaves isMoreData true; a null total,
        // or 45 of 45, stops further paging.
        if (getNoticeListResp.getTotalCount() != null
        && mAdapter.getGroupCount() < getNoticeListResp.getTotalCount()) {
          isMoreData = true;
        } else {
          isMoreData = false;
        }
        break;

      default:
        break;
    }
    return true;
  }

  @Override
  public void onFail(int protocolId, int resultCode, String message) {
    ULog.w(TAG, "onFail: " + protocolId +" , " + resultCode + " , " + message);
    // A 401 hands off to onForceReLogin, and any other failure shows its message as a short toast.
    // After a failed page load isMoreData stays false, so further scrolling sends no request.
    if (resultCode == 401) {
      onForceReLogin();
    } else {
      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  }
}
