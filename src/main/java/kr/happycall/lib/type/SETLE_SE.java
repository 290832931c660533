/*
 * Four constants coded 1 to 4; valueOf(int) returns the one with the matching code, so a code like
 * 0 or 5 yields null.
 */
package kr.happycall.lib.type;

public enum SETLE_SE {
    현금(1),
    카드(2),
    선결제(3),
    신용(4);

    private int code;

    SETLE_SE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static SETLE_SE valueOf(int code) {
        for (SETLE_SE v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
