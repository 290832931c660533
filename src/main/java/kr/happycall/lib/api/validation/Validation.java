/*
 * Enum with one constant, SUCCESS, whose getCode() returns 200.
 */
package kr.happycall.lib.api.validation;

public enum Validation {
    SUCCESS(200);

    private int code;

    Validation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
