/*
 * Lets a rider pick an attendance status and sends it to the server, telling an optional listener
 * once the server accepts it. The change button maps the checked radio button to an ATTEND_SE code
 * and starts a WorkInThread request. That request's result comes back through this class's
 * onSuccess or onFail. Only a success code leads to a toast, the listener call with the sent code,
 * and dismissal. Failures show the server message and leave the dialog open.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.ATTEND_SE;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;

public class EditDriverStatusDialog extends Dialog implements DialogInterface.OnDismissListener, WorkInThread.OnResultListener {

    private Context mContext;
    /**
     * The listener is optional and may stay null; onSuccess checks for null before calling it.
     */
    private OnSelectStatus mListener;

    private String TAG = EditDriverStatusDialog.class.getSimpleName();

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.rg_status)
    RadioGroup rg_status;

    @BindView(R.id.rb_go_to_work)
    RadioButton rb_go_to_work;

    @BindView(R.id.rb_off_work)
    RadioButton rb_off_work;

    @BindView(R.id.rb_during_meals)
    RadioButton rb_during_meals;

    @BindView(R.id.rb_restroom)
    RadioButton rb_restroom;

    @BindView(R.id.rb_resting)
    RadioButton rb_resting;

    @BindView(R.id.rb_repair)
    RadioButton rb_repair;

    @BindView(R.id.txt_cancel)
    TextView txt_cancel;

    @BindView(R.id.txt_change)
    TextView txt_change;

    /**
     * The dialog is shown before the constructor returns, so setSelectListener is called on a
     * dialog that is already visible. It still takes effect, because the listener is only read
     * when a request result arrives.
     */
    public EditDriverStatusDialog(@NonNull Context context, int attend) {
        super(context);
        this.mContext = context;
        init(attend);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This also hides any WorkInThread progress dialog, so one started by requestPutAttend
        // does not stay on screen if this dialog is closed mid-request.
        WorkInThread.hideProgressDialog();
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose(){
        dismiss();
    }

    @OnClick(R.id.txt_cancel)
    public void onClickTxtCancel(){
        dismiss();
    }

    @OnClick(R.id.txt_change)
    public void onClickTxtChange(){
        // With nothing checked, getCheckedRadioButtonId returns -1, no case matches, and nothing
        // is sent.
        switch (rg_status.getCheckedRadioButtonId()){
            case R.id.rb_go_to_work:        // 출근
                requestPutAttend(ATTEND_SE.출근.getCode());
                break;
            case R.id.rb_off_work:          // 퇴근
                requestPutAttend(ATTEND_SE.퇴근.getCode());
                break;
            case R.id.rb_during_meals:      // 식사중
                requestPutAttend(ATTEND_SE.식사중.getCode());
                break;
            case R.id.rb_restroom:          // 화장실
                requestPutAttend(ATTEND_SE.화장실.getCode());
                break;
            case R.id.rb_resting:           // 휴식중
                requestPutAttend(ATTEND_SE.휴식중.getCode());
                break;
            case R.id.rb_repair:            // 수리중
                requestPutAttend(ATTEND_SE.수리중.getCode());
                break;
        }
    }

    private void init(int attend){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps are ignored, but back still closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        setOnDismissListener(this);
        setContentView(R.layout.d_edit_driver_status);
        ButterKnife.bind(this);

        initView(attend);
        show();
    }

    public void setSelectListener(OnSelectStatus listener){
        mListener = listener;
    }

    private void initView(int attend){
    }

    //====================================================================================
    // Network / Request
    //====================================================================================
    private void requestPutAttend(final Integer attendSe){
        // The chosen code goes into this bundle under "attend", and onSuccess reads the same key
        // to report the code to the listener.
        Bundle data = new Bundle();
        data.putInt("attend", attendSe);
        new WorkInThread(mContext, API.PROTO.PUTATTEND.ordinal(), this){
            @Override
            public void doWork(Bundle data) throws IOException {
                // The server response is stored under "resp", the key onSuccess reads back. An
                // IOException is thrown out of doWork rather than caught here.
                data.putSerializable("resp", AsyncRequest.putAttend(attendSe, UMem.Inst.getSessionId()));
            }
        }.setData(data).setProgress(true).setMessage("요청중입니다...").start();
    }


    //====================================================================================
    // Network / HappyCall API Response Callback
    //====================================================================================
    @Override
    public boolean onSuccess(int proto, Bundle data) {
        // Any code other than Validation.SUCCESS is routed to onFail, and true is still returned,
        // leaving the dialog open.
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        if(resp.getCode() != Validation.SUCCESS.getCode()){
            onFail(proto, resp.getCode(), resp.getMsg());
            return true;
        }

        // Only PUTATTEND is handled; a result for any other proto is ignored.
        switch (API.PROTO.valueOf(proto)){
            case PUTATTEND:
                Toast.makeText(mContext, "상태를 업데이트 하였습니다.", Toast.LENGTH_SHORT).show();
                // The listener receives the code that was sent, not a value read from the
                // response.
                if (mListener != null) mListener.onStatusChange(data.getInt("attend"));
                dismiss();
                break;
        }

        return true;
    }

    @Override
    public void onFail(int proto, int code, String msg) {
        ULog.w(TAG, "onFail: " + proto + " , " + code + " , " + msg);
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


    public interface OnSelectStatus{
        /**
         * This is called after the server accepts the change, with the ATTEND_SE code that was
         * sent. The dialog does not use its return value.
         */
        boolean onStatusChange(int attend);
    }

}
