/*
 * Builds a two-button message dialog from a layout: the constructor sets the window flags,
 * inflates the layout and wires the title, content and buttons, and the caller then shows it. An
 * empty title or empty button text hides that view. Every visible button closes the dialog after
 * its listener runs.
 */
package kr.telrezo.lib.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

public class CommonDialog extends Dialog {

    private TextView txt_popup_title;
    private TextView txt_popup_content;
    private TextView txt_popup_first;
    private TextView txt_popup_second;

    /**
     * Not shown here; Utils.showPopupDlg shows it.
     */
    public CommonDialog(Context context, String title, String content, String firstBtnText, View.OnClickListener firstListener,
                        String secondBtnText, View.OnClickListener secondListener) {
        super(context);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Removes the default window background so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside does not close the dialog, but the back key still cancels it without
        // calling either listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.d_common);

        txt_popup_title = (TextView) findViewById(R.id.txt_popup_title);
        txt_popup_content = (TextView) findViewById(R.id.txt_popup_content);
        txt_popup_first = (TextView) findViewById(R.id.txt_popup_first);
        txt_popup_second = (TextView) findViewById(R.id.txt_popup_second);

        txt_popup_title.setText(title);
        txt_popup_title.setVisibility(UString.isEmpty(title) ? View.GONE : View.VISIBLE);
        txt_popup_content.setText(content);
        setButton(txt_popup_first, firstBtnText, firstListener);
        setButton(txt_popup_second, secondBtnText, secondListener);
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        if (UString.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still leads to dismiss, so a button with text but no listener
                // just closes the dialog.
                if (listener != null) listener.onClick(v);
                dismiss();
            }
        });
    }
}
