/*
 * Inflates a subject label over an EditText and sets both from XML attributes; every later call
 * works on the one edt_input field. Callers can read back the raw text, or just its digits as an
 * int. They can also switch on thousands grouping, which reuses getInputNumber and
 * UString.changeNumberTerm inside a text watcher.
 */
package kr.telrezo.lib.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.R;
import kr.telrezo.lib.app.utils.UString;

/**
 * A subject above an input field.
 */
public class InputTxtView extends FrameLayout {

    private EditText edt_input;

    public InputTxtView(Context context) {
        this(context, null);
    }

    public InputTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v_input_txt, this);
        edt_input = findViewById(R.id.edt_input);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputTxtView);
        String subject = a.getString(R.styleable.InputTxtView_subject);
        // The subject line is shown only when the attribute holds text; otherwise it keeps the
        // visibility the layout gives it.
        if (!UString.isEmpty(subject)) {
            TextView txt_input_subject = findViewById(R.id.txt_input_subject);
            txt_input_subject.setText(subject);
            txt_input_subject.setVisibility(View.VISIBLE);
        }
        edt_input.setHint(a.getString(R.styleable.InputTxtView_inputHint));
        a.recycle();
    }

    public String getInputText() {
        return edt_input.getText().toString();
    }

    /**
     * The digits of the text as a number; 0 when there are none.
     */
    public int getInputNumber() {
        try {
            // Every non-digit is stripped first, so "12,345" gives 12345 and "-5" gives 5. Digits
            // beyond the int range make parseInt throw, and that also gives 0.
            return Integer.parseInt(getInputText().replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setInputText(String text) {
        edt_input.setText(text);
    }

    public void setInputType(int type) {
        edt_input.setInputType(type);
    }

    public void setEditorEnable(boolean enable) {
        edt_input.setEnabled(enable);
    }

    public void setRequestFocus() {
        edt_input.requestFocus();
    }

    public void showKeyboard(boolean show) {
        // Focus is requested before showing because showSoftInput acts on the focused view; hiding
        // needs only the window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            edt_input.requestFocus();
            imm.showSoftInput(edt_input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(edt_input.getWindowToken(), 0);
        }
    }

    /**
     * Groups the digits by thousands while typing ("12,345").
     */
    public void setNumberFormatter() {
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When there are no digits the text becomes empty rather than "0", so clearing the
                // field leaves it clear.
                String digits = s.toString().replaceAll("[^0-9]", "");
                String formatted = digits.length() == 0 ? "" : UString.changeNumberTerm(getInputNumber());
                // Rewrites only when the text differs. Typing "12345" gives "12,345"; the watcher
                // then makes one more pass, finds the two equal and stops.
                if (!formatted.equals(s.toString())) {
                    // The watcher detaches itself around setText, because setText would otherwise
                    // call afterTextChanged again. The cursor is then put at the end of the new
                    // text.
                    edt_input.removeTextChangedListener(this);
                    edt_input.setText(formatted);
                    edt_input.setSelection(formatted.length());
                    edt_input.addTextChangedListener(this);
                }
            }
        });
    }
}
