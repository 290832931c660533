/*
 * Response of getCnsgnmChrgeList: the CnsgnmChrge rows for the requested startDate to endDate
 * range.
 */
package kr.happycall.driver.api.resp.money;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;

public class GetCnsgnmChrgeListResp extends HCallResp {
    private List<CnsgnmChrge> cnsgnmChrges;

    public List<CnsgnmChrge> getCnsgnmChrges() {
        return cnsgnmChrges;
    }
}
