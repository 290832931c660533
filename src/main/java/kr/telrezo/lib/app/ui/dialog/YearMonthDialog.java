/*
 * Dialog for picking a year and a month with two NumberPickers, which returns the pick through
 * onSelectMonth. The constructor wires the buttons, applies the initial year and month, and shows
 * the dialog immediately. Confirm passes the picked year and the month minus one, so a picker on
 * 1–12 yields 0–11. Close, cancel and back dismiss without any callback. The dialog's own
 * OnDismissListener only logs.
 */
package kr.telrezo.lib.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import kr.telrezo.lib.app.R;

public class YearMonthDialog extends Dialog implements DialogInterface.OnDismissListener{

    private Context mContext;

    private ImageView img_close;
    private TextView txt_cancel;
    private TextView txt_confirm;
    private TextView stc_title;

    private NumberPicker year_picker;
    private NumberPicker month_picker;

    private String TAG = YearMonthDialog.class.getSimpleName();

    private onSelectMonth mListener;

    public interface onSelectMonth {
        void onSelected (int year, int month);
    }

    /**
     * The month argument is taken on the 1–12 scale used by the picker, but confirm reports 0–11,
     * so a caller that feeds a result back in must add one.
     */
    public YearMonthDialog(Context context, onSelectMonth listener, int year, int month) {
        super(context);
        mContext = context;
        mListener = listener;
        init(year, month);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    private void init (int year, int month) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Because the dialog registers itself here, a caller's later setOnDismissListener call
        // would replace this logging listener.
        setOnDismissListener(this);
        setContentView(R.layout.d_year_month);

        img_close = (ImageView)findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        year_picker = (NumberPicker)findViewById(R.id.year_picker);
        month_picker = (NumberPicker)findViewById(R.id.month_picker);

        txt_cancel = (TextView)findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txt_confirm = (TextView)findViewById(R.id.txt_confirm);
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the pickers on year Y and month 3, this calls onSelected(Y, 2).
                if (mListener != null) mListener.onSelected(year_picker.getValue(), month_picker.getValue() - 1);
                dismiss();
            }
        });

        initView(year, month);
        show();
    }

    private void initView (int year, int month) {

        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // This gives twelve selectable years: the ten before the current one, the current one, and
        // the next.
        year_picker.setMinValue(nowYear - 10);
        year_picker.setMaxValue(nowYear + 1);
        year_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 숫자 select-edit 입력 방지
        year_picker.setWrapSelectorWheel(false);
        // This is set after wrapping is turned off, so a year outside the range is clamped to the
        // nearest end instead of wrapping around.
        year_picker.setValue(year);
        year_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        month_picker.setMinValue(1);
        month_picker.setMaxValue(12);
        month_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 숫자 select-edit 입력 방지
        month_picker.setWrapSelectorWheel(false);
        // Wrapping is already off at this point, so a month below 1 or above 12 is clamped to 1 or
        // 12.
        month_picker.setValue(month);
        month_picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

    }
}
