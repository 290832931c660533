/*
 * Two constants coded 1 and 2, each carrying a Korean label that getName() returns, while name()
 * still gives IN or OUT; valueOf(int) returns null for any other code.
 */
package kr.happycall.lib.type;

public enum IPP_SE {
    IN(1, "입금"),
    OUT(2, "출금");

    private int code;
    private String name;

    IPP_SE(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static IPP_SE valueOf(int code) {
        for (IPP_SE v : values()) {
            if (v.code == code) return v;
        }
        return null;
    }
}
