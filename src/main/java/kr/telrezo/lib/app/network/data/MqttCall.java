/*
 * Carries one MQTT payload after JSON mapping. With no constructor or setters, its private fields
 * are filled reflectively, and a key missing from the payload leaves its boxed field null, so
 * every getter can return null. MqttUtil.convertCallFromMqtt copies the call-related subset into a
 * Call. convertMsgFromMqtt copies the sender name, MSG and RECP_TIME into a Message. The remaining
 * fields are reachable only through their getters.
 */
package kr.telrezo.lib.app.network.data;

import java.io.Serializable;

/**
 * MQTT 메시지(JSON). 필드명이 곧 JSON 키.
 */
public class MqttCall implements Serializable {
    /**
     * Raw integer code; MQTT_MESSAGE_TYPE.valueOf(int) takes a primitive, so check for null before
     * passing it, and an unknown code gives null.
     */
    private Integer MESSAGE_TYPE;
    private String TRNSMITER_ID;
    private String TRNSMITER_SE;
    private String TRNSMITER_NM;
    private Long RECP_TIME;
    private String MSG;
    private Long NOTICE_ID;
    private String NOTICE;
    private String ATHRKY;
    private Long CALL_SN;
    /**
     * Kept as the raw integer and copied unchanged into Call; DLVR_STTUS.valueOf(int) turns it
     * into a constant, but it must be null-checked before unboxing.
     */
    private Integer DLVR_STTUS;
    private Long ORGNZT_ID;
    private Long MRHST_ID;
    private String MRHST_NM;
    private Double STRTPNT_LA;
    private Double STRTPNT_LO;
    private String STRTPNT_DONG;
    private String START_SIGNGU;
    private String START_INFO;
    private Double ALOC_LA;
    private Double ALOC_LO;
    private String ALOC_DONG;
    private Long REQ_TIME;
    private Long SERVER_TIME;
    private Integer CNRS_DELAY_TIME;
    /**
     * The *_YN and FOOD_READY values are strings kept exactly as sent; nothing here parses them
     * into booleans.
     */
    private String CALL_GRAB_YN;
    private String DRVER_ID;
    private String DRVER_NM;
    private String UPDATE_YN;
    private String FORCE_REQUEST_YN;
    private String FORCE_ALLOT_YN;
    private String FOOD_READY;
    private Integer DLVR_CHRGE;
    private String ALARM_MESSAGE;
    /**
     * SETLE_SE and REAL_SETLE_SE each arrive with a separately sent _NM string; only SETLE_SE is
     * copied into Call, and nothing here checks that a code and its name agree.
     */
    private Integer SETLE_SE;
    private String SETLE_SE_NM;
    private Integer REAL_SETLE_SE;
    private String REAL_SETLE_SE_NM;
    private Integer UPDUSR_SE;

    /**
     * Getters return the stored reference as is, with no conversion or default.
     */
    public Integer getMESSAGE_TYPE() {
        return MESSAGE_TYPE;
    }

    public String getTRNSMITER_ID() {
        return TRNSMITER_ID;
    }

    public String getTRNSMITER_SE() {
        return TRNSMITER_SE;
    }

    public String getTRNSMITER_NM() {
        return TRNSMITER_NM;
    }

    public Long getRECP_TIME() {
        return RECP_TIME;
    }

    public String getMSG() {
        return MSG;
    }

    public Long getNOTICE_ID() {
        return NOTICE_ID;
    }

    public String getNOTICE() {
        return NOTICE;
    }

    public String getATHRKY() {
        return ATHRKY;
    }

    public Long getCALL_SN() {
        return CALL_SN;
    }

    public Integer getDLVR_STTUS() {
        return DLVR_STTUS;
    }

    public Long getORGNZT_ID() {
        return ORGNZT_ID;
    }

    public Long getMRHST_ID() {
        return MRHST_ID;
    }

    public String getMRHST_NM() {
        return MRHST_NM;
    }

    public Double getSTRTPNT_LA() {
        return STRTPNT_LA;
    }

    public Double getSTRTPNT_LO() {
        return STRTPNT_LO;
    }

    public String getSTRTPNT_DONG() {
        return STRTPNT_DONG;
    }

    public String getSTART_SIGNGU() {
        return START_SIGNGU;
    }

    public String getSTART_INFO() {
        return START_INFO;
    }

    public Double getALOC_LA() {
        return ALOC_LA;
    }

    public Double getALOC_LO() {
        return ALOC_LO;
    }

    public String getALOC_DONG() {
        return ALOC_DONG;
    }

    public Long getREQ_TIME() {
        return REQ_TIME;
    }

    public Long getSERVER_TIME() {
        return SERVER_TIME;
    }

    public Integer getCNRS_DELAY_TIME() {
        return CNRS_DELAY_TIME;
    }

    public String getCALL_GRAB_YN() {
        return CALL_GRAB_YN;
    }

    public String getDRVER_ID() {
        return DRVER_ID;
    }

    public String getDRVER_NM() {
        return DRVER_NM;
    }

    public String getUPDATE_YN() {
        return UPDATE_YN;
    }

    public String getFORCE_REQUEST_YN() {
        return FORCE_REQUEST_YN;
    }

    public String getFORCE_ALLOT_YN() {
        return FORCE_ALLOT_YN;
    }

    public String getFOOD_READY() {
        return FOOD_READY;
    }

    public Integer getDLVR_CHRGE() {
        return DLVR_CHRGE;
    }

    public String getALARM_MESSAGE() {
        return ALARM_MESSAGE;
    }

    public Integer getSETLE_SE() {
        return SETLE_SE;
    }

    public String getSETLE_SE_NM() {
        return SETLE_SE_NM;
    }

    public Integer getREAL_SETLE_SE() {
        return REAL_SETLE_SE;
    }

    public String getREAL_SETLE_SE_NM() {
        return REAL_SETLE_SE_NM;
    }

    public Integer getUPDUSR_SE() {
        return UPDUSR_SE;
    }
}
