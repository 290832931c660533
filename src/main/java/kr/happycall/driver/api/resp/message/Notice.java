/*
 * A notice record used both in GetNoticeListResp pages and in LoginResp.noticeList. Unlike most
 * response types it has setters, so code can build or adjust one locally.
 */
package kr.happycall.driver.api.resp.message;

import java.io.Serializable;

public class Notice implements Serializable {
    private Long noticeId;
    private String notice;
    private Long regDt;

    public Long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Long getRegDt() {
        return regDt;
    }

    public void setRegDt(Long regDt) {
        this.regDt = regDt;
    }
}
