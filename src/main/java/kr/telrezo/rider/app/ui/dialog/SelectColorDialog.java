/*
 * Lets the user pick a color from a grid and passes the chosen string to a caller-supplied
 * SelectColor callback. Construction runs init, which styles the window, binds views, loads the
 * color_list string array into a five-column RecyclerView and shows the dialog. A tap on a color
 * calls the callback and closes the dialog. If no callback is set, the tap does nothing. The
 * callback and title are set after construction, while the dialog is already visible.
 */
package kr.telrezo.rider.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.ui.adapter.SelectColorAdapter;

public class SelectColorDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String TAG = SelectColorDialog.class.getSimpleName();

    private Context mContext;

    private SelectColorAdapter mAdapter;

    /**
     * Replaced in initView by a copy of the color_list resource.
     */
    private List<String> mList = new ArrayList<>();

    @BindView(R.id.img_close) ImageView img_close;
    @BindView(R.id.stc_title) TextView stc_title;
    @BindView(R.id.recycler_color) RecyclerView recycler_color;

    /**
     * Null until setSelectColor is called; while null, color taps are ignored.
     */
    private SelectColor selectColor;

    public SelectColorDialog(@NonNull Context context) {
        super(context);

        mContext = context;
        init();
    }

    public SelectColorDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        mContext = context;
        init();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss");
    }

    @OnClick(R.id.img_close)
    public void onClickImgClose() {
        dismiss();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(this);
        setContentView(R.layout.d_select_color);

        ButterKnife.bind(this);

        initView();
        show();
    }

    private void initView() {

        // Copying into an ArrayList gives the adapter a resizable list rather than the fixed-size
        // view from Arrays.asList.
        mList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.color_list)));

        // Five columns: for example, 12 colors lay out as rows of 5, 5 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        recycler_color.setLayoutManager(manager);
        recycler_color.setItemAnimator(new DefaultItemAnimator());
        recycler_color.setHasFixedSize(true);
        // The adapter is created on the first call only; the click listener below is set again
        // either way.
        if(mAdapter==null){
            mAdapter = new SelectColorAdapter(mContext, mList);
            mAdapter.setHasStableIds(true);
        }
        mAdapter.setColorClick(new SelectColorAdapter.ColorClick() {
            @Override
            public void click(String color) {
                // Dismissal happens only when a callback exists, so with none the dialog stays
                // open after a tap.
                if(selectColor != null){
                    selectColor.select(color);
                    dismiss();
                }
            }
        });
        recycler_color.setAdapter(mAdapter);
    }

    /**
     * Overloads Dialog's setTitle with a String parameter and writes to the layout's own title
     * view, since the window title feature was removed in init.
     */
    public void setTitle(String title){
        stc_title.setText(title);
    }

    /**
     * The dialog is already showing when this runs, so a tap made before it is set is lost.
     */
    public void setSelectColor(SelectColor selectColor) {
        this.selectColor = selectColor;
    }

    public interface SelectColor{
        void select(String color);
    }
}
