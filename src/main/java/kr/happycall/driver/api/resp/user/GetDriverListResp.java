/*
 * Response of getDriverList: the Driver entries for the caller's branch beside the HCallResp
 * status.
 */
package kr.happycall.driver.api.resp.user;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.user.Driver;

public class GetDriverListResp extends HCallResp {
    private List<Driver> drivers;

    public List<Driver> getDrivers() {
        return drivers;
    }
}
