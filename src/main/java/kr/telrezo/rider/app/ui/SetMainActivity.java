package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.rider.app.R;

/**
 * 환경설정: 콜 화면, 알림음/볼륨, 공지 토스트, 콜 목록 색상.
 */
public class SetMainActivity extends AppBaseActivity implements TitleBarView.TitleClickListener {

    private Context mContext;
    private String TAG = SetMainActivity.class.getSimpleName();

    @BindView(R.id.v_titlebar)                  TitleBarView v_titlebar;
    @BindView(R.id.v_select_progress_time)      DropdownParentView v_select_progress_time;
    @BindView(R.id.v_select_default_map)        DropdownParentView v_select_default_map;
    @BindView(R.id.v_select_display_addr)       DropdownParentView v_select_display_addr;
    @BindView(R.id.v_select_sound_accept)       DropdownParentView v_select_sound_accept;
    @BindView(R.id.seek_volumn)                 SeekBar seek_volumn;
    @BindView(R.id.v_select_call_screen_mode)   DropdownParentView v_select_call_screen_mode;

    @BindView(R.id.txt_bg_time)                 TextView txt_bg_time;
    @BindView(R.id.txt_tag)                     TextView txt_tag;
    @BindView(R.id.txt_start_point)             TextView txt_start_point;
    @BindView(R.id.txt_end_point)               TextView txt_end_point;
    @BindView(R.id.txt_map)                     TextView txt_map;
    @BindView(R.id.txt_kinds)                   TextView txt_kinds;
    @BindView(R.id.txt_driver_memo)             TextView txt_driver_memo;
    @BindView(R.id.txt_background)              TextView txt_background;
    @BindView(R.id.txt_new_addr)                TextView txt_new_addr;
    @BindView(R.id.txt_set_delivery_fee)        TextView txt_set_delivery_fee;

    // 미리보기 콜 행
    @BindView(R.id.layout_item_main)            ConstraintLayout layout_item_main;
    @BindView(R.id.layout_time)                 LinearLayout layout_time;
    @BindView(R.id.layout_bg_time_top)          LinearLayout layout_bg_time_top;
    @BindView(R.id.txt_waiting)                 TextView txt_waiting;
    @BindView(R.id.txt_driving)                 TextView txt_driving;
    @BindView(R.id.img_point)                   ImageView img_point;
    @BindView(R.id.txt_shop_name)               TextView txt_shop_name;
    @BindView(R.id.img_money)                   ImageView img_money;
    @BindView(R.id.txt_money)                   TextView txt_money;
    @BindView(R.id.layout_map)                  RelativeLayout layout_map;
    @BindView(R.id.txt_distance_endpoint)       TextView txt_distance_endpoint;
    @BindView(R.id.txt_distance_driver)         TextView txt_distance_driver;
    @BindView(R.id.txt_waiting_delay)           TextView txt_waiting_delay;
    @BindView(R.id.txt_driving_delay)           TextView txt_driving_delay;
    @BindView(R.id.txt_memo)                    TextView txt_memo;
    @BindView(R.id.txt_show_map)                TextView txt_show_map;
    @BindView(R.id.txt_subject)                 TextView txt_subject;
    @BindView(R.id.txt_delivery_fee)            TextView txt_delivery_fee;
    @BindView(R.id.txt_addr)                    TextView txt_addr;

    @BindView(R.id.check_toast)                 LinearLayout check_toast;
    @BindView(R.id.img_check)                   ImageView img_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_set_main);

        mContext = this;
        ButterKnife.bind(this);

        v_titlebar.setTitleClickListener(this);
    }

    @Override
    public void onTitleClick(View view) {
        if(view.getId() == R.id.img_menu){
            onBackPressed();
        }
    }

    @OnClick({R.id.txt_bg_time, R.id.txt_tag, R.id.txt_start_point, R.id.txt_end_point, R.id.txt_map, R.id.txt_kinds,
            R.id.txt_driver_memo, R.id.txt_background, R.id.txt_new_addr, R.id.txt_set_delivery_fee})
    public void onClickSelectColor(View v) {
    }

    @OnClick(R.id.check_toast)
    public void onClickToast() {
    }
}
