/*
 * Six constants coded 1 to 6; valueOf(int) scans values() for a matching code and returns null for
 * anything else, such as 0 or 7.
 */
package kr.happycall.lib.type;

public enum ATTEND_SE {
    출근(1),
    퇴근(2),
    식사중(3),
    화장실(4),
    휴식중(5),
    수리중(6);

    private int code;

    ATTEND_SE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ATTEND_SE valueOf(int code) {
        for (ATTEND_SE v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
