/*
 * Process-wide holder, reached through the static Inst, for values shared between screens: server
 * addresses, the last location, session data from the server, call counts and message receipt
 * times. logout clears the session group but keeps the servers, the location and the read records.
 * The read records for notices and for driver and admin messages are loaded from UPref as JSON by
 * loadRead. The add methods change them and save them back at once, and they are compared with
 * receipt times to decide what is unread.
 */
package kr.telrezo.rider.app.config;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.happycall.driver.api.resp.message.Notice;
import kr.happycall.lib.api.resp.etc.Adv;
import kr.happycall.lib.api.resp.etc.PairInteger;
import kr.telrezo.lib.app.network.data.MqttCall;
import kr.telrezo.rider.app.BuildConfig;

/**
 * 로그인 세션 동안의 메모리 값.
 */
public class UMem {
    /**
     * Created once at class load and never replaced, so every caller sees the same fields.
     */
    public static UMem Inst = new UMem();

    /**
     * One Gson is shared for reading and writing the read records, and callers get it through
     * getGson.
     */
    private Gson gson = new Gson();

    // 서버 (로그아웃 후에도 유지)
    private String apiServer = BuildConfig.API_SERVER;
    private String mqttServer = BuildConfig.MQTT_SERVER;

    private Location location;

    // 로그인 세션
    private String sessionId;
    private Long bhfId;
    private int orderDlyTm;
    private Double distanceFilter;
    private List<Long> caralcLmttMrhstIds;
    private String toastMsg = "Y";
    private String showDriverPhone;
    private List<Adv> advertisList;
    private List<Notice> noticeList;
    private String lineNotice;
    /**
     * Keyed by status code, holding the latest count reported for that code.
     */
    private Map<Integer, Integer> callCounts = new HashMap<>();
    private int accmlBlce;
    private long deliveryCnt;
    private long deliveryFee;
    private Long latestMsgTime;
    /**
     * Latest receipt time per driver or admin id during this session. Unlike the read maps, these
     * are cleared on logout.
     */
    private Map<String, Long> driverMsgRecv = new HashMap<>();
    private Map<String, Long> adminMsgRecv = new HashMap<>();

    // 읽음 기록 (UPref 에 저장, null 이면 아직 읽지 않음)
    private Set<Long> noticeRead;
    private Map<String, Long> driverMsgRead;
    private Map<String, Long> adminMsgRead;

    /**
     * noticeRead, driverMsgRead, adminMsgRead, the server addresses and the location are left
     * untouched, so the next login still knows what was read.
     */
    public void logout() {
        sessionId = null;
        bhfId = null;
        orderDlyTm = 0;
        distanceFilter = null;
        caralcLmttMrhstIds = null;
        // Reset to the same "Y" it starts with, not to null.
        toastMsg = "Y";
        showDriverPhone = null;
        advertisList = null;
        noticeList = null;
        lineNotice = null;
        // The maps are cleared in place rather than set to null, because getCallCount and
        // hasUnread use them without null checks.
        callCounts.clear();
        accmlBlce = 0;
        deliveryCnt = 0;
        deliveryFee = 0;
        latestMsgTime = null;
        driverMsgRecv.clear();
        adminMsgRecv.clear();
    }

    public Gson getGson() {
        return gson;
    }

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getMqttServer() {
        return mqttServer;
    }

    public void setMqttServer(String mqttServer) {
        this.mqttServer = mqttServer;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 소속 지사 아이디
    public Long getBhfId() {
        return bhfId;
    }

    public void setBhfId(Long bhfId) {
        this.bhfId = bhfId;
    }

    // 신규콜 알림 지연 (초)
    public int getOrderDlyTm() {
        return orderDlyTm;
    }

    public void setOrderDlyTm(int orderDlyTm) {
        this.orderDlyTm = orderDlyTm;
    }

    // 거리필터 (m, null 이면 사용 안함)
    public Double getDistanceFilter() {
        return distanceFilter;
    }

    public void setDistanceFilter(Double distanceFilter) {
        this.distanceFilter = distanceFilter;
    }

    // 배차차단 가맹점
    public List<Long> getCaralcLmttMrhstIds() {
        return caralcLmttMrhstIds;
    }

    public void setCaralcLmttMrhstIds(List<Long> caralcLmttMrhstIds) {
        this.caralcLmttMrhstIds = caralcLmttMrhstIds;
    }

    // "N" 이면 공지를 토스트 대신 팝업으로 알림
    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    public String getShowDriverPhone() {
        return showDriverPhone;
    }

    public void setShowDriverPhone(String showDriverPhone) {
        this.showDriverPhone = showDriverPhone;
    }

    public List<Adv> getAdvertisList() {
        return advertisList;
    }

    public void setAdvertisList(List<Adv> advertisList) {
        this.advertisList = advertisList;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    // MQTT 로 받은 공지를 목록 맨 앞에 추가
    public void addNotice(MqttCall mqtt) {
        Notice notice = new Notice();
        notice.setNoticeId(mqtt.getNOTICE_ID());
        notice.setNotice(mqtt.getNOTICE());
        notice.setRegDt(mqtt.getRECP_TIME());
        // Creates the list if none was set yet, so a notice that arrives first is still kept.
        // Index 0 puts the newest notice first.
        if (noticeList == null) noticeList = new ArrayList<>();
        noticeList.add(0, notice);
    }

    public String getLineNotice() {
        return lineNotice;
    }

    public void setLineNotice(String lineNotice) {
        this.lineNotice = lineNotice;
    }

    // 상태 코드(또는 3333 카드, 9999 기타)별 콜 수
    public void addCallCounts(PairInteger count) {
        // A second count for the same code replaces the first rather than adding to it.
        callCounts.put(count.getNumber1(), count.getNumber2());
    }

    public int getCallCount(int code) {
        Integer count = callCounts.get(code);
        // A code never reported counts as 0.
        return count == null ? 0 : count;
    }

    public int getAccmlBlce() {
        return accmlBlce;
    }

    public void setAccmlBlce(int accmlBlce) {
        this.accmlBlce = accmlBlce;
    }

    public long getDeliveryCnt() {
        return deliveryCnt;
    }

    public void setDeliveryCnt(long deliveryCnt) {
        this.deliveryCnt = deliveryCnt;
    }

    public long getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(long deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    // 마지막 단체메시지 시간
    public Long getLatestMsgTime() {
        return latestMsgTime;
    }

    public void setLatestMsgTime(Long latestMsgTime) {
        this.latestMsgTime = latestMsgTime;
    }

    /**
     * 저장된 읽음 기록을 불러온다 (로그인 시).
     */
    public void loadRead(Context ctx) {
        // The TypeToken carries the generic type, so Gson builds Long elements instead of doubles.
        // When nothing is stored, fromJson gives null, which the next line replaces with an empty
        // set.
        noticeRead = gson.fromJson(UPref.getString(ctx, UPref.StringKey.NOTICE_READ), new TypeToken<HashSet<Long>>(){}.getType());
        if (noticeRead == null) noticeRead = new HashSet<>();
        // All three records are reloaded together. So any add method that finds its own record
        // null also refreshes the other two from UPref.
        driverMsgRead = loadMap(ctx, UPref.StringKey.DRIVER_MSG_READ);
        adminMsgRead = loadMap(ctx, UPref.StringKey.ADMIN_MSG_READ);
    }

    private Map<String, Long> loadMap(Context ctx, UPref.StringKey key) {
        Map<String, Long> map = gson.fromJson(UPref.getString(ctx, key), new TypeToken<HashMap<String, Long>>(){}.getType());
        // Nothing stored gives null from Gson, which becomes an empty map so callers can put into
        // it.
        return map == null ? new HashMap<String, Long>() : map;
    }

    public void addNoticeRead(Context ctx, Long noticeId) {
        // Loads on demand, so adding works even if loadRead has not been called yet.
        if (noticeRead == null) loadRead(ctx);
        noticeRead.add(noticeId);
        // The whole set is written back as JSON on every add.
        UPref.setString(ctx, UPref.StringKey.NOTICE_READ, gson.toJson(noticeRead));
    }

    // true: 읽은 공지
    public boolean checkNoticeRead(Long noticeId) {
        // Before loadRead has run, nothing counts as read, so every notice shows as unread.
        return noticeRead != null && noticeRead.contains(noticeId);
    }

    public void addDriverMsgRead(Context ctx, String drverId, Long regdt) {
        if (driverMsgRead == null) loadRead(ctx);
        // One time is kept per id, and each call replaces the previous one; the whole map is then
        // saved.
        driverMsgRead.put(drverId, regdt);
        UPref.setString(ctx, UPref.StringKey.DRIVER_MSG_READ, gson.toJson(driverMsgRead));
    }

    public void addAdminMsgRead(Context ctx, String userId, Long regdt) {
        if (adminMsgRead == null) loadRead(ctx);
        adminMsgRead.put(userId, regdt);
        UPref.setString(ctx, UPref.StringKey.ADMIN_MSG_READ, gson.toJson(adminMsgRead));
    }

    public void addDriverMsgRecv(String drverId, Long recpTime) {
        // Not saved: receipt times last only until logout or until the process ends.
        driverMsgRecv.put(drverId, recpTime);
    }

    public void addAdminMsgRecv(String userId, Long recpTime) {
        adminMsgRecv.put(userId, recpTime);
    }

    // true: 마지막으로 읽은 뒤에 온 메시지가 있음
    public boolean checkDriverMsgRead(String drverId, Long lastMessageDt) {
        // Without loaded read times, any message that has a time counts as unread.
        return isUnread(driverMsgRead, drverId, lastMessageDt);
    }

    public boolean checkAdminMsgRead(String userId, Long lastMessageDt) {
        return isUnread(adminMsgRead, userId, lastMessageDt);
    }

    // true: 읽지 않은 수신 메시지가 있음
    public boolean checkDriverMsgNew() {
        // Checks this session's receipt times against the saved read times.
        return hasUnread(driverMsgRead, driverMsgRecv);
    }

    public boolean checkAdminMsgNew() {
        return hasUnread(adminMsgRead, adminMsgRecv);
    }

    private boolean isUnread(Map<String, Long> read, String id, Long time) {
        Long readTime = read == null ? null : read.get(id);
        // Example: read at 100 with a last message at 150 gives true, and a last message at 100
        // gives false. A null time is never unread.
        return time != null && (readTime == null || time > readTime);
    }

    private boolean hasUnread(Map<String, Long> read, Map<String, Long> recv) {
        // A single unread id is enough to return true; an empty receipt map gives false.
        for (Map.Entry<String, Long> e : recv.entrySet()) {
            if (isUnread(read, e.getKey(), e.getValue())) return true;
        }
        return false;
    }
}
