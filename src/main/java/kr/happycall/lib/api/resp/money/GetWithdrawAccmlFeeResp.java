/*
 * HCallResp subtype with one fee value, null when the response omits it.
 */
package kr.happycall.lib.api.resp.money;

import kr.happycall.lib.api.resp.HCallResp;

public class GetWithdrawAccmlFeeResp extends HCallResp {
    private Integer fee;

    public Integer getFee() {
        return fee;
    }
}
