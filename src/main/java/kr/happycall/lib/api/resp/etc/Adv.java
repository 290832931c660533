/*
 * Serializable name, desc and url holder with getters only, so only reflective deserialization
 * sets its values.
 */
package kr.happycall.lib.api.resp.etc;

import java.io.Serializable;

public class Adv implements Serializable {
    private String name;
    private String desc;
    private String url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
