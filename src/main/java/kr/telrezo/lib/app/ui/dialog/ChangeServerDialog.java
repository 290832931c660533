/*
 * Dialog that lets the user edit two server addresses, prefilled from the constructor arguments,
 * and reports both to an onServerChange listener. The constructor builds and shows the dialog at
 * once, so setOnChangeListener is called while it is already visible; this still works because the
 * listener is only read when confirm is tapped. Confirm rejects an empty API or MQTT field with a
 * toast and keeps the dialog open. Cancel and the close icon hide the keyboard and dismiss without
 * notifying.
 */
package kr.telrezo.lib.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.utils.UString;

public class ChangeServerDialog extends Dialog{

    private Context mContext;
    private InputTxtView v_api;
    private InputTxtView v_mqtt;
    private String TAG = ChangeServerDialog.class.getSimpleName();

    public interface onServerChange {
        void onServer (String api, String mqtt);
    }

    private onServerChange mListener;

    public ChangeServerDialog(@NonNull Context context, String api, String mqtt) {
        super(context);
        mContext = context;
        init(api, mqtt);
    }

    private void close () {
        v_api.showKeyboard(false);
        dismiss();
    }

    public void setOnChangeListener(onServerChange listener) {mListener = listener;}

    private void init (String api, String mqtt) {
        // requestWindowFeature has to run before setContentView, or Android throws. The
        // transparent background lets the layout draw its own frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close the dialog, but the back key still cancels it because
        // setCancelable is true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.d_change_server);
        ButterKnife.bind(this);
        initView(api, mqtt);
        show();
    }

    private void initView(String api, String mqtt) {

        v_api = findViewById(R.id.v_api);
        v_api.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Only the API field asks for focus, so it is the one active when the dialog opens.
        v_api.setRequestFocus();
        v_api.setInputText(api);

        v_mqtt = findViewById(R.id.v_mqtt);
        v_mqtt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        v_mqtt.setInputText(mqtt);

        TextView txt_confirm = findViewById(R.id.txt_confirm);
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String apiServer = v_api.getInputText();
                String mqttServer = v_mqtt.getInputText();

                // Fields are checked in order, so when both are empty only the API message shows.
                if (UString.isEmpty(apiServer)) {
                    Toast.makeText(mContext, "API 서버 정보를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (UString.isEmpty(mqttServer)) {
                    Toast.makeText(mContext, "MQTT 서버 정보를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The listener is optional. This path dismisses without calling close, so unlike
                // cancel it does not call showKeyboard(false).
                if (mListener != null) mListener.onServer(apiServer, mqttServer);
                dismiss();

            }
        });
        TextView txt_cancel = findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close ();
            }
        });
        ImageView img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
}
