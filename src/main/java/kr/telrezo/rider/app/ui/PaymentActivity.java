package kr.telrezo.rider.app.ui;

import android.support.constraint.ConstraintLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.WonTextView;
import kr.telrezo.rider.app.R;

// TODO(issue 6): card payment, single or split.
public class PaymentActivity extends AppBaseActivity {

    @BindView(R.id.layout_division_pay) ConstraintLayout layout_division_pay;
    @BindView(R.id.txt_division_total)  WonTextView txt_division_total;
    @BindView(R.id.txt_division_title)  TextView txt_division_title;
    @BindView(R.id.txt_division_add)    TextView txt_division_add;
    @BindView(R.id.layout_division)     LinearLayout layout_division;
    @BindView(R.id.txt_division_ok)     TextView txt_division_ok;
    @BindView(R.id.layout_single_pay)   ConstraintLayout layout_single_pay;
    @BindView(R.id.txt_single_title)    TextView txt_single_title;
    @BindView(R.id.v_business_num)      BotLineTextView v_business_num;
    @BindView(R.id.v_pay)               InputTxtView v_pay;
    @BindView(R.id.v_installment)       InputTxtView v_installment;
    @BindView(R.id.v_approve_num)       BotLineTextView v_approve_num;
    @BindView(R.id.v_approve_date)      BotLineTextView v_approve_date;
    @BindView(R.id.txt_single_billing)  TextView txt_single_billing;

    void onClickDivisionAdd() {
    }

    void onClickDivisionOk() {
    }

    void onClickbilling() {
    }

    void onClickClose() {
    }

    public void billing(String installment, String pay) {
    }

    public void cancel(Long sn, Integer amount, String instlmtMonth, String confmNo, String confmDe) {
    }
}
