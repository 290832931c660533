/*
 * Serializable, read-only user record; login is a boxed Boolean and may be null, so using it
 * directly in a condition throws a NullPointerException on unboxing.
 */
package kr.happycall.lib.api.resp.user;

import java.io.Serializable;

public class OrgnztUser implements Serializable {
    private String userid;
    private String usernm;
    private String phoneno;
    private Boolean login;
    private Long lastmessagedt;

    public String getUserid() {
        return userid;
    }

    public String getUsernm() {
        return usernm;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public Boolean getLogin() {
        return login;
    }

    public Long getLastmessagedt() {
        return lastmessagedt;
    }
}
