/*
 * Stand-in for Baidu's map SDK (not served here): a marker picture, kept as its resource id.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
