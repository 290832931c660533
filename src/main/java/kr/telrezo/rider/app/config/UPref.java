/*
 * Keeps the app's settings and the signed-in driver's data in one private SharedPreferences file.
 * Typed getters and setters are keyed by enum constants, and each constant's name() is the stored
 * key. Every setter writes in the background with apply(). onLogout removes the driver fields in
 * one edit.
 */
package kr.telrezo.rider.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 저장 값.
 */
public class UPref {
    /**
     * Renaming this file name or any enum constant orphans the values saved under the old name,
     * because keys come from name().
     */
    private static final String PREF_NAME = "rider_pref";

    public enum IntKey {
        CFG_LIST_LOCAL,         // 0: 전체, 1: 로컬콜만, 2: 광역콜만
        CFG_LIST_TIME,
        CFG_SND_TYPE,           // 콜 알림음 종류
        CFG_SND_VOLUME(10),     // 미디어 볼륨
        NEW_CALL_LIMIT_CNT,     // 운행콜 수가 이보다 많으면
        NEW_CALL_LIMIT_TIME;    // 신규콜 알림을 이 시간(초)만큼 늦춤

        /**
         * getInt returns this when the key was never stored; CFG_SND_VOLUME starts at 10, and
         * every other key starts at 0 through the no-argument constructor.
         */
        private final int def;

        IntKey() {
            this(0);
        }

        IntKey(int def) {
            this.def = def;
        }
    }

    public enum StringKey {
        DRIVER_ID, DRIVER_NAME, DRIVER_PHONE, ORGNZT_NM, CID,
        VIR_BANK_NAME, VIR_BANK_NUM, BANK_NAME, BANK_ACCOUNT,
        // 콜 목록 색상 (#RRGGBB, 빈 값: 기본색)
        CFG_COLOR_BG_TIME, CFG_COLOR_TAG, CFG_COLOR_START_POINT, CFG_COLOR_END_POINT, CFG_COLOR_MAP,
        CFG_COLOR_KINDS, CFG_COLOR_DRIVER_MEMO, CFG_COLOR_BACKGROUND, CFG_COLOR_NEW_ADDR, CFG_COLOR_DELIVERY_FEE,
        NOTICE_READ, DRIVER_MSG_READ, ADMIN_MSG_READ    // 읽음 기록 (JSON)
    }

    public enum BoolKey {
        IS_MQTT_NOT_UPDATE      // 신규콜 자동 갱신 안함
    }

    public enum LongKey {
        ORGNZT_TY,              // 로그인 사용자 구분 코드
        LAST_MSG_TIME           // 마지막으로 읽은 단체메시지 시간
    }

    private static SharedPreferences pref(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context ctx, IntKey key) {
        return pref(ctx).getInt(key.name(), key.def);
    }

    public static void setInt(Context ctx, IntKey key, int value) {
        pref(ctx).edit().putInt(key.name(), value).apply();
    }

    /**
     * A missing string comes back as an empty string, which lets CallDetailActivity call equals on
     * the DRIVER_ID result directly.
     */
    public static String getString(Context ctx, StringKey key) {
        return pref(ctx).getString(key.name(), "");
    }

    public static void setString(Context ctx, StringKey key, String value) {
        pref(ctx).edit().putString(key.name(), value).apply();
    }

    public static boolean getBool(Context ctx, BoolKey key) {
        return pref(ctx).getBoolean(key.name(), false);
    }

    public static void setBool(Context ctx, BoolKey key, boolean value) {
        pref(ctx).edit().putBoolean(key.name(), value).apply();
    }

    /**
     * An unset long reads as 0, so a stored 0 for ORGNZT_TY or LAST_MSG_TIME cannot be told apart
     * from a missing one.
     */
    public static long getLong(Context ctx, LongKey key) {
        return pref(ctx).getLong(key.name(), 0);
    }

    public static void setLong(Context ctx, LongKey key, long value) {
        pref(ctx).edit().putLong(key.name(), value).apply();
    }

    /**
     * 로그인한 기사의 정보를 지운다. clearId 이면 기사 아이디도 지운다.
     * 설정 값과 읽음 기록은 남긴다.
     */
    public static void onLogout(Context ctx, boolean clearId) {
        // All removals share one editor, so the single apply() at the end writes them together.
        SharedPreferences.Editor editor = pref(ctx).edit();
        for (StringKey key : new StringKey[] { StringKey.DRIVER_NAME, StringKey.DRIVER_PHONE, StringKey.ORGNZT_NM,
                StringKey.CID, StringKey.VIR_BANK_NAME, StringKey.VIR_BANK_NUM, StringKey.BANK_NAME, StringKey.BANK_ACCOUNT }) {
            editor.remove(key.name());
        }
        editor.remove(LongKey.ORGNZT_TY.name());
        // With clearId false the stored DRIVER_ID remains, and MqttService.subscribe and
        // CallDetailActivity go on reading it.
        if (clearId) editor.remove(StringKey.DRIVER_ID.name());
        editor.apply();
    }
}
