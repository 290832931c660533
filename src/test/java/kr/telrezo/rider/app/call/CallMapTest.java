/*
 * Tests of the two map screens against the stub: the single-call map opened from a new call's
 * detail, and the running-calls map opened from the list. The single-call map is started for a
 * result, so the test builds it from the captured intent and hands the result back to the detail
 * by hand. Marker and polyline counts are read from the MapView that each screen adds into its
 * v_map container.
 */
package kr.telrezo.rider.app.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.ui.CallDetailActivity;
import kr.telrezo.rider.app.ui.CallMapActivity;
import kr.telrezo.rider.app.ui.RunningCallMapActivity;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CallMapTest extends CallTestBase {

    private static MapView map(Activity activity) {
        // Each map screen places its MapView as the first child of the v_map layout.
        return (MapView) ((LinearLayout) activity.findViewById(R.id.v_map)).getChildAt(0);
    }

    @Test
    public void theCallMapShowsTheCallAndAcceptsForTheDetail() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");
        tap(row(0));
        CallDetailActivity detail = next(main, CallDetailActivity.class);
        tap(detail.findViewById(R.id.txt_show_map));
        ShadowActivity.IntentForResult forMap = shadowOf(detail).getNextStartedActivityForResult();
        // The detail asks for the map with request code 1010. Robolectric does not start it, so
        // the activity is built from the captured intent.
        assertEquals(1010, forMap.requestCode);
        CallMapActivity callMap = Robolectric.buildActivity(CallMapActivity.class, forMap.intent).setup().get();

        MapPOIItem[] markers = map(callMap).getPOIItems();
        assertEquals(3, markers.length);
        assertEquals("행복치킨", markers[0].getItemName());
        // The latitude is compared with delta 0, so the marker must carry the stub's coordinate
        // exactly.
        assertEquals(37.5651, markers[0].getMapPoint().getLatitude(), 0);
        assertEquals(1, map(callMap).getPolylines().length);
        // The camera is fitted to all three marker points.
        assertEquals(3, map(callMap).getCameraUpdate().getBounds().getPoints().length);
        assertEquals("1.2km / 3,500원", text(callMap, R.id.txt_end_distance_price));
        tap(callMap.findViewById(R.id.txt_show_info));
        // The info toggle hides the info layout.
        assertEquals(View.GONE, callMap.findViewById(R.id.layout_info).getVisibility());

        tap(callMap.findViewById(R.id.txt_accept));
        // Accept on the map only sets RESULT_OK. The detail acts on it after receiveResult
        // delivers the result, and then it accepts the call.
        assertEquals(Activity.RESULT_OK, shadowOf(callMap).getResultCode());
        shadowOf(detail).receiveResult(forMap.intent, Activity.RESULT_OK, null);
        waitFor(() -> detail.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        assertEquals(7020, (int) call(5001).dlvrSttus);
    }

    @Test
    public void theRunningCallsMapShowsEachSelectedCall() throws Exception {
        openCallList(RIDER_ID, RIDER_PW);
        waitShops("행복치킨", "명동분식", "광역피자");
        tap(main.findViewById(R.id.txt_show_running_map));
        RunningCallMapActivity running = next(main, RunningCallMapActivity.class);

        // 운행 and 배차: rider, shop, destination and two lines; 픽업: rider, shop, destination and one line
        assertEquals(9, map(running).getPOIItems().length);
        assertEquals(5, map(running).getPolylines().length);

        RecyclerView rows = running.findViewById(R.id.recycler_call);
        waitFor(() -> rows.getChildCount() == 3);
        tap(rows.getChildAt(0));
        // Selecting the first row changes the map's markers and lines to that selection, which is
        // why the counts differ from the full view.
        assertEquals(6, map(running).getPOIItems().length);
        assertEquals(3, map(running).getPolylines().length);

        Location moved = new Location("gps");
        moved.setLatitude(37.5700);
        moved.setLongitude(126.9800);
        // The new position is set in UMem and also broadcast with lat and lot extras. The wait
        // passes once the marker tagged 1 shows the new latitude.
        UMem.Inst.setLocation(moved);
        running.sendBroadcast(new Intent("kr.happycall.shop.config.LOCATION_CHANGE_BROADCAST")
                .putExtra("lat", 37.5700).putExtra("lot", 126.9800));
        waitFor(() -> {
            for (MapPOIItem item : map(running).getPOIItems()) {
                if (item.getTag() == 1 && item.getMapPoint().getLatitude() == 37.5700) return true;
            }
            return false;
        });
    }
}
