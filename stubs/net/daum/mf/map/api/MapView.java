package net.daum.mf.map.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's MapView (the SDK is served by no registry): an empty view that keeps the POI items,
 * polylines and last camera move it is given and draws nothing. Listeners are accepted and never called.
 */
public class MapView extends View {
    public enum MapType { Standard }

    public interface OpenAPIKeyAuthenticationResultListener {
        void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage);
    }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);

        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint);

        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);

        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);

        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);

        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);

        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem poiItem);

        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem);

        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem,
                                              MapPOIItem.CalloutBalloonButtonType buttonType);

        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem, MapPoint mapPoint);
    }

    public interface CurrentLocationEventListener {
        void onCurrentLocationUpdate(MapView mapView, MapPoint mapPoint, float accuracy);

        void onCurrentLocationDeviceHeadingUpdate(MapView mapView, float heading);

        void onCurrentLocationUpdateFailed(MapView mapView);

        void onCurrentLocationUpdateCancelled(MapView mapView);
    }

    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private final List<MapPolyline> polylines = new ArrayList<>();
    private CameraUpdate cameraUpdate;
    private boolean fitToAllPOIItems;

    public MapView(Context context) {
        super(context);
    }

    /**
     * The key is ignored here; the SDK authenticates with it and reports the result to the
     * authentication result listener.
     */
    public void setDaumMapApiKey(String key) {
    }

    public void setOpenAPIKeyAuthenticationResultListener(OpenAPIKeyAuthenticationResultListener listener) {
    }

    public void setMapViewEventListener(MapViewEventListener listener) {
    }

    public void setPOIItemEventListener(POIItemEventListener listener) {
    }

    public void setCurrentLocationEventListener(CurrentLocationEventListener listener) {
    }

    /**
     * Ignored here; the SDK switches the map's tile type.
     */
    public void setMapType(MapType mapType) {
    }

    public void addPOIItem(MapPOIItem item) {
        poiItems.add(item);
    }

    /**
     * Does nothing here, unlike the SDK, which selects the marker and opens its callout balloon.
     */
    public void selectPOIItem(MapPOIItem item, boolean animated) {
    }

    public void removeAllPOIItems() {
        poiItems.clear();
    }

    public MapPOIItem[] getPOIItems() {
        return poiItems.toArray(new MapPOIItem[0]);
    }

    public void addPolyline(MapPolyline polyline) {
        polylines.add(polyline);
    }

    public void removeAllPolylines() {
        polylines.clear();
    }

    public MapPolyline[] getPolylines() {
        return polylines.toArray(new MapPolyline[0]);
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdate = update;
        fitToAllPOIItems = false;
    }

    /**
     * Only sets a flag here; the SDK moves the camera so every POI item is in view.
     */
    public void fitMapViewAreaToShowAllPOIItems() {
        cameraUpdate = null;
        fitToAllPOIItems = true;
    }

    /** The last camera move, or null after a fit to all POI items. */
    public CameraUpdate getCameraUpdate() {
        return cameraUpdate;
    }

    public boolean isFitToAllPOIItems() {
        return fitToAllPOIItems;
    }
}
