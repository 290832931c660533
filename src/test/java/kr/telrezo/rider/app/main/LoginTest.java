/*
 * Tests of login on the stub API: a successful login with the values it stores, empty fields
 * caught before any request, a wrong password refused by the server, and the two forced returns to
 * the login screen. startApp and login come from AppTestBase; loginActivity is the login screen
 * that login() went through.
 */
package kr.telrezo.rider.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.TextView;

import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.BuildConfig;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.ui.LoginActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in to the main screen, refused logins, and the ways back to the login screen. */
public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensHomeWithTitleBarAndDrawer() throws Exception {
        MainActivity main = login();

        // The version label on the login screen shows the build's version name.
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) loginActivity.findViewById(R.id.txt_version)).getText().toString());
        // The stub holds one session after login, and the app keeps its key as its session id.
        assertEquals(api.state.sessions.keySet().iterator().next(), UMem.Inst.getSessionId());
        assertEquals(Long.valueOf(100), UMem.Inst.getBhfId());
        assertEquals("김배달", UPref.getString(main, UPref.StringKey.DRIVER_NAME));
        assertEquals("01055501234", UPref.getString(main, UPref.StringKey.DRIVER_PHONE));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.v_titlebar).isShown());
        assertTrue(main.findViewById(R.id.nav_view) != null && main.findViewById(R.id.layout_drawer) instanceof DrawerLayout);
    }

    @Test
    public void emptyFieldShowsToastWithoutRequest() throws Exception {
        LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.edt_id)).setText("");
        ((EditText) login.findViewById(R.id.edt_pw)).setText(RIDER_PW);
        // performClick runs without idling first, so the validation toast is there at once. The
        // waitFor(() -> true) afterward lets queued work run before the next check.
        login.findViewById(R.id.txt_login).performClick();
        assertEquals("아이디를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);

        ((EditText) login.findViewById(R.id.edt_id)).setText(RIDER_ID);
        ((EditText) login.findViewById(R.id.edt_pw)).setText("");
        login.findViewById(R.id.txt_login).performClick();
        assertEquals("비밀번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // No session was created and no screen was started, so neither empty field sent a request.
        assertTrue(api.state.sessions.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.edt_id)).setText(RIDER_ID);
        ((EditText) login.findViewById(R.id.edt_pw)).setText("0000");
        login.findViewById(R.id.txt_login).performClick();

        // The server's refusal message is shown as a toast, and no session id is stored.
        waitFor(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UMem.Inst.getSessionId());
    }

    /** onForceClose (another login) and onForceReLogin (401) reach the login screen already open, through onNewIntent. */
    @Test
    public void forceCloseAndReLoginReturnToLogin() throws Exception {
        // Each pass logs in anew and gets its own login controller, so the FORCE pass leaves
        // nothing that the RE_LOGIN pass relies on.
        for (String extra : new String[] { "FORCE", "RE_LOGIN" }) {
            MainActivity main = login();
            // A second login screen is set up with the password filled, so that clearing the
            // password on newIntent shows up.
            ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
            ((EditText) loginController.get().findViewById(R.id.edt_pw)).setText(RIDER_PW);

            if (extra.equals("FORCE")) main.onForceClose(); else main.onForceReLogin();

            Intent back = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra(extra, false));
            assertTrue(main.isFinishing());
            // The session id is gone before the login screen gets the intent.
            assertNull(UMem.Inst.getSessionId());

            // newIntent delivers the return intent to the open login screen. It stays open, clears
            // the password and keeps the id.
            loginController.newIntent(back);
            assertFalse(loginController.get().isFinishing());
            assertEquals("", ((EditText) loginController.get().findViewById(R.id.edt_pw)).getText().toString());
            assertEquals(RIDER_ID, ((EditText) loginController.get().findViewById(R.id.edt_id)).getText().toString());
        }
    }
}
