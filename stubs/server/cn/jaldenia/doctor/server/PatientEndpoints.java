/*
 * The stand-in server's endpoints for the resident's home and timeline: the reminder badges of the
 * resident's home (1 unanswered consultations, 2 visit requests not yet accepted), deleting a resident
 * with a reason, the team's residents found by name or initials, the resident's tags and details edited,
 * family members moved into another family, blood-pressure, glucose and lipid records and the latest of each,
 * the resident's timeline (its consultations: Type 12 unanswered, 13 answered), a consultation and its answer,
 * the service-package centre (the packages of the hospital, the team's residents who bought one).
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;

final class PatientEndpoints {
    private PatientEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("GET", "api/Message/GetPatientPageImageTag/{patientId}", r -> {
            long patientId = r.pathLong("patientId");
            JsonArray types = new JsonArray();
            if (!store.where("consultations", c -> c.get("PatientId").getAsLong() == patientId
                    && text(c, "Answer").isEmpty()).isEmpty()) {
                types.add(1);
            }
            if (!store.where("visits", v -> v.get("PatientId").getAsLong() == patientId
                    && v.get("Status").getAsInt() == 0).isEmpty()) {
                types.add(2);
            }
            return types;
        });

        server.route("POST", "api/Patient/Delete/{PatientId}/{OperatorId}/{Reason}/{DataSource}", r -> {
            JsonObject patient = SignEndpoints.patient(store, r.pathLong("PatientId"));
            if (r.path.get("Reason").trim().isEmpty()) {
                throw new StandInServer.Refusal("请输入删除原因");
            }
            AccountEndpoints.doctor(store, r.pathLong("OperatorId"));
            store.table("patients").remove(patient);
            JsonObject deleted = patient.deepCopy();
            deleted.addProperty("DeleteReason", r.path.get("Reason"));
            deleted.addProperty("DeleteDoctorId", r.pathLong("OperatorId"));
            store.insert("deletedPatients", deleted);
            return "删除成功";
        });

        server.route("GET", "api/Patient/NameOrNameAbbr/{name}", r -> {
            String name = r.path.get("name").trim().toUpperCase(Locale.ROOT);
            long teamId = r.qLong("teamId", 0);
            List<JsonObject> rows = store.where("patients", p -> p.get("TeamId").getAsLong() == teamId
                    && (text(p, "Name").contains(name) || text(p, "PYM").toUpperCase(Locale.ROOT).startsWith(name)));
            return Store.array(rows);
        });
        server.route("PUT", "api/Patient/UpdateTag", r -> {
            JsonObject obj = r.json();
            JsonObject patient = SignEndpoints.patient(store, obj.get("PatientId").getAsLong());
            patient.add("SpecialCrowdTagIds", ids(obj, "SpecialCrowdTagIds"));
            patient.add("MedicalHistoryIds", ids(obj, "MedicalHistoryIds"));
            return null;
        });

        server.route("PUT", "api/Patient/EditPatientInfo", r -> {
            JsonObject obj = r.json();
            JsonObject patient = SignEndpoints.patient(store, obj.get("PatientId").getAsLong());
            String idNo = text(obj, "IdNo").trim().toUpperCase(Locale.ROOT);
            if (text(obj, "Name").trim().isEmpty()) {
                throw new StandInServer.Refusal("请输入姓名");
            }
            if (!idNo.matches("[1-9][0-9]{16}[0-9X]")) {
                throw new StandInServer.Refusal("请输入正确的身份证号");
            }
            JsonObject same = store.find("patients", "IDNo", idNo);
            if (same != null && same != patient) {
                throw new StandInServer.Refusal("该身份证号的居民已存在");
            }
            patient.addProperty("Name", text(obj, "Name").trim());
            patient.addProperty("IDNo", idNo);
            patient.addProperty("Phone", text(obj, "PhoneNo"));
            patient.addProperty("Contact", text(obj, "Contact"));
            patient.addProperty("ContactPhone", text(obj, "ContactPhone"));
            patient.addProperty("Address", text(obj, "Address"));
            if (obj.has("Relationship")) {
                patient.add("Relationship", obj.get("Relationship"));
            }
            if (obj.has("CommunityId") && obj.get("CommunityId").getAsLong() != 0) {
                JsonObject community = store.find("communities", "Id", obj.get("CommunityId").getAsLong());
                if (community == null) {
                    throw new StandInServer.Refusal("社区不存在");
                }
                patient.add("CommunityId", community.get("Id"));
                patient.addProperty("Community", text(community, "Name"));
            }
            return null;
        });

        // TypeInt 1 the resident, 2 the members of the resident's family, 3 its former members (moved to another family)
        server.route("GET", "api/Patient/GetChangePatientList/{patientId}", r -> {
            JsonObject patient = SignEndpoints.patient(store, r.pathLong("patientId"));
            long familyId = patient.get("FamilyId").getAsLong();
            JsonArray list = new JsonArray();
            list.add(familyMember(patient, 1));
            for (JsonObject p : store.where("patients", p -> p != patient && familyId != 0 && p.get("FamilyId").getAsLong() == familyId)) {
                list.add(familyMember(p, 2));
            }
            for (JsonObject p : store.where("patients", p -> familyId != 0 && p.has("FormerFamilyId")
                    && p.get("FormerFamilyId").getAsLong() == familyId && p.get("FamilyId").getAsLong() != familyId)) {
                list.add(familyMember(p, 3));
            }
            return list;
        });

        server.route("PUT", "api/Patient/ChangeFamilyForPatient", r -> {
            JsonObject obj = r.json();
            long familyId = obj.get("FamilyId").getAsLong();
            if (store.find("families", "Id", familyId) == null) {
                throw new StandInServer.Refusal("家庭不存在");
            }
            JsonArray ids = obj.getAsJsonArray("PatientIdList");
            if (ids == null || ids.size() == 0) {
                throw new StandInServer.Refusal("请选择家庭成员");
            }
            for (JsonElement id : ids) {
                JsonObject moved = SignEndpoints.patient(store, id.getAsLong());
                moved.add("FormerFamilyId", moved.get("FamilyId"));
                moved.addProperty("FamilyId", familyId);
            }
            return "更换家庭成功";
        });

        // chronic-disease records: blood pressure, glucose, lipids
        server.route("POST", "api/BloodPressure", r -> record(store, "bloodPressures", r.json()));
        server.route("POST", "api/BloodSugar", r -> record(store, "bloodSugars", r.json()));
        server.route("POST", "api/BloodFat", r -> record(store, "bloodFats", r.json()));

        server.route("GET", "api/ChronicDisease/Latest/{pid}", r -> {
            long patientId = SignEndpoints.patient(store, r.pathLong("pid")).get("Id").getAsLong();
            JsonObject bean = new JsonObject();
            JsonObject bp = latest(store, "bloodPressures", patientId);
            bean.addProperty("HasBloodPressure", bp != null);
            if (bp != null) {
                int high = bp.get("SystolicPressure").getAsInt();
                int low = bp.get("DiastolicPressure").getAsInt();
                bean.addProperty("SystolicPressure", high);
                bean.addProperty("DiastolicPressure", low);
                bean.add("HeartRate", bp.get("HeartRate"));
                bean.addProperty("BloodPressureAddTime", text(bp, "AddTime"));
                bean.addProperty("BloodPressureIsNormal", high >= 90 && high < 140 && low >= 60 && low < 90);
            }
            JsonObject sugar = latest(store, "bloodSugars", patientId);
            bean.addProperty("HasBloodSugar", sugar != null);
            if (sugar != null) {
                double value = sugar.get("Value").getAsDouble();
                bean.addProperty("BloodSugarValue", value);
                bean.addProperty("BloodSugarAddTime", text(sugar, "AddTime"));
                bean.addProperty("BloodSugarIsNormal", value >= 3.9 && value <= 7.8);
            }
            JsonObject fat = latest(store, "bloodFats", patientId);
            bean.addProperty("HasBloodFat", fat != null);
            if (fat != null) {
                for (String f : new String[]{"TotalCholesterol", "HDL", "LDL", "Triglyceride"}) {
                    bean.add(f, fat.get(f));
                }
                bean.addProperty("BloodFatAddTime", text(fat, "AddTime"));
                bean.addProperty("BloodFatIsNormal", fat.get("TotalCholesterol").getAsDouble() < 5.2
                        && fat.get("Triglyceride").getAsDouble() < 1.7);
            }
            return bean;
        });

        // the resident's timeline, newest first: mode 1 the newest page, 0 the page older than startId (empty: no startId)
        StandInServer.Handler timeline = r -> {
            long patientId = r.pathLong("pId");
            List<JsonObject> consults = store.where("consultations", c -> c.get("PatientId").getAsLong() == patientId);
            consults.sort(Comparator.comparing((JsonObject c) -> text(c, "AddTime")).reversed());
            String start = r.path.containsKey("startId") ? r.path.get("startId") : "";
            boolean older = r.pathLong("mode") == 0 && start.matches("\\d+");
            long startId = older ? Long.parseLong(start) : 0;
            JsonArray list = new JsonArray();
            boolean after = !older;
            int size = Integer.parseInt(r.path.get("size"));
            for (JsonObject c : consults) {
                if (!after) {
                    after = c.get("Id").getAsLong() == startId;
                    continue;
                }
                if (list.size() == size) {
                    break;
                }
                boolean answered = !text(c, "Answer").isEmpty();
                JsonObject m = new JsonObject();
                m.add("Id", c.get("Id"));
                m.addProperty("Type", answered ? 13 : 12);
                m.addProperty("TypeDesc", answered ? "已回复咨询" : "居民咨询");
                m.addProperty("Title", answered ? "已回复咨询" : "居民咨询");
                m.addProperty("OuterId", c.get("Id").getAsString());
                m.addProperty("Content", answered ? text(c, "Answer") : text(c, "Question"));
                m.addProperty("ServiceTime", answered ? text(c, "AnsweredTime") : text(c, "AddTime"));
                m.addProperty("SendTime", text(c, "AddTime"));
                list.add(m);
            }
            return list;
        };
        server.route("GET", "api/Message/Patient/{pId}/{mode}/{size}/{startId}", timeline);
        server.route("GET", "api/Message/Patient/{pId}/{mode}/{size}", timeline);

        server.route("GET", "api/Consult/{id}", r -> {
            JsonObject c = consult(store, r.pathLong("id"));
            JsonObject patient = SignEndpoints.patient(store, c.get("PatientId").getAsLong());
            JsonObject bean = new JsonObject();
            bean.add("Id", c.get("Id"));
            bean.add("PatientName", patient.get("Name"));
            bean.add("Age", patient.get("Age"));
            bean.add("Avatar", patient.get("Avatar"));
            bean.addProperty("Sex", patient.get("Sex").getAsInt() == 1 ? "男" : "女");
            for (String f : new String[]{"Question", "AddTime", "Answer", "AnsweredTime", "AnsweredDoctorName"}) {
                bean.addProperty(f, text(c, f));
            }
            bean.addProperty("AddTimeStr", text(c, "AddTime"));
            bean.addProperty("IsAnswered", !text(c, "Answer").isEmpty());
            bean.add("Images", c.has("Images") ? c.get("Images") : new JsonArray());
            return bean;
        });

        server.route("PUT", "api/Consult", r -> {
            JsonObject obj = r.json();
            JsonObject c = consult(store, obj.get("Id").getAsLong());
            if (text(obj, "Content").trim().isEmpty()) {
                throw new StandInServer.Refusal("请输入回复内容");
            }
            if (!text(c, "Answer").isEmpty()) {
                throw new StandInServer.Refusal("该咨询已回复");
            }
            JsonObject doctor = AccountEndpoints.doctor(store, obj.get("DoctorId").getAsLong());
            c.addProperty("Answer", text(obj, "Content").trim());
            c.addProperty("AnsweredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            c.add("AnsweredDoctorId", doctor.get("Id"));
            c.add("AnsweredDoctorName", doctor.get("Name"));
            return null;
        });
        server.route("GET", "api/ServicePackage/List/{areaId}/{hospitalId}", r -> Store.array(store.where("servicePackages",
                p -> p.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))));

        // PackageId 0: any package; RefreshMode 1 the first page, otherwise the page after StartId (a resident id)
        server.route("GET", "api/Consume/GetPatientList/{TeamId}/{PackageId}/{pageSize}", r -> {
            long teamId = r.pathLong("TeamId");
            long packageId = r.pathLong("PackageId");
            List<JsonObject> rows = store.where("patients", p -> p.get("TeamId").getAsLong() == teamId
                    && !store.where("boughtPackages", b -> b.get("PatientId").getAsLong() == p.get("Id").getAsLong()
                    && (packageId == 0 || b.get("PackageId").getAsLong() == packageId)).isEmpty());
            rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("Id").getAsLong()));
            long startId = r.qLong("RefreshMode", 1) == 1 ? 0 : r.qLong("StartId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject p : rows) {
                if (p.get("Id").getAsLong() <= startId || list.size() == Integer.parseInt(r.path.get("pageSize"))) {
                    continue;
                }
                JsonObject d = SignEndpoints.detail(store, p);
                JsonObject bean = new JsonObject();
                bean.add("PatientId", p.get("Id"));
                for (String f : new String[]{"Name", "Address", "Age", "Sex", "Avatar", "SpecialCrowdTags", "MedicalHistories"}) {
                    bean.add(f.endsWith("Tags") ? "SpecialCrowds" : f, d.get(f));
                }
                list.add(bean);
            }
            JsonObject wrap = new JsonObject();
            wrap.add("Item1", list);
            wrap.addProperty("Item2", rows.size());
            return wrap;
        });
    }

    private static JsonObject consult(Store store, long id) {
        JsonObject c = store.find("consultations", "Id", id);
        if (c == null) {
            throw new StandInServer.Refusal("咨询不存在");
        }
        return c;
    }

    private static JsonObject familyMember(JsonObject p, int type) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"Id", "Name", "Avatar", "Sex", "Age"}) {
            m.add(f, p.get(f));
        }
        m.addProperty("TypeInt", type);
        return m;
    }

    private static JsonArray ids(JsonObject obj, String field) {
        return obj.has(field) && obj.get(field).isJsonArray() ? obj.getAsJsonArray(field) : new JsonArray();
    }

    /** Stores a record of a resident; AddTime defaults to now. */
    private static Object record(Store store, String table, JsonObject obj) {
        SignEndpoints.patient(store, obj.get("PatientId").getAsLong());
        if (text(obj, "AddTime").isEmpty()) {
            obj.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
        store.insert(table, obj);
        return null;
    }

    private static JsonObject latest(Store store, String table, long patientId) {
        List<JsonObject> rows = store.where(table, x -> x.get("PatientId").getAsLong() == patientId);
        rows.sort(Comparator.comparing((JsonObject x) -> text(x, "AddTime")).thenComparing(x -> x.get("Id").getAsLong()));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }
}
