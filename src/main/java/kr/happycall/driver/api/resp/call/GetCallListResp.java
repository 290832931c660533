/*
 * Shared response of the five call-list endpoints in Retrofit2Api: the HCallResp status plus a
 * List of Call.
 */
package kr.happycall.driver.api.resp.call;

import java.util.List;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.Call;

public class GetCallListResp extends HCallResp {
    private List<Call> calls;

    public List<Call> getCalls() {
        return calls;
    }
}
