/*
 * Inflates the bar and keeps every child in a field. The menu icon, logo area and text button are
 * wired to this view's own onClick, which passes the tapped child to a single TitleClickListener.
 * Attributes set the title, menu icon, logo and button text at construction, and the public
 * setters change the same children later. The listener tells taps apart by the view it receives,
 * for example by its id.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

/**
 * Title bar: menu/back icon (img_menu), BI logo (layout_bi), title, rider count/money and a
 * text button (img_setting). Clicks on img_menu, layout_bi and img_setting go to the listener.
 */
public class TitleBarView extends FrameLayout implements View.OnClickListener {

    public interface TitleClickListener {
        void onTitleClick(View view);
    }

    /**
     * Kept for inflation and for resolving colour resources in setSettingRes.
     */
    private Context mContext;
    private TitleClickListener mListener;

    private ImageView img_menu;
    private LinearLayout layout_bi;
    private ImageView img_bi;
    private TextView txt_bar_title;
    private LinearLayout layout_update_rider;
    private TextView txt_rider_cnt;
    private TextView txt_rider_money;
    private TextView img_setting;

    /**
     * Both constructors call initView directly. A null attrs still goes through
     * obtainStyledAttributes, so the missing-attribute defaults below apply.
     */
    public TitleBarView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.v_title_bar, this);
        img_menu = findViewById(R.id.img_menu);
        layout_bi = findViewById(R.id.layout_bi);
        img_bi = findViewById(R.id.img_bi);
        txt_bar_title = findViewById(R.id.txt_bar_title);
        layout_update_rider = findViewById(R.id.layout_update_rider);
        txt_rider_cnt = findViewById(R.id.txt_rider_cnt);
        txt_rider_money = findViewById(R.id.txt_rider_money);
        img_setting = findViewById(R.id.img_setting);

        // All three clickable children share this view as their listener, so onClick is the single
        // place taps arrive.
        img_menu.setOnClickListener(this);
        layout_bi.setOnClickListener(this);
        img_setting.setOnClickListener(this);

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        setTitle(a.getString(R.styleable.TitleBarView_titleText));
        int menuRes = a.getResourceId(R.styleable.TitleBarView_menuIcon, 0);
        if (menuRes != 0) img_menu.setImageResource(menuRes);
        int biRes = a.getResourceId(R.styleable.TitleBarView_biIcon, 0);
        // Without a biIcon the logo area is removed from the layout; a later setBiRes makes it
        // visible again.
        if (biRes != 0) {
            setBiRes(biRes);
        } else {
            layout_bi.setVisibility(View.GONE);
        }
        // Goes through setSettingText, so a missing attribute hides the button from the start.
        setSettingText(a.getString(R.styleable.TitleBarView_settingText));
        a.recycle();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are dropped.
        if (mListener != null) mListener.onTitleClick(v);
    }

    public void setTitleClickListener(TitleClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        txt_bar_title.setText(title);
    }

    public void setBiRes(int res) {
        img_bi.setImageResource(res);
        layout_bi.setVisibility(View.VISIBLE);
    }

    /**
     * Text colour of the img_setting button, as a colour resource.
     */
    public void setSettingRes(int colorRes) {
        // Expects a colour resource id such as an R.color value, not a colour int that has already
        // been resolved.
        img_setting.setTextColor(mContext.getResources().getColor(colorRes));
    }

    /**
     * An empty text hides the button.
     */
    public void setSettingText(String text) {
        img_setting.setText(text);
        img_setting.setVisibility(UString.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes a View visibility constant for the group holding the rider count and money.
     */
    public void setUpdateRiderVisible(int visibility) {
        layout_update_rider.setVisibility(visibility);
    }

    /**
     * Both texts are shown exactly as given; any number formatting is up to the caller.
     */
    public void setUpdateRiderCntMoney(String cnt, String money) {
        txt_rider_cnt.setText(cnt);
        txt_rider_money.setText(money);
    }
}
