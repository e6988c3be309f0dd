/*
 * Stand-in for Baidu's location SDK (not served here): a located position. The stand-in
 * LocationClient never makes one.
 */
package com.baidu.location;

public class BDLocation {
    private float radius;
    private float direction;
    private double latitude;
    private double longitude;
    private String addrStr;

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
