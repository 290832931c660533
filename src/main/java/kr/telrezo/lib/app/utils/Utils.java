/*
 * Static app helpers. One builds, shows and returns a CommonDialog with a dismiss listener
 * attached; the other maps a delivery status code to a colour int for drawing route lines.
 */
package kr.telrezo.lib.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import kr.telrezo.lib.app.ui.dialog.CommonDialog;

public class Utils {

    /**
     * Shows a popup with up to two buttons. An empty second text shows only the first button; a
     * null listener only closes the popup.
     */
    public static CommonDialog showPopupDlg(Context context, String title, String content, String firstBtnText, View.OnClickListener firstListener,
                                            String secondBtnText, View.OnClickListener secondListener, DialogInterface.OnDismissListener dismissListener) {
        CommonDialog dialog = new CommonDialog(context, title, content, firstBtnText, firstListener, secondBtnText, secondListener);
        // The dismiss listener is attached before show. The dialog is returned so the caller can
        // close it later.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /**
     * Route line colour by DLVR_STTUS code.
     */
    public static int getLineColor(Integer dlvrSttus) {
        // The switch unboxes the Integer, so a null code throws NullPointerException.
        switch (dlvrSttus) {
            // 7000 and 7005 fall through to the same colour.
            case 7000: // 접수대기
            case 7005: // 보류
                return Color.parseColor("#9B51E0");
            case 7010: // 접수
                return Color.parseColor("#F6543F");
            case 7015: // 배차
                return Color.parseColor("#2F80ED");
            case 7017: // 픽업
                return Color.parseColor("#F2994A");
            case 7020: // 운행
                return Color.parseColor("#27AE60");
            case 7030: // 완료
                return Color.parseColor("#828282");
            // Every code not listed above gets this colour, not only the one named here.
            default:   // 취소
                return Color.parseColor("#BDBDBD");
        }
    }
}
