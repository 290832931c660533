package kr.telrezo.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.happycall.driver.api.resp.message.Notice;
import kr.happycall.lib.api.resp.etc.Adv;

/** In-memory state of the API stand-in, loaded from stubs/seed/*.json: riders, sessions, notices, banners. */
public class StubState {

    public static class Rider {
        public String id;
        public String password;
        public String name;
        public String phone;
        public Long bhfId;
        public Long orgnztTy;
        public Integer orderDlyTm;
        public Integer newCallLimitCnt;
        public Integer newCallLimitTime;
        public String toastMsg;
        public String showDriverPhone;
        public int accmlBlce;
        public Integer attendSe;
        public Double lo;
        public Double la;
    }

    public List<Rider> riders = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Adv> advertisList = new ArrayList<>();
    public String lineNotice;
    public List<Long> caralcLmttMrhstIds = new ArrayList<>();
    public final transient Map<String, Rider> sessions = new HashMap<>();
    public transient MoneyState money;
    public transient MsgApi.State msg;
    public transient CallApi calls;
    public transient PayApi pay;

    static StubState load() {
        return ApiStubServer.seed("state", StubState.class);
    }

    public Rider rider(String id) {
        for (Rider r : riders) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }
}
