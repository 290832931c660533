/*
 * One row of getCnsgnmChrgeList: a mrhstNm, an Integer amount and a Long reqTime. The row has only
 * getters, so it is read-only once built.
 */
package kr.happycall.driver.api.resp.money;

import java.io.Serializable;

public class CnsgnmChrge implements Serializable {
    private String mrhstNm;
    private Integer cnsgnmChrge;
    private Long reqTime;

    public String getMrhstNm() {
        return mrhstNm;
    }

    public Integer getCnsgnmChrge() {
        return cnsgnmChrge;
    }

    public Long getReqTime() {
        return reqTime;
    }
}
