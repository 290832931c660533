package kr.telrezo.stub;

/** Settings calls of the API stand-in: the rider's notice alert setting (toastMsg Y: toast, N: popup), which login returns. */
class SetApi {

    static void register(ApiStubServer api) {
        api.handle("putToastMsg", req -> {
            StubState.Rider rider = req.rider();
            String toastMsg = req.get("toastMsg");
            if (!"Y".equals(toastMsg) && !"N".equals(toastMsg)) {
                throw new ApiStubServer.Refusal(400, "알림 설정 값이 올바르지 않습니다.");
            }
            rider.toastMsg = toastMsg;
            return null;
        });
    }
}
