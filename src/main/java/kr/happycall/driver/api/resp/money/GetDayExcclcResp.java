/*
 * Response of getDayExcclc and, through the GetMonthExcclcResp subclass, of getMonthExcclc. It
 * holds twelve boxed Integer amounts with no arithmetic done here. Each getter returns the
 * server's number unchanged and may return null, so any total shown must come from these fields
 * rather than be recomputed.
 */
package kr.happycall.driver.api.resp.money;

import kr.happycall.lib.api.resp.HCallResp;

public class GetDayExcclcResp extends HCallResp {
    private Integer prevBlce;
    private Integer deduction;
    private Integer start;
    private Integer cash;
    private Integer rsrv;
    private Integer credit;
    private Integer sum;
    private Integer fee;
    private Integer cnsgnm;
    private Integer ern;
    private Integer rcp;
    private Integer blce;

    public Integer getPrevBlce() {
        return prevBlce;
    }

    public Integer getDeduction() {
        return deduction;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getCash() {
        return cash;
    }

    public Integer getRsrv() {
        return rsrv;
    }

    public Integer getCredit() {
        return credit;
    }

    public Integer getSum() {
        return sum;
    }

    public Integer getFee() {
        return fee;
    }

    public Integer getCnsgnm() {
        return cnsgnm;
    }

    public Integer getErn() {
        return ern;
    }

    public Integer getRcp() {
        return rcp;
    }

    public Integer getBlce() {
        return blce;
    }
}
