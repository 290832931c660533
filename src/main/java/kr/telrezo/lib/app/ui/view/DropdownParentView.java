/*
 * Compound view that keeps an items array and a selected index. setItems and setSelect update the
 * shown text. A tap on the selection box opens an AlertDialog listing the current items, and
 * choosing one calls setSelect and then the OnSelectListener. Only choices made in the list notify
 * the listener; setting the selection in code does not.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

/**
 * A label and a selection box; a tap lists the items, a pick selects it and tells the listener.
 */
public class DropdownParentView extends FrameLayout {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private TextView txt_drop_label;
    private TextView txt_drop_value;
    /**
     * Starts as an empty array so setSelect and the list work before setItems; mSelect of -1 means
     * nothing is chosen.
     */
    private String[] mItems = new String[0];
    private int mSelect = -1;
    private OnSelectListener mListener;

    public DropdownParentView(Context context) {
        this(context, null);
    }

    public DropdownParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_dropdown_parent, this);
        txt_drop_label = findViewById(R.id.txt_drop_label);
        txt_drop_value = findViewById(R.id.txt_drop_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropdownParentView);
        String label = a.getString(R.styleable.DropdownParentView_label);
        // The label view is made visible only when the label attribute is non-empty; its text also
        // becomes the list dialog's title.
        if (!UString.isEmpty(label)) {
            txt_drop_label.setText(label);
            txt_drop_label.setVisibility(View.VISIBLE);
        }
        a.recycle();

        findViewById(R.id.layout_drop_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    private void showList() {
        new AlertDialog.Builder(getContext())
                .setTitle(txt_drop_label.getText())
                .setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selection is stored before the listener runs, so getSelect() inside
                        // onSelect already returns which; choosing the current item again still
                        // notifies.
                        setSelect(which);
                        if (mListener != null) mListener.onSelect(which);
                    }
                })
                .show();
    }

    public void setItems(String... items) {
        mItems = items;
        // Reapplies the old index to the new items: with mSelect 2 and two new items, the box
        // shows nothing, yet getSelect() still returns 2.
        setSelect(mSelect);
    }

    /**
     * Shows the item's text; an index outside the items shows nothing selected.
     */
    public void setSelect(int index) {
        mSelect = index;
        txt_drop_value.setText(index >= 0 && index < mItems.length ? mItems[index] : "");
    }

    public int getSelect() {
        return mSelect;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
}
