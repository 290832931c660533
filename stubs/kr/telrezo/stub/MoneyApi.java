package kr.telrezo.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Money calls of the API stand-in: rider profile (getInfo), saved-money ledger, withdrawal and its fee, today's totals,
 * day/month settlement and consignment charges, all computed from MoneyState's ledger rows.
 */
class MoneyApi {

    static void register(ApiStubServer api) {
        StubState state = api.state;
        state.money = MoneyState.load(state);
        MoneyState money = state.money;

        api.handle("getInfo", req -> {
            StubState.Rider rider = req.rider();
            MoneyState.Account a = money.account(rider);
            Map<String, Object> resp = new HashMap<>();
            resp.put("drverNM", rider.name);
            resp.put("telno", rider.phone);
            resp.put("cid", a.cid);
            resp.put("bhfNm", money.branches.get(String.valueOf(rider.bhfId)));
            resp.put("virtualBankNm", a.virtualBankNm);
            resp.put("virtualBankAccount", a.virtualBankAccount);
            resp.put("bankNm", a.bankNm);
            resp.put("bankAccount", a.bankAccount);
            resp.put("bankOwner", a.bankOwner);
            resp.put("accmlBlce", rider.accmlBlce);
            resp.put("creditMoney", a.creditMoney);
            resp.put("transLimit", a.transLimit);
            resp.put("transAvailable", money.transAvailable(rider));
            return resp;
        });

        api.handle("getWithdrawAccmlFee", req -> {
            req.rider();
            return Collections.singletonMap("fee", money.withdrawFee);
        });

        api.handle("postWithdrawAccml", req -> {
            StubState.Rider rider = req.rider();
            int amount = req.getInt("money");
            Integer available = money.transAvailable(rider);
            if (amount <= 0) throw new ApiStubServer.Refusal(400, "출금 금액을 확인하세요.");
            if (available == null) throw new ApiStubServer.Refusal(400, "등록된 출금계좌가 없습니다.");
            if (amount + money.withdrawFee > available) throw new ApiStubServer.Refusal(400, "출금 가능 금액을 초과하였습니다.");
            long now = System.currentTimeMillis();
            money.addRow(rider, "출금", MoneyState.OUT, amount, "출금요청", req.get("remark"), now);
            if (money.withdrawFee > 0) money.addRow(rider, "출금수수료", MoneyState.OUT, money.withdrawFee, null, null, now);
            return null;
        });

        api.handle("getReceiptsPayList", req -> {
            StubState.Rider rider = req.rider();
            List<MoneyState.Row> rows = money.rows(rider, day(req.get("startDate")), nextDay(req.get("endDate")));
            Collections.reverse(rows);
            return Collections.singletonMap("receiptsPays", rows);
        });

        api.handle("getTodayExcclc", req -> {
            StubState.Rider rider = req.rider();
            Calendar today = Calendar.getInstance();
            long from = day(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()));
            int in = 0, out = 0;
            for (MoneyState.Row row : money.rows(rider, from, Long.MAX_VALUE)) {
                in += row.rcpmny;
                out += row.defray;
            }
            Map<String, Object> resp = new HashMap<>();
            resp.put("today", in);
            resp.put("elctc", out);
            resp.put("blce", rider.accmlBlce);
            return resp;
        });

        api.handle("getDayExcclc", req -> {
            long from = day(req.get("date"));
            return settle(money, req.rider(), from, nextDay(req.get("date")));
        });

        api.handle("getMonthExcclc", req -> {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(parse(req.get("month"), "yyyy-MM"));
            long from = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, 1);
            return settle(money, req.rider(), from, cal.getTimeInMillis());
        });

        api.handle("getCnsgnmChrgeList", req -> {
            StubState.Rider rider = req.rider();
            List<Map<String, Object>> list = new ArrayList<>();
            for (MoneyState.Row row : money.rows(rider, day(req.get("startDate")), nextDay(req.get("endDate")))) {
                if (!"위탁비".equals(row.rcppayResnNm)) continue;
                Map<String, Object> item = new HashMap<>();
                item.put("mrhstNm", row.mrhstNm);
                item.put("cnsgnmChrge", row.defray);
                item.put("reqTime", row.rcppayDt);
                list.add(item);
            }
            return Collections.singletonMap("cnsgnmChrges", list);
        });
    }

    /**
     * Settlement of [from, to): previous balance, withdrawals/transfers (deduction), deposits (rcp), start = prev -
     * deduction + rcp, earnings by kind (현금/적립/신용, their sum) less call fees and consignment charges (ern), and
     * the balance at the end, which equals start + ern.
     */
    private static Map<String, Object> settle(MoneyState money, StubState.Rider rider, long from, long to) {
        Map<String, Integer> sums = new HashMap<>();
        for (MoneyState.Row row : money.rows(rider, from, to)) {
            sums.merge(row.rcppayResnNm, row.rcpmny + row.defray, Integer::sum);
        }
        int prev = money.balanceAt(rider, from);
        int deduction = sums.getOrDefault("출금", 0) + sums.getOrDefault("출금수수료", 0) + sums.getOrDefault("이체", 0);
        int rcp = sums.getOrDefault("입금", 0);
        int cash = sums.getOrDefault("현금", 0);
        int rsrv = sums.getOrDefault("적립", 0);
        int credit = sums.getOrDefault("신용", 0);
        int fee = sums.getOrDefault("수수료", 0);
        int cnsgnm = sums.getOrDefault("위탁비", 0);
        int sum = cash + rsrv + credit;

        Map<String, Object> resp = new HashMap<>();
        resp.put("prevBlce", prev);
        resp.put("deduction", deduction);
        resp.put("start", prev - deduction + rcp);
        resp.put("cash", cash);
        resp.put("rsrv", rsrv);
        resp.put("credit", credit);
        resp.put("sum", sum);
        resp.put("fee", fee);
        resp.put("cnsgnm", cnsgnm);
        resp.put("ern", sum - fee - cnsgnm);
        resp.put("rcp", rcp);
        resp.put("blce", money.balanceAt(rider, to));
        return resp;
    }

    private static long day(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    private static long nextDay(String date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day(date));
        cal.add(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }

    private static long parse(String date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new ApiStubServer.Refusal(400, "날짜 형식이 올바르지 않습니다.");
        }
    }
}
