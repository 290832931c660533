/*
 * One change-history entry for a call: the chghst text and its Long regDt, both read-only.
 */
package kr.happycall.lib.api.resp.call;

import java.io.Serializable;

public class CallChghst implements Serializable {
    private String chghst;
    private Long regDt;

    public String getChghst() {
        return chghst;
    }

    public Long getRegDt() {
        return regDt;
    }
}
