/*
 * Holds the settings screen. Each dropdown writes its selected index straight to a UPref int. The
 * seek bar saves the volume and applies it to the media and ring streams. Each colour label opens
 * a picker, and the chosen colour is stored and shown on a preview call row. Only the notice
 * toggle goes to the server: its value in UMem and the check mark change only after the server
 * accepts the change.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.validation.Validation;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.ui.view.DropdownParentView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.adapter.CallListAdapter;
import kr.telrezo.rider.app.ui.dialog.SelectColorDialog;

/**
 * 환경설정: 콜 화면, 알림음/볼륨, 공지 토스트, 콜 목록 색상.
 */
public class SetMainActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {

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

        initView();
    }

    @Override
    public void onTitleClick(View view) {
        if(view.getId() == R.id.img_menu){
            onBackPressed();
        }
    }

    private void initView() {
        v_titlebar.setTitleClickListener(this);

        // 경과 시간(10분 단위) 필터, 콜 목록과 같은 값
        v_select_progress_time.setItems("전체시간", "10분 이내", "20분 이내", "30분 이내");
        // Each pref stores the position in its item list, so reordering the items changes what the
        // stored values mean.
        v_select_progress_time.setSelect(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_TIME));
        v_select_progress_time.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                UPref.setInt(mContext, UPref.IntKey.CFG_LIST_TIME, index);
            }
        });

        // 콜 목록에 보일 콜 (0: 전체, 1: 지사콜만, 2: 광역콜만), 콜 목록과 같은 값
        v_select_call_screen_mode.setItems("전체콜", "지사콜", "광역콜");
        v_select_call_screen_mode.setSelect(UPref.getInt(mContext, UPref.IntKey.CFG_LIST_LOCAL));
        v_select_call_screen_mode.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                UPref.setInt(mContext, UPref.IntKey.CFG_LIST_LOCAL, index);
            }
        });

        // 순서가 SoundPlayer 의 종류 값 (0: 알람, 1: 벨소리, 2: 알림음)
        v_select_sound_accept.setItems("알람음", "벨소리", "알림음");
        // The stored index selects the sound kind, in the order given above.
        v_select_sound_accept.setSelect(UPref.getInt(mContext, UPref.IntKey.CFG_SND_TYPE));
        v_select_sound_accept.setOnSelectListener(new DropdownParentView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                UPref.setInt(mContext, UPref.IntKey.CFG_SND_TYPE, index);
            }
        });

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the media stream's maximum, so the stored progress maps one to one to
        // a STREAM_MUSIC volume.
        seek_volumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seek_volumn.setProgress(UPref.getInt(mContext, UPref.IntKey.CFG_SND_VOLUME));
        seek_volumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is saved and applied at once; there is no confirm step.
                UPref.setInt(mContext, UPref.IntKey.CFG_SND_VOLUME, progress);
                setSoundVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Any value other than N, including null, shows the toast option as on.
        img_check.setSelected(!"N".equals(UMem.Inst.getToastMsg()));

        // Paints the preview row with the colours stored now.
        CallListAdapter.setRowColors(mContext, layout_item_main);
    }

    /**
     * MainActivity.initSoundVolume 과 같이 미디어 볼륨을 맞추고 벨소리 볼륨은 비율로 맞춘다.
     */
    private void setSoundVolume(int volume) {
        // Sets media to the given volume and ring to the same share of its own range, using
        // integer division. Example: with a media max of 15, a ring max of 7 and volume 10, ring
        // becomes 70 / 15 = 4.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, volume * ringMax / musicMax, 0);
        } catch(Exception e) {
            // SILENT mode 일때는 조절되지 않음
        }
    }

    @OnClick({R.id.txt_bg_time, R.id.txt_tag, R.id.txt_start_point, R.id.txt_end_point, R.id.txt_map, R.id.txt_kinds,
            R.id.txt_driver_memo, R.id.txt_background, R.id.txt_new_addr, R.id.txt_set_delivery_fee})
    public void onClickSelectColor(View v) {
        // The clicked view's id selects the colour to change. COLOR_TARGET and COLOR_KEY are
        // parallel arrays, so the key at the matching index receives the colour.
        final int target = v.getId();
        SelectColorDialog dialog = new SelectColorDialog(mContext);
        dialog.setTitle(((TextView) v).getText() + " 색상");
        dialog.setSelectColor(new SelectColorDialog.SelectColor() {
            @Override
            public void select(String color) {
                for (int i = 0; i < CallListAdapter.COLOR_TARGET.length; i++) {
                    if (CallListAdapter.COLOR_TARGET[i] == target)
                        UPref.setString(mContext, CallListAdapter.COLOR_KEY[i], color);
                }
                // The preview row is recoloured right away, using the same target id.
                CallListAdapter.setRowColor(layout_item_main, target, color);
            }
        });
    }

    /**
     * 공지 수신 알림 변경 (Y: 토스트, N: 팝업)
     */
    @OnClick(R.id.check_toast)
    public void onClickToast() {
        Bundle param = new Bundle();
        // Requests the opposite of the current check state: a checked box sends N and an unchecked
        // box sends Y.
        param.putString("toastMsg", img_check.isSelected() ? "N" : "Y");
        new WorkInThread(mContext, API.PROTO.PUTTOASTMSG.ordinal(), this) {

            @Override
            public void doWork(Bundle bundle) throws IOException {
                // The value is read from the same bundle that onSuccess later receives, so the
                // requested value is still available there.
                HCallResp resp = AsyncRequest.putToastMsg(bundle.getString("toastMsg"), UMem.Inst.getSessionId());
                bundle.putSerializable("resp", resp);
            }
        }.setData(param).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int id, Bundle bundle) {
        HCallResp resp = (HCallResp)bundle.getSerializable("resp");

        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(id, resp.getCode(), resp.getMsg());
            return true;
        }

        switch (API.PROTO.valueOf(id)) {
            case PUTTOASTMSG:
                // The value is stored and the check mark is set only now, after the server
                // succeeds. A failure leaves both unchanged.
                String toastMsg = bundle.getString("toastMsg");
                UMem.Inst.setToastMsg(toastMsg);
                img_check.setSelected("Y".equals(toastMsg));
                break;
        }

        return true;
    }

    @Override
    public void onFail(int id, int errCode, String errMsg) {
        ULog.w(TAG, "code: " + errCode + ", message : " + errMsg);
        // A 401 forces a new login. Other errors show the server message as a toast.
        if(errCode == 401){
            onForceReLogin();
        }else{
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
