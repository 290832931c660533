package kr.telrezo.stub;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Login and logout of the API stand-in: a new login replaces the rider's earlier session. */
class LoginApi {

    static void register(ApiStubServer api) {
        StubState state = api.state;

        api.handle("login", req -> {
            StubState.Rider rider = state.rider(req.get("id"));
            if (rider == null || !rider.password.equals(req.get("pw"))) {
                throw new ApiStubServer.Refusal(400, "아이디 또는 비밀번호가 일치하지 않습니다.");
            }
            state.sessions.values().remove(rider);
            String session = UUID.randomUUID().toString();
            state.sessions.put(session, rider);

            Map<String, Object> resp = new HashMap<>();
            resp.put("athrky", session);
            resp.put("drverId", rider.id);
            resp.put("drverNm", rider.name);
            resp.put("telno", rider.phone);
            resp.put("bhfId", rider.bhfId);
            resp.put("orgnztTy", rider.orgnztTy);
            resp.put("orderDlyTm", rider.orderDlyTm);
            resp.put("newCallLimitCnt", rider.newCallLimitCnt);
            resp.put("newCallLimitTime", rider.newCallLimitTime);
            resp.put("toastMsg", rider.toastMsg);
            resp.put("showDriverPhone", rider.showDriverPhone);
            resp.put("lineNotice", state.lineNotice);
            resp.put("caralcLmttMrhstIds", state.caralcLmttMrhstIds);
            resp.put("noticeList", state.notices);
            resp.put("advertisList", state.advertisList);
            return resp;
        });

        api.handle("logout", req -> {
            req.rider();
            state.sessions.remove(req.get("sessionId"));
            return null;
        });
    }
}
