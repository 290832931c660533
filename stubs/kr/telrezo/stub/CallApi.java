package kr.telrezo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the API stand-in: the call store (seeded from stubs/seed/call.json), the lists per tab for the asking
 * rider and the status changes a rider makes (grab, run, pick-up, complete, allot cancel, memo, charge, payment type).
 */
public class CallApi {
    static final int 접수 = 7010, 배차 = 7015, 픽업 = 7017, 운행 = 7020, 완료 = 7030;
    static final int 카드 = 2;
    static final String[] SETLE_NM = { "", "현금", "카드", "선결제", "신용" };

    /** One call as served (field names = the app's Call JSON keys) plus its owner, grab and change history. */
    public static class StubCall {
        public Long callSn;
        public Long orgnztId;
        public Integer dlvrSttus;
        public Long mrhstId;
        public String mrhstNm;
        public String mrhstTelno;
        public String mrhstMemo;
        public Double strtpntLa;
        public Double strtpntLo;
        public String strtpntDong;
        public String startSigngu;
        public String strtpntAdres;
        public Double alocLa;
        public Double alocLo;
        public String alocDong;
        public String alocAdres;
        public String alocNewAdres;
        public String cstmrTelno;
        public String bhfTelno;
        public Integer dlvrChrge;
        public Integer surchrg;
        public Integer foodChrge;
        public Integer setleSe;
        public Long reqTime;
        public Long serverTime;
        public String callGrabYn;
        public String drverId;
        public String driverNm;
        public String drverMemo;
        transient String grabDrverId;
        transient List<Chghst> chghsts = new ArrayList<>();

        boolean isRunning() {
            return dlvrSttus == 배차 || dlvrSttus == 픽업 || dlvrSttus == 운행;
        }

        void history(String text) {
            chghsts.add(new Chghst(text, System.currentTimeMillis()));
        }
    }

    public static class Chghst {
        public String chghst;
        public Long regDt;

        Chghst(String chghst, Long regDt) {
            this.chghst = chghst;
            this.regDt = regDt;
        }
    }

    /** Seed form: each call with its owner ("drverId"), grab ("grabDrverId"), age ("ageMin") and history texts. */
    static class Seed {
        List<JsonObject> calls;
    }

    public final List<StubCall> calls = new ArrayList<>();

    /** Loads stubs/seed/call.json; request times are set "ageMin" minutes before now. */
    static CallApi load() {
        CallApi store = new CallApi();
        Gson gson = new Gson();
        for (JsonObject o : ApiStubServer.seed("call", Seed.class).calls) {
            StubCall c = gson.fromJson(o, StubCall.class);
            if (o.has("grabDrverId")) c.grabDrverId = o.get("grabDrverId").getAsString();
            c.reqTime = System.currentTimeMillis() - o.get("ageMin").getAsLong() * 60000;
            if (o.has("chghsts")) {
                JsonArray texts = o.getAsJsonArray("chghsts");
                for (int i = 0; i < texts.size(); i++) {
                    c.chghsts.add(new Chghst(texts.get(i).getAsString(), c.reqTime + i * 60000L));
                }
            }
            store.calls.add(c);
        }
        return store;
    }

    public StubCall find(long callSn) {
        for (StubCall c : calls) {
            if (c.callSn == callSn) return c;
        }
        throw new ApiStubServer.Refusal(404, "콜 정보가 없습니다.");
    }

    /** The new calls the rider may see: 접수, not grabbed by another rider, not from a blocked shop, filtered. */
    public List<StubCall> newCalls(StubState state, StubState.Rider rider, Double lo, Double la, Double distanceFilter,
                                   Boolean wide) {
        List<StubCall> list = new ArrayList<>();
        for (StubCall c : calls) {
            if (c.dlvrSttus != 접수 || (c.grabDrverId != null && !c.grabDrverId.equals(rider.id))) continue;
            if (state.caralcLmttMrhstIds.contains(c.mrhstId)) continue;
            if (wide != null && wide == c.orgnztId.equals(rider.bhfId)) continue;
            if (distanceFilter != null && lo != null && la != null
                    && distance(la, lo, c.strtpntLa, c.strtpntLo) > distanceFilter) continue;
            list.add(c);
        }
        return list;
    }

    public List<StubCall> runningCalls(StubState.Rider rider) {
        List<StubCall> list = new ArrayList<>();
        for (StubCall c : calls) {
            if (c.isRunning() && rider.id.equals(c.drverId)) list.add(c);
        }
        return list;
    }

    public List<StubCall> completeCalls(StubState.Rider rider, boolean cardOnly) {
        List<StubCall> list = new ArrayList<>();
        for (StubCall c : calls) {
            if (c.dlvrSttus == 완료 && rider.id.equals(c.drverId) && (!cardOnly || c.setleSe == 카드)) list.add(c);
        }
        return list;
    }

    /** Running calls of the other riders of the rider's branch. */
    public List<StubCall> otherDriverCalls(StubState.Rider rider) {
        List<StubCall> list = new ArrayList<>();
        for (StubCall c : calls) {
            if (c.isRunning() && c.drverId != null && !rider.id.equals(c.drverId) && c.orgnztId.equals(rider.bhfId)) {
                list.add(c);
            }
        }
        return list;
    }

    static double distance(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1);
        double dLo = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2))
                * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static StubCall own(StubCall c, StubState.Rider rider) {
        if (!rider.id.equals(c.drverId)) throw new ApiStubServer.Refusal(400, "본인이 배차받은 콜이 아닙니다.");
        return c;
    }

    static Map<String, Object> list(List<StubCall> calls) {
        long now = System.currentTimeMillis();
        for (StubCall c : calls) c.serverTime = now;
        Map<String, Object> resp = new HashMap<>();
        resp.put("calls", calls);
        return resp;
    }

    static Map<String, Object> one(StubCall c) {
        c.serverTime = System.currentTimeMillis();
        Map<String, Object> resp = new HashMap<>();
        resp.put("call", c);
        return resp;
    }

    static String won(int money) {
        return String.format("%,d원", money);
    }

    static void register(ApiStubServer api) {
        StubState state = api.state;
        state.calls = load();
        CallApi store = state.calls;

        api.handle("getNewCallList", req -> {
            String wide = req.get("wide");
            return list(store.newCalls(state, req.rider(), req.getDouble("lo"), req.getDouble("la"),
                    req.getDouble("distanceFilter"), wide == null ? null : Boolean.valueOf(wide)));
        });
        api.handle("getRunningCallList", req -> list(store.runningCalls(req.rider())));
        api.handle("getCompleteCallList", req -> list(store.completeCalls(req.rider(), false)));
        api.handle("getCardCallList", req -> list(store.completeCalls(req.rider(), true)));
        api.handle("getOtherDriverCallList", req -> list(store.otherDriverCalls(req.rider())));

        api.handle("getCall", req -> {
            req.rider();
            return one(store.find(req.getLong("callSn")));
        });

        api.handle("getCallChghstList", req -> {
            req.rider();
            Map<String, Object> resp = new HashMap<>();
            resp.put("chghsts", store.find(req.getLong("callSn")).chghsts);
            return resp;
        });

        // 그랩: one rider at a time holds a new call until he runs or releases it
        api.handle("putOpenCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = store.find(req.getLong("callSn"));
            if (c.dlvrSttus != 접수) throw new ApiStubServer.Refusal(400, "이미 배차된 콜입니다.");
            if (c.grabDrverId != null && !c.grabDrverId.equals(rider.id)) {
                throw new ApiStubServer.Refusal(400, "다른 기사님이 선택한 콜입니다.");
            }
            c.grabDrverId = rider.id;
            c.callGrabYn = "Y";
            c.history("가배차 (" + rider.name + ")");
            return one(c);
        });

        api.handle("releaseCallGrab", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = store.find(req.getLong("callSn"));
            if (!rider.id.equals(c.grabDrverId)) throw new ApiStubServer.Refusal(400, "선택한 콜이 아닙니다.");
            c.grabDrverId = null;
            c.callGrabYn = "N";
            c.history("가배차 해제 (" + rider.name + ")");
            return null;
        });

        api.handle("putRunCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = store.find(req.getLong("callSn"));
            if (c.dlvrSttus != 접수) throw new ApiStubServer.Refusal(400, "이미 배차된 콜입니다.");
            if (c.grabDrverId != null && !c.grabDrverId.equals(rider.id)) {
                throw new ApiStubServer.Refusal(400, "다른 기사님이 선택한 콜입니다.");
            }
            c.grabDrverId = null;
            c.callGrabYn = "N";
            c.drverId = rider.id;
            c.driverNm = rider.name;
            c.dlvrSttus = 운행;
            c.history("운행 (" + rider.name + ")");
            return one(c);
        });

        api.handle("putAllotRunCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = own(store.find(req.getLong("callSn")), rider);
            if (c.dlvrSttus != 배차) throw new ApiStubServer.Refusal(400, "배차 상태의 콜이 아닙니다.");
            c.dlvrSttus = 운행;
            c.history("운행 (" + rider.name + ")");
            return one(c);
        });

        api.handle("putPickupCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = own(store.find(req.getLong("callSn")), rider);
            if (c.dlvrSttus != 운행) throw new ApiStubServer.Refusal(400, "운행중인 콜만 픽업할 수 있습니다.");
            c.dlvrSttus = 픽업;
            c.history("픽업 (" + rider.name + ")");
            return one(c);
        });

        api.handle("putCompleteCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = own(store.find(req.getLong("callSn")), rider);
            if (c.dlvrSttus != 픽업) throw new ApiStubServer.Refusal(400, "픽업한 콜만 완료할 수 있습니다.");
            if (c.setleSe == 카드) throw new ApiStubServer.Refusal(400, "카드 결제 후 완료할 수 있습니다.");
            c.dlvrSttus = 완료;
            c.history("완료 (" + rider.name + ")");
            return one(c);
        });

        // 배차취소: the call goes back to the new calls of every rider
        api.handle("putAllotCancelCall", req -> {
            StubState.Rider rider = req.rider();
            StubCall c = own(store.find(req.getLong("callSn")), rider);
            if (c.dlvrSttus != 배차 && c.dlvrSttus != 운행) {
                throw new ApiStubServer.Refusal(400, "배차취소할 수 없는 상태입니다.");
            }
            c.dlvrSttus = 접수;
            c.drverId = null;
            c.driverNm = null;
            c.history("배차취소 (" + rider.name + ")");
            return null;
        });

        api.handle("putCallMemo", req -> {
            StubCall c = own(store.find(req.getLong("callSn")), req.rider());
            c.drverMemo = req.get("memo");
            return one(c);
        });

        api.handle("putCallFoodChrge", req -> {
            StubCall c = own(store.find(req.getLong("callSn")), req.rider());
            int money = req.getInt("foodChrge");
            if (money < 0) throw new ApiStubServer.Refusal(400, "추가금을 확인해 주세요.");
            c.history("추가금 변경 " + won(c.foodChrge == null ? 0 : c.foodChrge) + " → " + won(money));
            c.foodChrge = money;
            return one(c);
        });

        // 가맹점으로 적립금 이체: the money side keeps the balance and its ledger
        api.handle("postMrhstAccml", req -> {
            StubState.Rider rider = req.rider();
            long mrhstId = req.getLong("mrhstId");
            String mrhstNm = null;
            for (StubCall c : store.calls) {
                if (c.mrhstId == mrhstId) mrhstNm = c.mrhstNm;
            }
            if (mrhstNm == null) throw new ApiStubServer.Refusal(404, "가맹점 정보가 없습니다.");
            state.money.transfer(rider, mrhstNm, req.getInt("money"));
            return null;
        });

        api.handle("putCallSetle", req -> {
            StubCall c = own(store.find(req.getLong("callSn")), req.rider());
            int setleSe = req.getInt("setleSe");
            if (setleSe < 1 || setleSe > 4) throw new ApiStubServer.Refusal(400, "결제 수단을 확인해 주세요.");
            if (c.dlvrSttus == 완료) throw new ApiStubServer.Refusal(400, "완료된 콜은 결제 수단을 변경할 수 없습니다.");
            c.history("결제수단 변경 " + SETLE_NM[c.setleSe] + " → " + SETLE_NM[setleSe]);
            c.setleSe = setleSe;
            return one(c);
        });
    }
}
