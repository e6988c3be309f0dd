/*
 * The stand-in server's account endpoints: login with the SMS validation code a new device needs,
 * validation codes, password reset and change, the doctor's own record.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.Random;

import cn.jaldenia.doctor.network.NetResponse;

final class AccountEndpoints {
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("POST", "api/Doctor/Login", r -> {
            JsonObject obj = r.json();
            JsonObject doctor = doctorByPhone(store, text(obj, "Phone"));
            if (!text(doctor, "Password").equals(text(obj, "Password"))) {
                throw new StandInServer.Refusal("密码错误");
            }
            String device = text(obj, "DeviceId");
            String known = text(doctor, "DeviceId");
            if (!known.isEmpty() && !known.equals(device)) {
                String code = text(obj, "ValidateCode");
                if (code.isEmpty()) {
                    sendCode(store, text(doctor, "Phone"));
                    throw new StandInServer.Refusal(NetResponse.CODE_NEED_VALIDATE, "新设备登录，请输入短信验证码");
                }
                checkCode(store, text(doctor, "Phone"), code);
            }
            doctor.addProperty("DeviceId", device);
            return user(doctor);
        });

        server.route("POST", "api/ValidateCode/{phone}", r -> {
            sendCode(store, text(doctorByPhone(store, r.path.get("phone")), "Phone"));
            return null;
        });

        server.route("PUT", "api/Doctor/ResetPassword", r -> {
            JsonObject obj = r.json();
            JsonObject doctor = doctorByPhone(store, text(obj, "Phone"));
            checkCode(store, text(doctor, "Phone"), text(obj, "ValidateCode"));
            doctor.addProperty("Password", text(obj, "Password"));
            return null;
        });

        server.route("PUT", "api/Doctor/UpdatePassword", r -> {
            JsonObject obj = r.json();
            JsonObject doctor = doctor(store, obj.get("Id").getAsLong());
            if (!text(doctor, "Password").equals(text(obj, "OldPassword"))) {
                throw new StandInServer.Refusal("当前密码错误");
            }
            doctor.addProperty("Password", text(obj, "NewPassword"));
            return null;
        });

        server.route("GET", "api/Doctor/{id}", r -> user(doctor(store, r.pathLong("id"))));
    }

    static JsonObject doctor(Store store, long id) {
        JsonObject doctor = store.find("doctors", "Id", id);
        if (doctor == null) {
            throw new StandInServer.Refusal("医生不存在");
        }
        return doctor;
    }

    private static JsonObject doctorByPhone(Store store, String phone) {
        JsonObject doctor = store.find("doctors", "Phone", phone);
        if (doctor == null) {
            throw new StandInServer.Refusal("该手机号未注册");
        }
        return doctor;
    }

    /** The doctor as the app sees it: no password, no device; with its team's name. */
    private static JsonObject user(JsonObject doctor) {
        JsonObject user = doctor.deepCopy();
        user.remove("Password");
        user.remove("DeviceId");
        return user;
    }

    /** Stands in for the SMS gateway: the code is kept in the store, where tests read it. */
    private static void sendCode(Store store, String phone) {
        store.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static void checkCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.codes.get(phone))) {
            throw new StandInServer.Refusal("验证码错误");
        }
        store.codes.remove(phone);
    }

    static String text(JsonObject obj, String field) {
        return obj.has(field) && !obj.get(field).isJsonNull() ? obj.get(field).getAsString() : "";
    }

    static long num(JsonObject obj, String field) {
        if (obj == null || !obj.has(field) || obj.get(field).isJsonNull()) {
            return 0;
        }
        String s = obj.get(field).getAsString();
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject patient(Store store, long id) {
        JsonObject patient = store.find("patients", "Id", id);
        if (patient == null) {
            throw new StandInServer.Refusal("居民不存在");
        }
        return patient;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Text for an HTML page. */
    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** Adds a doctor's action on a resident to the doctor's operation log (the workbench's list). */
    static void log(Store store, long doctorId, JsonObject patient, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("DoctorId", doctorId);
        row.addProperty("DateTime", now());
        row.addProperty("OperateType", type);
        row.addProperty("PatientName", text(patient, "Name"));
        row.addProperty("Community", text(patient, "Community"));
        row.addProperty("OperatePlatform", "手机");
        store.insert("operationLogs", row);
    }

    /** The names of the rows of a table that these ids name. */
    static JsonArray names(Store store, String table, JsonArray ids) {
        JsonArray names = new JsonArray();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            JsonObject row = store.find(table, "Id", id.getAsLong());
            if (row != null) {
                names.add(text(row, "Name"));
            }
        }
        return names;
    }
}
