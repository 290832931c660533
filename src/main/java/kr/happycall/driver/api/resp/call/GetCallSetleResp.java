/*
 * Holds one settlement result as flat fields beside the HCallResp status. Unlike CallSettlement,
 * instlmtMonth is an Integer and confmDe a Long, so values need converting to move between the two
 * types.
 */
package kr.happycall.driver.api.resp.call;

import kr.happycall.lib.api.resp.HCallResp;

public class GetCallSetleResp extends HCallResp {
    private String bizrno;
    private Integer setleAmount;
    private Integer instlmtMonth;
    private String confmNo;
    private Long confmDe;

    public String getBizrno() {
        return bizrno;
    }

    public Integer getSetleAmount() {
        return setleAmount;
    }

    public Integer getInstlmtMonth() {
        return instlmtMonth;
    }

    public String getConfmNo() {
        return confmNo;
    }

    public Long getConfmDe() {
        return confmDe;
    }
}
