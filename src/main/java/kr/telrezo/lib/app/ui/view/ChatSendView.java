/*
 * Compound view that inflates an input and a send button; the button reads the trimmed text and
 * hands it to the registered SendClick. showKeyboard moves focus into or out of the input together
 * with the soft keyboard.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import kr.telrezo.lib.app.R;

/**
 * Message input with a send button. The text stays until setMsgClear(), so the caller clears it
 * once the server took the message.
 */
public class ChatSendView extends FrameLayout {

    public interface SendClick {
        void send(String msg);
    }

    private EditText edt_chat_msg;
    private SendClick mListener;

    public ChatSendView(Context context) {
        this(context, null);
    }

    public ChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_chat_send, this);
        edt_chat_msg = findViewById(R.id.edt_chat_msg);
        findViewById(R.id.txt_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a message of only spaces or newlines counts as empty and
                // gets the toast instead of being sent, and sent text has no surrounding
                // whitespace.
                String msg = edt_chat_msg.getText().toString().trim();
                if (msg.length() == 0) {
                    Toast.makeText(getContext(), "메시지를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no listener set, the tap does nothing and the text stays.
                if (mListener != null) mListener.send(msg);
            }
        });
    }

    public void setSendClickListener(SendClick listener) {
        mListener = listener;
    }

    public void setMsgClear() {
        edt_chat_msg.setText("");
    }

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first because the input method only shows for the focused view.
            edt_chat_msg.requestFocus();
            imm.showSoftInput(edt_chat_msg, InputMethodManager.SHOW_IMPLICIT);
        } else {
            edt_chat_msg.clearFocus();
            imm.hideSoftInputFromWindow(edt_chat_msg.getWindowToken(), 0);
        }
    }
}
