/*
 * Response of getCallCountsAsync. It holds one boxed Integer per call list, named after the new,
 * running, complete, card and other-driver list endpoints, and any of them may be null.
 */
package kr.happycall.driver.api.resp.call;

import kr.happycall.lib.api.resp.HCallResp;

public class GetCallCountsResp extends HCallResp {
    private Integer newCount;
    private Integer runningCount;
    private Integer completeCount;
    private Integer cardCompleteCount;
    private Integer otherRunningCount;

    public Integer getNewCount() {
        return newCount;
    }

    public Integer getRunningCount() {
        return runningCount;
    }

    public Integer getCompleteCount() {
        return completeCount;
    }

    public Integer getCardCompleteCount() {
        return cardCompleteCount;
    }

    public Integer getOtherRunningCount() {
        return otherRunningCount;
    }
}
