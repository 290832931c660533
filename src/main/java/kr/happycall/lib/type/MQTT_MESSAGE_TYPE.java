/*
 * Six constants coded 1 to 6, with valueOf(int) mapping a code back to its constant by a linear
 * scan and returning null when none matches.
 */
package kr.happycall.lib.type;

public enum MQTT_MESSAGE_TYPE {
    공지(1),
    한줄공지(2),
    채팅(3),
    적립금(4),
    음식준비완료(5),
    로그인(6);

    private int code;

    MQTT_MESSAGE_TYPE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MQTT_MESSAGE_TYPE valueOf(int code) {
        for (MQTT_MESSAGE_TYPE v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
