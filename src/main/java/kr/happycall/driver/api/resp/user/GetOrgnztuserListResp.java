/*
 * Response of getOrgnztuserList: the OrgnztUser entries under users, beside the inherited code and
 * msg.
 */
package kr.happycall.driver.api.resp.user;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.user.OrgnztUser;

public class GetOrgnztuserListResp extends HCallResp {
    private List<OrgnztUser> users;

    public List<OrgnztUser> getUsers() {
        return users;
    }
}
