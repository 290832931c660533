/*
 * A title-less dialog with a transparent window background that inflates the call menu layout and
 * shows itself as soon as either constructor runs, so callers never call show(). Tapping outside
 * it or pressing back closes it, and closing is only logged.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import kr.telrezo.rider.app.R;

public class CallMenuDialog extends Dialog implements DialogInterface.OnDismissListener{

    private Context mContext;
    private String TAG = CallMenuDialog.class.getSimpleName();

    public CallMenuDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CallMenuDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    private void init(){
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setOnDismissListener(this);
        setContentView(R.layout.d_call_menu);
        // Binding has to follow setContentView so that the layout's views already exist when
        // ButterKnife looks them up.
        ButterKnife.bind(this);

        initView();
        show();
    }

    private void initView(){}

}
