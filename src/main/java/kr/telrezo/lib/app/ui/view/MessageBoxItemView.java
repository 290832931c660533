/*
 * Inflates a partner row and exposes setters for its name, online image, badge and phone line. A
 * tap on the phone line is forwarded to whatever Phone callback was last given through
 * setPhoneCall. The view only relays the tap, so the callback decides how the call is made.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.telrezo.lib.app.R;

/**
 * Message partner row: online icon, name, "new" badge and a phone number that calls on tap.
 */
public class MessageBoxItemView extends FrameLayout {

    /**
     * Callback run when the phone line is tapped. It takes no arguments, so it must already know
     * which number to call.
     */
    public interface Phone {
        void call();
    }

    private ImageView img_online;
    private TextView txt_box_name;
    private TextView txt_box_new;
    private TextView txt_box_phone;
    private Phone mPhone;

    public MessageBoxItemView(Context context) {
        this(context, null);
    }

    public MessageBoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_message_box_item, this);
        img_online = findViewById(R.id.img_online);
        txt_box_name = findViewById(R.id.txt_box_name);
        txt_box_new = findViewById(R.id.txt_box_new);
        txt_box_phone = findViewById(R.id.txt_box_phone);
        txt_box_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPhone is read at tap time, so a callback set after construction still takes
                // effect. With none set, the tap does nothing.
                if (mPhone != null) mPhone.call();
            }
        });
    }

    public void setName(String name) {
        txt_box_name.setText(name);
    }

    public void setOnlineImage(int res) {
        img_online.setImageResource(res);
    }

    public void setNewVisible(int visibility) {
        txt_box_new.setVisibility(visibility);
    }

    public void setPhoneVisible(int visibility) {
        txt_box_phone.setVisibility(visibility);
    }

    public void setPhoneNumber(String phone) {
        txt_box_phone.setText(phone);
    }

    public void setPhoneCall(Phone phone) {
        mPhone = phone;
    }
}
