/*
 * Shows one call on a map and lets the rider accept or decline it. onCreate reads the Call from
 * the intent, fills the text panel once, and leaves the map to onResume. Each resume builds a
 * MapView if none exists and redraws the merchant, destination and rider markers plus a
 * start-to-destination line. The camera is then fitted around all markers. onPause drops the
 * MapView again, so every resume starts from a fresh map.
 */
package kr.telrezo.rider.app.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.happycall.lib.api.resp.call.Call;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.UString;
import kr.telrezo.lib.app.utils.Utils;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;

import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.daum.mf.map.api.MapPolyline;
import net.daum.mf.map.api.MapView;

/**
 * 콜 1건의 가맹점, 도착지, 기사 위치를 지도에 표시한다. 수락하면 RESULT_OK 로 돌아가 상세 화면이 수락한다.
 */
public class CallMapActivity extends AppBaseActivity implements TitleBarView.TitleClickListener,
        MapView.OpenAPIKeyAuthenticationResultListener {
    private String TAG = CallMapActivity.class.getSimpleName();
    private Context mContext;

    @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
    @BindView(R.id.layout_accept) LinearLayout layout_accept;
    @BindView(R.id.txt_accept) TextView txt_accept;
    @BindView(R.id.txt_cancel) TextView txt_cancel;
    @BindView(R.id.v_map) LinearLayout v_map;
    @BindView(R.id.txt_show_info) TextView txt_show_info;
    @BindView(R.id.layout_info) LinearLayout layout_info;
    @BindView(R.id.txt_start_info) TextView txt_start_info;
    @BindView(R.id.txt_start_addr) TextView txt_start_addr;
    @BindView(R.id.txt_end_phone) TextView txt_end_phone;
    @BindView(R.id.txt_end_addr) TextView txt_end_addr;
    @BindView(R.id.txt_end_distance_price) TextView txt_end_distance_price;
    @BindView(R.id.txt_target_addr) TextView txt_target_addr;

    /**
     * Once onCreate gets past its check, this is non-null and has non-null getStrtpntLa and
     * getAlocLa, which initView and initMap unbox.
     */
    private Call mCall;
    /**
     * Null until the first initMap, and reset to null in onPause, so each resume rebuilds it.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_call_map);
        mContext = this;
        ButterKnife.bind(this);

        mCall = (Call) getIntent().getSerializableExtra(Define.EXT_CALL_DETAIL);
        // Only the two latitudes are checked. Finishing inside onCreate makes the system go
        // straight to onDestroy, so onResume and initMap never run with a missing call.
        if (mCall == null || mCall.getStrtpntLa() == null || mCall.getAlocLa() == null) {
            Toast.makeText(mContext, "상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        v_titlebar.setTitleClickListener(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying the container and dropping the reference lets initMap create and attach a new
        // MapView on the next resume.
        v_map.removeAllViews();
        mapView = null;
    }

    @Override
    public void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu:
                onBackPressed();
                break;
        }
    }

    private void initView() {
        // The accept bar is shown only when CallDetailActivity.canAccept allows it; otherwise the
        // rider can only look.
        layout_accept.setVisibility(CallDetailActivity.canAccept(mContext, mCall) ? View.VISIBLE : View.GONE);

        txt_start_info.setText(mCall.getMrhstNm() + "  " + UString.getPhoneNumberFormat(mCall.getMrhstTelno()));
        txt_start_addr.setText(mCall.getStrtpntAdres());
        txt_end_phone.setText(MqttUtil.getAlocName(mCall) + "  " + UString.getPhoneNumberFormat(mCall.getCstmrTelno()));
        txt_end_addr.setText(mCall.getAlocAdres());
        txt_target_addr.setText(mCall.getAlocNewAdres());

        float[] distance = new float[1];
        // distanceBetween writes the straight-line distance in metres between the start and
        // destination points into distance[0]; this is not a route length.
        Location.distanceBetween(mCall.getStrtpntLa(), mCall.getStrtpntLo(), mCall.getAlocLa(), mCall.getAlocLo(), distance);
        // A null getDlvrChrge is shown as 0 instead of throwing on unboxing.
        txt_end_distance_price.setText(UString.formatKillo(distance[0]) + "km / "
                + UString.changeNumberWon(mCall.getDlvrChrge() == null ? 0 : mCall.getDlvrChrge()));
    }

    private void initMap() {
        if (mapView == null) {
            mapView = new MapView(this);
            mapView.setDaumMapApiKey(getResources().getString(R.string.kakao_app_key));
            mapView.setOpenAPIKeyAuthenticationResultListener(this);
            mapView.setMapType(MapView.MapType.Standard);
        }
        // The container is always empty after onPause or on the first resume. The check avoids
        // adding a MapView that is already attached.
        if (v_map.getChildCount() == 0) {
            v_map.addView(mapView);
        }

        // Clearing first means a redraw on the same MapView never stacks duplicate markers or
        // lines.
        mapView.removeAllPOIItems();
        mapView.removeAllPolylines();

        // 화면 범위 계산용 좌표
        MapPolyline bounds = new MapPolyline();
        // bounds is never added to the map; it only collects marker points for the camera fit.
        // Tags mark the merchant as 0, the destination as 2 and the rider as 1.
        bounds.addPoint(addMarker(0, mCall.getMrhstNm(), mCall.getStrtpntLa(), mCall.getStrtpntLo(), R.drawable.map_ico_flag_01));
        bounds.addPoint(addMarker(2, MqttUtil.getAlocName(mCall), mCall.getAlocLa(), mCall.getAlocLo(), R.drawable.map_ico_home_01));
        Location location = UMem.Inst.getLocation();
        // With no known rider location, the camera fits just the two call points instead of three.
        if (location != null) {
            bounds.addPoint(addMarker(1, "내 위치", location.getLatitude(), location.getLongitude(), R.drawable.map_ico_pilot_01));
        }

        MapPolyline line = new MapPolyline();
        line.setTag(1000);
        // The line colour follows the call's getDlvrSttus through Utils.getLineColor.
        line.setLineColor(Utils.getLineColor(mCall.getDlvrSttus()));
        line.addPoint(MapPoint.mapPointWithGeoCoord(mCall.getStrtpntLa(), mCall.getStrtpntLo()));
        line.addPoint(MapPoint.mapPointWithGeoCoord(mCall.getAlocLa(), mCall.getAlocLo()));
        mapView.addPolyline(line);

        // The view is fitted so every collected point is visible with 150 of padding around the
        // edges.
        mapView.moveCamera(CameraUpdateFactory.newMapPointBounds(new MapPointBounds(bounds.getMapPoints()), 150));
    }

    /**
     * Adds a centred custom-image marker to mapView, which must already exist. Returns the
     * marker's point so the caller can add it to the camera bounds.
     */
    private MapPoint addMarker(int type, String name, double latitude, double longitude, int resId) {
        MapPOIItem marker = new MapPOIItem();
        marker.setItemName(name);
        marker.setTag(type);
        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(latitude, longitude));
        marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomImageResourceId(resId);
        marker.setCustomImageAutoscale(true);
        marker.setCustomImageAnchor(0.5f, 0.5f);
        mapView.addPOIItem(marker);
        return marker.getMapPoint();
    }

    @OnClick(R.id.txt_show_info)
    void showInfo() {
        // Each tap flips the info panel between VISIBLE and GONE and swaps the button label to
        // match.
        boolean show = layout_info.getVisibility() != View.VISIBLE;
        layout_info.setVisibility(show ? View.VISIBLE : View.GONE);
        txt_show_info.setText(show ? "정보 닫기" : "정보 보기");
    }

    @OnClick(R.id.txt_accept)
    void onClickAccept() {
        // The caller reads RESULT_OK as acceptance; this screen sends no request itself.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.txt_cancel)
    void onClickCancel() {
        // Declining returns RESULT_CANCELED so the caller takes no action.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage) {
    }
}
