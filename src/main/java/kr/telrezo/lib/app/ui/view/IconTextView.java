/*
 * Inflates a layout holding an icon, a label and a badge into this frame, then fills the icon and
 * label once from XML attributes. Only the badge stays reachable afterwards, through
 * setNewVisible.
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
 * Icon above a label, with a "new" badge in the corner.
 */
public class IconTextView extends FrameLayout {

    private TextView txt_icon_new;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_icon_text, this);
        txt_icon_new = findViewById(R.id.txt_icon_new);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // A missing iconSrc yields 0. Then the icon keeps whatever the layout draws instead of
        // being cleared.
        int icon = a.getResourceId(R.styleable.IconTextView_iconSrc, 0);
        if (icon != 0) ((ImageView) findViewById(R.id.img_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.txt_icon_label)).setText(a.getString(R.styleable.IconTextView_label));
        a.recycle();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setNewVisible(int visibility) {
        txt_icon_new.setVisibility(visibility);
    }
}
