/*
 * Stand-in for Baidu's location SDK (not served here): receives located positions.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
