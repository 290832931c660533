/*
 * Inflates the button layout and, when the label attribute is present, overwrites the layout's
 * text with it; without the attribute the layout's own text stays.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;

/**
 * A "더보기" button; the label can be changed with the label attribute.
 */
public class MoreButtonView extends FrameLayout {

    public MoreButtonView(Context context) {
        this(context, null);
    }

    public MoreButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_more_button, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreButtonView);
        String label = a.getString(R.styleable.MoreButtonView_label);
        // Null here means the attribute is absent. An empty string would still be applied and
        // clear the text.
        if (label != null) ((TextView) findViewById(R.id.txt_more_label)).setText(label);
        a.recycle();
    }
}
