/*
 * Holds one Call together with a boolean flag; getCall returns null until setCall is called.
 */
package kr.telrezo.rider.app.network.data;

import kr.happycall.lib.api.resp.call.Call;

/**
 * 지도에 표시할지 선택할 수 있는 콜 (기본은 선택됨).
 */
public class SelectableCall {
    private Call call;
    private boolean select = true;

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
