/*
 * Inflates an icon-and-label row and keeps both child views in fields. It applies the iconSrc and
 * label attributes through the same public setters that callers use later, so XML and code set the
 * row the same way.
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
 * Drawer menu row: icon and label.
 */
public class MenuTxtView extends FrameLayout {

    private ImageView img_menu_icon;
    private TextView txt_menu_label;

    public MenuTxtView(Context context) {
        this(context, null);
    }

    public MenuTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_menu_txt, this);
        img_menu_icon = findViewById(R.id.img_menu_icon);
        txt_menu_label = findViewById(R.id.txt_menu_label);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuTxtView);
        // A 0 resource id means no iconSrc was given; the layout's own image is left as is.
        int icon = a.getResourceId(R.styleable.MenuTxtView_iconSrc, 0);
        if (icon != 0) setMenuIconRes(icon);
        // A missing label passes null, and the TextView then shows no text.
        setMenuTxt(a.getString(R.styleable.MenuTxtView_label));
        a.recycle();
    }

    public void setMenuIconRes(int res) {
        img_menu_icon.setImageResource(res);
    }

    public void setMenuTxt(String text) {
        txt_menu_label.setText(text);
    }
}
