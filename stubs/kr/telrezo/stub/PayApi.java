package kr.telrezo.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card settlements of the API stand-in: the approved card parts stored per call (getCallPrevCard,
 * mergeCardSettlement, cancelMergedCardSettlement) and the card completion of a call they cover
 * (putCompleteCallCard). A call's card amount is its delivery charge + surcharge + extra charge; the shops'
 * business numbers come from stubs/seed/pay.json.
 */
public class PayApi {

    /** One approved part, with the JSON names of CallSettlement. */
    public static class Settlement {
        public Long sn;
        public Integer setle_amount;
        public String instlmt_month;
        public String confm_no;
        public String confm_de;
    }

    static class Seed {
        Map<Long, String> bizrnos;
    }

    public final Map<Long, List<Settlement>> settlements = new HashMap<>();
    private Map<Long, String> bizrnos;
    private long nextSn = 1;

    public List<Settlement> of(CallApi.StubCall c) {
        List<Settlement> list = settlements.get(c.callSn);
        if (list == null) settlements.put(c.callSn, list = new ArrayList<>());
        return list;
    }

    static int amount(CallApi.StubCall c) {
        return (c.dlvrChrge == null ? 0 : c.dlvrChrge) + (c.surchrg == null ? 0 : c.surchrg)
                + (c.foodChrge == null ? 0 : c.foodChrge);
    }

    int remain(CallApi.StubCall c) {
        int remain = amount(c);
        for (Settlement s : of(c)) remain -= s.setle_amount;
        return remain;
    }

    Map<String, Object> prevCard(CallApi.StubCall c) {
        Map<String, Object> resp = new HashMap<>();
        resp.put("bizrno", bizrnos.get(c.mrhstId));
        resp.put("setleAmount", amount(c));
        resp.put("settlementList", of(c));
        return resp;
    }

    /** The rider's own card call; with open, one not completed yet. */
    static CallApi.StubCall cardCall(StubState state, ApiStubServer.Request req, boolean open) {
        CallApi.StubCall c = CallApi.own(state.calls.find(req.getLong("callSn")), req.rider());
        if (c.setleSe != CallApi.카드) throw new ApiStubServer.Refusal(400, "카드 결제 콜이 아닙니다.");
        if (open && c.dlvrSttus == CallApi.완료) throw new ApiStubServer.Refusal(400, "이미 완료된 콜입니다.");
        return c;
    }

    static void register(ApiStubServer api) {
        StubState state = api.state;
        PayApi pay = state.pay = new PayApi();
        pay.bizrnos = ApiStubServer.seed("pay", Seed.class).bizrnos;

        api.handle("getCallPrevCard", req -> pay.prevCard(cardCall(state, req, false)));

        api.handle("mergeCardSettlement", req -> {
            CallApi.StubCall c = cardCall(state, req, true);
            int money = req.getInt("setleAmount");
            if (money <= 0 || money > pay.remain(c)) {
                throw new ApiStubServer.Refusal(400, "결제 금액이 남은 금액보다 많습니다.");
            }
            Settlement s = new Settlement();
            s.sn = pay.nextSn++;
            s.setle_amount = money;
            s.instlmt_month = req.get("instlmtMonth");
            s.confm_no = req.get("confmNo");
            s.confm_de = req.get("confmDe");
            pay.of(c).add(s);
            c.history("카드 승인 " + CallApi.won(money) + " (" + s.confm_no + ")");
            return pay.prevCard(c);
        });

        api.handle("cancelMergedCardSettlement", req -> {
            CallApi.StubCall c = cardCall(state, req, true);
            long sn = req.getLong("sn");
            for (Settlement s : pay.of(c)) {
                if (s.sn == sn) {
                    pay.of(c).remove(s);
                    c.history("카드 승인취소 " + CallApi.won(s.setle_amount) + " (" + s.confm_no + ")");
                    return pay.prevCard(c);
                }
            }
            throw new ApiStubServer.Refusal(404, "승인 내역이 없습니다.");
        });

        api.handle("putCompleteCallCard", req -> {
            StubState.Rider rider = req.rider();
            CallApi.StubCall c = cardCall(state, req, true);
            if (c.dlvrSttus != CallApi.픽업) throw new ApiStubServer.Refusal(400, "픽업한 콜만 완료할 수 있습니다.");
            if (pay.remain(c) > 0) {
                throw new ApiStubServer.Refusal(400, "카드 결제 금액이 부족합니다. (남은 금액 " + CallApi.won(pay.remain(c)) + ")");
            }
            c.dlvrSttus = CallApi.완료;
            c.history("완료 카드 (" + rider.name + ")");
            return CallApi.one(c);
        });
    }
}
