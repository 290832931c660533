package net.daum.mf.map.api;

/**
 * Stand-in for the map SDK's CameraUpdate: the bounds and padding a move asks for.
 */
public class CameraUpdate {
    private final MapPointBounds bounds;
    private final int padding;

    CameraUpdate(MapPointBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    public MapPointBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
