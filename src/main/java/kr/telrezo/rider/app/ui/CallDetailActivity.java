/*
 * Shows the call passed in the intent, then fetches it again from the server and redraws every
 * field from the returned call. Every server action goes through request, which runs the matching
 * AsyncRequest method on a WorkInThread tagged with the API.PROTO ordinal. onSuccess maps that
 * ordinal back to the enum, checks the response code, and then either closes the screen or passes
 * the updated call to setData. setData alone decides which accept, cancel, pickup, complete and
 * branch-phone controls appear, based on the call status, whether the stored DRIVER_ID owns the
 * call, and isForce.
 */
package kr.telrezo.rider.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.Calendar;

import kr.happycall.driver.api.resp.call.GetCallResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.api.validation.Validation;
import kr.happycall.lib.type.DLVR_STTUS;
import kr.happycall.lib.type.OWNER_SE;
import kr.happycall.lib.type.SETLE_SE;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.BotLineTextView;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.ui.view.TwoLineView;
import kr.telrezo.lib.app.utils.DeviceUtils;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.lib.app.utils.Utils;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.network.API;
import kr.telrezo.rider.app.network.AsyncRequest;
import kr.telrezo.rider.app.ui.dialog.CardPayDialog;
import kr.telrezo.rider.app.ui.dialog.ModifyPaymentDialog;
import kr.telrezo.rider.app.ui.dialog.TransferMoneyDialog;

/**
 * 콜 상세: 수락 / 픽업 / 완료 / 배차취소, 메모와 추가금, 결제수단 변경, 가맹점 이체와 메시지, 전화와 문자, 지도.
 */
public class CallDetailActivity extends AppBaseActivity implements WorkInThread.OnResultListener, TitleBarView.TitleClickListener {
    private String TAG = CallDetailActivity.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
    @BindView(R.id.v_shop_name) BotLineTextView v_shop_name;
    @BindView(R.id.txt_wait_time) TextView txt_wait_time; // 경과 시간
    @BindView(R.id.txt_period_time) TextView txt_period_time; // 접수 시각
    @BindView(R.id.v_shop_phone) BotLineTextView v_shop_phone;
    @BindView(R.id.v_shop_memo) BotLineTextView v_shop_memo;
    @BindView(R.id.v_start_point) TwoLineView v_start_point;
    @BindView(R.id.v_customer_phone) BotLineTextView v_customer_phone;
    @BindView(R.id.v_end_point) TwoLineView v_end_point;
    @BindView(R.id.v_driver_memo) InputTxtView v_driver_memo;
    @BindView(R.id.txt_save) TextView txt_save;
    @BindView(R.id.v_food_price) InputTxtView v_food_price;
    @BindView(R.id.txt_money_save) TextView txt_money_save;
    @BindView(R.id.v_delivery_price) BotLineTextView v_delivery_price;
    @BindView(R.id.v_surcharge) BotLineTextView v_surcharge;
    @BindView(R.id.v_extra_money) BotLineTextView v_extra_money;
    @BindView(R.id.v_way_charge) BotLineTextView v_way_charge; // 결제수단
    @BindView(R.id.txt_change_charge) TextView txt_change_charge;
    @BindView(R.id.txt_shop_message) TextView txt_shop_message;
    @BindView(R.id.txt_shop_charge) TextView txt_shop_charge;
    @BindView(R.id.txt_show_map) TextView txt_show_map;
    @BindView(R.id.txt_sms) TextView txt_sms;
    @BindView(R.id.layout_bottom) LinearLayout layout_bottom;
    @BindView(R.id.txt_pickup) TextView txt_pickup;
    @BindView(R.id.txt_complete) TextView txt_complete;
    @BindView(R.id.txt_navi) TextView txt_navi;
    @BindView(R.id.layout_accept) LinearLayout layout_accept;
    @BindView(R.id.txt_accept) TextView txt_accept;
    @BindView(R.id.txt_cancel) TextView txt_cancel;
    @BindView(R.id.layout_bhf_phone) LinearLayout layout_bhf_phone;
    @BindView(R.id.v_bhf_phone) BotLineTextView v_bhf_phone;
    @BindView(R.id.txt_bhf_call) TextView txt_bhf_call;
    @BindView(R.id.txt_call_cancel) TextView txt_call_cancel;

    /**
     * Each successful response replaces this through setData, so later clicks act on the newest
     * call.
     */
    private Call mCall;
    /**
     * Read only in setData, where it hides txt_cancel.
     */
    private boolean isForce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_call_detail);
        mContext = this;
        ButterKnife.bind(this);

        mCall = (Call) getIntent().getSerializableExtra(Define.EXT_CALL_DETAIL);
        // 강제배차로 들어온 콜은 수락만 할 수 있다
        isForce = getIntent().getBooleanExtra(Define.EXT_CALL_DETAIL_FORCE, false);
        if (mCall == null) {
            Toast.makeText(mContext, "콜 정보가 없습니다.", Toast.LENGTH_SHORT).show();
            // finish alone does not end onCreate, so the return keeps the rest of the method from
            // using a null call.
            finish();
            return;
        }

        v_titlebar.setTitleClickListener(this);
        v_food_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        v_food_price.setNumberFormatter();
        // The intent's copy is drawn first so the screen is filled while GETCALL is in flight; the
        // response then overwrites every field.
        setData(mCall);

        // MQTT 로 받은 콜은 일부 정보만 있으므로 다시 불러온다
        request(API.PROTO.GETCALL, null);
    }

    @Override
    public void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu:
                onBackPressed();
                break;
            case R.id.img_setting:
                Intent i = new Intent(mContext, CallHistoryActivity.class);
                i.putExtra(Define.EXT_CALL_SN, mCall.getCallSn().longValue());
                startActivity(i);
                break;
        }
    }

    /**
     * 접수 콜과 본인에게 배차된 콜은 수락할 수 있다.
     */
    static boolean canAccept(Context ctx, Call call) {
        // Example: a call in 배차 status whose drverId differs from the stored DRIVER_ID gives
        // false, while a call in 접수 status gives true whatever its driver. Calling equals on the
        // preference string keeps a null drverId from being dereferenced.
        return call.getDlvrSttus() == DLVR_STTUS.접수.getCode() || (call.getDlvrSttus() == DLVR_STTUS.배차.getCode()
                && UPref.getString(ctx, UPref.StringKey.DRIVER_ID).equals(call.getDrverId()));
    }

    private void setData(Call call) {
        mCall = call;
        int sttus = call.getDlvrSttus();
        boolean isMine = UPref.getString(mContext, UPref.StringKey.DRIVER_ID).equals(call.getDrverId());

        v_titlebar.setTitle("[" + DLVR_STTUS.valueOf(sttus).getName() + "] " + call.getMrhstNm());
        v_shop_name.setValue(call.getMrhstNm());
        // Elapsed minutes are truncated by long division: a call requested 150000 ms ago shows 2
        // minutes, since 150000 / 1000 / 60 is 2.
        txt_wait_time.setText("경과 " + (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60 + "분");
        txt_period_time.setText("접수 " + UDate.convertStringFromLong(call.getReqTime(), "HH:mm"));
        v_shop_phone.setValue(UString.getPhoneNumberFormat(call.getMrhstTelno()));
        v_shop_memo.setValue(call.getMrhstMemo());
        v_start_point.setFirstText("출발지 " + call.getMrhstNm());
        v_start_point.setSecondText(call.getStrtpntAdres());
        v_customer_phone.setValue(UString.getPhoneNumberFormat(call.getCstmrTelno()));
        v_end_point.setFirstText("도착지 " + MqttUtil.getAlocName(call));
        // The second line gains a newline and the new-style address only when getAlocNewAdres is
        // non-empty.
        v_end_point.setSecondText(UString.isEmpty(call.getAlocNewAdres()) ? call.getAlocAdres() : call.getAlocAdres() + "\n" + call.getAlocNewAdres());
        v_driver_memo.setInputText(call.getDrverMemo());
        // A null charge leaves the input blank, while v_extra_money below shows the same charge as
        // 0 won.
        v_food_price.setInputText(call.getFoodChrge() == null ? "" : String.valueOf(call.getFoodChrge()));
        v_delivery_price.setValue(UString.changeNumberWon(call.getDlvrChrge() == null ? 0 : call.getDlvrChrge()));
        v_surcharge.setValue(UString.changeNumberWon(call.getSurchrg() == null ? 0 : call.getSurchrg()));
        v_extra_money.setValue(UString.changeNumberWon(call.getFoodChrge() == null ? 0 : call.getFoodChrge()));
        // Shows the SETLE_SE constant's name, or blank when no payment type is set.
        v_way_charge.setValue(call.getSetleSe() == null ? "" : SETLE_SE.valueOf(call.getSetleSe()).name());

        // Example for this driver's own call in 운행 status: accept is hidden, the bottom bar shows
        // with pickup enabled and complete disabled, and the allocation cancel shows. At 픽업 the
        // bar stays, only complete is enabled, and the cancel hides.
        layout_accept.setVisibility(canAccept(mContext, call) ? View.VISIBLE : View.GONE);
        txt_cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        layout_bottom.setVisibility(isMine && (sttus == DLVR_STTUS.운행.getCode() || sttus == DLVR_STTUS.픽업.getCode()) ? View.VISIBLE : View.GONE);
        txt_pickup.setEnabled(sttus == DLVR_STTUS.운행.getCode());
        txt_complete.setEnabled(sttus == DLVR_STTUS.픽업.getCode());
        txt_call_cancel.setVisibility(isMine && (sttus == DLVR_STTUS.배차.getCode() || sttus == DLVR_STTUS.운행.getCode()) ? View.VISIBLE : View.GONE);

        // 다른 지사의 콜은 그 지사 전화번호를 보여준다
        boolean isOtherBhf = call.getOrgnztId() != null && !call.getOrgnztId().equals(UMem.Inst.getBhfId());
        // A null orgnztId counts as this branch, so the branch phone row stays hidden.
        layout_bhf_phone.setVisibility(isOtherBhf ? View.VISIBLE : View.GONE);
        v_bhf_phone.setValue(UString.getPhoneNumberFormat(call.getBhfTelno()));
    }

    @OnClick(R.id.v_shop_name)
    void onClickVShopName() {
    }

    @OnClick(R.id.txt_save)
    void onClickTxtSave() {
        // Sends the field text as it is, with no empty check, unlike the food charge save below.
        request(API.PROTO.PUTCALLMEMO, v_driver_memo.getInputText());
    }

    @OnClick(R.id.txt_money_save)
    void onClickFoodChargeSave() {
        if (UString.isEmpty(v_food_price.getInputText())) {
            Toast.makeText(mContext, "추가금을 입력하세요", Toast.LENGTH_SHORT).show();
            return;
        }
        // getInputNumber travels as an Object and is cast to Integer inside doWork, so it must
        // give an Integer.
        request(API.PROTO.PUTCALLFOODCHRGE, v_food_price.getInputNumber());
    }

    @OnClick(R.id.txt_change_charge)
    void onClickTxtChangeCharge() {
        // 신용은 가맹점만 정할 수 있으므로 이미 신용인 콜에서만 보인다
        int setleSe = mCall.getSetleSe();
        // The third argument is true for every current type except 신용; the listener sends the
        // chosen code with PUTCALLSETLE and returns true.
        ModifyPaymentDialog dialog = new ModifyPaymentDialog(mContext, setleSe, setleSe != SETLE_SE.신용.getCode());
        dialog.setSelectListener(new ModifyPaymentDialog.OnSelectPayment() {
            @Override
            public boolean onPaymentChanged(SETLE_SE setleSe) {
                request(API.PROTO.PUTCALLSETLE, setleSe.getCode());
                return true;
            }
        });
    }

    @OnClick(R.id.txt_shop_message)
    void onClickTxtShopMessage() {
        Intent i = new Intent(mContext, MsgChatActivity.class);
        // mrhstId goes as a String under EXT_CHAT_ID, with OWNER_SE.MRHST's code alongside it.
        i.putExtra(Define.EXT_CHAT_ID, String.valueOf(mCall.getMrhstId()));
        i.putExtra(Define.EXT_CHAT_NAME, mCall.getMrhstNm());
        i.putExtra(Define.EXT_CHAT_OWNER, OWNER_SE.MRHST.getCode());
        startActivity(i);
    }

    @OnClick(R.id.txt_shop_charge)
    void onClickTxtShopCharge() {
        new TransferMoneyDialog(mContext, mCall.getMrhstId(), mCall.getMrhstNm());
    }

    @OnClick(R.id.txt_show_map)
    void onClickTxtShowMap() {
        Intent i = new Intent(mContext, CallMapActivity.class);
        i.putExtra(Define.EXT_CALL_DETAIL, mCall);
        // Opened for a result: RESULT_OK from the map screen runs the same accept as the accept
        // button.
        startActivityForResult(i, Define.REQ_CALL_MAP);
    }

    @OnClick(R.id.txt_location)
    void onClickTxtLocation() {
        onClickTxtShowMap();
    }

    @OnClick(R.id.txt_sms)
    void onClickSms() {
        // The smsto URI carries only the number; no message text is filled in.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mCall.getCstmrTelno())));
    }

    @OnClick(R.id.layout_shop_phone)
    void onClickVShopPhone() {
        // All three phone buttons go through DeviceUtils.call with the same REQ_CALL_PHONE request
        // code.
        DeviceUtils.call(this, mCall.getMrhstTelno(), "전화요청", Define.REQ_CALL_PHONE);
    }

    @OnClick(R.id.layout_customer_phone)
    void onClickVCustomerPhone() {
        DeviceUtils.call(this, mCall.getCstmrTelno(), "전화요청", Define.REQ_CALL_PHONE);
    }

    @OnClick(R.id.txt_bhf_call)
    void onClickCallBhf() {
        DeviceUtils.call(this, mCall.getBhfTelno(), "전화요청", Define.REQ_CALL_PHONE);
    }

    @OnClick(R.id.txt_pickup)
    void onClickTxtPickup() {
        request(API.PROTO.PUTPICKUPCALL, null);
    }

    @OnClick(R.id.txt_complete)
    void onClickTxtComplete() {
        // A 카드 call opens CardPayDialog instead of sending PUTCOMPLETECALL; the null check comes
        // first so the boxed value is never unboxed when null.
        if (mCall.getSetleSe() != null && mCall.getSetleSe() == SETLE_SE.카드.getCode()) {
            new CardPayDialog(mContext, mCall);
            return;
        }
        request(API.PROTO.PUTCOMPLETECALL, null);
    }

    /**
     * 운행중에는 가맹점으로, 픽업 후에는 도착지로 길안내
     */
    @OnClick(R.id.txt_navi)
    void onClickTxtNavi() {
        // Any status other than 픽업, such as 운행, routes to the start point, and 픽업 routes to the
        // destination. The URI repeats the coordinates in q with the name as a label, e.g.
        // geo:37.5,127.0?q=37.5,127.0(name).
        boolean toShop = mCall.getDlvrSttus() != DLVR_STTUS.픽업.getCode();
        Double la = toShop ? mCall.getStrtpntLa() : mCall.getAlocLa();
        Double lo = toShop ? mCall.getStrtpntLo() : mCall.getAlocLo();
        String name = toShop ? mCall.getMrhstNm() : MqttUtil.getAlocName(mCall);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + la + "," + lo + "?q=" + la + "," + lo + "(" + name + ")")));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "길안내 앱이 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.txt_accept)
    void onClickAccept() {
        // A 배차 call sends PUTALLOTRUNCALL and any other status PUTRUNCALL; canAccept shows the
        // button only for 접수 and 배차.
        request(mCall.getDlvrSttus() == DLVR_STTUS.배차.getCode() ? API.PROTO.PUTALLOTRUNCALL : API.PROTO.PUTRUNCALL, null);
    }

    @OnClick(R.id.txt_cancel)
    void onClickCancel() {
        // For a 접수 call, cancel only releases the grab, and the screen closes on success; any
        // other status asks whether to cancel the allocation.
        if (mCall.getDlvrSttus() == DLVR_STTUS.접수.getCode()) {
            request(API.PROTO.RELEASECALLGRAB, null);
        } else {
            onClickCallCancel();
        }
    }

    @OnClick(R.id.txt_call_cancel)
    void onClickCallCancel() {
        // The server request is sent only from the confirm button; the second button gets a null
        // listener.
        Utils.showPopupDlg(mContext, "배차취소", "배차를 취소하시겠습니까?", "확인", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(API.PROTO.PUTALLOTCANCELCALL, null);
            }
        }, "취소", null, null);
    }

    public void callSingleCardPay() {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra(Define.EXT_CALL_SN, mCall.getCallSn());
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    /**
     * Same as callSingleCardPay plus EXT_TYPE 1; both results come back through REQ_CALL_PAYMENT.
     */
    public void callDivisionCardPay() {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra(Define.EXT_CALL_SN, mCall.getCallSn());
        intent.putExtra(Define.EXT_TYPE, 1);
        startActivityForResult(intent, Define.REQ_CALL_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Define.REQ_CALL_MAP:
                // Reuses onClickAccept, so the status picks between the two accept calls exactly
                // as the button does.
                if (resultCode == RESULT_OK) onClickAccept();
                break;
            case Define.REQ_CALL_PAYMENT:
                // 카드 결제로 완료된 콜
                if (resultCode == RESULT_OK) {
                    Toast.makeText(mContext, "완료 처리되었습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    private void request(final API.PROTO proto, final Object value) {
        // callSn is read once on the main thread, so doWork never touches mCall, which setData may
        // replace in the meantime.
        final Long callSn = mCall.getCallSn();
        // The ordinal is the request ID that comes back to onSuccess and onFail, where
        // API.PROTO.valueOf turns it back into the enum.
        new WorkInThread(mContext, proto.ordinal(), this) {
            @Override
            public void doWork(Bundle data) throws IOException {
                String sid = UMem.Inst.getSessionId();
                HCallResp resp = null;
                // value must match the cast in its case: a String for PUTCALLMEMO, and an Integer
                // for PUTCALLFOODCHRGE and PUTCALLSETLE.
                switch (proto) {
                    case GETCALL:
                        resp = AsyncRequest.getCall(callSn, sid);
                        break;
                    case PUTRUNCALL:
                        resp = AsyncRequest.putRunCall(callSn, sid);
                        break;
                    case PUTALLOTRUNCALL:
                        resp = AsyncRequest.putAllotRunCall(callSn, sid);
                        break;
                    case RELEASECALLGRAB:
                        resp = AsyncRequest.releaseCallGrab(callSn, sid);
                        break;
                    case PUTPICKUPCALL:
                        resp = AsyncRequest.putPickupCall(callSn, sid);
                        break;
                    case PUTCOMPLETECALL:
                        resp = AsyncRequest.putCompleteCall(callSn, sid);
                        break;
                    case PUTALLOTCANCELCALL:
                        resp = AsyncRequest.putAllotCancelCall(callSn, sid);
                        break;
                    case PUTCALLMEMO:
                        resp = AsyncRequest.putCallMemo(callSn, (String) value, sid);
                        break;
                    case PUTCALLFOODCHRGE:
                        resp = AsyncRequest.putCallFoodChrge(callSn, (Integer) value, sid);
                        break;
                    case PUTCALLSETLE:
                        resp = AsyncRequest.putCallSetle(callSn, (Integer) value, sid);
                        break;
                }
                // onSuccess reads the response back under the same "resp" key.
                data.putSerializable("resp", resp);
            }
        }.setData(new Bundle()).setProgress(true).setMessage("요청중입니다...").start();
    }

    @Override
    public boolean onSuccess(int protoId, Bundle data) {
        HCallResp resp = (HCallResp) data.getSerializable("resp");
        // An HTTP success can still carry a failing result code; that case goes to onFail with the
        // server's code and message.
        if (resp.getCode() != Validation.SUCCESS.getCode()) {
            onFail(protoId, resp.getCode(), resp.getMsg());
            return true;
        }

        // Actions that end this screen's part in the call close it. Actions that return
        // GetCallResp redraw from the returned call, and only those cases cast resp.
        switch (API.PROTO.valueOf(protoId)) {
            case RELEASECALLGRAB:
                finish();
                break;
            case PUTALLOTCANCELCALL:
                Toast.makeText(mContext, "배차가 취소되었습니다.", Toast.LENGTH_SHORT).show();
                // 배차취소 후 잠시 신규콜을 잡을 수 없다 (MainActivity 타이머가 1초마다 줄인다)
                if (MainActivity.gMainActivity != null) MainActivity.gMainActivity.callCancelLimit = 10;
                finish();
                break;
            case PUTCOMPLETECALL:
                Toast.makeText(mContext, "완료 처리되었습니다.", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case PUTRUNCALL:
            case PUTALLOTRUNCALL:
                Toast.makeText(mContext, "배차되었습니다.", Toast.LENGTH_SHORT).show();
                setData(((GetCallResp) resp).getCall());
                break;
            case PUTPICKUPCALL:
                Toast.makeText(mContext, "픽업 처리되었습니다.", Toast.LENGTH_SHORT).show();
                setData(((GetCallResp) resp).getCall());
                break;
            case PUTCALLMEMO:
            case PUTCALLFOODCHRGE:
            case PUTCALLSETLE:
                Toast.makeText(mContext, "저장되었습니다.", Toast.LENGTH_SHORT).show();
                setData(((GetCallResp) resp).getCall());
                break;
            case GETCALL:
                setData(((GetCallResp) resp).getCall());
                break;
        }
        return true;
    }

    @Override
    public void onFail(int protoId, int code, String msg) {
        ULog.w(TAG, "code: " + code + ", message : " + msg);
        // Reached both as the WorkInThread listener and from onSuccess for a non-SUCCESS code, so
        // a 401 from either path forces a new login.
        if (code == 401) {
            onForceReLogin();
        } else {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
