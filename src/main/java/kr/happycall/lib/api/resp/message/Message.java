/*
 * Serializable chat message record: sendernm, message and regdt have setters, which
 * MqttUtil.convertMsgFromMqtt uses to build one from an MQTT payload, while messageid and dispdt
 * have getters only, so messages built that way leave them null.
 */
package kr.happycall.lib.api.resp.message;

import java.io.Serializable;

public class Message implements Serializable {
    private Long messageid;
    private String sendernm;
    private String message;
    private Long regdt;
    private String dispdt;

    public Long getMessageid() {
        return messageid;
    }

    public String getSendernm() {
        return sendernm;
    }

    public void setSendernm(String sendernm) {
        this.sendernm = sendernm;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getRegdt() {
        return regdt;
    }

    public void setRegdt(Long regdt) {
        this.regdt = regdt;
    }

    public String getDispdt() {
        return dispdt;
    }
}
