/*
 * Response of postMessage, carrying the single Message the server saved beside the HCallResp
 * status.
 */
package kr.happycall.driver.api.resp.message;

import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.message.Message;

public class PostMessageResp extends HCallResp {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
