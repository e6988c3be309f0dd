/*
 * The stand-in server's endpoints for the start and the main screen: the update check, the release notes page,
 * the doctor's avatar, the workbench's operation log.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // the newest stored release above the app's version code, with the release notes of all releases since
        server.route("GET", "api/Version/LastestVersion/{versionCode}/0/0", r -> {
            long code = r.pathLong("versionCode");
            JsonObject answer = new JsonObject();
            answer.addProperty("IsExistNewVersion", false);
            StringBuilder log = new StringBuilder();
            boolean force = false;
            JsonObject newest = null;
            for (JsonObject v : store.table("versions")) {
                if (v.get("VersionCode").getAsLong() > code) {
                    if (newest == null || v.get("VersionCode").getAsLong() > newest.get("VersionCode").getAsLong()) {
                        newest = v;
                    }
                    force |= v.get("IsForce").getAsBoolean();
                    log.append(log.length() > 0 ? "#" : "").append(AccountEndpoints.text(v, "UpdateLog"));
                }
            }
            if (newest != null) {
                answer.addProperty("IsExistNewVersion", true);
                answer.addProperty("VersionName", AccountEndpoints.text(newest, "VersionName"));
                answer.addProperty("UpdateTime", AccountEndpoints.text(newest, "UpdateTime"));
                answer.addProperty("DownloadUrl", AccountEndpoints.text(newest, "DownloadUrl"));
                answer.addProperty("FileMD5", AccountEndpoints.text(newest, "FileMD5"));
                answer.addProperty("UpdateLog", log.toString());
                answer.addProperty("IsForce", force);
            }
            return answer;
        });

        // the release notes page (H5): every stored release, newest first
        server.page("h5/AppVersion/VersionDetail", r -> {
            List<JsonObject> rows = new ArrayList<>(store.table("versions"));
            rows.sort(Comparator.comparingLong((JsonObject v) -> v.get("VersionCode").getAsLong()).reversed());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>更新说明</title></head><body>");
            for (JsonObject v : rows) {
                html.append("<h3>").append(AccountEndpoints.text(v, "VersionName")).append("</h3><p>")
                        .append(AccountEndpoints.text(v, "UpdateTime")).append("</p><p>")
                        .append(AccountEndpoints.esc(AccountEndpoints.text(v, "UpdateLog")).replace("#", "<br>"))
                        .append("</p>");
            }
            return html.append("</body></html>").toString();
        });

        // the doctor's new avatar: the image store's key of the picture uploaded
        server.route("PUT", "api/Doctor/UpdateAvatar", r -> {
            JsonObject obj = r.json();
            AccountEndpoints.doctor(store, obj.get("Id").getAsLong()).addProperty("Avatar", AccountEndpoints.text(obj, "Avatar"));
            return null;
        });

        // the doctor's operations, newest first; RefreshMode 0 pages on to those older than StartId
        server.route("GET", "api/OperationLog", r -> {
            long doctorId = r.qLong("DoctorId", 0);
            long startId = "0".equals(r.q("RefreshMode", "1")) ? r.qLong("StartId", Long.MAX_VALUE) : Long.MAX_VALUE;
            List<JsonObject> rows = store.where("operationLogs",
                    o -> o.get("DoctorId").getAsLong() == doctorId && o.get("Id").getAsLong() < startId);
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("Id").getAsLong()).reversed());
            return Store.array(Store.page(rows, 1, (int) r.qLong("PageSize", 20)));
        });

        // a community's residents: the first page, or (refreshMode 0) the page after StartId; Count: all of them
        server.route("GET", "api/Patient/List/{communityId}/{refreshMode}/{pageSize}", r -> {
            List<JsonObject> found = store.where("patients", p -> p.get("CommunityId").getAsLong() == r.pathLong("communityId"));
            int from = 0;
            for (int i = 0; i < found.size() && r.pathLong("refreshMode") == 0; i++) {
                from = found.get(i).get("Id").getAsString().equals(r.q("StartId", "")) ? i + 1 : from;
            }
            JsonObject wrapper = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject p : found.subList(from, Math.min(from + (int) r.pathLong("pageSize"), found.size()))) {
                list.add(FollowEndpoints.listRow(store, p));
            }
            wrapper.add("PatientList", list);
            wrapper.addProperty("Count", found.size());
            return wrapper;
        });
    }
}
