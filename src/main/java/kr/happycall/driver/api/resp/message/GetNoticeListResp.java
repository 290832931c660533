/*
 * A page of Notice items from getNoticeList, which pages by page number rather than lastMsgId,
 * plus totalCount.
 */
package kr.happycall.driver.api.resp.message;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;

public class GetNoticeListResp extends HCallResp {
    private List<Notice> notices;
    private Integer totalCount;

    public List<Notice> getNotices() {
        return notices;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
