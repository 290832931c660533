package net.daum.mf.map.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's MapPolyline: keeps its points, tag and colour; draws nothing.
 */
public class MapPolyline {
    private final List<MapPoint> points = new ArrayList<>();
    private int tag;
    private int lineColor;

    public void addPoint(MapPoint point) {
        points.add(point);
    }

    public MapPoint[] getMapPoints() {
        return points.toArray(new MapPoint[0]);
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
