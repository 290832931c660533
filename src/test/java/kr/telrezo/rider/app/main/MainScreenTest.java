/*
 * Tests of the main screen after a seeded rider's login, against the stub server. They cover the
 * home figures, notices and banners, the buttons, drawer and quick menu, logout and exit, the
 * status change, switching servers, position reports, the location permission, the GPS popup and
 * the alarm volume. Each test edits api.state before login() where the home screen must load
 * different data. It then reads the stub's state again to work out the expected values. The local
 * tap here clicks first and then drains pending work, unlike the call tests' tap, which idles
 * first.
 */
package kr.telrezo.rider.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import kr.happycall.driver.api.resp.message.Notice;
import kr.happycall.lib.api.resp.etc.Adv;
import kr.happycall.lib.type.ATTEND_SE;
import kr.telrezo.lib.app.ui.view.InputTxtView;
import kr.telrezo.lib.app.utils.UDate;
import kr.telrezo.rider.app.AppTestBase;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.config.UPref;
import kr.telrezo.rider.app.ui.DriverInfoActivity;
import kr.telrezo.rider.app.ui.LoginActivity;
import kr.telrezo.rider.app.ui.MainActivity;
import kr.telrezo.rider.app.ui.NoticeActivity;
import kr.telrezo.rider.app.ui.SavedListActivity;
import kr.telrezo.rider.app.ui.SetMainActivity;
import kr.telrezo.rider.app.ui.SettleMoneyActivity;
import kr.telrezo.rider.app.ui.dialog.EditDriverStatusDialog;
import kr.telrezo.rider.app.ui.dialog.NoticeDialog;
import kr.telrezo.rider.app.ui.fragment.CallFragment;
import kr.telrezo.rider.app.ui.fragment.HomeFragment;
import kr.telrezo.stub.ApiStubServer;
import kr.telrezo.stub.CallApi;
import kr.telrezo.stub.MsgApi;
import kr.telrezo.stub.StubState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs from a seeded rider's login, against the API stand-in. */
public class MainScreenTest extends AppTestBase {

    private static void tap(View view) throws Exception {
        view.performClick();
        // waitFor(() -> true) gives queued requests and UI work a chance to run before the test
        // checks the result of the click.
        waitFor(() -> true);
    }

    private static View drawer(MainActivity main, int id) {
        return main.findViewById(R.id.nav_view).findViewById(id);
    }

    /** The drawer slides as it is drawn; this drives it without a screen. */
    private static boolean drawerOpen(DrawerLayout layoutDrawer, View navView) {
        // computeScroll moves the drawer's slide one step, so polling this in waitFor carries it
        // to fully open or closed.
        layoutDrawer.computeScroll();
        return layoutDrawer.isDrawerOpen(navView);
    }

    private static String price(View won) {
        return ((TextView) won.findViewById(R.id.txt_won_price)).getText().toString();
    }

    private static String popupText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_popup_content)).getText().toString();
    }

    private void assertOpens(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent off the queue, so each call checks one tap's screen.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsStateCountsNoticesBannersAndLineNotice() throws Exception {
        Notice recent = api.state.notices.get(0);
        // The first notice is dated one day back, and row 0 still shows its new mark while row 2
        // does not.
        recent.setRegDt(System.currentTimeMillis() - 24 * 3600 * 1000L);
        MsgApi.Msg group = api.state.msg.add(1404, "admin100", null, null, 100L, "단체 메시지");
        // The personal message is one second newer than the group one, yet the latest message time
        // asserted below is the group message's.
        api.state.msg.add(1406, RIDER_ID, null, null, 100L, "내 메시지").regdt = group.regdt + 1000;
        MainActivity main = login();
        StubState.Rider rider = api.state.rider(RIDER_ID);
        int fee = 0;
        // The expected home fee is the sum of dlvrChrge plus surchrg over the completed calls that
        // completeCalls(rider, false) returns.
        for (CallApi.StubCall c : api.state.calls.completeCalls(rider, false)) fee += c.dlvrChrge + c.surchrg;
        // %,d groups thousands, so 99500 is expected as "99,500".
        final String balance = String.format("%,d", rider.accmlBlce);

        waitFor(() -> balance.equals(price(main.findViewById(R.id.v_saved_fee_remain))));
        assertEquals(String.valueOf(api.state.calls.completeCalls(rider, false).size()), price(main.findViewById(R.id.v_delivery_cnt)));
        assertEquals(String.format("%,d", fee), price(main.findViewById(R.id.v_delivery_fee)));
        assertEquals(Long.valueOf(group.regdt), UMem.Inst.getLatestMsgTime());
        // UMem's call counts under keys 7020 and 3333 match the stub's running calls and its
        // completeCalls(rider, true) list.
        assertEquals(api.state.calls.runningCalls(rider).size(), UMem.Inst.getCallCount(7020));
        assertEquals(api.state.calls.completeCalls(rider, true).size(), UMem.Inst.getCallCount(3333));
        assertEquals(UDate.convertStringFromCalendar(Calendar.getInstance(), "yyyy.MM.dd"),
                ((TextView) main.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(api.state.lineNotice, ((TextView) main.findViewById(R.id.txt_notice)).getText().toString());
        assertEquals(api.state.advertisList.size(), ((ViewPager) main.findViewById(R.id.pager_banner)).getAdapter().getCount());

        RecyclerView notices = main.findViewById(R.id.recycler_notice);
        assertEquals(api.state.notices.size(), notices.getAdapter().getItemCount());
        View row = notices.getChildAt(0);
        assertTrue(row.findViewById(R.id.txt_two_line_new).isShown());
        assertFalse(notices.getChildAt(2).findViewById(R.id.txt_two_line_new).isShown());
        // Opening a notice shows its dialog and records it as read, and after that the row's new
        // mark goes away.
        tap(row.findViewById(R.id.v_notice_group));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertTrue(UMem.Inst.checkNoticeRead(recent.getNoticeId()));
        waitFor(() -> !notices.getChildAt(0).findViewById(R.id.txt_two_line_new).isShown());
    }

    @Test
    public void bannerOpensOnlyAnAddressAnAppCanOpenAndItsTimerGoesWithTheHomeView() throws Exception {
        // A banner without an address goes first, so a tap on it can be checked to start nothing.
        api.state.advertisList.add(0, new Gson().fromJson("{\"name\":\"주소 없는 배너\"}", Adv.class));
        MainActivity main = login();
        ViewPager pager = main.findViewById(R.id.pager_banner);
        View noAddress = null;
        View campaign = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            String text = ((TextView) pager.getChildAt(i).findViewById(R.id.txt_banner)).getText().toString();
            if (text.startsWith("주소 없는 배너")) noAddress = pager.getChildAt(i);
            if (text.startsWith("안전운행 캠페인")) campaign = pager.getChildAt(i);
        }
        tap(noAddress);
        tap(campaign);
        // Neither tap starts anything: one banner has no address, and no app resolves the
        // campaign's address yet.
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Once an activity is registered for this exact VIEW intent, the campaign tap opens its
        // address.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/campaign")), browser);
        tap(campaign);
        assertEquals("http://127.0.0.1/campaign", shadowOf(main).getNextStartedActivity().getDataString());

        // The private bannerTimer is read by reflection. Leaving home cancels it, and
        // java.util.Timer throws IllegalStateException when a cancelled timer is used for
        // scheduling.
        java.lang.reflect.Field field = HomeFragment.class.getDeclaredField("bannerTimer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main));
        tap(main.findViewById(R.id.layout_call_list));
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void homeHidesBannerAndLineNoticeWhenThereAreNone() throws Exception {
        // With no banners and no line notice, both home sections are hidden instead of left empty.
        api.state.advertisList.clear();
        api.state.lineNotice = null;
        MainActivity main = login();

        assertEquals(View.GONE, main.findViewById(R.id.layout_banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txt_notice).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeButtonsDrawerAndQuickMenuOpenTheirScreens() throws Exception {
        MainActivity main = login();
        DrawerLayout layoutDrawer = main.findViewById(R.id.layout_drawer);
        View navView = main.findViewById(R.id.nav_view);

        // Pairs of a home view id and the activity its tap must start.
        Object[][] home = { { R.id.v_settle_a_day, SettleMoneyActivity.class }, { R.id.v_driver_info, DriverInfoActivity.class },
                { R.id.v_setting, SetMainActivity.class }, { R.id.v_more_view, SavedListActivity.class },
                { R.id.v_more, NoticeActivity.class } };
        for (Object[] item : home) {
            tap(main.findViewById((Integer) item[0]));
            assertOpens(main, (Class<? extends Activity>) item[1]);
        }

        assertEquals("김배달", ((TextView) drawer(main, R.id.txt_name)).getText().toString());
        Object[][] menu = { { R.id.v_settle_a_day, SettleMoneyActivity.class }, { R.id.v_saved_manage, SavedListActivity.class },
                { R.id.v_notice, NoticeActivity.class }, { R.id.v_setting, SetMainActivity.class },
                { R.id.v_driver_info, DriverInfoActivity.class } };
        for (Object[] item : menu) {
            // Each pass opens the drawer and waits for its slide to finish, taps the menu item,
            // then waits until the drawer has closed again.
            tap(main.findViewById(R.id.img_menu));
            waitFor(() -> drawerOpen(layoutDrawer, navView));
            tap(drawer(main, (Integer) item[0]));
            assertOpens(main, (Class<? extends Activity>) item[1]);
            waitFor(() -> !drawerOpen(layoutDrawer, navView));
        }
        tap(drawer(main, R.id.v_mesage));
        // The message menu shows a popup instead of opening a screen.
        assertEquals("준비중입니다.", popupText());

        Object[][] quick = { { R.id.v_saved_manage, SavedListActivity.class }, { R.id.v_calculate, SettleMoneyActivity.class },
                { R.id.v_driver_info, DriverInfoActivity.class }, { R.id.v_setting, SetMainActivity.class },
                { R.id.v_notice, NoticeActivity.class } };
        for (Object[] item : quick) {
            tap(main.findViewById(R.id.img_setting));
            // The quick menu is the dialog that the settings icon opens. Each choice starts its
            // screen and dismisses the dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            tap(dialog.findViewById((Integer) item[0]));
            assertOpens(main, (Class<? extends Activity>) item[1]);
            assertFalse(dialog.isShowing());
        }

        tap(main.findViewById(R.id.layout_call_list));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof CallFragment);
        // While the call list is shown, the drawer's delivery item is labelled as home, and
        // tapping it returns to the call list.
        assertEquals("홈", ((TextView) drawer(main, R.id.v_delivery).findViewById(R.id.txt_menu_label)).getText().toString());
        tap(main.findViewById(R.id.layout_bi));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof HomeFragment);
        tap(drawer(main, R.id.v_delivery));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_main) instanceof CallFragment);
    }

    /** Drawer logout: LOGOUT, FINISH false, the login screen stays; back on home, yes: LOGOUT, FINISH true, the app closes. */
    @Test
    public void drawerLogoutReturnsToLoginAndExitClosesApp() throws Exception {
        MainActivity main = login();
        tap(drawer(main, R.id.txt_logout));
        waitFor(() -> api.state.sessions.isEmpty() && main.isFinishing());
        // Logout finishes the main screen with FINISH false in its result and ends the stub
        // session.
        assertFalse(shadowOf(main).getResultIntent().getBooleanExtra("FINISH", true));
        LoginActivity login = loginActivity;
        // The result is handed to the login screen by hand. With FINISH false it stays open with
        // the session gone and the password cleared.
        shadowOf(login).receiveResult(new Intent(login, MainActivity.class), Activity.RESULT_OK, shadowOf(main).getResultIntent());
        assertFalse(login.isFinishing());
        assertNull(UMem.Inst.getSessionId());
        assertEquals("", ((TextView) login.findViewById(R.id.edt_pw)).getText().toString());

        MainActivity again = login();
        // Back on home asks for confirmation. Confirming ends the session and returns FINISH true,
        // which makes the login screen finish too.
        again.onBackPressed();
        assertEquals("종료하시겠습니까?", popupText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_popup_first));
        waitFor(() -> api.state.sessions.isEmpty() && again.isFinishing());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("FINISH", false));
        shadowOf(loginActivity).receiveResult(new Intent(loginActivity, MainActivity.class), Activity.RESULT_OK,
                shadowOf(again).getResultIntent());
        assertTrue(loginActivity.isFinishing());
    }

    @Test
    public void statusChangeIsStoredAndRefusalKeepsDialog() throws Exception {
        MainActivity main = login();
        StubState.Rider rider = api.state.rider(RIDER_ID);
        tap(main.findViewById(R.id.img_menu));
        tap(drawer(main, R.id.v_edit_status));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Confirming without a new choice keeps the dialog open, and the stored status stays 1.
        tap(dialog.findViewById(R.id.txt_change));
        assertTrue(dialog.isShowing());
        assertEquals(Integer.valueOf(1), rider.attendSe);

        ((RadioButton) dialog.findViewById(R.id.rb_during_meals)).setChecked(true);
        tap(dialog.findViewById(R.id.txt_change));
        waitFor(() -> !dialog.isShowing());
        // Choosing the meals option stores status 3, closes the dialog and shows a toast.
        assertEquals(Integer.valueOf(3), rider.attendSe);
        assertEquals("상태를 업데이트 하였습니다.", ShadowToast.getTextOfLatestToast());

        // A caller that listens hears the status the server stored.
        int[] heard = { 0 };
        // A dialog built directly with status 1 and given a listener passes on the status the
        // server stored. The listener returns true here.
        EditDriverStatusDialog listened = new EditDriverStatusDialog(main, 1);
        listened.setSelectListener(attend -> {
            heard[0] = attend;
            return true;
        });
        ((RadioButton) listened.findViewById(R.id.rb_resting)).setChecked(true);
        tap(listened.findViewById(R.id.txt_change));
        waitFor(() -> heard[0] == ATTEND_SE.휴식중.getCode());
        assertEquals(Integer.valueOf(ATTEND_SE.휴식중.getCode()), rider.attendSe);

        // Clearing the stub's sessions makes the next request fail. The dialog stays open, and the
        // stored status keeps its last value.
        api.state.sessions.clear();
        tap(main.findViewById(R.id.img_setting));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.v_edit_status));
        Dialog refused = ShadowDialog.getLatestDialog();
        ((RadioButton) refused.findViewById(R.id.rb_off_work)).setChecked(true);
        tap(refused.findViewById(R.id.txt_change));
        waitFor(() -> "세션이 만료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refused.isShowing());
        assertEquals(Integer.valueOf(ATTEND_SE.휴식중.getCode()), rider.attendSe);
    }

    @Test
    public void serverChangeLogsOutAndNextLoginUsesNewServer() throws Exception {
        // A second stub server started with port 0 gets whatever free port is available, so it can
        // run beside the main stub.
        ApiStubServer other = ApiStubServer.start(0);
        try {
            MainActivity main = login();
            tap(main.findViewById(R.id.img_menu));
            // Eleven taps on the drawer's profile image open the server settings dialog.
            for (int i = 0; i < 11; i++) tap(drawer(main, R.id.img_profile));
            Dialog dialog = ShadowDialog.getLatestDialog();
            InputTxtView vApi = dialog.findViewById(R.id.v_api);
            InputTxtView vMqtt = dialog.findViewById(R.id.v_mqtt);

            // An empty API host is refused with a toast, and the dialog stays open.
            vApi.setInputText("");
            tap(dialog.findViewById(R.id.txt_confirm));
            assertEquals("API 서버 정보를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            String otherHost = other.getUrl().substring("http://".length(), other.getUrl().length() - 1);
            vApi.setInputText(otherHost);
            vMqtt.setInputText("127.0.0.1:" + brokerPort);
            tap(dialog.findViewById(R.id.txt_confirm));
            assertEquals(other.getUrl(), UMem.Inst.getApiServer());
            assertEquals("tcp://127.0.0.1:" + brokerPort, UMem.Inst.getMqttServer());
            assertOpens(main, LoginActivity.class);
            assertTrue(main.isFinishing());

            login();
            // The next login reaches the new server, which now holds exactly one session.
            assertEquals(1, other.state.sessions.size());
        } finally {
            other.stop();
        }
    }

    @Test
    public void positionReportsReachServerThroughListenerAndBroadcast() throws Exception {
        // The app is started by hand rather than through login(), so the test keeps the main
        // screen's controller and can drive its lifecycle.
        LoginActivity login = startApp();
        ((TextView) login.findViewById(R.id.edt_id)).setText(RIDER_ID);
        ((TextView) login.findViewById(R.id.edt_pw)).setText(RIDER_PW);
        login.findViewById(R.id.txt_login).performClick();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                waitFor(() -> shadowOf(login).getNextStartedActivity())).setup();
        StubState.Rider rider = api.state.rider(RIDER_ID);
        Context app = RuntimeEnvironment.getApplication();
        // The main screen registers a receiver for the location broadcast while it is alive.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Define.LOCATION_CHANGE_BROADCAST)));

        // A broadcast with lat and lot extras reaches the server as the rider's stored la and lo.
        app.sendBroadcast(new Intent(Define.LOCATION_CHANGE_BROADCAST).putExtra("lat", 37.52).putExtra("lot", 127.03));
        waitFor(() -> Double.valueOf(37.52).equals(rider.la) && Double.valueOf(127.03).equals(rider.lo));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.51);
        fix.setLongitude(127.02);
        // A simulated GPS fix also reaches the server and UMem. The app broadcasts it again, and
        // that broadcast is the second recorded intent after the test's own.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> Double.valueOf(37.51).equals(rider.la) && Double.valueOf(127.02).equals(rider.lo));
        assertEquals(37.51, UMem.Inst.getLocation().getLatitude(), 0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        assertEquals(37.51, sent.getDoubleExtra("lat", 0), 0);

        // Destroying the main screen unregisters the receiver.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Define.LOCATION_CHANGE_BROADCAST)));
    }

    @Test
    public void locationIsListenedToOnceThePermissionIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = login();
        // With the permission denied, login asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The listener count before the grant, so the assertion below shows exactly one listener
        // was added.
        int listening = shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();

        // The rider allows it in the system's dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting and then delivering the callback by hand is what makes the app register its GPS
        // listener.
        main.onRequestPermissionsResult(0, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                new int[]{ PackageManager.PERMISSION_GRANTED });
        assertEquals(listening + 1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void gpsOffPopupOpensLocationSettings() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the GPS provider off, login shows the GPS popup, and its first button opens the
        // system location settings.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = login();

        assertEquals("GPS가 켜져 있지 않습니다.\n설정에서 GPS를 켜 주세요.", popupText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_popup_first));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void storedAlarmVolumeIsApplied() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stored volume of 7 is applied to the music stream.
        UPref.setInt(app, UPref.IntKey.CFG_SND_VOLUME, 7);
        login();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The ring stream gets the same share of its own maximum, using integer division. For
        // example, if ring max were 7 and music max 15, 7 * 7 / 15 gives 3.
        assertEquals(7 * audio.getStreamMaxVolume(AudioManager.STREAM_RING) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
