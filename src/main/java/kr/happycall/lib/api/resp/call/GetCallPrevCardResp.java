/*
 * Response type built on HCallResp that carries a bizrno, a setleAmount and a CallSettlement list;
 * with getters only, its fields can only be filled reflectively and stay null when the body omits
 * them.
 */
package kr.happycall.lib.api.resp.call;

import java.util.List;

import kr.happycall.lib.api.resp.HCallResp;

public class GetCallPrevCardResp extends HCallResp {
    private String bizrno;
    private Integer setleAmount;
    private List<CallSettlement> settlementList;

    public String getBizrno() {
        return bizrno;
    }

    public Integer getSetleAmount() {
        return setleAmount;
    }

    public List<CallSettlement> getSettlementList() {
        return settlementList;
    }
}
