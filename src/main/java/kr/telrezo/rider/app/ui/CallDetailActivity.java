package kr.telrezo.rider.app.ui;

// TODO(issue 5): one call's detail and actions.
public class CallDetailActivity extends AppBaseActivity {

    public void callSingleCardPay() {
    }

    public void callDivisionCardPay() {
    }
}
