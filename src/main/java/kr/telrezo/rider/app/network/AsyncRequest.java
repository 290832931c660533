/*
 * Exposes each server endpoint as a blocking static method. Each method gets a Retrofit2Api from
 * API.Factory.create, asks it for a retrofit2.Call and passes that Call to execute, which returns
 * the decoded body. Every method except login takes the session ID last, and all of them forward
 * their arguments unchanged and in the same order. Each returned body is an HCallResp or a subtype
 * whose result code the caller must check itself, as CallDetailActivity.onSuccess does.
 */
package kr.telrezo.rider.app.network;

import com.bumdori.driver.gen.request.Retrofit2Api;

import java.io.IOException;

import kr.happycall.driver.api.resp.call.GetCallChghstListResp;
import kr.happycall.driver.api.resp.call.GetCallListResp;
import kr.happycall.driver.api.resp.call.GetCallResp;
import kr.happycall.driver.api.resp.driver.GetDriverInfoResp;
import kr.happycall.driver.api.resp.driver.LoginResp;
import kr.happycall.driver.api.resp.message.GetDriverMessageListResp;
import kr.happycall.driver.api.resp.message.GetMessageListResp;
import kr.happycall.driver.api.resp.message.GetMrhstMessageListResp;
import kr.happycall.driver.api.resp.message.GetNoticeListResp;
import kr.happycall.driver.api.resp.message.GetOrgnztuserMessageListResp;
import kr.happycall.driver.api.resp.message.PostDriverMessageResp;
import kr.happycall.driver.api.resp.message.PostMessageResp;
import kr.happycall.driver.api.resp.message.PostMrhstMessageResp;
import kr.happycall.driver.api.resp.message.PostOrgnztuserMessageResp;
import kr.happycall.driver.api.resp.money.GetCnsgnmChrgeListResp;
import kr.happycall.driver.api.resp.money.GetDayExcclcResp;
import kr.happycall.driver.api.resp.money.GetMonthExcclcResp;
import kr.happycall.driver.api.resp.money.GetReceiptsPayListResp;
import kr.happycall.driver.api.resp.money.GetTodayExcclcResp;
import kr.happycall.driver.api.resp.user.GetDriverListResp;
import kr.happycall.driver.api.resp.user.GetOrgnztuserListResp;
import kr.happycall.lib.api.resp.HCallResp;
import kr.happycall.lib.api.resp.call.GetCallPrevCardResp;
import kr.happycall.lib.api.resp.money.GetWithdrawAccmlFeeResp;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 동기 API 호출 (WorkInThread.doWork 안에서 사용). 2xx 가 아니면 HttpException.
 */
public class AsyncRequest {

    /**
     * Call.execute blocks the calling thread and throws IOException on a transport failure. The
     * HttpException thrown here is unchecked, so the throws clause does not cover it. A 2xx reply
     * only means HTTP success: the decoded body still carries its own result code, which
     * CallDetailActivity compares with Validation.SUCCESS.
     */
    private static <T> T execute(retrofit2.Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) throw new HttpException(response);
        return response.body();
    }

    /**
     * The only wrapper here that takes no session ID.
     */
    public static LoginResp login(String id, String pw) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).login(id, pw));
    }

    /**
     * The reply type is the base HCallResp, so callers can read only its code and message.
     */
    public static HCallResp putAttend(Integer attendSe, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putAttend(attendSe, sessionId));
    }

    public static HCallResp putToastMsg(String toastMsg, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putToastMsg(toastMsg, sessionId));
    }

    /**
     * Only the session ID identifies whose info is fetched.
     */
    public static GetDriverInfoResp getInfo(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getInfo(sessionId));
    }

    /**
     * The getMrhstMessageList, getOrgnztuserMessageList and getDriverMessageList wrappers take
     * their arguments in the same order: target ID, lastMsgId, cntPerPage, sessionId. mrhstId is a
     * Long, while the user and driver IDs are Strings.
     */
    public static GetMrhstMessageListResp getMrhstMessageList(Long mrhstId, Long lastMsgId, Integer cntPerPage, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getMrhstMessageList(mrhstId, lastMsgId, cntPerPage, sessionId));
    }

    /**
     * Each post…Message wrapper takes the same target ID type as its list counterpart, plus the
     * message text.
     */
    public static PostMrhstMessageResp postMrhstMessage(Long mrhstId, String message, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postMrhstMessage(mrhstId, message, sessionId));
    }

    /**
     * Pages by page number together with cntPerPage, not by lastMsgId like the message lists.
     */
    public static GetNoticeListResp getNoticeList(Integer page, Integer cntPerPage, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getNoticeList(page, cntPerPage, sessionId));
    }

    public static GetOrgnztuserMessageListResp getOrgnztuserMessageList(String userId, Long lastMsgId, Integer cntPerPage, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getOrgnztuserMessageList(userId, lastMsgId, cntPerPage, sessionId));
    }

    public static PostOrgnztuserMessageResp postOrgzntuserMessage(String userId, String message, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postOrgzntuserMessage(userId, message, sessionId));
    }

    public static GetDriverMessageListResp getDriverMessageList(String drverId, Long lastMsgId, Integer cntPerPage, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getDriverMessageList(drverId, lastMsgId, cntPerPage, sessionId));
    }

    public static PostDriverMessageResp postDriverMessage(String drverId, String message, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postDriverMessage(drverId, message, sessionId));
    }

    /**
     * getMessageList and postMessage take no target ID at all.
     */
    public static GetMessageListResp getMessageList(Long lastMsgId, Integer cntPerPage, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getMessageList(lastMsgId, cntPerPage, sessionId));
    }

    public static PostMessageResp postMessage(String message, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postMessage(message, sessionId));
    }

    /**
     * getOrgnztuserList and getDriverList need only the session ID.
     */
    public static GetOrgnztuserListResp getOrgnztuserList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getOrgnztuserList(sessionId));
    }

    public static GetDriverListResp getDriverList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getDriverList(sessionId));
    }

    /**
     * Takes no date; getMonthExcclc and getDayExcclc take their period as a String that is passed
     * through unparsed, so its format is up to the caller.
     */
    public static GetTodayExcclcResp getTodayExcclc(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getTodayExcclc(sessionId));
    }

    /**
     * money is an Integer, so amounts are limited to the int range; the reply is the base
     * HCallResp.
     */
    public static HCallResp postMrhstAccml(Long mrhstId, Integer money, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postMrhstAccml(mrhstId, money, sessionId));
    }

    public static GetMonthExcclcResp getMonthExcclc(String month, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getMonthExcclc(month, sessionId));
    }

    public static GetDayExcclcResp getDayExcclc(String date, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getDayExcclc(date, sessionId));
    }

    /**
     * getReceiptsPayList and getCnsgnmChrgeList take a start date and then an end date as Strings;
     * nothing here checks their order or format.
     */
    public static GetReceiptsPayListResp getReceiptsPayList(String startDate, String endDate, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getReceiptsPayList(startDate, endDate, sessionId));
    }

    public static HCallResp postWithdrawAccml(Integer money, String remark, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).postWithdrawAccml(money, remark, sessionId));
    }

    /**
     * Takes the same money value as postWithdrawAccml but no remark, and it returns
     * GetWithdrawAccmlFeeResp instead of the base HCallResp.
     */
    public static GetWithdrawAccmlFeeResp getWithdrawAccmlFee(Integer money, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getWithdrawAccmlFee(money, sessionId));
    }

    public static GetCnsgnmChrgeListResp getCnsgnmChrgeList(String startDate, String endDate, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCnsgnmChrgeList(startDate, endDate, sessionId));
    }

    public static GetCallChghstListResp getCallChghstList(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCallChghstList(callSn, sessionId));
    }

    /**
     * CallDetailActivity calls this when it opens, replacing the call from its intent with the one
     * in GetCallResp.getCall.
     */
    public static GetCallResp getCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCall(callSn, sessionId));
    }

    /**
     * Longitude comes before latitude in both this signature and the forwarded call. The boxed
     * distanceFilter and wide values, nulls included, reach Retrofit2Api unchanged.
     */
    public static GetCallListResp getNewCallList(Double lo, Double la, Double distanceFilter, Boolean wide, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getNewCallList(lo, la, distanceFilter, wide, sessionId));
    }

    /**
     * The four list fetches from here on take only the session ID and all return GetCallListResp.
     */
    public static GetCallListResp getRunningCallList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getRunningCallList(sessionId));
    }

    public static GetCallListResp getCompleteCallList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCompleteCallList(sessionId));
    }

    public static GetCallListResp getCardCallList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCardCallList(sessionId));
    }

    public static GetCallListResp getOtherDriverCallList(String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getOtherDriverCallList(sessionId));
    }

    public static GetCallResp putOpenCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putOpenCall(callSn, sessionId));
    }

    /**
     * Returns only HCallResp, so CallDetailActivity.onSuccess has no call to redraw and closes the
     * screen instead.
     */
    public static HCallResp releaseCallGrab(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).releaseCallGrab(callSn, sessionId));
    }

    /**
     * CallDetailActivity uses putRunCall for a call in 접수 status and putAllotRunCall for one in 배차
     * status; both return GetCallResp, whose call it redraws.
     */
    public static GetCallResp putRunCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putRunCall(callSn, sessionId));
    }

    public static GetCallResp putAllotRunCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putAllotRunCall(callSn, sessionId));
    }

    public static GetCallResp putPickupCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putPickupCall(callSn, sessionId));
    }

    public static GetCallResp putCompleteCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putCompleteCall(callSn, sessionId));
    }

    /**
     * Returns only HCallResp; on success CallDetailActivity sets MainActivity.callCancelLimit and
     * closes.
     */
    public static HCallResp putAllotCancelCall(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putAllotCancelCall(callSn, sessionId));
    }

    /**
     * putCallMemo, putCallFoodChrge and putCallSetle each send one field and return the updated
     * call. CallDetailActivity casts its stored Object to String or Integer before calling them.
     */
    public static GetCallResp putCallMemo(Long callSn, String memo, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putCallMemo(callSn, memo, sessionId));
    }

    public static GetCallResp putCallFoodChrge(Long callSn, Integer foodChrge, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putCallFoodChrge(callSn, foodChrge, sessionId));
    }

    public static GetCallResp putCallSetle(Long callSn, Integer setleSe, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putCallSetle(callSn, setleSe, sessionId));
    }

    public static GetCallPrevCardResp getCallPrevCard(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).getCallPrevCard(callSn, sessionId));
    }

    /**
     * setleAmount, instlmtMonth, confmNo and confmDe are forwarded in this order, with the
     * approval fields as unparsed Strings. The reply has the same type as getCallPrevCard.
     */
    public static GetCallPrevCardResp mergeCardSettlement(Long callSn, Integer setleAmount, String instlmtMonth, String confmNo, String confmDe, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).mergeCardSettlement(callSn, setleAmount, instlmtMonth, confmNo, confmDe, sessionId));
    }

    /**
     * callSn and sn are both Long, so swapping them still compiles.
     */
    public static GetCallPrevCardResp cancelMergedCardSettlement(Long callSn, Long sn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).cancelMergedCardSettlement(callSn, sn, sessionId));
    }

    /**
     * Same arguments and return type as putCompleteCall.
     */
    public static GetCallResp putCompleteCallCard(Long callSn, String sessionId) throws IOException {
        return execute(API.Factory.create(Retrofit2Api.class).putCompleteCallCard(callSn, sessionId));
    }
}
