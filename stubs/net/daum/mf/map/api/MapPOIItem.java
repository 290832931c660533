package net.daum.mf.map.api;

/**
 * Stand-in for the map SDK's MapPOIItem (a marker): keeps what it is given; draws nothing.
 */
public class MapPOIItem {
    public enum MarkerType { CustomImage }

    public enum CalloutBalloonButtonType { MainButton }

    private String itemName;
    private int tag;
    private MapPoint mapPoint;
    private MarkerType markerType;
    private int customImageResourceId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void setMapPoint(MapPoint mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setMarkerType(MarkerType markerType) {
        this.markerType = markerType;
    }

    public int getCustomImageResourceId() {
        return customImageResourceId;
    }

    public void setCustomImageResourceId(int customImageResourceId) {
        this.customImageResourceId = customImageResourceId;
    }

    /**
     * Ignored here; the SDK scales the custom image to the screen density.
     */
    public void setCustomImageAutoscale(boolean autoscale) {
    }

    /**
     * Ignored here; the SDK anchors the marker image at this point.
     */
    public void setCustomImageAnchor(float x, float y) {
    }

    public void setShowDisclosureButtonOnCalloutBalloon(boolean show) {
    }
}
