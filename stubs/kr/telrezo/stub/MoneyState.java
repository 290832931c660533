package kr.telrezo.stub;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Money side of the API stand-in's state (seed stubs/seed/money.json): each rider's profile and saved-money ledger.
 * Every ledger row carries the balance before (cyfd) and after (blce) it; the rider's current balance is
 * StubState.Rider.accmlBlce, which every row added here moves.
 */
public class MoneyState {
    public static final int IN = 1;
    public static final int OUT = 2;

    /** One ledger row, with the JSON names of ReceiptsPay; mrhstNm is the shop of a 위탁비/이체 row. */
    public static class Row {
        public long rcppayDt;
        public String rcppayResnNm;
        public int ippSe;
        public int rcpmny;
        public int defray;
        public int cyfd;
        public int blce;
        public String remark;
        public String memo;
        public transient String mrhstNm;
    }

    /** Seeded ledger row: daysAgo and "HH:mm" relative to the day the state is loaded. */
    static class SeedRow {
        int daysAgo;
        String time;
        String reason;
        int ippSe;
        int amount;
        String remark;
        String memo;
        String mrhstNm;
    }

    public static class Account {
        public String riderId;
        public String cid;
        public String virtualBankNm;
        public String virtualBankAccount;
        public String bankNm;
        public String bankAccount;
        public String bankOwner;
        public int creditMoney;
        public int transLimit;
        int openingBlce;
        List<SeedRow> ledger = new ArrayList<>();
        public transient List<Row> rows = new ArrayList<>();
    }

    public int withdrawFee;
    public Map<String, String> branches = new HashMap<>();
    public List<Account> accounts = new ArrayList<>();

    static MoneyState load(StubState state) {
        MoneyState money = ApiStubServer.seed("money", MoneyState.class);
        for (Account a : money.accounts) {
            state.rider(a.riderId).accmlBlce = a.openingBlce;
            a.rows = new ArrayList<>();
            a.ledger.sort((x, y) -> Long.compare(seedTime(x), seedTime(y)));
            for (SeedRow s : a.ledger) {
                Row row = money.addRow(state.rider(a.riderId), s.reason, s.ippSe, s.amount, s.remark, s.memo, seedTime(s));
                row.mrhstNm = s.mrhstNm;
            }
        }
        return money;
    }

    private static long seedTime(SeedRow s) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -s.daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.time.substring(0, 2)));
        cal.set(Calendar.MINUTE, Integer.parseInt(s.time.substring(3, 5)));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public Account account(StubState.Rider rider) {
        for (Account a : accounts) {
            if (a.riderId.equals(rider.id)) return a;
        }
        Account a = new Account();
        a.riderId = rider.id;
        accounts.add(a);
        return a;
    }

    /** What the rider may move out now: the balance less unpaid credit, capped by the transfer limit; null without a withdrawal account. */
    public Integer transAvailable(StubState.Rider rider) {
        Account a = account(rider);
        if (a.bankAccount == null || a.bankAccount.isEmpty()) return null;
        return Math.max(0, Math.min(a.transLimit, rider.accmlBlce - a.creditMoney));
    }

    /** Adds a ledger row at the given time and moves the rider's balance by it. */
    public Row addRow(StubState.Rider rider, String reason, int ippSe, int amount, String remark, String memo, long time) {
        Row row = new Row();
        row.rcppayDt = time;
        row.rcppayResnNm = reason;
        row.ippSe = ippSe;
        row.remark = remark;
        row.memo = memo;
        row.cyfd = rider.accmlBlce;
        if (ippSe == IN) {
            row.rcpmny = amount;
            rider.accmlBlce += amount;
        } else {
            row.defray = amount;
            rider.accmlBlce -= amount;
        }
        row.blce = rider.accmlBlce;
        account(rider).rows.add(row);
        return row;
    }

    /** A transfer of saved money to a shop (POSTMRHSTACCML): refused above what is available, else a 이체 row. */
    public void transfer(StubState.Rider rider, String mrhstNm, int money) {
        Integer available = transAvailable(rider);
        if (money <= 0) throw new ApiStubServer.Refusal(400, "이체 금액을 확인하세요.");
        if (available == null || money > available) throw new ApiStubServer.Refusal(400, "이체 가능 금액을 초과하였습니다.");
        addRow(rider, "이체", OUT, money, mrhstNm, null, System.currentTimeMillis()).mrhstNm = mrhstNm;
    }

    /** The rider's rows with from <= time < to, oldest first. */
    public List<Row> rows(StubState.Rider rider, long from, long to) {
        List<Row> list = new ArrayList<>();
        for (Row row : account(rider).rows) {
            if (row.rcppayDt >= from && row.rcppayDt < to) list.add(row);
        }
        return list;
    }

    /** The balance just before the given time. */
    public int balanceAt(StubState.Rider rider, long time) {
        List<Row> rows = account(rider).rows;
        int blce = rider.accmlBlce;
        for (int i = rows.size() - 1; i >= 0 && rows.get(i).rcppayDt >= time; i--) {
            blce = rows.get(i).cyfd;
        }
        return blce;
    }
}
