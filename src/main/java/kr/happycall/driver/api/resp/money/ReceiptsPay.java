/*
 * One entry of the getReceiptsPayList history: a Long rcppayDt, a reason name, an Integer ippSe
 * code, the Integer amounts rcpmny, defray, cyfd and blce, and the remark and memo text. Every
 * field is boxed and read-only, so a missing amount reads as null rather than 0, and code that
 * sums rcpmny or defray must handle that.
 */
package kr.happycall.driver.api.resp.money;

import java.io.Serializable;

public class ReceiptsPay implements Serializable {
    private Long rcppayDt;
    private String rcppayResnNm;
    private Integer ippSe;
    private Integer rcpmny;
    private Integer defray;
    private Integer cyfd;
    private Integer blce;
    private String remark;
    private String memo;

    public Long getRcppayDt() {
        return rcppayDt;
    }

    public String getRcppayResnNm() {
        return rcppayResnNm;
    }

    public Integer getIppSe() {
        return ippSe;
    }

    public Integer getRcpmny() {
        return rcpmny;
    }

    public Integer getDefray() {
        return defray;
    }

    public Integer getCyfd() {
        return cyfd;
    }

    public Integer getBlce() {
        return blce;
    }

    public String getRemark() {
        return remark;
    }

    public String getMemo() {
        return memo;
    }
}
