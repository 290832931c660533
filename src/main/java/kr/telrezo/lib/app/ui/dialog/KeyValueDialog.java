/*
 * Dialog that shows a title and a vertical list of key/value rows, one BotLineTextView per
 * KeyValue. The constructor inflates the layout and looks up the views but does not call show.
 * Callers set the title, pass the rows to addKeyValue, and then show the dialog. Each addKeyValue
 * call replaces all existing rows rather than appending, and an empty list leaves the container
 * empty.
 */
package kr.telrezo.lib.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.ui.data.KeyValue;
import kr.telrezo.lib.app.ui.view.BotLineTextView;

public class KeyValueDialog extends Dialog {

    private Context mContext;

    private ImageView img_close;
    private TextView stc_title;
    private LinearLayout layout_keyvalue;

    private String TAG = KeyValueDialog.class.getSimpleName();
    private List<KeyValue> keyValues = new ArrayList<>();

    public KeyValueDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setTitle (String title) {
        stc_title.setText(title);
    }

    public void addKeyValue (List<KeyValue> keyValues) {

        // Clearing first makes repeated calls replace the rows instead of stacking them.
        layout_keyvalue.removeAllViews();

        for (int i = 0; i < keyValues.size(); i ++) {

            BotLineTextView bView = new BotLineTextView(mContext);
            // The key column gets a fixed 80dp width. getDimension returns pixels as a float,
            // which the cast truncates.
            bView.setSubjectWidthAndMarginStart((int)mContext.getResources().getDimension(R.dimen.dp80), ViewGroup.LayoutParams.MATCH_PARENT);
            bView.setSubject(keyValues.get(i).getKey());
            bView.setSubjectColor(mContext.getResources().getColor(R.color.c_000000_5));
            bView.setValue(keyValues.get(i).getValue());
            bView.setValueColor(mContext.getResources().getColor(R.color.c_333333));
            LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets an 8dp top margin, so the list begins 8dp below
            // the container's top edge.
            ip.topMargin = (int)mContext.getResources().getDimension(R.dimen.dp8);
            bView.setLayoutParams(ip);
            layout_keyvalue.addView(bView);
        }
    }

    private void init () {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A tap outside or the back key also dismisses, along with the close icon.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.d_key_value);

        img_close = (ImageView)findViewById(R.id.img_close);
        stc_title = (TextView)findViewById(R.id.stc_title);
        layout_keyvalue = (LinearLayout)findViewById(R.id.layout_keyvalue);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
