/*
 * Holds two Integers fixed by the constructor, with no setters, and either may be null; being
 * Serializable, it can go into a Bundle or Intent extra.
 */
package kr.happycall.lib.api.resp.etc;

import java.io.Serializable;

public class PairInteger implements Serializable {
    private Integer number1;
    private Integer number2;

    public PairInteger(Integer number1, Integer number2) {
        this.number1 = number1;
        this.number2 = number2;
    }

    public Integer getNumber1() {
        return number1;
    }

    public Integer getNumber2() {
        return number2;
    }
}
