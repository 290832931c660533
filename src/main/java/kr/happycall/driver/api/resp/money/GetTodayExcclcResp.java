/*
 * Response of getTodayExcclc: the three Integer amounts today, elctc and blce, boxed so that any
 * of them may be null.
 */
package kr.happycall.driver.api.resp.money;

import kr.happycall.lib.api.resp.HCallResp;

public class GetTodayExcclcResp extends HCallResp {
    private Integer today;
    private Integer elctc;
    private Integer blce;

    public Integer getToday() {
        return today;
    }

    public Integer getElctc() {
        return elctc;
    }

    public Integer getBlce() {
        return blce;
    }
}
