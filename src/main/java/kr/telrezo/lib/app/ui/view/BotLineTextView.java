/*
 * Compound view that inflates its layout into itself and exposes setters for the two inner
 * TextViews. The subject can come from the XML subject attribute; the value can only be set in
 * code.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;

/**
 * Subject and value on one row, with a line below.
 */
public class BotLineTextView extends FrameLayout {

    private TextView txt_bot_subject;
    private TextView txt_bot_value;

    public BotLineTextView(Context context) {
        this(context, null);
    }

    public BotLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_bot_line_text, this);
        txt_bot_subject = findViewById(R.id.txt_bot_subject);
        txt_bot_value = findViewById(R.id.txt_bot_value);

        // A missing subject attribute gives null, which shows as empty text; recycle frees the
        // TypedArray and must come after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BotLineTextView);
        setSubject(a.getString(R.styleable.BotLineTextView_subject));
        a.recycle();
    }

    public void setSubjectWidthAndMarginStart(int width, int marginStart) {
        // The cast requires the subject's parent in the layout to be a LinearLayout; width and
        // margin are in pixels, and setLayoutParams is needed to trigger a new layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) txt_bot_subject.getLayoutParams();
        lp.width = width;
        lp.setMarginStart(marginStart);
        txt_bot_subject.setLayoutParams(lp);
    }

    public void setSubject(String subject) {
        txt_bot_subject.setText(subject);
    }

    public void setSubjectColor(int color) {
        txt_bot_subject.setTextColor(color);
    }

    public void setValue(String value) {
        txt_bot_value.setText(value);
    }

    public void setValueColor(int color) {
        txt_bot_value.setTextColor(color);
    }
}
