package net.daum.mf.map.api;

/**
 * Stand-in for the map SDK's MapPointBounds: the points a camera move must show.
 */
public class MapPointBounds {
    private final MapPoint[] points;

    public MapPointBounds(MapPoint[] points) {
        this.points = points;
    }

    public MapPoint[] getPoints() {
        return points;
    }
}
