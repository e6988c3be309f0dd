/*
 * The stand-in server's endpoints for the doctor's own screens: the hospital's teams and their
 * members, the service-package catalogue, the doctor's e-signature, feedback, the public-account
 * QR code that invites residents, and the information lists with their article pages.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class DoctorEndpoints {
    /** The server's own address, from the same setting the app reads (AppConfig). */
    private static final String SELF = System.getProperty("jaldenia.server", "http://127.0.0.1:8090/");

    private DoctorEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // The hospital's teams, each with the doctors that belong to it.
        server.route("GET", "api/Team/List/Hospital/{hospitalId}", r -> {
            JsonArray teams = new JsonArray();
            for (JsonObject team : store.where("teams", t -> t.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))) {
                JsonObject row = team.deepCopy();
                JsonArray members = new JsonArray();
                for (JsonObject doctor : store.where("doctors", d -> d.get("TeamId").getAsLong() == team.get("Id").getAsLong())) {
                    JsonObject member = new JsonObject();
                    for (String field : new String[]{"Id", "Name", "Avatar", "Sex", "Title", "Phone", "HospitalName"}) {
                        member.add(field, doctor.get(field));
                    }
                    members.add(member);
                }
                row.add("MemberList", members);
                teams.add(row);
            }
            return teams;
        });

        server.route("GET", "api/Doctor/GetDoctorSignature/{id}", r ->
                AccountEndpoints.text(AccountEndpoints.doctor(store, r.pathLong("id")), "Signature"));

        server.route("POST", "api/Doctor/UpdateSignature", r -> {
            JsonObject obj = r.json();
            JsonObject doctor = AccountEndpoints.doctor(store, obj.get("Id").getAsLong());
            String signature = AccountEndpoints.text(obj, "Signature");
            if (signature.isEmpty()) {
                throw new StandInServer.Refusal("签名不能为空");
            }
            doctor.addProperty("Signature", signature);
            return "签名已保存";
        });

        server.route("POST", "api/Feedback", r -> {
            JsonObject obj = r.json();
            AccountEndpoints.doctor(store, obj.get("DoctorId").getAsLong());
            if (AccountEndpoints.text(obj, "Content").trim().isEmpty()) {
                throw new StandInServer.Refusal("反馈内容不能为空");
            }
            store.insert("feedbacks", obj);
            return null;
        });

        // A fresh QR code of the hospital's public account for this doctor: a data address where the
        // doctor's region shows it inline (LocationCode 2), else an image stored on this server.
        server.route("POST", "api/Doctor/QueryWxPublicNumber/{doctorId}", r -> {
            JsonObject doctor = AccountEndpoints.doctor(store, r.pathLong("doctorId"));
            JsonObject account = store.find("wxPublicAccounts", "HospitalId", doctor.get("HospitalId").getAsLong());
            if (account == null) {
                throw new StandInServer.Refusal("医院未开通公众号");
            }
            String png = AccountEndpoints.text(account, "QrCode");
            String value;
            if (doctor.get("LocationCode").getAsInt() == 2) {
                value = "data:image/png;base64," + png;
            } else {
                String key = "doctor/wx/qrcode-" + account.get("Id").getAsLong() + "-" + doctor.get("Id").getAsLong() + ".png";
                synchronized (server.files()) {
                    server.files().put(key, Base64.getDecoder().decode(png));
                }
                value = SELF + key;
            }
            doctor.addProperty("WxPublicNumber", value);
            return value;
        });

        // The information lists: module 1 notices, 2 GP class, 3 health education; mode 1 gives the
        // newest page, mode 0 the page after the article startId.
        StandInServer.Handler informations = r -> {
            long hospital = r.pathLong("hid");
            int module = Integer.parseInt(r.path.get("module"));
            boolean first = "1".equals(r.path.get("mode"));
            String sid = r.path.get("sid");
            long before = first || sid == null || sid.isEmpty() ? Long.MAX_VALUE : Long.parseLong(sid);
            List<JsonObject> rows = new ArrayList<>(store.where("informations", i -> i.get("HospitalId").getAsLong() == hospital
                    && i.get("Module").getAsInt() == module && i.get("Id").getAsLong() < before));
            rows.sort((a, b) -> Long.compare(b.get("Id").getAsLong(), a.get("Id").getAsLong()));
            return Store.array(Store.page(rows, 1, Integer.parseInt(r.path.get("size"))));
        };
        server.route("GET", "api/Information/{hid}/{module}/{mode}/{size}/{sid}", informations);
        server.route("GET", "api/Information/{hid}/{module}/{mode}/{size}", informations);

        // Each stored article's page, at the address the app opens (AppConfig.wechatH5Url + information/detail/{id}).
        server.page("wechat/information/detail/{id}", r -> {
            JsonObject info = store.find("informations", "Id", r.path.get("id"));
            return info == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + AccountEndpoints.text(info, "Title")
                    + "</title></head><body><h3>" + AccountEndpoints.text(info, "Title") + "</h3><p>"
                    + AccountEndpoints.text(info, "Content") + "</p></body></html>";
        });
    }
}
