package kr.telrezo.stub;

/**
 * Stand-in for the card terminal (the payment app a charge is handed to), a payment service that is not rebuilt.
 * A charge or cancel waits here unanswered, i.e. unpaid, until a test's own call answers it; nothing else does.
 * Answers use the terminal's result strings: "credit" / "credit_cancel" for an approval, "error" for a refusal.
 */
public class CardTerminal {

    public interface ResultListener {
        void onResult(String result, String confmNo, String confmDe, String msg);
    }

    public static class Request {
        public final boolean cancel;
        public final int amount;
        public final String instlmtMonth;
        public final String confmNo;
        public final String confmDe;
        private final ResultListener listener;

        Request(boolean cancel, int amount, String instlmtMonth, String confmNo, String confmDe, ResultListener listener) {
            this.cancel = cancel;
            this.amount = amount;
            this.instlmtMonth = instlmtMonth;
            this.confmNo = confmNo;
            this.confmDe = confmDe;
            this.listener = listener;
        }

        /** Approves the request with this approval number and date. */
        public void approve(String confmNo, String confmDe) {
            answer(cancel ? "credit_cancel" : "credit", confmNo, confmDe, null);
        }

        public void refuse(String msg) {
            answer("error", null, null, msg);
        }

        private void answer(String result, String confmNo, String confmDe, String msg) {
            if (pending == this) pending = null;
            listener.onResult(result, confmNo, confmDe, msg);
        }
    }

    private static Request pending;

    public static void charge(int amount, String instlmtMonth, ResultListener listener) {
        pending = new Request(false, amount, instlmtMonth, null, null, listener);
    }

    public static void cancel(int amount, String instlmtMonth, String confmNo, String confmDe, ResultListener listener) {
        pending = new Request(true, amount, instlmtMonth, confmNo, confmDe, listener);
    }

    /** The request still waiting for an answer, or null. */
    public static Request pending() {
        return pending;
    }
}
