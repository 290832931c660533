package kr.telrezo.rider.app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import kr.telrezo.lib.app.ui.view.TitleBarView;

// TODO(issue 5): one call on the map.
public class CallMapActivity extends AppBaseActivity {
    TitleBarView v_titlebar;
    LinearLayout layout_accept;
    TextView txt_accept;
    TextView txt_cancel;
    LinearLayout v_map;
    TextView txt_show_info;
    LinearLayout layout_info;
    TextView txt_start_info;
    TextView txt_start_addr;
    TextView txt_end_phone;
    TextView txt_end_addr;
    TextView txt_end_distance_price;
    TextView txt_target_addr;

    void onClickAccept() {
    }

    void onClickCancel() {
    }

    void showInfo() {
    }
}
