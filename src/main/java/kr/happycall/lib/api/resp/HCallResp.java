/*
 * Base of every response. It supplies the code and msg that each endpoint's typed subclass
 * inherits beside its own payload.
 */
package kr.happycall.lib.api.resp;

import java.io.Serializable;

public class HCallResp implements Serializable {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
