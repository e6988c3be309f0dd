/*
 * Stand-in for Baidu's map SDK (not served here): a change of the map's status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    private final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    MapStatus getMapStatus() {
        return mapStatus;
    }
}
