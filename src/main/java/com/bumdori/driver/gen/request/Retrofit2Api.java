/*
 * Declares the driver app's server endpoints as a Retrofit interface. Every method is a
 * form-encoded POST whose @Field names become the body keys, and each returns a retrofit2.Call
 * that sends nothing until it is executed or enqueued. That return type is Retrofit's own Call,
 * not the kr.happycall.lib.api.resp.call.Call model, which appears only inside response bodies.
 * All responses are HCallResp or a subclass, so code and msg arrive beside each typed payload.
 * login is the only method without a sessionId field. Retrofit drops @Field arguments passed as
 * null, so a null wide is left out of the form entirely.
 */
package com.bumdori.driver.gen.request;

import kr.happycall.driver.api.resp.call.GetCallChghstListResp;
import kr.happycall.driver.api.resp.call.GetCallCountsResp;
import kr.happycall.driver.api.resp.call.GetCallListResp;
import kr.happycall.driver.api.resp.call.GetCallResp;
import kr.happycall.driver.api.resp.driver.GetDriverInfoResp;
import kr.happycall.driver.api.resp.driver.GetStateResp;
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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 서버 API. 모두 POST form, 마지막 필드는 sessionId.
 */
public interface Retrofit2Api {
    // 기사 로그인 체크
    @FormUrlEncoded
    @POST("api/login")
    Call<LoginResp> login(@Field("id") String id, @Field("pw") String pw);

    // 기사 출근 관련 설정
    @FormUrlEncoded
    @POST("api/putAttend")
    Call<HCallResp> putAttend(@Field("attendSe") Integer attendSe, @Field("sessionId") String sessionId);

    // 토스트메세지 (Y: 토스트, N: 팝업)
    @FormUrlEncoded
    @POST("api/putToastMsg")
    Call<HCallResp> putToastMsg(@Field("toastMsg") String toastMsg, @Field("sessionId") String sessionId);

    // 기사 정보가져오기
    @FormUrlEncoded
    @POST("api/getInfo")
    Call<GetDriverInfoResp> getInfo(@Field("sessionId") String sessionId);

    // 기사의 좌표 데이터 보내기
    @FormUrlEncoded
    @POST("api/putCoord")
    Call<HCallResp> putCoordAsync(@Field("lo") Double lo, @Field("la") Double la, @Field("sessionId") String sessionId);

    // 기사 계정의 현재상태
    @FormUrlEncoded
    @POST("api/getState")
    Call<GetStateResp> getStateAsync(@Field("sessionId") String sessionId);

    // 가맹점 메시지 목록 (lastMsgId -1: 최신)
    @FormUrlEncoded
    @POST("api/getMrhstMessageList")
    Call<GetMrhstMessageListResp> getMrhstMessageList(@Field("mrhstId") Long mrhstId, @Field("lastMsgId") Long lastMsgId, @Field("cntPerPage") Integer cntPerPage, @Field("sessionId") String sessionId);

    /**
     * Posts message to the mrhstId conversation that getMrhstMessageList pages through, and the
     * saved Message comes back in PostMrhstMessageResp in the same round trip. A null message is
     * dropped by Retrofit, so the server then receives no message key at all.
     */
    @FormUrlEncoded
    @POST("api/postMrhstMessage")
    Call<PostMrhstMessageResp> postMrhstMessage(@Field("mrhstId") Long mrhstId, @Field("message") String message, @Field("sessionId") String sessionId);

    // 공지사항 리스트 (page 1부터)
    @FormUrlEncoded
    @POST("api/getNoticeList")
    Call<GetNoticeListResp> getNoticeList(@Field("page") Integer page, @Field("cntPerPage") Integer cntPerPage, @Field("sessionId") String sessionId);

    // 사업자 메시지 목록조회
    @FormUrlEncoded
    @POST("api/getOrgnztuserMessageList")
    Call<GetOrgnztuserMessageListResp> getOrgnztuserMessageList(@Field("userId") String userId, @Field("lastMsgId") Long lastMsgId, @Field("cntPerPage") Integer cntPerPage, @Field("sessionId") String sessionId);

    // 사업자 메시지 저장
    @FormUrlEncoded
    @POST("api/postOrgzntuserMessage")
    Call<PostOrgnztuserMessageResp> postOrgzntuserMessage(@Field("userId") String userId, @Field("message") String message, @Field("sessionId") String sessionId);

    // 기사 메시지 목록조회
    @FormUrlEncoded
    @POST("api/getDriverMessageList")
    Call<GetDriverMessageListResp> getDriverMessageList(@Field("drverId") String drverId, @Field("lastMsgId") Long lastMsgId, @Field("cntPerPage") Integer cntPerPage, @Field("sessionId") String sessionId);

    // 기사 메시지 저장
    @FormUrlEncoded
    @POST("api/postDriverMessage")
    Call<PostDriverMessageResp> postDriverMessage(@Field("drverId") String drverId, @Field("message") String message, @Field("sessionId") String sessionId);

    // 메시지 목록조회 (지사 단체메시지, lastMsgId -1: 최신)
    @FormUrlEncoded
    @POST("api/getMessageList")
    Call<GetMessageListResp> getMessageList(@Field("lastMsgId") Long lastMsgId, @Field("cntPerPage") Integer cntPerPage, @Field("sessionId") String sessionId);

    // 메시지 저장
    @FormUrlEncoded
    @POST("api/postMessage")
    Call<PostMessageResp> postMessage(@Field("message") String message, @Field("sessionId") String sessionId);

    // 지사 관리자 목록
    @FormUrlEncoded
    @POST("api/getOrgnztuserList")
    Call<GetOrgnztuserListResp> getOrgnztuserList(@Field("sessionId") String sessionId);

    // 같은 지사 기사 목록
    @FormUrlEncoded
    @POST("api/getDriverList")
    Call<GetDriverListResp> getDriverList(@Field("sessionId") String sessionId);

    // 로그아웃
    @FormUrlEncoded
    @POST("api/logout")
    Call<HCallResp> logoutAsync(@Field("sessionId") String sessionId);

    // 금일 정산금
    @FormUrlEncoded
    @POST("api/getTodayExcclc")
    Call<GetTodayExcclcResp> getTodayExcclc(@Field("sessionId") String sessionId);

    // 가맹점으로 적립금 이체
    @FormUrlEncoded
    @POST("api/postMrhstAccml")
    Call<HCallResp> postMrhstAccml(@Field("mrhstId") Long mrhstId, @Field("money") Integer money, @Field("sessionId") String sessionId);

    // 월간 수익금 (yyyy-MM)
    @FormUrlEncoded
    @POST("api/getMonthExcclc")
    Call<GetMonthExcclcResp> getMonthExcclc(@Field("month") String month, @Field("sessionId") String sessionId);

    // 일간 수익금 (yyyy-MM-dd)
    @FormUrlEncoded
    @POST("api/getDayExcclc")
    Call<GetDayExcclcResp> getDayExcclc(@Field("date") String date, @Field("sessionId") String sessionId);

    // 입 출금 내역 (yyyy-MM-dd)
    @FormUrlEncoded
    @POST("api/getReceiptsPayList")
    Call<GetReceiptsPayListResp> getReceiptsPayList(@Field("startDate") String startDate, @Field("endDate") String endDate, @Field("sessionId") String sessionId);

    // 출금 요청
    @FormUrlEncoded
    @POST("api/postWithdrawAccml")
    Call<HCallResp> postWithdrawAccml(@Field("money") Integer money, @Field("remark") String remark, @Field("sessionId") String sessionId);

    // 출금 수수료
    @FormUrlEncoded
    @POST("api/getWithdrawAccmlFee")
    Call<GetWithdrawAccmlFeeResp> getWithdrawAccmlFee(@Field("money") Integer money, @Field("sessionId") String sessionId);

    // 위탁 수수료 내역 (yyyy-MM-dd)
    @FormUrlEncoded
    @POST("api/getCnsgnmChrgeList")
    Call<GetCnsgnmChrgeListResp> getCnsgnmChrgeList(@Field("startDate") String startDate, @Field("endDate") String endDate, @Field("sessionId") String sessionId);

    // 콜 건수 (wide null: 전체, false: 로컬콜, true: 광역콜)
    @FormUrlEncoded
    @POST("api/getCallCounts")
    Call<GetCallCountsResp> getCallCountsAsync(@Field("lo") Double lo, @Field("la") Double la, @Field("distanceFilter") Double distanceFilter, @Field("wide") Boolean wide, @Field("sessionId") String sessionId);

    // 콜 변경내역
    @FormUrlEncoded
    @POST("api/getCallChghstList")
    Call<GetCallChghstListResp> getCallChghstList(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 콜 1건
    @FormUrlEncoded
    @POST("api/getCall")
    Call<GetCallResp> getCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 신규콜 리스트 (wide null: 전체, false: 로컬콜, true: 광역콜)
    @FormUrlEncoded
    @POST("api/getNewCallList")
    Call<GetCallListResp> getNewCallList(@Field("lo") Double lo, @Field("la") Double la, @Field("distanceFilter") Double distanceFilter, @Field("wide") Boolean wide, @Field("sessionId") String sessionId);

    // 운행콜 리스트 (배차/픽업/운행)
    @FormUrlEncoded
    @POST("api/getRunningCallList")
    Call<GetCallListResp> getRunningCallList(@Field("sessionId") String sessionId);

    // 완료콜 리스트
    @FormUrlEncoded
    @POST("api/getCompleteCallList")
    Call<GetCallListResp> getCompleteCallList(@Field("sessionId") String sessionId);

    // 카드 완료콜 리스트
    @FormUrlEncoded
    @POST("api/getCardCallList")
    Call<GetCallListResp> getCardCallList(@Field("sessionId") String sessionId);

    // 같은 지사 다른 기사의 운행콜 리스트
    @FormUrlEncoded
    @POST("api/getOtherDriverCallList")
    Call<GetCallListResp> getOtherDriverCallList(@Field("sessionId") String sessionId);

    // 콜할당 하기(그랩기능)
    @FormUrlEncoded
    @POST("api/putOpenCall")
    Call<GetCallResp> putOpenCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 콜 그랩 해제
    @FormUrlEncoded
    @POST("api/releaseCallGrab")
    Call<HCallResp> releaseCallGrab(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 접수콜 수락 (운행)
    @FormUrlEncoded
    @POST("api/putRunCall")
    Call<GetCallResp> putRunCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 배차콜 수락 (운행)
    @FormUrlEncoded
    @POST("api/putAllotRunCall")
    Call<GetCallResp> putAllotRunCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 픽업 콜 처리
    @FormUrlEncoded
    @POST("api/putPickupCall")
    Call<GetCallResp> putPickupCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 완료콜 업데이트
    @FormUrlEncoded
    @POST("api/putCompleteCall")
    Call<GetCallResp> putCompleteCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 배차취소 (접수로 되돌림)
    @FormUrlEncoded
    @POST("api/putAllotCancelCall")
    Call<HCallResp> putAllotCancelCall(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 기사 메모 저장
    @FormUrlEncoded
    @POST("api/putCallMemo")
    Call<GetCallResp> putCallMemo(@Field("callSn") Long callSn, @Field("memo") String memo, @Field("sessionId") String sessionId);

    // 콜 추가금 변경
    @FormUrlEncoded
    @POST("api/putCallFoodChrge")
    Call<GetCallResp> putCallFoodChrge(@Field("callSn") Long callSn, @Field("foodChrge") Integer foodChrge, @Field("sessionId") String sessionId);

    // 결제수단 변경
    @FormUrlEncoded
    @POST("api/putCallSetle")
    Call<GetCallResp> putCallSetle(@Field("callSn") Long callSn, @Field("setleSe") Integer setleSe, @Field("sessionId") String sessionId);

    // (그랩해놓고)가지고 있는 콜 정산 리스트
    @FormUrlEncoded
    @POST("api/getCallPrevCard")
    Call<GetCallPrevCardResp> getCallPrevCard(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);

    // 연합카드 저장하기
    @FormUrlEncoded
    @POST("api/mergeCardSettlement")
    Call<GetCallPrevCardResp> mergeCardSettlement(@Field("callSn") Long callSn, @Field("setleAmount") Integer setleAmount, @Field("instlmtMonth") String instlmtMonth, @Field("confmNo") String confmNo, @Field("confmDe") String confmDe, @Field("sessionId") String sessionId);

    // 카드 승인 취소
    @FormUrlEncoded
    @POST("api/cancelMergedCardSettlement")
    Call<GetCallPrevCardResp> cancelMergedCardSettlement(@Field("callSn") Long callSn, @Field("sn") Long sn, @Field("sessionId") String sessionId);

    // 카드콜 완료
    @FormUrlEncoded
    @POST("api/putCompleteCallCard")
    Call<GetCallResp> putCompleteCallCard(@Field("callSn") Long callSn, @Field("sessionId") String sessionId);
}
