/*
 * Single-Call response returned by getCall and by every call-changing endpoint, such as putRunCall
 * or putCallMemo.
 */
package kr.happycall.driver.api.resp.call;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.Call;

public class GetCallResp extends HCallResp {
    private Call call;

    public Call getCall() {
        return call;
    }
}
