/*
 * Runs one background request: a subclass implements doWork, the caller configures it through the
 * chained setters, and then calls start once. start can show a modal progress dialog, runs doWork
 * on a new thread against mData, and turns the outcome into a null (success) or non-null failure
 * message. It then posts the result to the main thread. The progress dialog is static, so all
 * instances share one, and any instance can hide it.
 */
package kr.telrezo.lib.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import kr.telrezo.lib.app.utils.ULog;
import retrofit2.HttpException;

/**
 * Runs doWork on a worker thread, then reports to the listener on the main thread: onSuccess when
 * doWork put a "resp" value into the Bundle, onFail otherwise (HTTP status as code, -1 for any
 * other failure).
 */
public abstract class WorkInThread {

    private static final String TAG = WorkInThread.class.getSimpleName();
    private static ProgressDialog sProgressDialog;

    public interface OnResultListener {
        boolean onSuccess(int id, Bundle data);
        void onFail(int id, int code, String msg);
    }

    private Context mContext;
    private int mId;
    private OnResultListener mListener;
    /**
     * Passed to doWork and then unchanged to onSuccess, so doWork reports its results by writing
     * into it; setData replaces it.
     */
    private Bundle mData = new Bundle();
    private boolean isProgress = false;
    private String mMessage;

    public WorkInThread(Context context, int id, OnResultListener listener) {
        mContext = context;
        mId = id;
        mListener = listener;
    }

    public abstract void doWork(Bundle data) throws IOException;

    public WorkInThread setData(Bundle data) {
        mData = data;
        return this;
    }

    public WorkInThread setProgress(boolean progress) {
        isProgress = progress;
        return this;
    }

    public WorkInThread setMessage(String message) {
        mMessage = message;
        return this;
    }

    public void start() {
        // The dialog is created on the calling thread before the worker starts, so start must run
        // on the main thread when isProgress is set.
        if (isProgress) showProgressDialog();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String msg;
                try {
                    doWork(mData);
                    // A normal return counts as success only if doWork stored a non-null "resp";
                    // otherwise code stays -1.
                    msg = mData.get("resp") == null ? "서버 응답이 없습니다." : null;
                } catch (HttpException e) {
                    code = e.code();
                    msg = "서버 오류가 발생했습니다. (" + e.code() + ")";
                } catch (IOException e) {
                    msg = "서버에 연결할 수 없습니다. 네트워크를 확인해 주세요.";
                } catch (Exception e) {
                    msg = "요청을 처리하지 못했습니다.";
                }
                if (msg != null) ULog.w(TAG, "id: " + mId + ", code: " + code + ", " + msg);
                final int failCode = code;
                final String failMsg = msg;
                // Posted to the main looper so both listener callbacks run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failMsg == null) {
                            // false keeps the dialog up for a request the listener chains.
                            if (mListener.onSuccess(mId, mData)) hideProgressDialog();
                        } else {
                            // Hidden before onFail, so a new request started from onFail can show
                            // its own dialog without it being dismissed right after.
                            hideProgressDialog();
                            mListener.onFail(mId, failCode, failMsg);
                        }
                    }
                });
            }
        }).start();
    }

    private void showProgressDialog() {
        // A dialog needs a live Activity window, so a non-Activity context or a finishing Activity
        // gets no dialog; the work still runs.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) return;
        // Dismisses any dialog another instance left up before the static reference is replaced.
        hideProgressDialog();
        sProgressDialog = new ProgressDialog(mContext);
        sProgressDialog.setMessage(mMessage);
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    /**
     * Safe at any time, also from a screen that started no work.
     */
    public static void hideProgressDialog() {
        if (sProgressDialog == null) return;
        try {
            sProgressDialog.dismiss();
        } catch (Exception e) {
            // its window is already gone with the activity that showed it
        }
        sProgressDialog = null;
    }
}
