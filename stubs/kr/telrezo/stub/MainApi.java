package kr.telrezo.stub;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Main-screen calls of the API stand-in: the rider's state (balance, completed deliveries and their fees, newest group
 * message), the rider's reported position and attendance status.
 */
class MainApi {
    /** ATTEND_SE: 출근 1, 퇴근 2, 식사중 3, 화장실 4, 휴식중 5, 수리중 6. */
    static final int ATTEND_MIN = 1, ATTEND_MAX = 6;

    static void register(ApiStubServer api) {
        StubState state = api.state;

        api.handle("getState", req -> {
            StubState.Rider rider = req.rider();
            long fee = 0;
            int count = 0;
            for (CallApi.StubCall c : state.calls.completeCalls(rider, false)) {
                count++;
                fee += (c.dlvrChrge == null ? 0 : c.dlvrChrge) + (c.surchrg == null ? 0 : c.surchrg);
            }
            Long lastMessageDt = null;
            for (MsgApi.Msg m : state.msg.messages) {
                boolean own = m.senderSe == MsgApi.DRVER && rider.id.equals(m.senderId);
                if (m.receiverSe == null && rider.bhfId.equals(m.bhfId) && !own
                        && (lastMessageDt == null || m.regdt > lastMessageDt)) {
                    lastMessageDt = m.regdt;
                }
            }
            Map<String, Object> resp = new HashMap<>();
            resp.put("accmlBlce", Collections.singletonMap("number2", rider.accmlBlce));
            resp.put("deliveryCount", count);
            resp.put("deliveryChargeSum", fee);
            resp.put("lastMessageDt", lastMessageDt);
            return resp;
        });

        api.handle("putCoord", req -> {
            StubState.Rider rider = req.rider();
            Double lo = req.getDouble("lo");
            Double la = req.getDouble("la");
            if (lo == null || la == null) throw new ApiStubServer.Refusal(400, "좌표가 없습니다.");
            rider.lo = lo;
            rider.la = la;
            return null;
        });

        api.handle("putAttend", req -> {
            StubState.Rider rider = req.rider();
            int attendSe = req.getInt("attendSe");
            if (attendSe < ATTEND_MIN || attendSe > ATTEND_MAX) {
                throw new ApiStubServer.Refusal(400, "알 수 없는 상태입니다.");
            }
            rider.attendSe = attendSe;
            return null;
        });
    }
}
