/*
 * Shows the delivery calls passed in the launching intent as a list beside a map, drawing for each
 * selected call a shop marker, a destination marker and, depending on delivery status, the rider's
 * position and connecting lines. onCreate wraps each Call in a SelectableCall, onResume builds a
 * MapView and draws with the camera fitted to every point, and onPause discards the map so the
 * next resume starts fresh. Toggling a row through selectItem and each location-change broadcast
 * redraw everything from mList without moving the camera, reading the rider position from UMem.
 * Request failures with code 401 force a re-login.
 */
package kr.telrezo.rider.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.happycall.lib.api.resp.call.Call;
import kr.happycall.lib.type.DLVR_STTUS;
import kr.telrezo.lib.app.network.WorkInThread;
import kr.telrezo.lib.app.network.data.MqttUtil;
import kr.telrezo.lib.app.ui.view.EmptyViewRecyclerView;
import kr.telrezo.lib.app.ui.view.TitleBarView;
import kr.telrezo.lib.app.utils.DeviceUtils;
import kr.telrezo.lib.app.utils.ULog;
import kr.telrezo.lib.app.utils.Utils;
import kr.telrezo.rider.app.R;
import kr.telrezo.rider.app.config.Define;
import kr.telrezo.rider.app.config.UMem;
import kr.telrezo.rider.app.network.data.SelectableCall;
import kr.telrezo.rider.app.ui.adapter.RunningCallMapListAdapter;

import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapPointBounds;
import net.daum.mf.map.api.MapPolyline;
import net.daum.mf.map.api.MapView;

public class RunningCallMapActivity extends AppBaseActivity implements WorkInThread.OnResultListener,
                                                                       TitleBarView.TitleClickListener,
                                                                       MapView.OpenAPIKeyAuthenticationResultListener {
  @BindView(R.id.v_titlebar) TitleBarView v_titlebar;
  @BindView(R.id.v_map) LinearLayout v_map;
  @BindView(R.id.recycler_call) EmptyViewRecyclerView recycler_call;
  @BindView(R.id.txt_nodata) TextView txt_nodata;

  private Context mContext;
  private String TAG = RunningCallMapActivity.class.getSimpleName();

  private RunningCallMapListAdapter mAdapter;
  /**
   * Handed to the list adapter and mutated by selectItem; it becomes null in onCreate when the
   * intent has no call list, and the activity then finishes.
   */
  private List<SelectableCall> mList = new ArrayList<>();
  /**
   * Null from onPause until the next onResume; addMarker checks it, so a broadcast arriving while
   * paused draws nothing.
   */
  private MapView mapView;

  private boolean isDrawDriver = false;


  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.a_running_call_map );
    mContext = this;
    ButterKnife.bind( this );//바인드는 setContentView가 호출된 후 에 해줘야함
    DeviceUtils.keepScreenOn( this );

    // A missing extra gives null here, which is turned into a null mList so that initView can
    // close the screen.
    List<Call> list = (List<Call>) getIntent().getSerializableExtra( Define.EXT_CALL_MODIFY );
    if( list == null ) mList = null;

    for( int i = 0; list != null && i < list.size(); i++ ) {
      SelectableCall call = new SelectableCall();
      call.setCall( list.get( i ) );

      mList.add( call );
    }

    // initView may call finish(); when it does so during onCreate, the platform goes straight to
    // onDestroy without onResume, so initMap never reaches the null mList.
    initView();
    // Registered even when initView has just finished the activity, which keeps it paired with the
    // unregister in onDestroy.
    registerReceiver( locationBroadcastReceiver,
                      new IntentFilter( Define.LOCATION_CHANGE_BROADCAST ) );
  }// end onCreate()


  @Override
  public void onResume() {
    super.onResume();

    // Runs on every resume because onPause throws the map away; the draw here also refits the
    // camera.
    initMap();
  }


  @Override
  public void onPause() {
    super.onPause();

    // Detaching the MapView and dropping the reference makes initMap build a new one on the next
    // resume.
    v_map.removeAllViews();
    mapView = null;
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver( locationBroadcastReceiver );
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }


  @Override
  public void onTitleClick( View view ) {
    switch( view.getId() ) {
      case R.id.img_menu:
        onBackPressed();
        break;
    }
  }


  private void initTitleBar() {
    v_titlebar.setTitleClickListener( this );
  }


  private void initView() {
    initTitleBar();

    // Null only when the intent carried no call list; the toast says the shop location is missing
    // and the screen closes.
    if( mList == null ) {
      Toast.makeText( mContext, "상점의 위치정보가 없습니다.", Toast.LENGTH_SHORT ).show();
      finish();
      return;
    }

    initRecyclerView();
  }


  private void initRecyclerView() {
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( mContext, LinearLayoutManager.VERTICAL, false );
    recycler_call.setLayoutManager( layoutManager );
    recycler_call.setEmptyView( txt_nodata );
    recycler_call.setItemAnimator( new DefaultItemAnimator() );
    recycler_call.setHasFixedSize( true );

    // 구분선
    if( recycler_call.getItemDecorationCount() == 0 ) {
      // Only added while no decoration exists, so running this method again cannot stack a second
      // divider.
      DividerItemDecoration itemDecoration = new DividerItemDecoration( mContext, LinearLayoutManager.VERTICAL );
      Drawable divider = ContextCompat.getDrawable( mContext, R.drawable.recycle_line_divider_858eb1 );
      itemDecoration.setDrawable( divider );
      recycler_call.addItemDecoration( itemDecoration );
    }

    // Created only once; it receives mList, the same list selectItem changes before calling
    // notifyDataSetChanged.
    if( mAdapter == null ) {
      mAdapter = new RunningCallMapListAdapter( mContext, mList );
      mAdapter.setHasStableIds( true );
    }

    recycler_call.setAdapter( mAdapter );
  }


  private void initMap() {
    if( mapView == null ) {
      mapView = new MapView( this );
      // The key comes from a string resource; authentication results reach
      // onDaumMapOpenAPIKeyAuthenticationResult, which ignores them.
      mapView.setDaumMapApiKey( getResources().getString( R.string.kakao_app_key ) );
      mapView.setOpenAPIKeyAuthenticationResultListener( this );
      mapView.setMapViewEventListener( mapViewEventListener );
      mapView.setPOIItemEventListener( poiItemEventListener );
      mapView.setCurrentLocationEventListener( currentLocationEventListener );
      mapView.setMapType( MapView.MapType.Standard );
    }

    ViewGroup mapViewContainer = (ViewGroup) findViewById( R.id.v_map );
    // After onPause the container is empty and the new MapView goes in; the check keeps a second
    // map from being added while one is still there.
    if( mapViewContainer.getChildCount() == 0 ) {
      mapViewContainer.addView( mapView );
    }

    // false lets addMarker move the camera so that every drawn point is visible.
    addMarker( false );
  }


  /**
   * Rebuilds the whole map from mList: every marker and line is removed first, then redrawn for
   * selected calls only. isRedrawable true leaves the camera where it is, false fits it to the
   * collected points.
   */
  private void addMarker( boolean isRedrawable ) {
    if( mapView == null ) {
      return;
    }

    isDrawDriver = false;// 기사위치가 이미 좌표에 찍혔는지 여부

    mapView.removeAllPOIItems();// 기존 마커 삭제
    mapView.removeAllPolylines();// 기존 그려진 라인 삭제

    // 화면 범위 계산용 좌표
    MapPolyline polyline = new MapPolyline();

    // polyline is never added to the map; it only gathers each marker's point so the camera bounds
    // can be worked out after the loop.
    for( int i = 0; i < mList.size(); i++ ) {
      if( mList.get( i ).isSelect() ) {
        Call call = mList.get( i ).getCall();

        // A null shop call count is shown as 0, so a count of 3 gives the label name(3) and a
        // missing one name(0).
        int mrhstCnt = call.getMrhstCallCount() == null ? 0 : call.getMrhstCallCount();
        polyline.addPoint(
            addMarker( 0, call.getMrhstNm() + "(" + mrhstCnt + ")", call.getStrtpntLa(), call.getStrtpntLo(), call ) );

        // Whole minutes since the request: a reqTime 754000 ms in the past gives 754000 / 1000 /
        // 60 = 12 after integer division, shown as (12).
        long betweenTime = (Calendar.getInstance().getTimeInMillis() - call.getReqTime()) / 1000 / 60;
        polyline.addPoint( addMarker( 2, MqttUtil.getAlocName( call ) + "(" + betweenTime + ")", call.getAlocLa(),
                                      call.getAlocLo(), call ) );

        // The status picks which rider marker and lines are drawn; each line takes the status's
        // color from Utils.getLineColor.
        switch( DLVR_STTUS.valueOf( call.getDlvrSttus() ) ) {
          case 접수:
          case 접수대기:
          case 보류:
          case 대기:
          case 예약:
            // Not yet dispatched: only a straight shop-to-destination line, with no rider marker.
            MapPolyline line1 = new MapPolyline();
            line1.setTag( 1000 );
            line1.setLineColor( Utils.getLineColor( call.getDlvrSttus() ) );
            line1.addPoint( MapPoint.mapPointWithGeoCoord( call.getStrtpntLa(), call.getStrtpntLo() ) );
            line1.addPoint( MapPoint.mapPointWithGeoCoord( call.getAlocLa(), call.getAlocLo() ) );
            mapView.addPolyline( line1 );

            break;

          case 배차:// 내위치 ~ 가맹점 ~ 도착지 순으로 표시
          case 운행:// 내위치 ~ 가맹점 ~ 도착지 순으로 표시
            // The rider position comes from UMem, not from the broadcast extras; with no known
            // location neither the rider marker nor the rider-to-shop line gets points.
            Location location = UMem.Inst.getLocation();
            if( location != null ) {
              int drvCnt = call.getDriverCallCount() == null ? 0 : call.getDriverCallCount();
              polyline.addPoint( addMarker( 1, call.getDriverNm() + "(" + drvCnt + ")", location.getLatitude(),
                                            location.getLongitude(), call ) );
            }

            MapPolyline line2 = new MapPolyline();
            line2.setTag( 1000 );
            line2.setLineColor( Utils.getLineColor( call.getDlvrSttus() ) );

            if( location != null ) {
              line2.addPoint( MapPoint.mapPointWithGeoCoord( location.getLatitude(), location.getLongitude() ) );
              line2.addPoint( MapPoint.mapPointWithGeoCoord( call.getStrtpntLa(), call.getStrtpntLo() ) );
            }

            // Added even when it has no points because the location was unknown.
            mapView.addPolyline( line2 );

            MapPolyline line3 = new MapPolyline();
            line3.setTag( 1000 );
            line3.setLineColor( Utils.getLineColor( call.getDlvrSttus() ) );
            line3.addPoint( MapPoint.mapPointWithGeoCoord( call.getStrtpntLa(), call.getStrtpntLo() ) );
            line3.addPoint( MapPoint.mapPointWithGeoCoord( call.getAlocLa(), call.getAlocLo() ) );
            mapView.addPolyline( line3 );

            break;

          case 픽업:// 내위치 ~ 도착지 순으로 표시
            Location location2 = UMem.Inst.getLocation();
            if( location2 != null ) {
              int drvCnt = call.getDriverCallCount() == null ? 0 : call.getDriverCallCount();
              polyline.addPoint( addMarker( 1, call.getDriverNm() + "(" + drvCnt + ")", location2.getLatitude(),
                                            location2.getLongitude(), call ) );
            }

            // After pickup the shop leg is dropped and the line runs from the rider straight to
            // the destination.
            MapPolyline line6 = new MapPolyline();
            line6.setTag( 1000 );
            line6.setLineColor( Utils.getLineColor( call.getDlvrSttus() ) );

            if( location2 != null ) {
              line6.addPoint( MapPoint.mapPointWithGeoCoord( location2.getLatitude(), location2.getLongitude() ) );
              line6.addPoint( MapPoint.mapPointWithGeoCoord( call.getAlocLa(), call.getAlocLo() ) );
            }

            mapView.addPolyline( line6 );
            break;

          case 완료:
          case 대기완료:
          case 취소:// 내위치만 표시
            Location location3 = UMem.Inst.getLocation();
            if( location3 != null ) {
              int drvCnt = call.getDriverCallCount() == null ? 0 : call.getDriverCallCount();
              polyline.addPoint( addMarker( 1, call.getDriverNm() + "(" + drvCnt + ")", location3.getLatitude(),
                                            location3.getLongitude(), call ) );
            }

            break;
        }
      }
    }// end for

    // 화면 세팅
    if( !isRedrawable ) {
      // Only reached when isRedrawable is false; with at least one point the camera fits their
      // bounds with a padding of 150.
      if( polyline.getMapPoints().length > 0 ) {
        MapPointBounds mapPointBounds = new MapPointBounds( polyline.getMapPoints() );
        mapView.moveCamera( CameraUpdateFactory.newMapPointBounds( mapPointBounds, 150 ) );// 모든 좌표가 보이도록 전체 지도 다시 그리기.
      } else {
        // With no selected calls no marker or point exists, so this falls back to the map's own
        // fit-all call.
        mapView.fitMapViewAreaToShowAllPOIItems();
      }
    }
  }


  /**
   * Adds one custom-image marker and returns its point for the bounds list. type 0 is the shop
   * flag, 1 the rider, and any other value the destination, whose image depends on the call's
   * status.
   */
  private MapPoint addMarker( int type, String name, Double latitude, Double longitude, Call call ) {

    MapPoint mapPoint = MapPoint.mapPointWithGeoCoord( latitude, longitude );

    MapPOIItem marker = new MapPOIItem();
    marker.setItemName( name );
    marker.setTag( type );
    marker.setMapPoint( mapPoint );
    marker.setMarkerType( MapPOIItem.MarkerType.CustomImage );

    if( type == 0 ) {// 가맹점인 경우
      marker.setCustomImageResourceId( R.drawable.map_ico_flag_01 );
    } else if( type == 1 ) {// 기사위치인 경우
      marker.setCustomImageResourceId( R.drawable.map_ico_pilot_01 );
      isDrawDriver = true;// 기사위치가 찍혔다.
    } else {// 배달지인 경우
      if( call != null ) {// 배달정보가 있는경우 배송상태에 따른 이미지를 처리
        // 접수대기, 보류, 접수 and 배차 share one destination image, 운행 has its own, and 픽업 and every other
        // status fall through to home_01.
        if( DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.접수대기.getCode()
            || DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.보류.getCode()
            || DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.접수.getCode()
            || DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.배차.getCode() ) {
          marker.setCustomImageResourceId( R.drawable.map_ico_home_03 );
        } else if( DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.운행.getCode() ) {
          marker.setCustomImageResourceId( R.drawable.map_ico_home_02 );
        } else if( DLVR_STTUS.valueOf( call.getDlvrSttus() ).getCode() == DLVR_STTUS.픽업.getCode() ) {
          marker.setCustomImageResourceId( R.drawable.map_ico_home_01 );
        } else {
          marker.setCustomImageResourceId( R.drawable.map_ico_home_01 );
        }

      } else {// 배달정보가 없는경우
        marker.setCustomImageResourceId( R.drawable.map_ico_home_01 );
      }
    }
    marker.setCustomImageAutoscale( true );
    // Anchors the image at its center, so the coordinate sits in the middle of the icon.
    marker.setCustomImageAnchor( 0.5f, 0.5f );
    marker.setShowDisclosureButtonOnCalloutBalloon( false );

    mapView.addPOIItem( marker );
    mapView.selectPOIItem( marker, true );

    return marker.getMapPoint();
  }


  /**
   * Current-location callbacks only log; the rider position used for drawing is read from UMem
   * instead.
   */
  private MapView.CurrentLocationEventListener currentLocationEventListener =
      new MapView.CurrentLocationEventListener() {
        @Override
        public void onCurrentLocationUpdate( MapView mapView, MapPoint mapPoint , float v ) {
          ULog.d( TAG, "onCurrentLocationUpdate" );
        }


        @Override
        public void onCurrentLocationDeviceHeadingUpdate( MapView mapView , float v ) {
          ULog.d( TAG, "onCurrentLocationDeviceHeadingUpdate" );
        }


        @Override
        public void onCurrentLocationUpdateFailed( MapView mapView ) {
          ULog.d( TAG, "onCurrentLocationUpdateFailed" );
        }


        @Override
        public void onCurrentLocationUpdateCancelled( MapView mapView ) {
          ULog.d( TAG, "onCurrentLocationUpdateCancelled" );
        }
      };

  private MapView.MapViewEventListener mapViewEventListener = new MapView.MapViewEventListener() {
    @Override
    public void onMapViewInitialized( MapView mapView ) {

    }


    @Override
    public void onMapViewCenterPointMoved( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewZoomLevelChanged( MapView mapView , int i ) {

    }


    @Override
    public void onMapViewSingleTapped( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewDoubleTapped( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewLongPressed( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewDragStarted( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewDragEnded( MapView mapView , MapPoint mapPoint ) {

    }


    @Override
    public void onMapViewMoveFinished( MapView mapView , MapPoint mapPoint ) {

    }
  };

  private MapView.POIItemEventListener poiItemEventListener = new MapView.POIItemEventListener() {
    @Override
    public void onPOIItemSelected( MapView mapView , MapPOIItem mapPOIItem ) {
      mapPOIItem.getTag();
    }


    @Override
    public void onCalloutBalloonOfPOIItemTouched( MapView mapView , MapPOIItem mapPOIItem ) {
      mapPOIItem.getTag();
    }


    @Override
    public void onCalloutBalloonOfPOIItemTouched( MapView mapView , MapPOIItem mapPOIItem ,
                                                  MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType ) {
    }


    @Override
    public void onDraggablePOIItemMoved( MapView mapView , MapPOIItem mapPOIItem , MapPoint mapPoint ) {
    }
  };


  /**
   * Toggles the row at position, refreshes the list and redraws the markers with the camera left
   * in place; position must be a valid index into mList.
   */
  public void selectItem( int position ) {
    mList.get( position ).setSelect( !mList.get( position ).isSelect() );
    mAdapter.notifyDataSetChanged();

    addMarker( true );// 마커 초기화
  }


  @Override
  public void onDaumMapOpenAPIKeyAuthenticationResult( MapView mapView , int i , String s ) {

  }


  @Override
  public boolean onSuccess( int protoId , Bundle bundle ) {
    return true;
  }


  /**
   * Failures are logged; a 401 goes to onForceReLogin, and any other code shows the returned
   * message as a toast.
   */
  @Override
  public void onFail( int protoId , int code , String message ) {
    ULog.w( TAG, "code: " + code + ", message : " + message );

    if( code == 401 ) {// AccessToken이 만료일때
      onForceReLogin();
    } else {
      Toast.makeText( mContext, message, Toast.LENGTH_SHORT ).show();
    }
  }

  private BroadcastReceiver locationBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive( Context context , Intent intent ) {
      // The extras only gate the redraw, with -1 taken as missing, so an exact value of -1 in
      // either also skips it; the redraw keeps the camera and does nothing while the map is
      // paused.
      double lat = intent.getDoubleExtra( "lat", -1 );
      double lot = intent.getDoubleExtra( "lot", -1 );

      if( lat != -1 && lot != -1 ) {
        addMarker(true);
      }
    }
  };
}
