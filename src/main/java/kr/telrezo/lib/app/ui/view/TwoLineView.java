/*
 * Inflates two text lines, a badge and a right-hand image. It fills them from XML attributes
 * through the same setters callers use later, and one attribute can recolour both lines at once.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kr.telrezo.lib.app.R;

/**
 * Two stacked lines of text, a "new" badge and an image on the right.
 */
public class TwoLineView extends FrameLayout {

    private TextView txt_first;
    private TextView txt_second;
    private TextView txt_two_line_new;
    private ImageView img_right;

    public TwoLineView(Context context) {
        this(context, null);
    }

    public TwoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_two_line, this);
        txt_first = findViewById(R.id.txt_first);
        txt_second = findViewById(R.id.txt_second);
        txt_two_line_new = findViewById(R.id.txt_two_line_new);
        img_right = findViewById(R.id.img_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineView);
        // A missing text attribute gives null, which leaves that line empty.
        setFirstText(a.getString(R.styleable.TwoLineView_firstText));
        setSecondText(a.getString(R.styleable.TwoLineView_secondText));
        // A 0 id means no rightIcon was set, and the layout's image stays.
        int icon = a.getResourceId(R.styleable.TwoLineView_rightIcon, 0);
        if (icon != 0) setRightImg(icon);
        // hasValue is checked first because 0, the default given to getColor, is itself a colour
        // (transparent). Without the check, a missing attribute would make both lines invisible.
        if (a.hasValue(R.styleable.TwoLineView_lineTextColor)) {
            int color = a.getColor(R.styleable.TwoLineView_lineTextColor, 0);
            txt_first.setTextColor(color);
            txt_second.setTextColor(color);
        }
        a.recycle();
    }

    public void setFirstText(String text) {
        txt_first.setText(text);
    }

    public void setSecondText(String text) {
        txt_second.setText(text);
    }

    public void setRightImg(int res) {
        img_right.setImageResource(res);
    }

    /**
     * Takes a View visibility constant for the badge.
     */
    public void setNewVisible(int visibility) {
        txt_two_line_new.setVisibility(visibility);
    }
}
