/*
 * Holds the date as text in mDate and shows it. A tap parses that text with the pattern for the
 * current mode and opens a day picker or a YearMonthDialog seeded from the result. The picked date
 * goes to select, which builds a Calendar, asks the listener and, if allowed, formats it back
 * through setDate with the same pattern. The text given to setDate is parsed with the pattern of
 * whatever mode is set at tap time.
 */
package kr.telrezo.lib.app.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.ui.dialog.YearMonthDialog;
import kr.telrezo.lib.app.utils.UDate;

/**
 * Shows a date ("yyyy-MM-dd", or "yyyy-MM" in month mode) and opens a picker on tap. The picked
 * day (00:00) goes to the listener; the new date is shown unless the listener returns false.
 */
public class SelDateView extends FrameLayout {

    public interface SelectDateListener {
        boolean onSelectDate(View view, Calendar cal);
    }

    private TextView txt_sel_date;
    /**
     * The initial value holds no date, so until setDate is called the picker opens on the current
     * date.
     */
    private String mDate = "";
    // 0: day, 1: month
    private int mSelType = 0;
    private SelectDateListener mListener;

    public SelDateView(Context context) {
        this(context, null);
    }

    public SelDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_sel_date, this);
        txt_sel_date = findViewById(R.id.txt_sel_date);
        findViewById(R.id.layout_sel_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    public void setDate(String date) {
        mDate = date;
        txt_sel_date.setText(date);
    }

    public String getDate() {
        return mDate;
    }

    public void setSelType(int selType) {
        mSelType = selType;
    }

    /**
     * Replaces any earlier listener; with null, every pick is applied.
     */
    public void setonSelectListener(SelectDateListener listener) {
        mListener = listener;
    }

    private String getPattern() {
        return mSelType == 1 ? "yyyy-MM" : "yyyy-MM-dd";
    }

    private void showPicker() {
        // Text that does not match the pattern makes UDate return the current time, so the picker
        // still opens.
        Calendar cal = UDate.getCalendarFromString(mDate, getPattern());
        if (mSelType == 1) {
            new YearMonthDialog(getContext(), new YearMonthDialog.onSelectMonth() {
                @Override
                public void onSelected(int year, int month) {
                    select(year, month, 1);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        } else {
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    select(year, month, dayOfMonth);
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void select(int year, int month, int day) {
        // GregorianCalendar takes a 0-based month and sets the time to 00:00:00 in the default
        // time zone.
        Calendar cal = new GregorianCalendar(year, month, day);
        // Without a listener the date is always applied. With one, returning false keeps the old
        // text and mDate.
        if (mListener == null || mListener.onSelectDate(this, cal)) {
            setDate(UDate.convertStringFromCalendar(cal, getPattern()));
        }
    }
}
