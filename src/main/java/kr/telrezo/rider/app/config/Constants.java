/*
 * Static MQTT login values and topic identifier strings; the TOPIC_ fields are not final, so any
 * code may reassign them and all later readers see the new value.
 */
package kr.telrezo.rider.app.config;

public class Constants
{
    public static final boolean use_war_craft = true;

    public static final String mqtt_accnt = "apiServer";
    public static final String mqtt_pwd = "MQTT_PASSWORD_PLACEHOLDER";

    // 주문 토픽 아이디
    public static String TOPIC_PLATFORM_ID = "M";

    /**
     * Reassigning one changes it for the whole process.
     */
    public static String TOPIC_USER_TYPE_ID = "1406";
    public static String TOPIC_USER_SHOP_ID = "1405";
    public static String TOPIC_USER_ADMIN_ID = "1404";

    public static String TOPIC_DELIVERY_FOOD = "7201";
    public static String TOPIC_DELIVERY_ERND = "7202";
    public static String TOPIC_DELIVERY_WDR = "7203";
    public static String TOPIC_CONVENIENCE = "7204";
    public static String TOPIC_DELIVERY_ETC = "7209";

}
