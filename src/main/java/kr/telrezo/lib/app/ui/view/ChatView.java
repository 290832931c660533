/*
 * Inflates one chat row and fills it through setters: setLeftChat or setRightChat shows one side
 * and hides the other, and the date line is controlled separately. Because each setter resets the
 * visibility of both sides, a reused row never shows a previous bubble.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

/**
 * One chat row: an optional date line, then either a left (received) or a right (sent) bubble.
 */
public class ChatView extends FrameLayout {

    private TextView txt_chat_date;
    private View layout_chat_left;
    private View layout_chat_right;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_chat_view, this);
        txt_chat_date = findViewById(R.id.txt_chat_date);
        layout_chat_left = findViewById(R.id.layout_chat_left);
        layout_chat_right = findViewById(R.id.layout_chat_right);
    }

    /**
     * Takes a View visibility constant such as View.GONE; the date is shown or hidden regardless
     * of which side is in use.
     */
    public void setVisibleDate(int visibility) {
        txt_chat_date.setVisibility(visibility);
    }

    public void setDate(String date) {
        txt_chat_date.setText(date);
    }

    public void setLeftChat(String name, String time, String msg) {
        layout_chat_left.setVisibility(View.VISIBLE);
        layout_chat_right.setVisibility(View.GONE);
        setChat(R.id.txt_chat_left_name, R.id.txt_chat_left_time, R.id.txt_chat_left_msg, name, time, msg);
    }

    public void setRightChat(String name, String time, String msg) {
        layout_chat_right.setVisibility(View.VISIBLE);
        layout_chat_left.setVisibility(View.GONE);
        setChat(R.id.txt_chat_right_name, R.id.txt_chat_right_time, R.id.txt_chat_right_msg, name, time, msg);
    }

    /**
     * Looks the three TextViews up by id on every call; an empty or null name hides the name view,
     * while time and message are always set, even to null.
     */
    private void setChat(int nameId, int timeId, int msgId, String name, String time, String msg) {
        TextView txtName = findViewById(nameId);
        txtName.setText(name);
        txtName.setVisibility(UString.isEmpty(name) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(timeId)).setText(time);
        ((TextView) findViewById(msgId)).setText(msg);
    }
}
