package kr.telrezo.rider.app.ui;

// TODO(issue 9): the settings screen.
public class SetMainActivity extends AppBaseActivity {
}
