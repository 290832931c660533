/*
 * Shows the change history of one call. onCreate reads the call serial from the intent, sets up
 * the title bar and list, then fetches the history on a WorkInThread. The worker stores the
 * response in the bundle under "resp", and onSuccess reads it back, removes entries whose text
 * contains a fixed marker, and passes the rest to the adapter. Failures and non-success codes go
 * through onFail, where code 401 triggers a forced re-login.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.happycall.driver.api.resp.call.GetCallChghstListResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.CallChghst;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.VerticalSpaceItemDecoration;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.CallHistoryAdapter;

public class CallHistoryActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {
  private String TAG = CallHistoryActivity.class.getSimpleName();
  private Context mContext;

  @BindView(R.id.v_titlebar)
  TitleBarView v_titlebar;

  @BindView(R.id.recycler_history)
  EmptyViewRecyclerView recycler_history;

  @BindView(R.id.txt_nodata)
  TextView txt_nodata;

  private CallHistoryAdapter mAdapter;
  private List<CallChghst> mList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_call_history);

    mContext = this;
    ButterKnife.bind(this);

    // -1 marks a missing serial; without one the screen shows a toast and skips both view setup
    // and the request, so the list stays empty.
    Long callRegSn = getIntent().getLongExtra(Define.EXT_CALL_SN, -1);

    if (callRegSn == -1) {
      Toast.makeText(mContext, "Call 고유정보가 없습니다.", Toast.LENGTH_SHORT).show();
      return;
    } else {
      initView();
      requestGetCallChghstList(callRegSn);
    }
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
    switch (v.getId()) {
      case R.id.img_menu:
        onBackPressed();
        break;
    }
  }

  private void initTitleBar() {
    v_titlebar.setTitleClickListener(this);
  }

  private void initView() {
    initTitleBar();
    initRecyclerView();
  }

  private void initRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recycler_history.setLayoutManager(layoutManager);
    recycler_history.setEmptyView(txt_nodata);
    recycler_history.setItemAnimator(new DefaultItemAnimator());
    recycler_history.setHasFixedSize(true);
    // The decoration-count check and the adapter null check let this run again without adding a
    // second spacing decoration or replacing the existing adapter.
    if (recycler_history.getItemDecorationCount() == 0) {
      recycler_history.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.dp6)));
    }
    if (mAdapter == null) {
      mAdapter = new CallHistoryAdapter(mContext);
      mAdapter.setHasStableIds(true);
    }
    recycler_history.setAdapter(mAdapter);
  }

  private void requestGetCallChghstList(Long callSn) {
    Bundle data = new Bundle();
    // The proto id is the enum ordinal; onSuccess converts it back with API.PROTO.valueOf to
    // choose the branch.
    new WorkInThread(mContext, API.PROTO.GETCALLCHGHSTLIST.ordinal(), this) {
      @Override
      public void doWork(Bundle data) throws IOException {
        // The anonymous worker captures callSn, and the response is stored under "resp", the key
        // that onSuccess reads.
        GetCallChghstListResp resp = AsyncRequest.getCallChghstList(callSn, UMem.Inst.getSessionId());
        data.putSerializable("resp", resp);
      }
    }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
  }


  @Override
  public boolean onSuccess(int protoId, Bundle data) {
    HCallResp resp = (HCallResp) data.getSerializable("resp");

    // A reply with a non-success code is sent to onFail and still returns true, leaving the
    // adapter's list unchanged.
    if (resp.getCode() != Validation.SUCCESS.getCode()) {
      onFail(protoId, resp.getCode(), resp.getMsg());
      return true;
    }
    switch (API.PROTO.valueOf(protoId)) {
      case GETCALLCHGHSTLIST:
        GetCallChghstListResp listResp = (GetCallChghstListResp) resp;
        mList = listResp.getChghsts();
        List<Integer> removePositions = new ArrayList<>();
        if (mList.size() > 0) {
          for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getChghst().contains("가배차")) {
              removePositions.add(i);
            }
          }
        }
        // Removing by int index shifts later elements left, so the order produced by this sort
        // decides which items are removed: with five items and positions 1 and 3, removing 3 then
        // 1 drops exactly those two, while removing 1 then 3 drops the original items 1 and 4.
        Collections.sort(removePositions, new Descending());
        if (removePositions.size() > 0) {
          for (int i = 0; i < removePositions.size(); i++) {
            int index = removePositions.get(i);
            // index is an int, so List.remove(int) runs and removes by position, not by value.
            mList.remove(index);
          }
        }
        mAdapter.setList(mList);
        break;
    }
    return true;
  }

  @Override
  public void onFail(int protoId, int code, String message) {
    ULog.w(TAG, "code: " + code + ", message : " + message);
    // Code 401 ends the session through onForceReLogin; any other code only shows the message.
    if (code == 401) {
      onForceReLogin();
    } else {
      Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
  }
}
