package kr.happycall.lib.api.resp.call;

import kr.happycall.lib.api.resp.HCallResp;

public class GetCallPrevCardResp extends HCallResp {
    private String bizrno;

    public String getBizrno() {
        return bizrno;
    }
}
