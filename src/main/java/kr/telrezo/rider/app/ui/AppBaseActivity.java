/*
 * Provides shared ways to end a rider screen's session. Three variants each show a toast, clear
 * the in-memory session through UMem.Inst.logout and the stored one through UPref.onLogout, then
 * reopen LoginActivity and finish the current screen. They differ only in the message and in the
 * extra passed to LoginActivity: "FORCE", none, or "RE_LOGIN". A fourth method shows an error
 * popup whose close button finishes the screen.
 */
package kr.telrezo.rider.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kr.telrezo.lib.app.ui.activity.BaseActivity;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;

public class AppBaseActivity extends BaseActivity {
    private String TAG = AppBaseActivity.class.getSimpleName();

    public void onForceClose() {
        Toast.makeText(this, "다른 곳에서 로그인하여 종료합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity in the task and
        // drops every activity above it, instead of stacking a new login screen on top of the old
        // ones.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("FORCE", true);
        startActivity(intent);
        finish();
    }

    public void onForceLogout() {
        Toast.makeText(this, "다른 곳에서 로그인하여 로그아웃합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void onForceReLogin() {
        Toast.makeText(this, "다시 로그인 합니다.", Toast.LENGTH_SHORT).show();
        UMem.Inst.logout();
        UPref.onLogout(this, false);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("RE_LOGIN", true);
        startActivity(intent);
        finish();
    }

    public void onNetworkErrorFinish(String errorMsg) {
        showAlertPopup("", "서버 요청중 오류가 발생했습니다.\n" + errorMsg, "닫기", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppBaseActivity.this.finish();
                    }
                }, "");
    }

}
