/*
 * Defines the protocol identifiers as an enum with lookup by position, and a factory that builds
 * Retrofit service proxies. The server address comes from UMem.Inst first, with the static
 * API_BASE_URL as a fallback. Proxies decode either JSON (Gson) or XML (SimpleXml) and run on an
 * OkHttp client with fixed timeouts and logging off. Each create call builds a new Retrofit
 * instance and a new client; nothing is cached.
 */
package kr.telrezo.rider.app.network;

import java.util.concurrent.TimeUnit;

import kr.telrezo.rider.app.config.UMem;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * 프로토콜 및 API 를 정의하며, Retrofit 을 생성해낸다.
 */
public class API {
    private static final String TAG = "API";

    /**
     * Order is part of the protocol: valueOf(int) maps by position, so valueOf(0) is PUTTOASTMSG
     * and valueOf(1) is GETINFO, and inserting or reordering constants changes every mapping after
     * that point.
     */
    public enum PROTO {
        PUTTOASTMSG, //토스트메세지
        GETINFO, //기사 정보가져오기(+식별자)
        PUTCOORD, //기사의 좌표 데이터 보내기
        PUTATTEND, //기사 출근 관련 설정
        GETSTATE, //기사 계정의 현재상태 데이터 가져오기
        GETMRHSTMESSAGELIST,
        POSTMRHSTMESSAGE,
        GETNOTICELIST, //공지사항 리스트
        GETORGNZTUSERMESSAGELIST, //사업자 메시지 목록조회
        POSTORGZNTUSERMESSAGE, //사업자 메시지 저장
        GETDRIVERMESSAGELIST, //기사 메시지 목록조회
        POSTDRIVERMESSAGE, //기사 메시지 저장
        GETMESSAGELIST, //메시지 목록조회
        POSTMESSAGE, //메시지 저장
        GETORGNZTUSERLIST,
        GETDRIVERLIST,
        GETSERVERINFOALL,
        GETSERVERINFO,
        GETCARALCLIMITMRHSTLIST,
        LOGOUT, //다른단말에서 사용중일시 이전 단말기 로그아웃 처리하기
        LOGIN, //기사 로그인 체크

        GETTODAYEXCCLC, //금일 정산금 타입별 가져오기
        POSTMRHSTACCML,
        GETMONTHEXCCLC, //월간 수익금 가져오기
        GETDAYEXCCLC, //일간 수익금 가져오기
        GETRECEIPTSPAYLIST, //입 출금 내역 가져오기
        POSTWITHDRAWACCML, //실제 출금 요청
        GETWITHDRAWACCMLFEE, //출금시 수수료 가져오기
        GETCNSGNMCHRGELIST,
        CANCELMERGEDCARDSETTLEMENT,
        MERGECARDSETTLEMENT, // 연합카드 저장하기

        GETCALLCOUNTS, //접근 콜조회
        GETNEWCALLLIST, //신규콜 리스트 불러오기
        GETCOMPLETECALLLIST, //완료콜 리스트 불러오기
        PUTOPENCALL, //콜할당 하기(그랩기능)
        GETRUNNINGCALLLIST, //운행콜 리스트 불러오기
        GETCALLPREVCARD, //(그랩해놓고)가지고 있는 콜 정산 리스트 불러오기
        GETCARDCALLLIST, //선불콜 리스트 불러오기
        GETCALLPRECARDCANCEL, //선불콜 리스트 취소 세부사항 가져오기
        PUTALLOTCANCELCALL, //배차취소 기사가능 저장하기
        PUTCALLSETLE, //콜설정변경 저장하기
        GETCALLSETLE, //콜설정갖고오기
        PUTCALLMEMO,
        GETCALLCHGHSTLIST, //변경내역정보 가져오기
        GETCALL, //콜 1건 불러오기
        RELEASECALLGRAB, //콜 그랩 해제시키기
        //접근콜 끝

        PUTREVERTCOMPLETECARDCALL,
        PUTREVERTCOMPLETECALL, //완료콜 -> 운행콜로 전환
        POSTCOMPLETECALLMERGED, //합승콜 저장
        PUTCOMPLETECALLCARD,
        PUTCOMPLETECALL, //완료콜 업데이트 하기
        PUTRUNCALL, //해당 콜 상태변경 및 최종거리 저장(1)
        PUTALLOTRUNCALL, //배차콜 콜 상태변경및 최종거리 저장(2)
        PUTPOINTRUNCALL, //회차콜 콜 상태변경 및 최종거리 저장(3)
        PUTCALLFOODCHRGE, //콜 추가금 변경하기
        PUTPICKUPCALL, //픽업 콜 처리
        GETOTHERDRIVERCALLLIST,
        GETDRIVERCALLLIST;

        /**
         * Throws ArrayIndexOutOfBoundsException for a negative value or one at or beyond the
         * number of constants. It sits alongside the enum's built-in valueOf(String).
         */
        public static PROTO valueOf(int val) {
            return values()[val];
        }
    }

    public static class Factory {
        /**
         * Public and mutable; it can be written directly or through setApiBaseUrl, and it is null
         * until one of those runs.
         */
        public static String API_BASE_URL;

        public static String getApiBaseUrl() {
            return API_BASE_URL;
        }

        public static void setApiBaseUrl(String url) {
            API_BASE_URL = url;
        }

        static public <T> T create(Class<T> clazz) {
            // The configured server wins; the static fallback is used only when UMem.Inst returns
            // null. Retrofit's baseUrl rejects a null URL and requires the URL to end in '/'.
            String ServerURL = UMem.Inst.getApiServer();
            if (ServerURL == null) ServerURL = API_BASE_URL;

            // The converter decides the wire format; this variant parses JSON with Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServerURL)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(clazz);
        }

        /**
         * Resolves the URL the same way as create but decodes responses as XML with SimpleXml.
         */
        static public <T> T createXmlResponse(Class<T> clazz) {
            String ServerURL = UMem.Inst.getApiServer();
            if (ServerURL == null) ServerURL = API_BASE_URL;

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ServerURL)
                    .client(getClient())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .build();
            return retrofit.create(clazz);
        }

        /**
         * Read and write are limited to 10 seconds, and the connect timeout is left at OkHttp's
         * default. Level NONE makes the interceptor log nothing; raising it here would enable
         * logging for every service that create builds.
         */
        public static OkHttpClient getClient() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            return new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
        }
        /**
         * Applies the same timeOut, in seconds, to connect, read and write; in OkHttp, 0 means no
         * timeout. The create methods do not use this overload.
         */
        public static OkHttpClient getClient(int timeOut) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            return new OkHttpClient.Builder()
                    .connectTimeout(timeOut, TimeUnit.SECONDS)
                    .readTimeout(timeOut, TimeUnit.SECONDS)
                    .writeTimeout(timeOut, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();

        }
    }
}
