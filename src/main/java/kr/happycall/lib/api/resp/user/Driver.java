/*
 * Serializable, read-only record of drverId, drverNm, phoneno and lastMessageDt; the boxed types
 * let a missing value stay null, so check lastMessageDt before unboxing it.
 */
package kr.happycall.lib.api.resp.user;

import java.io.Serializable;

public class Driver implements Serializable {
    private String drverId;
    private String drverNm;
    private String phoneno;
    private Long lastMessageDt;

    public String getDrverId() {
        return drverId;
    }

    public String getDrverNm() {
        return drverNm;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public Long getLastMessageDt() {
        return lastMessageDt;
    }
}
