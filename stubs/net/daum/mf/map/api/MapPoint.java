package net.daum.mf.map.api;

/**
 * Stand-in for the map SDK's MapPoint (the SDK is served by no registry): a plain latitude/longitude pair.
 */
public class MapPoint {
    private final double latitude;
    private final double longitude;

    private MapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Only geographic coordinates exist here; the SDK's MapPoint also handles other coordinate
     * systems.
     */
    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
