/*
 * Response of getReceiptsPayList: the ReceiptsPay rows for the startDate to endDate range sent in
 * the request.
 */
package kr.happycall.driver.api.resp.money;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;

public class GetReceiptsPayListResp extends HCallResp {
    private List<ReceiptsPay> receiptsPays;

    public List<ReceiptsPay> getReceiptsPays() {
        return receiptsPays;
    }
}
