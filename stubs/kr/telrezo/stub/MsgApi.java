package kr.telrezo.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.happycall.driver.api.resp.message.Notice;

/**
 * Notices and messages of the API stand-in: notice pages (StubState.notices), the branch's users and riders as chat
 * partners, the rider's 1:1 conversations with a rider, shop or branch user, and the branch's group messages.
 * Seeded from stubs/seed/msg.json. Message pages run oldest first; lastMsgId -1 asks for the newest page.
 */
public class MsgApi {
    static final int ORGNZT = 1404, MRHST = 1405, DRVER = 1406;

    public static class State {
        public List<OrgnztUser> orgnztUsers = new ArrayList<>();
        public List<Mrhst> mrhsts = new ArrayList<>();
        public List<Msg> messages = new ArrayList<>();

        static State load() {
            return ApiStubServer.seed("msg", State.class);
        }

        /** Stores a message from (senderSe, senderId) to (receiverSe, receiverId), or with receiverSe null to branch bhfId. */
        public Msg add(int senderSe, String senderId, Integer receiverSe, String receiverId, Long bhfId, String text) {
            Msg m = new Msg();
            m.messageid = messages.isEmpty() ? 1 : messages.get(messages.size() - 1).messageid + 1;
            m.senderSe = senderSe;
            m.senderId = senderId;
            m.receiverSe = receiverSe;
            m.receiverId = receiverId;
            m.bhfId = bhfId;
            m.message = text;
            m.regdt = System.currentTimeMillis();
            messages.add(m);
            return m;
        }
    }

    public static class OrgnztUser {
        public String userid;
        public String usernm;
        public String phoneno;
        public boolean login;
        public Long bhfId;
    }

    public static class Mrhst {
        public Long mrhstId;
        public String mrhstNm;
    }

    public static class Msg {
        public long messageid;
        public int senderSe;
        public String senderId;
        public Integer receiverSe;
        public String receiverId;
        public Long bhfId;
        public String message;
        public long regdt;

        boolean is(int se, String id, Integer otherSe, String otherId) {
            return senderSe == se && senderId.equals(id) && otherSe.equals(receiverSe) && otherId.equals(receiverId);
        }
    }

    static void register(ApiStubServer api) {
        StubState state = api.state;
        state.msg = State.load();
        State msg = state.msg;

        api.handle("getNoticeList", req -> {
            req.rider();
            List<Notice> sorted = new ArrayList<>(state.notices);
            sorted.sort((a, b) -> Long.compare(b.getRegDt(), a.getRegDt()));
            int cnt = req.getInt("cntPerPage");
            int from = Math.min(Math.max(req.getInt("page") - 1, 0) * cnt, sorted.size());
            Map<String, Object> resp = new HashMap<>();
            resp.put("notices", sorted.subList(from, Math.min(from + cnt, sorted.size())));
            resp.put("totalCount", sorted.size());
            return resp;
        });

        api.handle("getOrgnztuserList", req -> {
            StubState.Rider me = req.rider();
            List<Map<String, Object>> users = new ArrayList<>();
            for (OrgnztUser u : msg.orgnztUsers) {
                if (!u.bhfId.equals(me.bhfId)) continue;
                Map<String, Object> m = new HashMap<>();
                m.put("userid", u.userid);
                m.put("usernm", u.usernm);
                m.put("phoneno", u.phoneno);
                m.put("login", u.login);
                m.put("lastmessagedt", lastReceived(msg, me, ORGNZT, u.userid));
                users.add(m);
            }
            Map<String, Object> resp = new HashMap<>();
            resp.put("users", users);
            return resp;
        });

        api.handle("getDriverList", req -> {
            StubState.Rider me = req.rider();
            List<Map<String, Object>> drivers = new ArrayList<>();
            for (StubState.Rider r : state.riders) {
                if (r == me || !r.bhfId.equals(me.bhfId)) continue;
                Map<String, Object> m = new HashMap<>();
                m.put("drverId", r.id);
                m.put("drverNm", r.name);
                m.put("phoneno", r.phone);
                m.put("lastMessageDt", lastReceived(msg, me, DRVER, r.id));
                drivers.add(m);
            }
            Map<String, Object> resp = new HashMap<>();
            resp.put("drivers", drivers);
            return resp;
        });

        conversation(api, ORGNZT, "userId", "getOrgnztuserMessageList", "postOrgzntuserMessage");
        conversation(api, DRVER, "drverId", "getDriverMessageList", "postDriverMessage");
        conversation(api, MRHST, "mrhstId", "getMrhstMessageList", "postMrhstMessage");

        api.handle("getMessageList", req -> {
            StubState.Rider me = req.rider();
            List<Msg> group = new ArrayList<>();
            for (Msg m : msg.messages) {
                if (m.receiverSe == null && me.bhfId.equals(m.bhfId)) group.add(m);
            }
            return page(state, group, req, me);
        });

        api.handle("postMessage", req -> {
            StubState.Rider me = req.rider();
            return posted(state, msg.add(DRVER, me.id, null, null, me.bhfId, text(req)), me);
        });
    }

    private static void conversation(ApiStubServer api, int se, String idField, String list, String post) {
        StubState state = api.state;
        api.handle(list, req -> {
            StubState.Rider me = req.rider();
            String id = partner(state, se, req.get(idField));
            List<Msg> conv = new ArrayList<>();
            for (Msg m : state.msg.messages) {
                if (m.is(DRVER, me.id, se, id) || m.is(se, id, DRVER, me.id)) conv.add(m);
            }
            return page(state, conv, req, me);
        });
        api.handle(post, req -> {
            StubState.Rider me = req.rider();
            String id = partner(state, se, req.get(idField));
            return posted(state, state.msg.add(DRVER, me.id, se, id, null, text(req)), me);
        });
    }

    private static String partner(StubState state, int se, String id) {
        if (id == null || id.isEmpty() || name(state, se, id) == null) {
            throw new ApiStubServer.Refusal(400, "대화 상대를 찾을 수 없습니다.");
        }
        return id;
    }

    private static String text(ApiStubServer.Request req) {
        String text = req.get("message");
        if (text == null || text.trim().isEmpty()) throw new ApiStubServer.Refusal(400, "메시지를 입력해 주세요.");
        return text;
    }

    private static String name(StubState state, int se, String id) {
        if (se == DRVER) {
            StubState.Rider r = state.rider(id);
            return r == null ? null : r.name;
        }
        if (se == MRHST) {
            for (Mrhst m : state.msg.mrhsts) {
                if (String.valueOf(m.mrhstId).equals(id)) return m.mrhstNm;
            }
            return null;
        }
        for (OrgnztUser u : state.msg.orgnztUsers) {
            if (u.userid.equals(id)) return u.usernm;
        }
        return null;
    }

    /** Newest message time from (se, id) to the rider, or null. */
    private static Long lastReceived(State msg, StubState.Rider me, int se, String id) {
        Long last = null;
        for (Msg m : msg.messages) {
            if (m.is(se, id, DRVER, me.id)) last = m.regdt;
        }
        return last;
    }

    /** The cntPerPage messages just older than lastMsgId (-1: the newest ones), oldest first. */
    private static Map<String, Object> page(StubState state, List<Msg> all, ApiStubServer.Request req, StubState.Rider me) {
        long lastMsgId = req.getLong("lastMsgId");
        List<Msg> older = new ArrayList<>();
        for (Msg m : all) {
            if (lastMsgId == -1 || m.messageid < lastMsgId) older.add(m);
        }
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Msg m : older.subList(Math.max(0, older.size() - req.getInt("cntPerPage")), older.size())) {
            messages.add(json(state, m, me));
        }
        Map<String, Object> resp = new HashMap<>();
        resp.put("messages", messages);
        resp.put("totalCount", all.size());
        return resp;
    }

    private static Map<String, Object> posted(StubState state, Msg m, StubState.Rider me) {
        Map<String, Object> resp = new HashMap<>();
        resp.put("message", json(state, m, me));
        return resp;
    }

    /** The rider's own messages carry an empty sender name, so they show on the right. */
    private static Map<String, Object> json(StubState state, Msg m, StubState.Rider me) {
        Map<String, Object> j = new HashMap<>();
        j.put("messageid", m.messageid);
        j.put("sendernm", m.senderSe == DRVER && m.senderId.equals(me.id) ? "" : name(state, m.senderSe, m.senderId));
        j.put("message", m.message);
        j.put("regdt", m.regdt);
        return j;
    }
}
