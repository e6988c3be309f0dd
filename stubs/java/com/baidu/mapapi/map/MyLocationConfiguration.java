/*
 * Stand-in for Baidu's map SDK (not served here): how the map's location layer looks.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * Only NORMAL is defined here; the SDK's enum also has FOLLOWING and COMPASS.
     */
    public enum LocationMode {
        NORMAL
    }

    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;
    private final int accuracyCircleFillColor;
    private final int accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker, int accuracyCircleFillColor,
                                   int accuracyCircleStrokeColor) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = accuracyCircleFillColor;
        this.accuracyCircleStrokeColor = accuracyCircleStrokeColor;
    }
}
