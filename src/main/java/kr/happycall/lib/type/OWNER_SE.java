/*
 * Three constants coded 1404, 1405 and 1406 in declaration order; valueOf(int) returns null for
 * any other code, including 0.
 */
package kr.happycall.lib.type;

/**
 * 사용자 구분: 사업자(지사), 가맹점, 기사
 */
public enum OWNER_SE {
    ORGNZT(1404),
    MRHST(1405),
    DRVER(1406);

    private int code;

    OWNER_SE(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static OWNER_SE valueOf(int code) {
        for (OWNER_SE v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
