/*
 * Stand-in for the push client's internals (the push service can't be had here): the event reports to the push server, which are only logged here.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class EventReporter {
    private static final String TAG = "PushEvents";

    public static void a(String id, int code, Context context) {
        Log.d(TAG, id + " " + code);
    }

    public static void a(Context context, JSONObject report) {
        Log.d(TAG, String.valueOf(report));
    }

    public static void report(Context context, JSONObject report) {
        a(context, report);
    }

    public static void report(String id, int code, Context context) {
        a(id, code, context);
    }

    public static void reportState(Context context, boolean force, String tag, boolean mobile, boolean alias) {
        Log.d(TAG, "state " + tag);
    }

    public static void sendReport(Context context, String props) {
        Log.d(TAG, "report " + props);
    }
}
