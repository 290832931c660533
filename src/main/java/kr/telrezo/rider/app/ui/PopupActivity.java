/*
 * Shows a title and message as a popup screen, reads them aloud with text to speech, and on
 * confirm opens the screen that matches the delivered message. onCreate reads everything from the
 * launching intent and finishes at once when the title or message is empty. Otherwise it creates
 * the speech engine, and onInit speaks once the engine is ready. The OK handler picks the notice
 * list, the message user list or a single chat from the MqttCall extra, and onDestroy stops the
 * alarm sound and releases the engine.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.lib.type.MQTT_MESSAGE_TYPE;
import kr.telrezo.lib.app.audio.SoundPlayer;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;

public class PopupActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

  @BindView(R.id.txt_title) TextView txt_title;
  @BindView(R.id.txt_msg) TextView txt_msg;
  @BindView(R.id.txt_ok) TextView txt_ok;
  @BindView(R.id.txt_cancel) TextView txt_cancel;

  private String TAG = PopupActivity.class.getSimpleName();
  private Context mContext;
  private TextToSpeech mTTS;

  /* 전달되는 내용 */
  private String title;
  private String msg;
  /**
   * Null when the intent carries no MqttCall; OK then only closes the popup.
   */
  private MqttCall mqtt;
  /**
   * Decides between the user list and a single chat when the message is not a notice.
   */
  private boolean isAll;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_popup);
    mContext = this;
    ButterKnife.bind(this);

    title = getIntent().getStringExtra(Define.EXT_SHOW_POP_TITLE);
    msg = getIntent().getStringExtra(Define.EXT_SHOW_POP_MSG);
    String ok = getIntent().getStringExtra(Define.EXT_SHOW_POP_OK);
    String cancel = getIntent().getStringExtra(Define.EXT_SHOW_POP_CANCEL);
    boolean isAlerting = getIntent().getBooleanExtra(Define.EXT_SHOW_POP_ALERTING, false);

    // Finishing before the engine is created leaves mTTS null, which onDestroy checks for.
    if (UString.isEmpty(title) || UString.isEmpty(msg)) {
      finish();
    } else {
      mTTS = new TextToSpeech(this, this);
      mqtt = (MqttCall) getIntent().getSerializableExtra(Define.EXT_SHOW_POP_MQTT);
      isAll = getIntent().getBooleanExtra(Define.EXT_SHOW_POP_ALL, false);

      initView(title, msg, ok, cancel, isAlerting);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops any SoundPlayer alarm, whichever way the popup closes.
    SoundPlayer.getInstance().stopAlarm();
    if (mTTS != null) {
      mTTS.shutdown();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onInit(int status) {
    // Called when the engine is ready. Speaks title and message joined by a space, dropping
    // anything still queued. An engine that failed to start speaks nothing.
    if (status == TextToSpeech.SUCCESS) mTTS.speak(title +" " + msg, TextToSpeech.QUEUE_FLUSH, null);
  }

  @OnClick(R.id.txt_ok) public void onClickOK() {
    if (mqtt != null) {
      // Messages whose type code equals MQTT_MESSAGE_TYPE.공지 open NoticeActivity.
      if (mqtt.getMESSAGE_TYPE() == MQTT_MESSAGE_TYPE.공지.getCode()) {
        startActivity(new Intent(mContext, NoticeActivity.class));
      } else {
        if (isAll) {
          Intent i = new Intent(mContext, MsgUserActivity.class);
          // Opens the user list with tab 1 selected.
          i.putExtra(Define.EXT_CHAT_USER_TAB, 1);
          startActivity(i);
        } else {
          Intent i = new Intent(mContext, MsgChatActivity.class);
          i.putExtra(Define.EXT_CHAT_ID, mqtt.getTRNSMITER_ID());
          // The sender type arrives as a string and is converted to an int for the chat owner
          // extra.
          i.putExtra(Define.EXT_CHAT_OWNER, UString.convertToInt(mqtt.getTRNSMITER_SE()));
          i.putExtra(Define.EXT_CHAT_NAME, mqtt.getTRNSMITER_NM());
          startActivity(i);
        }
      }
    }
    // Runs whether or not a screen was started, so OK always closes the popup.
    finish();
  }

  @OnClick(R.id.txt_cancel) public void onClickCancel() {
    // Cancel takes the same route as the back key.
    onBackPressed();
  }

  /**
   * 팝업 설정
   * @param title 제목
   * @param msg 내용
   * @param ok 확인 버튼 문구 (비어 있으면 버튼 숨김)
   * @param cancel 취소 버튼 문구 (비어 있으면 버튼 숨김)
   */
  private void initView(String title, String msg, String ok, String cancel, boolean isAlerting) {
    txt_title.setText(title);
    txt_msg.setText(msg);

    if (!UString.isEmpty(ok)) {
      txt_ok.setText(ok);
    } else {
      txt_ok.setVisibility(View.GONE);
    }

    if (!UString.isEmpty(cancel)) {
      txt_cancel.setText(cancel);
    } else {
      txt_cancel.setVisibility(View.GONE);
    }
  }
}
