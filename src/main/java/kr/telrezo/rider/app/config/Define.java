/*
 * Shared string keys and integer codes that screens, services and receivers compare by exact
 * value: broadcast action names, Intent extra keys, request IDs, and payment result and cancel
 * strings. Because matching is by equality, a sender and its receiver must use the same constant,
 * and editing a value breaks any code or stored data still holding the old text.
 */
package kr.telrezo.rider.app.config;

public class Define
{
    //---------------------------------------------------------------------------------------
    // BroadCast
    //---------------------------------------------------------------------------------------
     public static final String CALL_DLVR_STTUS_BROADCAST = "kr.happycall.shop.config.CALL_DLVR_STTUS_BROADCAST";
     /**
      * A receiver only gets a broadcast whose action equals this string exactly, so the sender and
      * the filter must both reference the constant.
      */
     public static final String LOCATION_CHANGE_BROADCAST = "kr.happycall.shop.config.LOCATION_CHANGE_BROADCAST";
     public static final String PRIVATE_CHAT_BROADCAST = "kr.happycall.app.config.PRIVATE_CHAT_BROADCAST";
     public static final String GROUP_CHAT_BROADCAST = "kr.happycall.shop.config.GROUP_CHAT_BROADCAST";

    //---------------------------------------------------------------------------------------
    // Count
    //---------------------------------------------------------------------------------------
     public static final int CNT_PER_PAGE = 20;
     public static final int COUNT_OTHER = 9999;
     public static final int COUNT_CARD = 3333;
     public static final int NOTICE_NEW_DAY = 150;
    public static final int MAX_NOTICE_TITLE = 25;
    /**
     * As a permission request code it must differ from the other codes the same screen uses, since
     * the result callback tells requests apart only by this number.
     */
    public static final int MY_PERMISSIONS_RECORD_AUDIO = 1;
    //---------------------------------------------------------------------------------------
    //	Extra Data
    //---------------------------------------------------------------------------------------
     public static final String EXT_SHOW_POP_ALL ="ext_show_popup_activity_to_all";
     /**
      * Extra keys are read back with the identical string, so each must be unique among the extras
      * put into one Intent, or a later put overwrites the earlier value.
      */
     public static final String EXT_SHOW_POP_MQTT ="ext_show_popup_activity_from_mqtt";
     public static final String EXT_SHOW_POP_TITLE ="ext_show_popup_activity_title";
     public static final String EXT_SHOW_POP_MSG  ="ext_show_popup_activity_msg";
     public static final String EXT_SHOW_POP_ALERTING = "ext_show_popup_activity_alerting";
     public static final String EXT_SHOW_POP_OK = "ext_show_popup_activity_button_ok";
     public static final String EXT_SHOW_POP_CANCEL = "ext_show_popup_activity_button_cancel";

     public static final String EXT_TYPE = "ext_type";
     public static final String EXT_CALL_SN = "ext_reg_call_sn";

     public static final String EXT_CALL_START = "ext_reg_call_start_address";
     public static final String EXT_CALL_DEST = "ext_reg_call_dest_address";
     public static final String EXT_CALLIST_OPT = "ext_call_list_option";
     public static final String EXT_CALL_DETAIL = "ext_reg_call_detail";
     public static final String EXT_CALL_DETAIL_FORCE = "ext_reg_call_detail_force_enter";

     public static final String EXT_CALL_DETAIL_CANCEL = "ext_call_detail_cancel_limit";
     public static final String EXT_CALL_DETAIL_GRAB = "ext_call_detail_grab_time";
     public static final String EXT_CALL_DETAIL_STATUS = "ext_reg_call_detail_status";

     /**
      * Keep the key text exactly as written; a reader using a retyped key would get no value back.
      */
     public static final String EXT_CUSTOMER_INFO = "ext_custoemr_info";
     public static final String EXT_CUSTOMER_PHONE = "ext_custoemr_phone";

     public static final String EXT_ADDR_MODIFY = "ext_call_address_modify";//배달주소 수정
     public static final String EXT_CALL_MODIFY = "ext_modify_call";//콜 수정
     // user id
     public static final String EXT_CHAT_ID = "ext_chat_id";
     public static final String EXT_CHAT_NAME = "ext_chat_name";
     public static final String EXT_CHAT_OWNER = "ext_chat_owner";
     public static final String EXT_CHAT_USER_TAB = "ext_chat_user_tab_index";

    //---------------------------------------------------------------------------------------
    // Requrst id
    //---------------------------------------------------------------------------------------
    public static final int REQ_CALL_MAP = 1010;
    /**
     * Request IDs run consecutively from 1010; a new one takes the next free number so it cannot
     * collide with an existing ID returned to the same screen.
     */
    public static final int REQ_CALL_REG = 1011;
    public static final int REQ_CALL_ADDR_START = 1012;
    public static final int REQ_CALL_ADDR_DEST = 1013;
    public static final int REQ_CALL_PHONE = 1014;
    public static final int REQ_CALL_MSG_CHAT = 1015;
    public static final int REQ_CALL_PAYMENT = 1016;

     // 성공 결과값
     public static final String C_CASH = "c_cash";
     /**
      * Each success value has a matching cancel value formed by appending "_cancel", for example
      * "p_cash" becomes "p_cash_cancel".
      */
     public static final String P_CASH = "p_cash";
     public static final String CREDIT= "credit";

    // 취소 결과값
    public static final String C_CASH_CANCEL= "c_cash_cancel";
    /**
     * Keep this pairing when adding a payment kind, as the cancel strings follow the success
     * strings one for one.
     */
    public static final String P_CASH_CANCEL= "p_cash_cancel";
    public static final String CREDIT_CANCEL = "credit_cancel";
    // 에러
    public static final String ERROR = "error";

    //---------------------------------------------------------------------------------------
    // 결제 구분 키값
    //---------------------------------------------------------------------------------------
     public static final String LASTTRAN = "lasttran";

}
