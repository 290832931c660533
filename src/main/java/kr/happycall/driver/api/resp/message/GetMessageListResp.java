/*
 * One page from getMessageList, which pages by lastMsgId: a Message list plus totalCount, the same
 * shape as the other message-list responses.
 */
package kr.happycall.driver.api.resp.message;

import java.util.List;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.message.Message;

public class GetMessageListResp extends HCallResp {
    private List<Message> messages;
    private Integer totalCount;

    public List<Message> getMessages() {
        return messages;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
