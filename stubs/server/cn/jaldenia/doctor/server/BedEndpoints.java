/*
 * The stand-in server's endpoints for home sick-beds and community rounds.
 *
 * A bed (table careBeds) moves through the states the app reads: 1 applied (POST api/CareBed), 2 active and
 * 4 refused (the review, done on the PC side: PUT api/CareBed/Audit), 3 finished (PUT api/CareBed/Cancel).
 * Its patrol records (careBedRounds), stage summaries (careBedSummaries) and doctor's orders (careBedOrders)
 * are created, updated and deleted while it is active. Community rounds live in communityRounds.
 * Also here, for the screens of this area: the resident's detail, the team's doctors or nurses, the hospital's
 * medical-history list.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.patient;
import static cn.jaldenia.doctor.server.AccountEndpoints.now;
import static cn.jaldenia.doctor.server.AccountEndpoints.names;

final class BedEndpoints {
    static final int APPLIED = 1;
    static final int ACTIVE = 2;
    static final int FINISHED = 3;
    static final int REFUSED = 4;
    private static final String[] OUTCOMES = {"", "治愈", "好转", "未愈", "死亡", "其他"};
    private static final String[] CREATE_FIELDS = {"Profession", "Ethnic", "Marriage", "NativePlace", "Provider", "Relationship",
            "CreateDiagnosis", "ChiefComplaint", "NowMedicalHistory", "BodyTemperature", "BloodSugar", "Pluse", "Breath",
            "DiastolicPressure", "SystolicPressure", "ObjectiveExamination", "AuxiliaryExamination", "ComprehensiveEvaluation",
            "PreventionPlan", "MedicalHistoryIds"};
    private static final String[] PATROL_FIELDS = {"Date", "ExecutorId", "ChiefComplaint", "NowMedicalHistory", "BodyTemperature",
            "BloodSugar", "Pluse", "Breath", "DiastolicPressure", "SystolicPressure", "ObjectiveExamination", "AuxiliaryExamination",
            "ComprehensiveEvaluation", "MentalityEvaluation", "PreventionPlan"};
    private static final String[] SUMMARY_FIELDS = {"Date", "CreateCareBedAssessment", "StageTreatProcess", "StageTreatAssessment",
            "EducationCount", "EducationTime", "DiseaseAwareness", "BodyTemperature", "BloodSugar", "Pluse", "Breath",
            "DiastolicPressure", "SystolicPressure", "ChiefComplaint", "ObjectiveExamination", "PreventionPlan", "NursingIds"};
    private static final String[] ORDER_FIELDS = {"Type", "DoctorOrder", "NurseId", "DoctorId", "StartTime", "EndTime"};

    private BedEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // ---- the bed
        // (before api/CareBed/{pid}, which would take its path)
        server.route("GET", "api/CareBed/GetTeamCareBedList", r -> {
            final long patientId = r.qLong("PatientId", 0);
            final long teamId = r.qLong("TeamId", 0);
            final long status = r.qLong("Status", 0);
            List<JsonObject> beds = store.where("careBeds", b -> (patientId <= 0 || b.get("PatientId").getAsLong() == patientId)
                    && (teamId <= 0 || b.get("TeamId").getAsLong() == teamId)
                    && (status <= 0 || b.get("Status").getAsLong() == status));
            JsonArray list = new JsonArray();
            for (JsonObject bed : pageAfter(beds, r.qLong("RefreshMode", 1), r.qLong("StartId", 0), (int) r.qLong("PageSize", 20))) {
                list.add(teamBed(store, bed));
            }
            return list;
        });
        server.route("GET", "api/CareBed/{pid}", r -> {
            List<JsonObject> beds = bedsOf(store, r.pathLong("pid"));
            return beds.isEmpty() ? null : bedInfo(store, beds.get(0));
        });
        server.route("GET", "api/CareBed/Id/{bid}", r -> bedInfo(store, bed(store, r.pathLong("bid"))));
        server.route("GET", "api/CareBed/List/{pid}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject bed : bedsOf(store, r.pathLong("pid"))) {
                list.add(bedInfo(store, bed));
            }
            return list;
        });
        server.route("GET", "api/CareBed/Status/{pid}", r -> {
            List<JsonObject> beds = bedsOf(store, r.pathLong("pid"));
            JsonObject status = new JsonObject();
            status.addProperty("Status", beds.isEmpty() ? 0 : beds.get(0).get("Status").getAsInt());
            status.addProperty("AuditContent", beds.isEmpty() ? "" : text(beds.get(0), "AuditContent"));
            return status;
        });
        server.route("GET", "api/CareBed/Assessment/{bid}", r -> text(bed(store, r.pathLong("bid")), "ComprehensiveEvaluation"));
        server.route("GET", "api/CareBed/Cancel/{careBedId}", r -> {
            JsonObject bed = bed(store, r.pathLong("careBedId"));
            if (bed.get("Status").getAsInt() != FINISHED) {
                throw new StandInServer.Refusal("该家床尚未撤床");
            }
            JsonObject info = new JsonObject();
            info.addProperty("CreateDate", text(bed, "CreateDate"));
            info.addProperty("EndDate", text(bed, "EndDate"));
            info.addProperty("Days", days(bed));
            for (String f : new String[]{"CreateDiagnosis", "CancelDiagnosis", "CreatePatientStatus", "CancelPatientStatus",
                    "CancelDoctorOrder", "TreatProcess"}) {
                info.addProperty(f, text(bed, f));
            }
            int outcome = bed.get("OutComeType").getAsInt();
            info.addProperty("OutComeType", outcome > 0 && outcome < OUTCOMES.length ? OUTCOMES[outcome] : "");
            return info;
        });
        server.route("POST", "api/CareBed", r -> {
            JsonObject obj = r.json();
            JsonObject patient = patient(store, obj.get("PatientId").getAsLong());
            for (JsonObject bed : bedsOf(store, patient.get("Id").getAsLong())) {
                int s = bed.get("Status").getAsInt();
                if (s == APPLIED || s == ACTIVE) {
                    throw new StandInServer.Refusal(s == APPLIED ? "该居民的家床申请正在审核中" : "该居民已有在床的家庭病床");
                }
            }
            if (text(obj, "ChiefComplaint").isEmpty()) {
                throw new StandInServer.Refusal("请填写主诉！");
            }
            JsonObject doctor = AccountEndpoints.doctor(store, obj.get("DoctorId").getAsLong());
            AccountEndpoints.doctor(store, obj.get("NurseId").getAsLong());
            JsonObject bed = new JsonObject();
            bed.addProperty("PatientId", patient.get("Id").getAsLong());
            bed.addProperty("TeamId", doctor.get("TeamId").getAsLong());
            for (String f : new String[]{"DoctorId", "NurseId", "ExecutorId"}) {
                bed.addProperty(f, obj.get(f).getAsLong());
            }
            bed.addProperty("CreateDate", dateTime(text(obj, "CreateDate")));
            bed.addProperty("EndDate", "");
            bed.addProperty("AddTime", now());
            bed.addProperty("Status", APPLIED);
            bed.addProperty("NewestStatus", 1);
            bed.addProperty("AuditContent", "");
            copy(obj, bed, CREATE_FIELDS);
            store.insert("careBeds", bed);
            AccountEndpoints.log(store, doctor.get("Id").getAsLong(), patient, "家庭病床");
            return null;
        });
        // The review of an application (done on the PC side; no screen of the app calls it).
        server.route("PUT", "api/CareBed/Audit", r -> {
            JsonObject obj = r.json();
            JsonObject bed = bed(store, obj.get("CareBedId").getAsLong());
            if (bed.get("Status").getAsInt() != APPLIED) {
                throw new StandInServer.Refusal("该家床不在审核中");
            }
            boolean pass = obj.get("Pass").getAsBoolean();
            bed.addProperty("Status", pass ? ACTIVE : REFUSED);
            bed.addProperty("NewestStatus", pass ? 1 : REFUSED);
            bed.addProperty("AuditContent", pass ? "" : text(obj, "AuditContent"));
            return null;
        });
        server.route("PUT", "api/CareBed/Cancel", r -> {
            JsonObject obj = r.json();
            JsonObject bed = active(store, obj.get("CareBedId").getAsLong());
            if (text(obj, "CancelDiagnosis").isEmpty()) {
                throw new StandInServer.Refusal("请填写撤床时诊断");
            }
            copy(obj, bed, new String[]{"CreateDiagnosis", "CancelDiagnosis", "CreatePatientStatus", "CancelPatientStatus",
                    "CancelDoctorOrder", "OutComeType", "TreatProcess"});
            bed.addProperty("EndDate", dateTime(text(obj, "EndDate")));
            bed.addProperty("Status", FINISHED);
            bed.addProperty("NewestStatus", FINISHED);
            return null;
        });
        server.route("GET", "api/Patient/MoreInfo/{bid}", r -> {
            JsonObject bed = bed(store, r.pathLong("bid"));
            JsonObject info = new JsonObject();
            copy(bed, info, new String[]{"Profession", "Ethnic", "Marriage", "NativePlace", "Provider", "Relationship"});
            return info;
        });

        // ---- patrol records
        server.route("GET", "api/CareBedRounds/List/{bedId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : newestFirst(store.where("careBedRounds", p -> p.get("CareBedId").getAsLong() == r.pathLong("bedId")), "Date")) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", p.get("Id").getAsLong());
                row.addProperty("ExecutorName", doctorName(store, p.get("ExecutorId").getAsLong()));
                row.addProperty("Date", text(p, "Date"));
                list.add(row);
            }
            return list;
        });
        server.route("GET", "api/CareBedRounds/GetEditInfo", r -> {
            JsonObject detail = record(store, "careBedRounds", r.qLong("careBedRoundsId", 0), "巡诊记录不存在").deepCopy();
            detail.addProperty("CareBedRoundsId", detail.get("Id").getAsLong());
            return detail;
        });
        server.route("POST", "api/CareBedRounds", r -> {
            JsonObject obj = r.json();
            if (text(obj, "ChiefComplaint").isEmpty()) {
                throw new StandInServer.Refusal("请填写主诉！");
            }
            obj.addProperty("Date", dateTime(text(obj, "Date")));
            save(store, "careBedRounds", obj, obj.get("CareBedRoundsId").getAsLong(), "巡诊记录不存在", PATROL_FIELDS);
            return null;
        });
        server.route("DELETE", "api/CareBedRounds", r -> delete(store, "careBedRounds", r.qLong("id", 0), "巡诊记录不存在"));

        // ---- stage summaries
        server.route("GET", "api/CareBedStageSummary/List/{bedId}", r -> {
            JsonObject bed = bed(store, r.pathLong("bedId"));
            JsonArray list = new JsonArray();
            for (JsonObject s : newestFirst(store.where("careBedSummaries", s -> s.get("CareBedId").getAsLong() == r.pathLong("bedId")), "Date")) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", s.get("Id").getAsLong());
                row.addProperty("DoctorName", doctorName(store, bed.get("DoctorId").getAsLong()));
                row.addProperty("NurseName", doctorName(store, bed.get("NurseId").getAsLong()));
                row.addProperty("StageTreatAssessment", s.get("StageTreatAssessment").getAsInt());
                row.addProperty("Date", text(s, "Date"));
                list.add(row);
            }
            return list;
        });
        server.route("GET", "api/CareBedStageSummary/GetEditInfo", r -> {
            JsonObject detail = record(store, "careBedSummaries", r.qLong("careBedStageSummaryId", 0), "阶段小结不存在").deepCopy();
            detail.addProperty("CareBedStageSummaryId", detail.get("Id").getAsLong());
            return detail;
        });
        server.route("POST", "api/CareBedStageSummary", r -> {
            JsonObject obj = r.json();
            obj.addProperty("Date", dateTime(text(obj, "Date")));
            save(store, "careBedSummaries", obj, obj.get("CareBedStageSummaryId").getAsLong(), "阶段小结不存在", SUMMARY_FIELDS);
            return null;
        });
        server.route("DELETE", "api/CareBedStageSummary", r -> delete(store, "careBedSummaries", r.qLong("id", 0), "阶段小结不存在"));

        // ---- doctor's orders
        server.route("GET", "api/CareBedDoctorOrder/List/{bedId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : newestFirst(store.where("careBedOrders", o -> o.get("CareBedId").getAsLong() == r.pathLong("bedId")), "StartTime")) {
                list.add(order(store, o));
            }
            return list;
        });
        server.route("GET", "api/CareBedDoctorOrder/{id}", r -> order(store, record(store, "careBedOrders", r.pathLong("id"), "医嘱不存在")));
        server.route("POST", "api/CareBedDoctorOrder", r -> {
            JsonObject obj = r.json();
            if (text(obj, "DoctorOrder").isEmpty()) {
                throw new StandInServer.Refusal("请填写医嘱内容！");
            }
            int type = obj.get("Type").getAsInt();
            obj.addProperty("StartTime", dateTime(text(obj, "StartTime")));
            obj.addProperty("EndTime", type == 1 ? dateTime(text(obj, "EndTime")) : "");
            if (type == 1 && text(obj, "EndTime").isEmpty()) {
                throw new StandInServer.Refusal("临时医嘱必须要有结束时间");
            }
            AccountEndpoints.doctor(store, obj.get("DoctorId").getAsLong());
            AccountEndpoints.doctor(store, obj.get("NurseId").getAsLong());
            save(store, "careBedOrders", obj, obj.get("CareBedDoctorOrderId").getAsLong(), "医嘱不存在", ORDER_FIELDS);
            return null;
        });
        // The stop request names the order in its CareBedId field.
        server.route("PUT", "api/CareBedDoctorOrder/Stop", r -> {
            JsonObject obj = r.json();
            JsonObject order = record(store, "careBedOrders", obj.get("CareBedId").getAsLong(), "医嘱不存在");
            active(store, order.get("CareBedId").getAsLong());
            if (order.get("Type").getAsInt() != 2 || !text(order, "EndTime").isEmpty()) {
                throw new StandInServer.Refusal("只能停止执行中的长期医嘱");
            }
            AccountEndpoints.doctor(store, obj.get("StopDoctorId").getAsLong());
            AccountEndpoints.doctor(store, obj.get("StopNurseId").getAsLong());
            order.addProperty("EndTime", dateTime(text(obj, "EndTime")));
            order.addProperty("StopDoctorId", obj.get("StopDoctorId").getAsLong());
            order.addProperty("StopNurseId", obj.get("StopNurseId").getAsLong());
            return null;
        });
        server.route("DELETE", "api/CareBedDoctorOrder", r -> delete(store, "careBedOrders", r.qLong("id", 0), "医嘱不存在"));

        // ---- community rounds; an empty startId drops the last path segment
        StandInServer.Handler rounds = r -> {
            final long patientId = Long.parseLong(r.path.get("patientId"));
            final long hospitalId = r.pathLong("hId");
            List<JsonObject> found = store.where("communityRounds", c -> c.get("HospitalId").getAsLong() == hospitalId
                    && (patientId <= 0 || c.get("PatientId").getAsLong() == patientId));
            String start = r.path.get("startId");
            JsonArray list = new JsonArray();
            for (JsonObject c : pageAfter(found, r.pathLong("refreshMode"), start == null || start.isEmpty() ? 0 : Long.parseLong(start),
                    (int) r.pathLong("pageSize"))) {
                list.add(round(store, c));
            }
            return list;
        };
        server.route("GET", "api/CommunityRounds/{hId}/{patientId}/{refreshMode}/{pageSize}/{startId}", rounds);
        server.route("GET", "api/CommunityRounds/{hId}/{patientId}/{refreshMode}/{pageSize}", rounds);
        server.route("GET", "api/CommunityRounds/{commRoundId}", r -> {
            JsonObject c = record(store, "communityRounds", r.pathLong("commRoundId"), "巡诊记录不存在");
            JsonObject detail = round(store, c);
            detail.addProperty("Content", text(c, "Content"));
            return detail;
        });
        server.route("POST", "api/CommunityRounds", r -> {
            JsonObject obj = r.json();
            JsonObject patient = patient(store, obj.get("PatientId").getAsLong());
            if (!obj.has("DoctorIds") || obj.get("DoctorIds").isJsonNull() || obj.getAsJsonArray("DoctorIds").size() == 0) {
                throw new StandInServer.Refusal("请选择巡诊人员");
            }
            for (JsonElement id : obj.getAsJsonArray("DoctorIds")) {
                AccountEndpoints.doctor(store, id.getAsLong());
            }
            JsonObject c = new JsonObject();
            c.addProperty("HospitalId", patient.get("HospitalId").getAsLong());
            c.addProperty("PatientId", patient.get("Id").getAsLong());
            c.addProperty("RoundsTime", dateTime(text(obj, "RoundsTime")));
            int addressId = obj.get("AddressId").getAsInt();
            c.addProperty("AddressId", addressId);
            JsonObject hospital = store.find("hospitals", "Id", patient.get("HospitalId").getAsLong());
            c.addProperty("Address", addressId == 1 ? text(patient, "Address") : text(hospital, "Name"));
            c.addProperty("Content", text(obj, "Content"));
            c.add("DoctorIds", obj.get("DoctorIds"));
            store.insert("communityRounds", c);
            for (JsonElement id : obj.getAsJsonArray("DoctorIds")) {
                AccountEndpoints.log(store, id.getAsLong(), patient, "社区巡诊");
            }
            return null;
        });
        server.route("DELETE", "api/CommunityRounds/{commRoundId}", r -> delete(store, "communityRounds", r.pathLong("commRoundId"), "巡诊记录不存在"));

        // ---- shared look-ups these screens call
        server.route("GET", "api/Team/MemberList/{teamId}/{userType}", r -> {
            final long teamId = r.pathLong("teamId");
            final long memberType = r.pathLong("userType") + 1;
            JsonArray list = new JsonArray();
            for (JsonObject d : store.where("doctors", d -> d.get("TeamId").getAsLong() == teamId
                    && d.get("TeamMemberType").getAsLong() == memberType)) {
                JsonObject m = new JsonObject();
                copy(d, m, new String[]{"Id", "Avatar", "Name", "HospitalName", "Title", "Phone", "Sex"});
                list.add(m);
            }
            return list;
        });
        server.route("GET", "api/MedicalHistory/List/{hospitalId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : store.where("medicalHistories", h -> h.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))) {
                JsonObject m = new JsonObject();
                copy(h, m, new String[]{"Id", "Name"});
                list.add(m);
            }
            return list;
        });
    }

    // ---- records

    static JsonObject bed(Store store, long id) {
        return record(store, "careBeds", id, "家床不存在");
    }

    private static JsonObject active(Store store, long id) {
        JsonObject bed = bed(store, id);
        if (bed.get("Status").getAsInt() != ACTIVE) {
            throw new StandInServer.Refusal("该家床不在建床状态");
        }
        return bed;
    }

    private static JsonObject record(Store store, String table, long id, String missing) {
        JsonObject row = store.find(table, "Id", id);
        if (row == null) {
            throw new StandInServer.Refusal(missing);
        }
        return row;
    }

    /** The patient's beds, the newest application first. */
    private static List<JsonObject> bedsOf(Store store, long patientId) {
        List<JsonObject> beds = store.where("careBeds", b -> b.get("PatientId").getAsLong() == patientId);
        beds.sort(Comparator.comparing((JsonObject b) -> text(b, "AddTime")).thenComparingLong(b -> b.get("Id").getAsLong()).reversed());
        return beds;
    }

    /** Creates (id 0) or updates a record of an active bed; the record keeps its bed. */
    private static void save(Store store, String table, JsonObject obj, long id, String missing, String[] fields) {
        if (id == 0) {
            active(store, obj.get("CareBedId").getAsLong());
            JsonObject row = new JsonObject();
            row.addProperty("CareBedId", obj.get("CareBedId").getAsLong());
            copy(obj, row, fields);
            store.insert(table, row);
        } else {
            JsonObject row = record(store, table, id, missing);
            active(store, row.get("CareBedId").getAsLong());
            copy(obj, row, fields);
        }
    }

    private static Object delete(Store store, String table, long id, String missing) {
        JsonObject row = record(store, table, id, missing);
        if (row.has("CareBedId")) {
            active(store, row.get("CareBedId").getAsLong());
        }
        store.table(table).remove(row);
        return null;
    }

    // ---- answers

    private static JsonObject bedInfo(Store store, JsonObject bed) {
        JsonObject patient = patient(store, bed.get("PatientId").getAsLong());
        JsonObject info = new JsonObject();
        info.addProperty("Id", bed.get("Id").getAsLong());
        copy(patient, info, new String[]{"Name", "Avatar", "Sex", "Age", "Address"});
        info.addProperty("CreateDate", text(bed, "CreateDate"));
        info.addProperty("EndDate", text(bed, "EndDate"));
        info.addProperty("DoctorName", doctorName(store, bed.get("DoctorId").getAsLong()));
        info.addProperty("Days", days(bed));
        info.add("MedicalHistories", names(store, "medicalHistories", bed.getAsJsonArray("MedicalHistoryIds")));
        copy(bed, info, new String[]{"Status", "AuditContent", "PatientId", "NewestStatus"});
        return info;
    }

    private static JsonObject teamBed(Store store, JsonObject bed) {
        JsonObject patient = patient(store, bed.get("PatientId").getAsLong());
        JsonObject row = new JsonObject();
        row.addProperty("CareBedId", bed.get("Id").getAsLong());
        row.addProperty("PatientId", patient.get("Id").getAsLong());
        copy(patient, row, new String[]{"Name", "Address", "Age", "Sex", "Avatar"});
        row.add("MedicalHistories", names(store, "medicalHistories", bed.getAsJsonArray("MedicalHistoryIds")));
        row.add("MedicalHistorieIds", bed.get("MedicalHistoryIds"));
        row.add("SpecialCrowds", names(store, "specialCrowds", patient.getAsJsonArray("SpecialCrowdTagIds")));
        row.add("SpecialCrowdIds", patient.get("SpecialCrowdTagIds"));
        row.addProperty("Status", bed.get("Status").getAsInt());
        row.addProperty("ValidateStartTime", text(bed, "CreateDate"));
        row.addProperty("ValidateEndTime", text(bed, "EndDate"));
        JsonObject team = store.find("teams", "Id", bed.get("TeamId").getAsLong());
        row.addProperty("HospitalName", team == null ? "" : text(team, "HospitalName"));
        row.addProperty("CreateDoctorName", doctorName(store, bed.get("DoctorId").getAsLong()));
        row.addProperty("AddTime", text(bed, "AddTime"));
        return row;
    }

    private static JsonObject order(Store store, JsonObject o) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", o.get("Id").getAsLong());
        copy(o, row, new String[]{"NurseId", "DoctorId", "StartTime", "DoctorOrder", "Type"});
        row.addProperty("EndTime", text(o, "EndTime"));
        row.addProperty("NurseName", doctorName(store, o.get("NurseId").getAsLong()));
        row.addProperty("DoctorName", doctorName(store, o.get("DoctorId").getAsLong()));
        row.addProperty("StopDoctorName", o.has("StopDoctorId") ? doctorName(store, o.get("StopDoctorId").getAsLong()) : "");
        row.addProperty("StopNurseName", o.has("StopNurseId") ? doctorName(store, o.get("StopNurseId").getAsLong()) : "");
        return row;
    }

    private static JsonObject round(Store store, JsonObject c) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", c.get("Id").getAsLong());
        row.addProperty("PatientName", text(patient(store, c.get("PatientId").getAsLong()), "Name"));
        row.addProperty("Address", text(c, "Address"));
        row.addProperty("RoundsTime", text(c, "RoundsTime"));
        JsonArray names = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("DoctorIds")) {
            names.add(doctorName(store, id.getAsLong()));
        }
        row.add("DoctorNames", names);
        return row;
    }

    static JsonObject patientDetail(Store store, JsonObject patient) {
        JsonObject detail = patient.deepCopy();
        detail.add("MedicalHistories", names(store, "medicalHistories", patient.getAsJsonArray("MedicalHistoryIds")));
        detail.add("SpecialCrowdTags", names(store, "specialCrowds", patient.getAsJsonArray("SpecialCrowdTagIds")));
        JsonObject team = store.find("teams", "Id", patient.get("TeamId").getAsLong());
        detail.addProperty("TeamName", team == null ? "" : text(team, "Name"));
        JsonObject family = store.find("families", "Id", patient.get("FamilyId").getAsLong());
        detail.addProperty("FamilyName", family == null ? "" : text(family, "Name"));
        return detail;
    }

    // ---- helpers

    private static String doctorName(Store store, long id) {
        JsonObject doctor = store.find("doctors", "Id", id);
        return doctor == null ? "" : text(doctor, "Name");
    }

    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String dateField) {
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, dateField)).thenComparingLong(o -> o.get("Id").getAsLong()).reversed());
        return rows;
    }

    /** Newest first (by Id); refresh mode 1 starts at the top, mode 0 continues below startId. */
    private static List<JsonObject> pageAfter(List<JsonObject> rows, long refreshMode, long startId, int pageSize) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get("Id").getAsLong()).reversed());
        List<JsonObject> from = new ArrayList<>();
        for (JsonObject o : sorted) {
            if (refreshMode == 1 || startId <= 0 || o.get("Id").getAsLong() < startId) {
                from.add(o);
            }
        }
        return Store.page(from, 1, pageSize);
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[\\sT]+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    /** The app sends dates as "2026-9-5", "2026-9-5\t\t08:00" or "2026-09-05 08:00:00"; stored as "2026-09-05 08:00:00". */
    static String dateTime(String s) {
        Matcher m = DATE.matcher(s.trim());
        if (!m.matches()) {
            return s.trim();
        }
        return String.format(Locale.ROOT, "%s-%02d-%02d %02d:%s:%s", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? "00" : m.group(5), m.group(6) == null ? "00" : m.group(6));
    }

    /** Days in bed: from the create date to the end date, or to today while the bed is open. */
    private static int days(JsonObject bed) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            Date start = day.parse(text(bed, "CreateDate"));
            String end = text(bed, "EndDate");
            Date stop = end.isEmpty() ? day.parse(day.format(new Date())) : day.parse(end);
            return (int) Math.max(0, TimeUnit.MILLISECONDS.toDays(stop.getTime() - start.getTime()));
        } catch (ParseException e) {
            return 0;
        }
    }
}
