/*
 * Constants coded 7000 to 7040 with gaps; valueOf(int) overloads the built-in valueOf(String) and
 * returns null for a code with no constant, such as 7002.
 */
package kr.happycall.lib.type;

/**
 * 배달 상태
 */
public enum DLVR_STTUS {
    접수대기(7000),
    대기(7001),
    예약(7003),
    보류(7005),
    접수(7010),
    배차(7015),
    픽업(7017),
    운행(7020),
    완료(7030),
    대기완료(7035),
    취소(7040);

    private int code;

    DLVR_STTUS(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns name(), the constant's identifier exactly as declared.
     */
    public String getName() {
        return name();
    }

    public static DLVR_STTUS valueOf(int code) {
        for (DLVR_STTUS v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
