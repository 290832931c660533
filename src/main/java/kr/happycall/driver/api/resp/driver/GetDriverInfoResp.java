/*
 * Response of getInfo: the driver's profile strings, two bank name and account sets (virtual and
 * regular) with an owner, and four money figures as boxed Integers that read null when absent.
 */
package kr.happycall.driver.api.resp.driver;

import kr.happycall.lib.api.resp.HCallResp;

public class GetDriverInfoResp extends HCallResp {
    /**
     * This field is spelled drverNM here but drverNm in LoginResp, so the getters differ in case:
     * getDrverNM here, getDrverNm there.
     */
    private String drverNM;
    private String telno;
    private String cid;
    private String bhfNm;
    private String virtualBankNm;
    private String virtualBankAccount;
    private String bankNm;
    private String bankAccount;
    private String bankOwner;
    /**
     * This is a plain Integer here, while GetStateResp returns accmlBlce as a PairInteger, so the
     * two values can't be passed between the types unchanged.
     */
    private Integer accmlBlce;
    private Integer creditMoney;
    private Integer transLimit;
    private Integer transAvailable;

    public String getDrverNM() {
        return drverNM;
    }

    public String getTelno() {
        return telno;
    }

    public String getCid() {
        return cid;
    }

    public String getBhfNm() {
        return bhfNm;
    }

    public String getVirtualBankNm() {
        return virtualBankNm;
    }

    public String getVirtualBankAccount() {
        return virtualBankAccount;
    }

    public String getBankNm() {
        return bankNm;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public Integer getAccmlBlce() {
        return accmlBlce;
    }

    public Integer getCreditMoney() {
        return creditMoney;
    }

    public Integer getTransLimit() {
        return transLimit;
    }

    public Integer getTransAvailable() {
        return transAvailable;
    }
}
