/*
 * Converts MqttCall payloads into Call and Message by plain field copies, and adds a null-safe
 * display helper. Both converters need a non-null argument and pass null fields through unchanged.
 */
package kr.telrezo.lib.app.network.data;

import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.api.resp.message.Message;

public class MqttUtil {

    /**
     * Copies 21 fields; MESSAGE_TYPE, TRNSMITER_*, RECP_TIME, MSG, NOTICE*, ATHRKY, START_INFO,
     * UPDATE_YN, FORCE_*, ALARM_MESSAGE, the *_NM names, REAL_SETLE_SE and UPDUSR_SE are not
     * carried over.
     */
    public static Call convertCallFromMqtt(MqttCall mqtt) {
        Call call = new Call();
        call.setCallSn(mqtt.getCALL_SN());
        call.setDlvrSttus(mqtt.getDLVR_STTUS());
        call.setOrgnztId(mqtt.getORGNZT_ID());
        call.setMrhstId(mqtt.getMRHST_ID());
        call.setMrhstNm(mqtt.getMRHST_NM());
        call.setStrtpntLa(mqtt.getSTRTPNT_LA());
        call.setStrtpntLo(mqtt.getSTRTPNT_LO());
        call.setStrtpntDong(mqtt.getSTRTPNT_DONG());
        call.setStartSigngu(mqtt.getSTART_SIGNGU());
        call.setAlocLa(mqtt.getALOC_LA());
        call.setAlocLo(mqtt.getALOC_LO());
        call.setAlocDong(mqtt.getALOC_DONG());
        call.setReqTime(mqtt.getREQ_TIME());
        call.setServerTime(mqtt.getSERVER_TIME());
        call.setCnrsDelayTime(mqtt.getCNRS_DELAY_TIME());
        call.setCallGrabYn(mqtt.getCALL_GRAB_YN());
        call.setDriverNm(mqtt.getDRVER_NM());
        call.setDrverId(mqtt.getDRVER_ID());
        call.setFoodReady(mqtt.getFOOD_READY());
        call.setSetleSe(mqtt.getSETLE_SE());
        call.setDlvrChrge(mqtt.getDLVR_CHRGE());
        return call;
    }

    /**
     * messageid and dispdt stay null because Message has no setters for them.
     */
    public static Message convertMsgFromMqtt(MqttCall mqtt) {
        Message msg = new Message();
        msg.setSendernm(mqtt.getTRNSMITER_NM());
        msg.setMessage(mqtt.getMSG());
        msg.setRegdt(mqtt.getRECP_TIME());
        return msg;
    }

    // 도착지 표시명
    public static String getAlocName(Call call) {
        // Maps a null alocDong to an empty string so callers never receive null and concatenation
        // never shows "null".
        return call.getAlocDong() == null ? "" : call.getAlocDong();
    }
}
