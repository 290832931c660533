package net.daum.mf.map.api;

/**
 * Stand-in for the map SDK's CameraUpdateFactory.
 */
public class CameraUpdateFactory {
    public static CameraUpdate newMapPointBounds(MapPointBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
