/*
 * Response of getStateAsync. Here accmlBlce arrives as a PairInteger rather than the plain Integer
 * used in GetDriverInfoResp, and the delivery count, charge sum and lastMessageDt are all Longs.
 */
package kr.happycall.driver.api.resp.driver;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.etc.PairInteger;

public class GetStateResp extends HCallResp {
    private PairInteger accmlBlce;
    private Long deliveryCount;
    private Long deliveryChargeSum;
    private Long lastMessageDt;

    public PairInteger getAccmlBlce() {
        return accmlBlce;
    }

    public Long getDeliveryCount() {
        return deliveryCount;
    }

    public Long getDeliveryChargeSum() {
        return deliveryChargeSum;
    }

    public Long getLastMessageDt() {
        return lastMessageDt;
    }
}
