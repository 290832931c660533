/*
 * A card settlement row whose field names keep underscores, unlike the camelCase fields of
 * GetCallSetleResp. Its sn has the same name and Long type as the sn argument of
 * cancelMergedCardSettlement.
 */
package kr.happycall.lib.api.resp.call;

import java.io.Serializable;

public class CallSettlement implements Serializable {
    private Long sn;
    private Integer setle_amount;
    private String instlmt_month;
    private String confm_no;
    private String confm_de;

    public Long getSn() {
        return sn;
    }

    public Integer getSetle_amount() {
        return setle_amount;
    }

    public String getInstlmt_month() {
        return instlmt_month;
    }

    public String getConfm_no() {
        return confm_no;
    }

    public String getConfm_de() {
        return confm_de;
    }
}
