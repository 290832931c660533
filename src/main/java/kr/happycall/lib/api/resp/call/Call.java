/*
 * Holds one call as the server returns it, shared by GetCallResp and the lists in GetCallListResp.
 * Only some fields have setters, so the rest keep the values the object was built with. Every
 * field except orderDelayTime is a boxed type and may be null. The class is Serializable, so a
 * Call can be kept or passed as a whole.
 */
package kr.happycall.lib.api.resp.call;

import java.io.Serializable;

public class Call implements Serializable {
    /**
     * Key for every per-call endpoint in Retrofit2Api: getCall, putRunCall, putCompleteCall and
     * the rest all take it as callSn.
     */
    private Long callSn;
    private Long orgnztId;
    private Integer dlvrSttus;
    private Long mrhstId;
    private String mrhstNm;
    private Integer mrhstCallCount;
    /**
     * strtpntLa/strtpntLo and alocLa/alocLo are two coordinate pairs in the same la/lo form that
     * putCoordAsync sends. They are boxed Doubles, so an absent coordinate is null rather than
     * 0.0, which would be a real point.
     */
    private Double strtpntLa;
    private Double strtpntLo;
    private String strtpntDong;
    private String startSigngu;
    private Double alocLa;
    private Double alocLo;
    private String alocDong;
    private Long reqTime;
    private Long serverTime;
    /**
     * A primitive long, unlike the boxed fields around it, so it is never null and reads 0 when no
     * value was set. Callers can't tell an absent delay from a zero one.
     */
    private long orderDelayTime;
    private Integer cnrsDelayTime;
    /**
     * A String flag rather than a boolean; putOpenCall and releaseCallGrab are the endpoints that
     * act on the grab.
     */
    private String callGrabYn;
    /**
     * driverNm and drverId are spelled differently and each is read through its own getter, so a
     * search for one spelling misses the other.
     */
    private String driverNm;
    private Integer driverCallCount;
    /**
     * mrhstCallCount, driverCallCount and the fields from here through drverMemo, apart from
     * dlvrChrge and setleSe, have getters only, so local code can't edit them. Changes go through
     * endpoints such as putCallMemo or putCallFoodChrge, which return a fresh Call in GetCallResp.
     */
    private String mrhstTelno;
    private String mrhstMemo;
    private String strtpntAdres;
    private String alocAdres;
    private String alocNewAdres;
    private String cstmrTelno;
    private String bhfTelno;
    private Integer dlvrChrge;
    private Integer surchrg;
    private Integer foodChrge;
    /**
     * This is the same Integer that putCallSetle sends as setleSe. Unlike foodChrge and drverMemo,
     * it can be changed in place through setSetleSe.
     */
    private Integer setleSe;
    private String drverId;
    private String drverMemo;
    private String foodReady;

    public Long getCallSn() {
        return callSn;
    }

    public void setCallSn(Long callSn) {
        this.callSn = callSn;
    }

    public Long getOrgnztId() {
        return orgnztId;
    }

    public void setOrgnztId(Long orgnztId) {
        this.orgnztId = orgnztId;
    }

    public Integer getDlvrSttus() {
        return dlvrSttus;
    }

    public void setDlvrSttus(Integer dlvrSttus) {
        this.dlvrSttus = dlvrSttus;
    }

    public Long getMrhstId() {
        return mrhstId;
    }

    public void setMrhstId(Long mrhstId) {
        this.mrhstId = mrhstId;
    }

    public String getMrhstNm() {
        return mrhstNm;
    }

    public void setMrhstNm(String mrhstNm) {
        this.mrhstNm = mrhstNm;
    }

    public Integer getMrhstCallCount() {
        return mrhstCallCount;
    }

    public Double getStrtpntLa() {
        return strtpntLa;
    }

    public void setStrtpntLa(Double strtpntLa) {
        this.strtpntLa = strtpntLa;
    }

    public Double getStrtpntLo() {
        return strtpntLo;
    }

    public void setStrtpntLo(Double strtpntLo) {
        this.strtpntLo = strtpntLo;
    }

    public String getStrtpntDong() {
        return strtpntDong;
    }

    public void setStrtpntDong(String strtpntDong) {
        this.strtpntDong = strtpntDong;
    }

    public String getStartSigngu() {
        return startSigngu;
    }

    public void setStartSigngu(String startSigngu) {
        this.startSigngu = startSigngu;
    }

    public Double getAlocLa() {
        return alocLa;
    }

    public void setAlocLa(Double alocLa) {
        this.alocLa = alocLa;
    }

    public Double getAlocLo() {
        return alocLo;
    }

    public void setAlocLo(Double alocLo) {
        this.alocLo = alocLo;
    }

    public String getAlocDong() {
        return alocDong;
    }

    public void setAlocDong(String alocDong) {
        this.alocDong = alocDong;
    }

    public Long getReqTime() {
        return reqTime;
    }

    public void setReqTime(Long reqTime) {
        this.reqTime = reqTime;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public long getOrderDelayTime() {
        return orderDelayTime;
    }

    public void setOrderDelayTime(long orderDelayTime) {
        this.orderDelayTime = orderDelayTime;
    }

    public Integer getCnrsDelayTime() {
        return cnrsDelayTime;
    }

    public void setCnrsDelayTime(Integer cnrsDelayTime) {
        this.cnrsDelayTime = cnrsDelayTime;
    }

    public String getCallGrabYn() {
        return callGrabYn;
    }

    public void setCallGrabYn(String callGrabYn) {
        this.callGrabYn = callGrabYn;
    }

    public String getDriverNm() {
        return driverNm;
    }

    public void setDriverNm(String driverNm) {
        this.driverNm = driverNm;
    }

    public Integer getDriverCallCount() {
        return driverCallCount;
    }

    public String getMrhstTelno() {
        return mrhstTelno;
    }

    public String getMrhstMemo() {
        return mrhstMemo;
    }

    public String getStrtpntAdres() {
        return strtpntAdres;
    }

    public String getAlocAdres() {
        return alocAdres;
    }

    public String getAlocNewAdres() {
        return alocNewAdres;
    }

    public String getCstmrTelno() {
        return cstmrTelno;
    }

    public String getBhfTelno() {
        return bhfTelno;
    }

    public Integer getDlvrChrge() {
        return dlvrChrge;
    }

    public void setDlvrChrge(Integer dlvrChrge) {
        this.dlvrChrge = dlvrChrge;
    }

    public Integer getSurchrg() {
        return surchrg;
    }

    public Integer getFoodChrge() {
        return foodChrge;
    }

    public Integer getSetleSe() {
        return setleSe;
    }

    public void setSetleSe(Integer setleSe) {
        this.setleSe = setleSe;
    }

    public String getDrverId() {
        return drverId;
    }

    public void setDrverId(String drverId) {
        this.drverId = drverId;
    }

    public String getDrverMemo() {
        return drverMemo;
    }

    public String getFoodReady() {
        return foodReady;
    }

    public void setFoodReady(String foodReady) {
        this.foodReady = foodReady;
    }
}
