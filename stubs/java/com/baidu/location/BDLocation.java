/*
 * Stand-in for Baidu's location SDK (not served here): a located position, made by the stand-in
 * LocationClient from its setting.
 */
package com.baidu.location;

public class BDLocation {
    private float radius;
    private float direction;
    private double latitude;
    private double longitude;
    private String addrStr;

    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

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
