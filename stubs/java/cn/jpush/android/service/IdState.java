/*
 * Stand-in for the push client's internals (the push service can't be had here): the report made when a package is added (a) or removed (b).
 */
package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

public class IdState {
    public static JSONObject a(String packageName) {
        return report("add", packageName);
    }

    public static JSONObject b(String packageName) {
        return report("remove", packageName);
    }

    private static JSONObject report(String type, String packageName) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", type).put("package", packageName);
        } catch (JSONException ignored) {
        }
        return report;
    }
}
