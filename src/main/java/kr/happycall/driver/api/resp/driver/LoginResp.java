/*
 * Response of login, the only endpoint called without a sessionId. It carries the driver's
 * identity, several numeric settings, display strings and lists of notices, ads and merchant ids.
 * Every field is getter-only, so the object stays as received.
 */
package kr.happycall.driver.api.resp.driver;

import java.util.List;

import kr.happycall.driver.api.resp.message.Notice;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.etc.Adv;

public class LoginResp extends HCallResp {
    private String athrky;
    private String drverId;
    private String drverNm;
    private String telno;
    private Long bhfId;
    private Long orgnztTy;
    private Integer orderDlyTm;
    private Integer newCallLimitCnt;
    private Integer newCallLimitTime;
    /**
     * The same setting that putToastMsg sends back to the server, so this value is only the state
     * at login and can change later.
     */
    private String toastMsg;
    private String showDriverPhone;
    private String lineNotice;
    /**
     * Holds ids of the same Long type that Retrofit2Api passes as mrhstId.
     */
    private List<Long> caralcLmttMrhstIds;
    /**
     * Uses the same Notice type as the pages from getNoticeList.
     */
    private List<Notice> noticeList;
    private List<Adv> advertisList;

    public String getAthrky() {
        return athrky;
    }

    public String getDrverId() {
        return drverId;
    }

    public String getDrverNm() {
        return drverNm;
    }

    public String getTelno() {
        return telno;
    }

    public Long getBhfId() {
        return bhfId;
    }

    public Long getOrgnztTy() {
        return orgnztTy;
    }

    public Integer getOrderDlyTm() {
        return orderDlyTm;
    }

    public Integer getNewCallLimitCnt() {
        return newCallLimitCnt;
    }

    public Integer getNewCallLimitTime() {
        return newCallLimitTime;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public String getShowDriverPhone() {
        return showDriverPhone;
    }

    public String getLineNotice() {
        return lineNotice;
    }

    public List<Long> getCaralcLmttMrhstIds() {
        return caralcLmttMrhstIds;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public List<Adv> getAdvertisList() {
        return advertisList;
    }
}
