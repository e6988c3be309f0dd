/*
 * The stand-in server's endpoints for statistics, appointments, referrals, regional records, reports.
 *
 * Statistics are computed from the stored records: signings and residents from "patients"
 * (TeamId, IsSigned, StartTime, IsWXBinded, Sex, Age, MedicalHistoryIds, ServicePackageIds),
 * home visits from "visits" (Id, TeamId, DoctorId, PatientId, AddressType, ServiceItems, FinishedTime or
 * PaySuccessTime),
 * community rounds from "communityRounds" (DoctorId or DoctorIds), consultations from "consultations"
 * (Id, TeamId, PatientId, Question, AddTime, Answer, AnsweredTime, AnsweredDoctorId,
 * AnsweredDoctorName, Images). Appointments are kept in "medicalAppoints", referrals in
 * "referrals", reports in "reports" (types and departments in "reportTypes", "reportDepartments").
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;

final class StatsEndpoints {
    /** Referral statuses, as the app's lists and buttons name them. */
    static final String[] REFERRAL_STATUS = {"", "待确认", "已取消", "已拒绝", "待就诊", "已就诊", "未就诊"};
    /** Referral return (BackType): 2 waiting to be returned, 3 returned. */
    static final int BACK_WAITING = 2;
    static final int BACK_DONE = 3;
    static final String[] AGE_RANGES = {"0-6", "7-18", "19-30", "31-50", "51-65", "65以上"};
    static final int[] AGE_UPPER = {6, 18, 30, 50, 65, Integer.MAX_VALUE};

    private StatsEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // ---- statistics
        server.route("GET", "api/Statistics/AssessStatistics/{teamId}/{doctorId}", r -> {
            long teamId = r.pathLong("teamId");
            long doctorId = r.pathLong("doctorId");
            String today = day(new Date());
            String month = today.substring(0, 7);
            List<JsonObject> team = store.where("patients", p -> num(p, "TeamId") == teamId);
            int monthSigns = 0;
            int todaySigns = 0;
            int teamSigns = 0;
            int bound = 0;
            for (JsonObject p : team) {
                if (!signed(p)) {
                    continue;
                }
                teamSigns++;
                if (p.has("IsWXBinded") && p.get("IsWXBinded").getAsBoolean()) {
                    bound++;
                }
                if (num(p, "AddDoctorId") == doctorId && text(p, "StartTime").startsWith(month)) {
                    monthSigns++;
                    if (text(p, "StartTime").startsWith(today)) {
                        todaySigns++;
                    }
                }
            }
            JsonObject doctor = new JsonObject();
            doctor.addProperty("ThisMonthSignTotal", monthSigns);
            doctor.addProperty("TodaySignTotal", todaySigns);
            doctor.addProperty("ServiceTimes", visitsOf(store, teamId, doctorId).size());
            doctor.addProperty("ItinerantDiagnosisTimes", store.where("communityRounds", c -> num(c, "DoctorId") == doctorId
                    || ids(c, "DoctorIds").contains(doctorId)).size());
            doctor.addProperty("ReplyConsultingTimes", store.where("consultations", c -> num(c, "AnsweredDoctorId") == doctorId).size());
            JsonObject teamInfo = new JsonObject();
            teamInfo.addProperty("PatientTotal", team.size());
            teamInfo.addProperty("SignTotal", teamSigns);
            teamInfo.addProperty("WeixinBindTotal", bound);
            teamInfo.addProperty("ServiceTimes", visitsOf(store, teamId, 0).size());
            teamInfo.addProperty("ReplyConsultingTimes", store.where("consultations", c -> num(c, "TeamId") == teamId && !text(c, "Answer").isEmpty()).size());
            JsonArray crowds = new JsonArray();
            for (JsonObject crowd : store.table("specialCrowds")) {
                long id = num(crowd, "Id");
                JsonObject item = new JsonObject();
                item.addProperty("Name", text(crowd, "Name"));
                item.addProperty("Count", count(team, p -> signed(p) && ids(p, "SpecialCrowdTagIds").contains(id)));
                crowds.add(item);
            }
            JsonObject stats = new JsonObject();
            stats.add("DoctorAssessStatisticsInfo", doctor);
            stats.add("TeamAssessStatisticsInfo", teamInfo);
            stats.add("SpecialCrowdStatisticsList", crowds);
            return stats;
        });

        server.route("GET", "api/Statistics/TeamSignRank/{teamId}/{startDate}/{endDate}", r -> {
            JsonObject own = store.find("teams", "Id", r.pathLong("teamId"));
            if (own == null) {
                throw new StandInServer.Refusal("团队不存在");
            }
            String start = r.path.get("startDate");
            String end = r.path.get("endDate");
            List<JsonObject> rank = new ArrayList<>();
            for (JsonObject team : store.where("teams", t -> num(t, "HospitalId") == num(own, "HospitalId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("TeamName", text(team, "Name"));
                row.addProperty("Count", count(store.table("patients"), p -> num(p, "TeamId") == num(team, "Id")
                        && signed(p) && within(text(p, "StartTime"), start, end)));
                rank.add(row);
            }
            rank.sort((a, b) -> b.get("Count").getAsInt() - a.get("Count").getAsInt());
            return Store.array(rank);
        });

        server.route("GET", "api/Statistics/TeamSignChart/{teamId}/{type}/{dayOrMonth}", r -> {
            long teamId = r.pathLong("teamId");
            boolean binding = r.pathLong("type") == 1;
            boolean byMonth = r.pathLong("dayOrMonth") == 1;
            // the newest first: seven days, or six months, up to today
            JsonArray chart = new JsonArray();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < (byMonth ? 6 : 7); i++) {
                String key = byMonth ? day(c.getTime()).substring(0, 7) : day(c.getTime());
                JsonObject row = new JsonObject();
                row.addProperty("Date", byMonth ? key : key.substring(5));
                row.addProperty("Count", count(store.table("patients"), p -> num(p, "TeamId") == teamId && signed(p)
                        && text(p, "StartTime").startsWith(key)
                        && (!binding || p.has("IsWXBinded") && p.get("IsWXBinded").getAsBoolean())));
                chart.add(row);
                c.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -1);
            }
            return chart;
        });

        server.route("GET", "api/Statistics/DoctorSignList/{doctorId}/{startTime}/{endTime}/{refreshMode}/{pageSize}", r -> {
            long doctorId = r.pathLong("doctorId");
            String start = r.path.get("startTime");
            String end = r.path.get("endTime");
            List<JsonObject> signs = newestFirst(store.where("patients", p -> num(p, "AddDoctorId") == doctorId && signed(p)
                    && within(text(p, "StartTime"), start, end)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : pageAfter(signs, r)) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", num(p, "Id"));
                row.addProperty("PatientId", num(p, "Id"));
                row.addProperty("FamilyId", num(p, "FamilyId"));
                row.addProperty("PatientName", text(p, "Name"));
                row.addProperty("Avatar", text(p, "Avatar"));
                row.addProperty("Address", text(p, "Address"));
                row.addProperty("SignTime", text(p, "StartTime"));
                row.addProperty("SignFlag", 1);
                JsonArray packages = new JsonArray();
                for (JsonObject pkg : store.table("servicePackages")) {
                    if (ids(p, "ServicePackageIds").contains(num(pkg, "Id"))) {
                        packages.add(text(pkg, "Name"));
                    }
                }
                row.add("SignServicePackageList", packages);
                rows.add(row);
            }
            JsonObject wrap = new JsonObject();
            wrap.addProperty("Count", signs.size());
            wrap.add("DoctorSignList", Store.array(rows));
            return wrap;
        });

        server.route("GET", "api/Statistics/TeamVisitList/{teamId}/{startDate}/{endDate}/{refreshMode}/{pageSize}", r -> {
            String start = r.path.get("startDate");
            String end = r.path.get("endDate");
            List<JsonObject> visits = newestFirst(visitsOf(store, r.pathLong("teamId"), 0));
            visits.removeIf(v -> !within(finishedTime(v), start, end));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : pageAfter(visits, r)) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", num(v, "Id"));
                row.addProperty("AddressType", text(v, "AddressType"));
                row.addProperty("PatientName", patientName(store, v));
                row.addProperty("ServiceItems", names(v.get("ServiceItems")));
                row.addProperty("FinishedTime", finishedTime(v));
                rows.add(row);
            }
            JsonObject wrap = new JsonObject();
            wrap.addProperty("Count", visits.size());
            wrap.add("VisitList", Store.array(rows));
            return wrap;
        });

        server.route("GET", "api/Statistics/TeamConsultList/{teamId}/{startDate}/{endDate}/{refreshMode}/{pageSize}", r -> {
            long teamId = r.pathLong("teamId");
            String start = r.path.get("startDate");
            String end = r.path.get("endDate");
            List<JsonObject> consults = newestFirst(store.where("consultations", c -> num(c, "TeamId") == teamId
                    && within(text(c, "AddTime"), start, end)));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : pageAfter(consults, r)) {
                JsonObject patient = store.find("patients", "Id", num(c, "PatientId"));
                JsonObject row = new JsonObject();
                row.addProperty("Id", num(c, "Id"));
                row.addProperty("PatientName", patientName(store, c));
                row.addProperty("PatientAvatar", patient == null ? "" : text(patient, "Avatar"));
                for (String field : new String[]{"Question", "AddTime", "Answer", "AnsweredTime", "AnsweredDoctorName"}) {
                    row.addProperty(field, text(c, field));
                }
                row.add("Images", c.has("Images") ? c.get("Images") : new JsonArray());
                rows.add(row);
            }
            JsonObject wrap = new JsonObject();
            wrap.addProperty("Count", consults.size());
            wrap.add("ConsultList", Store.array(rows));
            return wrap;
        });

        server.route("GET", "api/Statistics/TeamResidentStatistics/{teamId}", r -> {
            long teamId = r.pathLong("teamId");
            List<JsonObject> residents = store.where("patients", p -> num(p, "TeamId") == teamId);
            Map<String, Integer> sex = new LinkedHashMap<>();
            sex.put("男", count(residents, p -> num(p, "Sex") == 0));
            sex.put("女", count(residents, p -> num(p, "Sex") != 0));
            Map<String, Integer> health = new LinkedHashMap<>();
            for (JsonObject history : store.table("medicalHistories")) {
                int n = count(residents, p -> ids(p, "MedicalHistoryIds").contains(num(history, "Id")));
                if (n > 0) {
                    health.put(text(history, "Name"), n);
                }
            }
            Map<String, Integer> packages = new LinkedHashMap<>();
            for (JsonObject pkg : store.table("servicePackages")) {
                int n = count(residents, p -> ids(p, "ServicePackageIds").contains(num(pkg, "Id")));
                if (n > 0) {
                    packages.put(text(pkg, "Name"), n);
                }
            }
            JsonArray ages = new JsonArray();
            for (int i = 0; i < AGE_RANGES.length; i++) {
                int lower = i == 0 ? 0 : AGE_UPPER[i - 1] + 1;
                int upper = AGE_UPPER[i];
                JsonObject range = new JsonObject();
                range.addProperty("Range", AGE_RANGES[i]);
                range.addProperty("Count", count(residents, p -> num(p, "Age") >= lower && num(p, "Age") <= upper));
                ages.add(range);
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("ResidentCount", residents.size());
            stats.addProperty("SickResidentCount", count(residents, p -> !ids(p, "MedicalHistoryIds").isEmpty()));
            stats.addProperty("ServicePackageBuyCount", count(residents, p -> !ids(p, "ServicePackageIds").isEmpty()));
            stats.add("SexDistribution", StandInServer.GSON.toJsonTree(sex));
            stats.add("HealthDsistribution", StandInServer.GSON.toJsonTree(health));
            stats.add("ServicePackageBuyRate", StandInServer.GSON.toJsonTree(packages));
            stats.add("AgeDsistributionList", ages);
            return stats;
        });

        // ---- hospitals, teams and their doctors (appointment and referral pickers)
        server.route("GET", "api/Hospital/GetHospitalBylocationCode/{locationCode}", r -> {
            String code = r.path.get("locationCode");
            // a hospital row without a LocationCode belongs to every location
            return Store.array(store.where("hospitals", h -> !h.has("LocationCode") || text(h, "LocationCode").equals(code)));
        });

        // ---- appointments
        server.route("POST", "api/MedicalAppoint/AddMedicalAppoint", r -> {
            JsonObject in = r.json();
            JsonObject hospital = store.find("hospitals", "Id", num(in, "HospitalId"));
            if (hospital == null) {
                throw new StandInServer.Refusal("预约机构不存在");
            }
            if (store.find("patients", "Id", num(in, "PatientId")) == null) {
                throw new StandInServer.Refusal("居民不存在");
            }
            JsonObject appoint = new JsonObject();
            for (String field : new String[]{"PatientId", "HospitalId", "Name", "IdNo", "BrithDateStr", "Sex", "Phone", "ItemName", "AppointmentTimeStr"}) {
                appoint.add(field, in.get(field));
            }
            appoint.addProperty("HospitalName", text(hospital, "Name"));
            appoint.addProperty("Avatar", text(store.find("patients", "Id", num(in, "PatientId")), "Avatar"));
            store.insert("medicalAppoints", appoint);
            return "预约成功";
        });

        server.route("GET", "api/MedicalAppoint/GetMedicalAppoints/{PatientId}", r -> {
            long patientId = r.pathLong("PatientId");
            return pageWrap(newestFirst(store.where("medicalAppoints", a -> num(a, "PatientId") == patientId)), r);
        });

        // ---- referrals
        server.route("POST", "api/Referral/AddReferral", r -> {
            JsonObject in = r.json();
            JsonObject patient = store.find("patients", "Id", num(in, "PatientId"));
            JsonObject toDoctor = store.find("doctors", "Id", num(in, "ToDoctorId"));
            JsonObject fromDoctor = store.find("doctors", "Id", num(in, "FromDoctorId"));
            if (patient == null || toDoctor == null || fromDoctor == null) {
                throw new StandInServer.Refusal("居民或医生不存在");
            }
            if (text(in, "ToEndTime").compareTo(text(in, "ToStartTime")) < 0) {
                throw new StandInServer.Refusal("转往时限的结束日期不能早于开始日期");
            }
            JsonObject referral = new JsonObject();
            for (String field : new String[]{"PatientId", "Phone", "ToHospital", "ToDepartment", "ToTeam", "ToDoctorId",
                    "VisitType", "ToReason", "FromHospital", "FromDoctorId"}) {
                referral.add(field, in.get(field));
            }
            referral.addProperty("PatientName", text(patient, "Name"));
            referral.addProperty("Avatar", text(patient, "Avatar"));
            referral.addProperty("ToDoctorName", text(toDoctor, "Name"));
            referral.addProperty("FromDoctorName", text(fromDoctor, "Name"));
            referral.addProperty("ToStartTimeStr", text(in, "ToStartTime"));
            referral.addProperty("ToEndTimeStr", text(in, "ToEndTime"));
            referral.addProperty("Status", 1);
            referral.addProperty("RefuseReason", "");
            store.insert("referrals", referral);
            referral.addProperty("ReferralId", String.valueOf(num(referral, "Id")));
            return "转诊成功";
        });

        server.route("GET", "api/Referral/GetReferral", r -> {
            int searchType = (int) r.qLong("SearchType", 1);
            long doctorId = r.qLong("CurrentDoctorId", 0);
            long patientId = r.qLong("PatientId", 0);
            long status = r.qLong("ReferralStatus", 0);
            long backType = r.qLong("BackType", 0);
            String month = r.q("SearchDate", "");
            month = month.length() >= 7 ? month.substring(0, 7) : "";
            final String inMonth = month;
            List<JsonObject> found = newestFirst(store.where("referrals", f ->
                    num(f, searchType == 2 ? "ToDoctorId" : "FromDoctorId") == doctorId
                            && (patientId == 0 || num(f, "PatientId") == patientId)
                            && (backType != 0 ? num(f, "BackType") == backType : status == 0 || num(f, "Status") == status)
                            && text(f, "ToStartTimeStr").startsWith(inMonth)));
            return pageWrap(found, r);
        });

        server.route("POST", "api/Referral/EditStatus", r -> {
            JsonObject in = r.json();
            JsonObject referral = referral(store, text(in, "ReferralId"));
            int to = in.get("Status").getAsInt();
            long from = num(referral, "Status");
            long user = num(in, "OperateUserId");
            boolean sender = user == num(referral, "FromDoctorId");
            boolean receiver = user == num(referral, "ToDoctorId");
            boolean allowed = from == 1 && (to == 2 && sender || (to == 3 || to == 4) && receiver)
                    || from == 4 && (to == 5 || to == 6) && receiver;
            if (to < 1 || to >= REFERRAL_STATUS.length || !allowed) {
                throw new StandInServer.Refusal("该转诊" + REFERRAL_STATUS[(int) from] + "，不能改为"
                        + (to >= 1 && to < REFERRAL_STATUS.length ? REFERRAL_STATUS[to] : "该状态"));
            }
            referral.addProperty("Status", to);
            if (to == 3) {
                referral.addProperty("RefuseReason", text(in, "RefuseReason"));
            }
            if (to == 5) {
                referral.addProperty("BackType", BACK_WAITING);
            }
            return "转诊已改为" + REFERRAL_STATUS[to];
        });

        server.route("POST", "api/Referral/BackReferral", r -> {
            JsonObject in = r.json();
            JsonObject referral = referral(store, text(in, "ReferralId"));
            if (num(referral, "BackType") != BACK_WAITING || num(in, "OperateUserId") != num(referral, "ToDoctorId")) {
                throw new StandInServer.Refusal("该转诊不能转回");
            }
            referral.addProperty("BackType", BACK_DONE);
            return "已转回";
        });

        // referral messages: one per referral the doctor sent (SearchType 1) or received (2), titled by its state
        server.route("POST", "api/MessageV2/GetReferralMessage", r -> {
            int searchType = (int) r.qLong("SearchType", 1);
            long doctorId = r.qLong("CurrentDoctorId", 0);
            List<JsonObject> referrals = newestFirst(store.where("referrals", f ->
                    num(f, searchType == 2 ? "ToDoctorId" : "FromDoctorId") == doctorId));
            long startId = r.qLong("StartId", 0);
            if (startId > 0) {
                referrals.removeIf(f -> num(f, "Id") >= startId);
            }
            JsonArray messages = new JsonArray();
            for (JsonObject f : Store.page(referrals, 1, (int) r.qLong("PageSize", 20))) {
                String state = num(f, "BackType") == BACK_DONE ? "已转回"
                        : num(f, "BackType") == BACK_WAITING && searchType == 2 ? "待转回" : REFERRAL_STATUS[(int) num(f, "Status")];
                JsonObject m = new JsonObject();
                m.addProperty("Id", num(f, "Id"));
                m.addProperty("Type", searchType);
                m.addProperty("Title", state);
                m.addProperty("Content", (searchType == 2 ? text(f, "FromDoctorName") + "转来的居民" : "转往" + text(f, "ToDoctorName") + "的居民")
                        + text(f, "PatientName") + "：" + state);
                m.addProperty("OuterId", String.valueOf(num(f, "PatientId")));
                m.addProperty("SendTime", text(f, "ToStartTimeStr"));
                messages.add(m);
            }
            return messages;
        });

        // ---- reports
        // the family members of a resident (the report's "就诊人"), the resident first
        server.route("GET", "api/Family/MemberListByPatientId/{patientId}", r -> {
            JsonObject patient = store.find("patients", "Id", r.pathLong("patientId"));
            if (patient == null) {
                throw new StandInServer.Refusal("居民不存在");
            }
            List<JsonObject> members = new ArrayList<>();
            members.add(patient);
            members.addAll(store.where("patients", p -> p != patient && num(p, "FamilyId") != 0
                    && num(p, "FamilyId") == num(patient, "FamilyId")));
            JsonArray list = new JsonArray();
            for (JsonObject p : members) {
                JsonObject m = new JsonObject();
                m.addProperty("Id", num(p, "Id"));
                m.addProperty("Name", text(p, "Name"));
                list.add(m);
            }
            return list;
        });

        server.route("POST", "api/Report", r -> {
            JsonObject in = r.json();
            JsonObject patient = store.find("patients", "Id", num(in, "PatientId"));
            JsonObject type = store.find("reportTypes", "Id", num(in, "ReportType"));
            JsonObject department = store.find("reportDepartments", "Id", num(in, "DepartmentId"));
            if (patient == null || type == null || department == null) {
                throw new StandInServer.Refusal("居民、报告类型或科室不存在");
            }
            JsonObject report = new JsonObject();
            report.add("PatientId", in.get("PatientId"));
            report.add("AddUserId", in.get("AddUserId"));
            report.addProperty("PatientName", text(patient, "Name"));
            report.addProperty("ReportTypeDesc", text(type, "Name"));
            report.addProperty("DepartmentName", text(department, "Name"));
            report.addProperty("HospitalName", text(in, "HospitalName"));
            report.addProperty("VisitTimeStr", text(in, "VisitTime"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            report.addProperty("AddTimeStr", now);
            report.addProperty("ShortAddTimeStr", now.substring(5, 10));
            report.add("Images", in.has("ReportImages") ? in.get("ReportImages") : new JsonArray());
            store.insert("reports", report);
            return "上传成功";
        });

        // a resident's reports, and those of the family members the report was added for
        server.route("GET", "api/Report/Patient/{patientId}/{refreshMode}/{pageSize}", r -> {
            JsonObject patient = store.find("patients", "Id", r.pathLong("patientId"));
            long family = patient == null ? -1 : num(patient, "FamilyId");
            List<JsonObject> reports = newestFirst(store.where("reports", rep -> num(rep, "PatientId") == r.pathLong("patientId")
                    || num(rep, "AddUserId") == r.pathLong("patientId")
                    || family > 0 && num(store.find("patients", "Id", num(rep, "PatientId")), "FamilyId") == family));
            return Store.array(pageAfter(reports, r));
        });

        server.route("DELETE", "api/Report", r -> {
            JsonObject report = store.find("reports", "Id", r.qLong("reportId", 0));
            if (report == null) {
                throw new StandInServer.Refusal("报告单不存在");
            }
            store.table("reports").remove(report);
            return "删除成功";
        });
    }

    private static JsonObject referral(Store store, String id) {
        JsonObject referral = store.find("referrals", "ReferralId", id);
        if (referral == null) {
            throw new StandInServer.Refusal("转诊不存在");
        }
        return referral;
    }

    /** Finished home visits of a team (and of one doctor, when doctorId is not 0). */
    private static List<JsonObject> visitsOf(Store store, long teamId, long doctorId) {
        return store.where("visits", v -> num(v, "TeamId") == teamId && !finishedTime(v).isEmpty()
                && (doctorId == 0 || num(v, "DoctorId") == doctorId));
    }

    /** When a visit was finished: its FinishedTime, or the time its bill was paid (PaySuccessTime); "" while open. */
    private static String finishedTime(JsonObject v) {
        return !text(v, "FinishedTime").isEmpty() ? text(v, "FinishedTime") : text(v, "PaySuccessTime");
    }

    private static String patientName(Store store, JsonObject row) {
        if (!text(row, "PatientName").isEmpty()) {
            return text(row, "PatientName");
        }
        JsonObject patient = store.find("patients", "Id", num(row, "PatientId"));
        return patient == null ? "" : text(patient, "Name");
    }

    /** Service items as one line: a text, or a list of names (or of objects with a Name). */
    private static String names(JsonElement items) {
        if (items == null || items.isJsonNull()) {
            return "";
        }
        if (!items.isJsonArray()) {
            return items.getAsString();
        }
        StringBuilder line = new StringBuilder();
        for (JsonElement item : items.getAsJsonArray()) {
            line.append(line.length() == 0 ? "" : "、")
                    .append(item.isJsonObject() ? text(item.getAsJsonObject(), "Name") : item.getAsString());
        }
        return line.toString();
    }

    /** The newest record first (highest Id). */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(num(b, "Id"), num(a, "Id")));
        return sorted;
    }

    /**
     * One page of newest-first rows: refreshMode 1 (or no StartId) starts at the newest, otherwise
     * the page follows the row whose Id is StartId. The page size is the pageSize path part or
     * the PageSize query.
     */
    private static List<JsonObject> pageAfter(List<JsonObject> rows, StandInServer.Request r) {
        int size = r.path.containsKey("pageSize") ? Integer.parseInt(r.path.get("pageSize")) : (int) r.qLong("PageSize", 20);
        String startId = r.q("StartId", "");
        List<JsonObject> after = new ArrayList<>(rows);
        if (!"1".equals(r.path.get("refreshMode")) && !startId.isEmpty()) {
            long start = Long.parseLong(startId);
            after.removeIf(row -> num(row, "Id") >= start);
        }
        return Store.page(after, 1, size);
    }

    /** A BasePageModel page: Items and the StartId of the next page. */
    private static JsonObject pageWrap(List<JsonObject> rows, StandInServer.Request r) {
        List<JsonObject> page = pageAfter(rows, r);
        JsonObject wrap = new JsonObject();
        wrap.add("Items", Store.array(page));
        wrap.addProperty("StartId", page.isEmpty() ? "" : String.valueOf(num(page.get(page.size() - 1), "Id")));
        wrap.addProperty("TotalRecords", rows.size());
        return wrap;
    }

    private static boolean signed(JsonObject p) {
        return p.has("IsSigned") && p.get("IsSigned").getAsBoolean() && !text(p, "StartTime").isEmpty();
    }

    /** Whether a "yyyy-MM-dd..." time lies within the days start..end (both included). */
    private static boolean within(String time, String start, String end) {
        if (time.length() < 10) {
            return false;
        }
        String d = time.substring(0, 10);
        return d.compareTo(start) >= 0 && d.compareTo(end) <= 0;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static List<Long> ids(JsonObject row, String field) {
        List<Long> ids = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            for (JsonElement e : row.get(field).getAsJsonArray()) {
                ids.add(e.getAsLong());
            }
        }
        return ids;
    }

    private static int count(List<JsonObject> rows, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject row : rows) {
            if (test.test(row)) {
                n++;
            }
        }
        return n;
    }
}
