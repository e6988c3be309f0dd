/*
 * Stand-in for Baidu's location SDK (not served here). There is no location service here: the
 * client keeps its option and listeners, and when started it delivers one position, as a device
 * standing still would, to the registered listeners on the main thread. The position comes from
 * one setting, the system property jaldenia.location: "latitude,longitude,address" (default:
 * 天安门广场, Beijing). stop() switches it off.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String SETTING = "jaldenia.location";
    private static final String DEFAULT_POSITION = "39.9075,116.3972,北京市东城区东长安街天安门广场";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        String[] position = System.getProperty(SETTING, DEFAULT_POSITION).split(",", 3);
        final BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
                Double.parseDouble(position[1].trim()), position.length > 2 ? position[2].trim() : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
