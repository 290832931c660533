/*
 * Response of getCallChghstList: the HCallResp status plus the CallChghst entries for one callSn.
 */
package kr.happycall.driver.api.resp.call;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.CallChghst;

public class GetCallChghstListResp extends HCallResp {
    private List<CallChghst> chghsts;

    public List<CallChghst> getChghsts() {
        return chghsts;
    }
}
