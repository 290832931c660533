package kr.happycall.driver.api.resp.money;

/**
 * 월간 정산: 일간 정산과 같은 항목.
 */
public class GetMonthExcclcResp extends GetDayExcclcResp {
}
