/*
 * Inflates a subject, an amount and a unit. The subject and unit are set once from attributes;
 * afterwards only the amount changes, through setPrice.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

/**
 * Subject, grouped number and unit ("원" unless the unit attribute says otherwise).
 */
public class WonTextView extends FrameLayout {

    private TextView txt_won_price;

    public WonTextView(Context context) {
        this(context, null);
    }

    public WonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_won_text, this);
        txt_won_price = findViewById(R.id.txt_won_price);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WonTextView);
        ((TextView) findViewById(R.id.txt_won_subject)).setText(a.getString(R.styleable.WonTextView_subject));
        String unit = a.getString(R.styleable.WonTextView_unit);
        ((TextView) findViewById(R.id.txt_won_unit)).setText(unit == null ? context.getString(R.string.lib_won) : unit);
        a.recycle();
    }

    public void setPrice(int price) {
        // The amount is grouped by UString.changeNumberTerm, so 1500000 becomes "1,500,000".
        txt_won_price.setText(UString.changeNumberTerm(price));
    }
}
