/*
 * The stand-in server's endpoints for sign-up contracts and residents: adding residents, the ID
 * check, families and their members, signing (new family or joining one; new or known resident),
 * the fee, renewal, the review of a self sign-up, sign records, and the pickers the sign screens use
 * (packages, tags, subdistricts and communities, teams). Contracts live in the "signs" table; a
 * signed resident's row carries IsSigned, TeamId, StartTime and EndTime of the current contract.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.patient;

final class SignEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Contracts ending within this many days wait for renewal. */
    private static final int RENEW_DAYS = 90;

    private SignEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // residents

        server.route("POST", "api/Patient/AddResident", r -> {
            JsonObject obj = r.json();
            JsonObject patient = newPatient(store, obj, 0);
            patient.addProperty("Address", text(obj, "Address"));
            return null;
        });

        server.route("GET", "api/Sign/CheckIdNo", r -> {
            JsonObject patient = store.find("patients", "IDNo", r.q("IdNo", "").trim().toUpperCase());
            JsonObject check = new JsonObject();
            if (patient == null) {
                check.addProperty("IsSigned", false);
                check.addProperty("IsRemindCreateRecord", false);
                return check;
            }
            check.addProperty("Name", text(patient, "Name"));
            check.addProperty("Date", datePart(text(patient, "StartTime")));
            check.addProperty("TeamName", teamName(store, patient));
            check.addProperty("SignType", "家庭医生签约");
            check.addProperty("IsRemindCreateRecord", !bool(patient, "HasHealthRecord"));
            check.addProperty("IsSigned", bool(patient, "IsSigned"));
            return check;
        });

        server.route("GET", "api/Patient/GetPatientByIdNo", r -> {
            JsonObject patient = store.find("patients", "IDNo", r.q("idNo", "").trim().toUpperCase());
            return patient == null ? null : detail(store, patient);
        });

        server.route("GET", "api/Patient/UnsignedPatient/{id}", r -> {
            JsonObject patient = patient(store, r.pathLong("id"));
            JsonObject tags = new JsonObject();
            tags.addProperty("Id", patient.get("Id").getAsLong());
            tags.add("MedicalHistories", tags(store, "medicalHistories", patient.getAsJsonArray("MedicalHistoryIds")));
            tags.add("SpecialCrowdTags", tags(store, "specialCrowds", patient.getAsJsonArray("SpecialCrowdTagIds")));
            return tags;
        });

        server.route("GET", "api/SpecialCrowdTag/List/{hospitalId}", r -> Store.array(store.where("specialCrowds",
                t -> t.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))));

        server.route("POST", "api/Patient/PushSignInfoToHangChuang", r -> {
            JsonObject patient = store.find("patients", "IDNo", r.q("idNo", ""));
            if (patient == null) {
                throw new StandInServer.Refusal("居民不存在");
            }
            patient.addProperty("SyncedSignStatus", Boolean.parseBoolean(r.q("isSigned", "false")));
            return "同步成功";
        });

        // families

        server.route("GET", "api/Family/Search", r -> {
            String key = r.q("SearchKey", "").trim();
            long hospitalId = r.qLong("HospitalId", 0);
            JsonArray found = new JsonArray();
            if (key.isEmpty()) {
                return found;
            }
            for (JsonObject family : store.table("families")) {
                JsonObject team = store.find("teams", "Id", family.get("TeamId").getAsLong());
                if (team == null || team.get("HospitalId").getAsLong() != hospitalId) {
                    continue;
                }
                List<JsonObject> members = members(store, family.get("Id").getAsLong());
                boolean hit = text(family, "Name").contains(key) || text(family, "Address").contains(key)
                        || text(family, "Contact").contains(key) || text(family, "ContactPhone").contains(key);
                for (JsonObject m : members) {
                    hit |= text(m, "Name").contains(key) || text(m, "Phone").contains(key);
                }
                if (hit) {
                    JsonObject bean = family.deepCopy();
                    bean.addProperty("PatientName", members.isEmpty() ? "" : text(members.get(0), "Name"));
                    found.add(bean);
                }
            }
            // no family found: no data, which the search screen shows as "没有找到家庭"
            return found.size() == 0 ? null : found;
        });

        server.route("GET", "api/Family/MemberList/{familyId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : members(store, r.pathLong("familyId"))) {
                list.add(member(m));
            }
            return list;
        });

        server.route("POST", "api/Family/AddMember", r -> {
            JsonObject obj = r.json();
            JsonObject family = family(store, obj.get("FamilyId").getAsLong());
            checkPackages(obj);
            JsonObject patient = newPatient(store, obj, family.get("Id").getAsLong());
            copyContact(obj, patient);
            return sign(store, patient, obj, family.get("TeamId").getAsLong());
        });

        server.route("POST", "api/Family/AddExistingMember", r -> {
            JsonObject obj = r.json();
            JsonObject family = family(store, obj.get("FamilyId").getAsLong());
            checkPackages(obj);
            JsonObject patient = patient(store, obj.get("PatientId").getAsLong());
            refuseSigned(patient);
            patient.addProperty("FamilyId", family.get("Id").getAsLong());
            copyResident(obj, patient);
            copyContact(obj, patient);
            return sign(store, patient, obj, family.get("TeamId").getAsLong());
        });

        // signing

        server.route("POST", "api/Sign", r -> {
            JsonObject obj = r.json();
            checkSignature(obj);
            checkPackages(obj);
            JsonObject patient = newPatient(store, obj, 0);
            copyContact(obj, patient);
            patient.addProperty("FamilyId", newFamily(store, patient, obj).get("Id").getAsLong());
            return sign(store, patient, obj, obj.get("TeamId").getAsLong());
        });

        server.route("POST", "api/Sign/ExistingPatient", r -> {
            JsonObject obj = r.json();
            checkSignature(obj);
            checkPackages(obj);
            JsonObject patient = patient(store, obj.get("PatientId").getAsLong());
            refuseSigned(patient);
            copyResident(obj, patient);
            copyContact(obj, patient);
            if (patient.get("FamilyId").getAsLong() == 0) {
                patient.addProperty("FamilyId", newFamily(store, patient, obj).get("Id").getAsLong());
            }
            return sign(store, patient, obj, obj.get("TeamId").getAsLong());
        });

        server.route("POST", "api/Sign/MergeRenewSign", r -> {
            JsonObject obj = r.json();
            if (text(obj, "Signature").isEmpty()) {
                throw new StandInServer.Refusal("签名不能为空");
            }
            JsonArray ids = obj.getAsJsonArray("PatientIdList");
            if (ids == null || ids.size() == 0) {
                throw new StandInServer.Refusal("请选择续签的居民");
            }
            JsonObject doctor = AccountEndpoints.doctor(store, obj.get("AddDoctorId").getAsLong());
            for (JsonElement id : ids) {
                JsonObject patient = patient(store, id.getAsLong());
                JsonObject last = lastSign(store, patient.get("Id").getAsLong());
                if (last == null) {
                    throw new StandInServer.Refusal(text(patient, "Name") + "没有可续签的签约");
                }
                LocalDateTime start = LocalDateTime.parse(text(last, "EndTime"), TIME).plusSeconds(1);
                JsonObject renewal = last.deepCopy();
                renewal.addProperty("AddTime", LocalDateTime.now().format(TIME));
                renewal.addProperty("StartTime", start.format(TIME));
                renewal.addProperty("EndTime", start.plusYears(1).minusSeconds(1).format(TIME));
                renewal.addProperty("SignType", "家庭医生续签");
                renewal.addProperty("Signature", text(obj, "Signature"));
                renewal.addProperty("AddDoctorId", doctor.get("Id").getAsLong());
                renewal.addProperty("AddDoctorName", text(doctor, "Name"));
                store.insert("signs", renewal);
                AccountEndpoints.log(store, doctor.get("Id").getAsLong(), patient, "续签");
                patient.addProperty("EndTime", text(renewal, "EndTime"));
                patient.addProperty("Signature", text(obj, "Signature"));
            }
            return null;
        });

        server.route("POST", "api/Sign/Audit", r -> {
            JsonObject patient = patient(store, r.qLong("PatientId", 0));
            if (patient.get("AuditStatus").getAsInt() != 0) {
                throw new StandInServer.Refusal("该签约申请已审核");
            }
            boolean pass = Boolean.parseBoolean(r.q("IsPass", "false"));
            String reason = r.q("Reason", "").trim();
            if (!pass && reason.isEmpty()) {
                throw new StandInServer.Refusal("必须填写拒绝理由");
            }
            patient.addProperty("AuditStatus", pass ? 1 : -1);
            patient.addProperty("Reason", pass ? "" : reason);
            if (pass) {
                JsonObject request = new JsonObject();
                JsonObject application = store.find("wechatSignUps", "PatientId", patient.get("Id").getAsLong());
                request.add("ServicePackageIds", application != null ? application.get("ServicePackageIds") : new JsonArray());
                request.addProperty("AddDoctorId", patient.get("AddDoctorId").getAsLong());
                request.addProperty("Signature", text(patient, "Signature"));
                request.addProperty("StartTime", application != null ? text(application, "SendTime") : "");
                sign(store, patient, request, patient.get("TeamId").getAsLong());
            }
            return null;
        });

        server.route("GET", "api/Sign/List/{patientId}", r -> {
            JsonObject patient = patient(store, r.pathLong("patientId"));
            JsonArray list = new JsonArray();
            for (JsonObject s : signsNewestFirst(store, x -> x.get("PatientId").getAsLong() == patient.get("Id").getAsLong())) {
                JsonObject info = new JsonObject();
                info.addProperty("Id", s.get("Id").getAsLong());
                for (String f : new String[]{"HospitalName", "TeamName", "AddTime", "StartTime", "EndTime", "SignType",
                        "AddDoctorName", "ChargeDoctorName"}) {
                    info.addProperty(f, text(s, f));
                }
                info.addProperty("PatientAvatar", text(patient, "Avatar"));
                list.add(info);
            }
            return list;
        });

        server.route("GET", "api/Sign/GetSignRecordByTeam/{TeamId}", r -> {
            long teamId = r.pathLong("TeamId");
            List<JsonObject> signs = signsNewestFirst(store, s -> s.get("TeamId").getAsLong() == teamId);
            int count = signs.size();
            signs = page(signs, r.qLong("RefreshMode", 1), r.qLong("StartId", 0), (int) r.qLong("PageSize", 20));
            JsonArray list = new JsonArray();
            for (JsonObject s : signs) {
                JsonObject patient = patient(store, s.get("PatientId").getAsLong());
                JsonObject record = new JsonObject();
                record.addProperty("SignId", s.get("Id").getAsLong());
                record.addProperty("Avatar", text(patient, "Avatar"));
                record.addProperty("PatientName", text(patient, "Name"));
                record.addProperty("Sex", patient.get("Sex").getAsInt());
                record.addProperty("Age", patient.get("Age").getAsInt());
                record.addProperty("StartTimeString", datePart(text(s, "StartTime")));
                record.addProperty("EndTimeString", datePart(text(s, "EndTime")));
                list.add(record);
            }
            JsonObject wrap = new JsonObject();
            wrap.add("SignRecordList", list);
            wrap.addProperty("Count", count);
            return wrap;
        });

        // self sign-ups through WeChat, by review state (0 waiting, 1 approved, 2 refused), newest first
        server.route("POST", "api/MessageV2/GetWechatSignMessage", r -> {
            long teamId = r.qLong("TeamId", 0);
            int state = (int) r.qLong("SignStatus", 0);
            int audit = state == 0 ? 0 : state == 1 ? 1 : -1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.table("wechatSignUps")) {
                JsonObject p = patient(store, a.get("PatientId").getAsLong());
                if (p.get("TeamId").getAsLong() == teamId && p.get("AuditStatus").getAsInt() == audit) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> a.get("Id").getAsLong()).reversed());
            long startId = r.qLong("StartId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject a : page(rows, startId > 0 ? 0 : 1, startId, (int) r.qLong("PageSize", 20))) {
                JsonObject p = patient(store, a.get("PatientId").getAsLong());
                JsonObject m = new JsonObject();
                m.addProperty("Id", a.get("Id").getAsLong());
                m.addProperty("Type", 23);
                m.addProperty("Title", "微信签约申请");
                m.addProperty("Content", text(p, "Name") + "申请签约");
                m.addProperty("OuterId", text(p, "IDNo"));
                m.addProperty("SendTime", text(a, "SendTime"));
                m.addProperty("SendName", text(p, "Name"));
                m.addProperty("DisplayName", text(p, "Name"));
                m.addProperty("DisplayAvatar", text(p, "Avatar"));
                m.addProperty("DisplaySex", p.get("Sex").getAsInt());
                m.addProperty("DisplayAge", p.get("Age").getAsInt());
                list.add(m);
            }
            return list;
        });

        // the sign-management lists

        server.route("GET", "api/Patient/GetRenewPatientList/{teamId}/{addDoctorId}/{chargeDoctorId}/{IsBindWx}/{refreshMode}/{pageSize}", r -> {
            long teamId = r.pathLong("teamId");
            String due = LocalDate.now().plusDays(RENEW_DAYS).atTime(23, 59, 59).format(TIME);
            List<JsonObject> families = new ArrayList<>();
            for (JsonObject family : store.table("families")) {
                JsonArray patients = new JsonArray();
                for (JsonObject p : members(store, family.get("Id").getAsLong())) {
                    if (bool(p, "IsSigned") && p.get("TeamId").getAsLong() == teamId && text(p, "EndTime").compareTo(due) <= 0) {
                        patients.add(renewPatient(store, family, p));
                    }
                }
                if (patients.size() > 0) {
                    JsonObject renew = new JsonObject();
                    renew.addProperty("FamilyId", family.get("Id").getAsLong());
                    renew.addProperty("FamilyName", text(family, "Name"));
                    renew.add("FamilyRenewPatientList", patients);
                    families.add(renew);
                }
            }
            families.sort(Comparator.comparingLong((JsonObject f) -> f.get("FamilyId").getAsLong()).reversed());
            int count = families.size();
            List<JsonObject> shown = new ArrayList<>();
            long startId = r.qLong("StartId", 0);
            boolean more = r.pathLong("refreshMode") == 0 && startId > 0;
            for (JsonObject f : families) {
                if (!more || f.get("FamilyId").getAsLong() < startId) {
                    shown.add(f);
                }
            }
            JsonObject wrap = new JsonObject();
            wrap.addProperty("Count", count);
            wrap.add("FamilyRenews", Store.array(Store.page(shown, 1, Integer.parseInt(r.path.get("pageSize")))));
            return wrap;
        });

        // pickers

        server.route("GET", "api/ServicePackage/SignList/{areaId}/{hospitalId}", r -> Store.array(store.where("servicePackages",
                p -> p.get("AreaId").getAsLong() == r.pathLong("areaId") && p.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))));

        server.route("GET", "api/Team/ListWithoutMember/Hospital/{hospitalId}", r -> Store.array(store.where("teams",
                t -> t.get("HospitalId").getAsLong() == r.pathLong("hospitalId"))));

        // last: the other GET api/Patient/<name> routes come first
        server.route("GET", "api/Patient/{patientId}", r -> detail(store, patient(store, r.pathLong("patientId"))));
    }

    // records

    private static JsonObject family(Store store, long id) {
        JsonObject family = store.find("families", "Id", id);
        if (family == null) {
            throw new StandInServer.Refusal("家庭不存在");
        }
        return family;
    }

    private static List<JsonObject> members(Store store, long familyId) {
        return store.where("patients", p -> p.get("FamilyId").getAsLong() == familyId);
    }

    private static JsonObject member(JsonObject p) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"Id", "Name", "Avatar", "Sex", "Age"}) {
            m.add(f, p.get(f));
        }
        m.addProperty("TypeInt", 0);
        return m;
    }

    /** A new resident from a request's Name, Phone, IDNo (refused when empty, malformed or known). */
    private static JsonObject newPatient(Store store, JsonObject obj, long familyId) {
        String idNo = text(obj, "IDNo").trim().toUpperCase();
        if (text(obj, "Name").trim().isEmpty()) {
            throw new StandInServer.Refusal("请输入姓名");
        }
        if (!idNo.matches("[1-9][0-9]{16}[0-9X]")) {
            throw new StandInServer.Refusal("请输入正确的身份证号");
        }
        if (store.find("patients", "IDNo", idNo) != null) {
            throw new StandInServer.Refusal("该身份证号的居民已存在");
        }
        JsonObject doctor = AccountEndpoints.doctor(store, obj.get("AddDoctorId").getAsLong());
        JsonObject p = new JsonObject();
        p.addProperty("Name", text(obj, "Name").trim());
        p.addProperty("PYM", "");
        p.addProperty("Avatar", text(obj, "Avatar"));
        p.addProperty("Sex", (idNo.charAt(16) - '0') % 2 == 1 ? 0 : 1);
        LocalDate birth = LocalDate.of(Integer.parseInt(idNo.substring(6, 10)), Integer.parseInt(idNo.substring(10, 12)),
                Integer.parseInt(idNo.substring(12, 14)));
        p.addProperty("Age", java.time.Period.between(birth, LocalDate.now()).getYears());
        p.addProperty("IDNo", idNo);
        p.addProperty("Phone", text(obj, "Phone"));
        p.addProperty("FamilyId", familyId);
        p.addProperty("Relationship", obj.has("Relationship") ? obj.get("Relationship").getAsInt() : -1);
        p.addProperty("Address", text(obj, "Address"));
        p.addProperty("DetailAddress", "");
        p.addProperty("CommunityId", obj.has("CommunityId") ? obj.get("CommunityId").getAsLong() : 0);
        JsonObject community = store.find("communities", "Id", p.get("CommunityId").getAsLong());
        p.addProperty("Community", community == null ? "" : text(community, "Name"));
        p.addProperty("SubdistrictId", community == null ? 0 : community.get("SubdistrictId").getAsLong());
        JsonObject subdistrict = community == null ? null : store.find("subdistricts", "Id", community.get("SubdistrictId").getAsLong());
        p.addProperty("Subdistrict", subdistrict == null ? "" : text(subdistrict, "Name"));
        p.addProperty("Area", "");
        p.addProperty("TeamId", doctor.get("TeamId").getAsLong());
        p.addProperty("HospitalId", doctor.get("HospitalId").getAsLong());
        p.addProperty("IsSigned", false);
        p.add("StartTime", JsonNull.INSTANCE);
        p.add("EndTime", JsonNull.INSTANCE);
        p.addProperty("AuditStatus", 0);
        p.add("MedicalHistoryIds", ids(obj, "MedicalHistoryIds"));
        p.add("SpecialCrowdTagIds", ids(obj, "SpecialCrowdTagIds"));
        p.addProperty("IsCareBed", false);
        p.addProperty("IsWXBinded", false);
        p.addProperty("HasHealthRecord", false);
        p.addProperty("AddDoctorId", doctor.get("Id").getAsLong());
        p.addProperty("AddDoctorName", text(doctor, "Name"));
        p.addProperty("Contact", "");
        p.addProperty("ContactPhone", "");
        p.addProperty("YHEmpiId", text(obj, "YHEmpiId"));
        p.addProperty("Signature", "");
        p.addProperty("DataSource", obj.has("DataSource") ? obj.get("DataSource").getAsInt() : 0);
        return store.insert("patients", p);
    }

    private static void copyResident(JsonObject obj, JsonObject patient) {
        for (String f : new String[]{"Name", "Phone", "Address", "Avatar"}) {
            if (!text(obj, f).isEmpty()) {
                patient.addProperty(f, text(obj, f));
            }
        }
        if (obj.has("CommunityId") && obj.get("CommunityId").getAsLong() != 0) {
            patient.addProperty("CommunityId", obj.get("CommunityId").getAsLong());
        }
        if (obj.has("MedicalHistoryIds") && !obj.get("MedicalHistoryIds").isJsonNull()) {
            patient.add("MedicalHistoryIds", ids(obj, "MedicalHistoryIds"));
        }
        if (obj.has("SpecialCrowdTagIds") && !obj.get("SpecialCrowdTagIds").isJsonNull()) {
            patient.add("SpecialCrowdTagIds", ids(obj, "SpecialCrowdTagIds"));
        }
    }

    private static void copyContact(JsonObject obj, JsonObject patient) {
        patient.addProperty("Contact", text(obj, "Contact"));
        patient.addProperty("ContactPhone", text(obj, "ContactPhone"));
        if (obj.has("Relationship")) {
            patient.addProperty("Relationship", obj.get("Relationship").getAsInt());
        }
    }

    private static JsonObject newFamily(Store store, JsonObject patient, JsonObject obj) {
        JsonObject team = store.find("teams", "Id", obj.get("TeamId").getAsLong());
        JsonObject family = new JsonObject();
        family.addProperty("Name", text(patient, "Name").substring(0, 1) + "家");
        family.addProperty("Address", text(patient, "Address"));
        family.addProperty("Contact", text(patient, "Name"));
        family.addProperty("ContactPhone", text(patient, "Phone"));
        family.addProperty("TeamId", team == null ? patient.get("TeamId").getAsLong() : team.get("Id").getAsLong());
        family.addProperty("TeamName", team == null ? "" : text(team, "Name"));
        family.addProperty("Avatar", text(patient, "Avatar"));
        return store.insert("families", family);
    }

    private static void refuseSigned(JsonObject patient) {
        if (bool(patient, "IsSigned")) {
            throw new StandInServer.Refusal("该居民已签约");
        }
    }

    private static void checkPackages(JsonObject obj) {
        if (!obj.has("ServicePackageIds") || obj.get("ServicePackageIds").isJsonNull()
                || obj.getAsJsonArray("ServicePackageIds").size() == 0) {
            throw new StandInServer.Refusal("请选择服务包");
        }
    }

    private static void checkSignature(JsonObject obj) {
        if (text(obj, "Signature").isEmpty()) {
            throw new StandInServer.Refusal("请签写电子签名");
        }
    }

    /**
     * Stores a one-year contract of the patient with the team for the requested packages, from the
     * requested start (or now). The fee is the packages' sum; a payment other than cash is answered
     * with the text of the payment QR code, cash with an empty text.
     */
    private static String sign(Store store, JsonObject patient, JsonObject obj, long teamId) {
        JsonObject team = store.find("teams", "Id", teamId);
        if (team == null) {
            throw new StandInServer.Refusal("请选择签约团队");
        }
        JsonObject doctor = AccountEndpoints.doctor(store, obj.get("AddDoctorId").getAsLong());
        BigDecimal amount = BigDecimal.ZERO;
        JsonArray packageIds = new JsonArray();
        for (JsonElement id : obj.getAsJsonArray("ServicePackageIds")) {
            JsonObject pkg = store.find("servicePackages", "Id", id.getAsLong());
            if (pkg == null) {
                throw new StandInServer.Refusal("服务包不存在");
            }
            amount = amount.add(pkg.get("Amount").getAsBigDecimal());
            packageIds.add(id.getAsLong());
        }
        LocalDateTime start = parseTime(text(obj, "StartTime"));
        int paymentType = obj.has("PaymentType") ? obj.get("PaymentType").getAsInt() : 0;
        JsonObject s = new JsonObject();
        s.addProperty("PatientId", patient.get("Id").getAsLong());
        s.addProperty("FamilyId", patient.get("FamilyId").getAsLong());
        s.addProperty("TeamId", teamId);
        s.addProperty("TeamName", text(team, "Name"));
        s.addProperty("HospitalId", team.get("HospitalId").getAsLong());
        s.addProperty("HospitalName", text(team, "HospitalName"));
        s.addProperty("AddTime", LocalDateTime.now().format(TIME));
        s.addProperty("StartTime", start.format(TIME));
        s.addProperty("EndTime", start.plusYears(1).minusSeconds(1).format(TIME));
        s.addProperty("SignType", "家庭医生签约");
        s.addProperty("AddDoctorId", doctor.get("Id").getAsLong());
        s.addProperty("AddDoctorName", text(doctor, "Name"));
        s.addProperty("ChargeDoctorId", doctor.get("Id").getAsLong());
        s.addProperty("ChargeDoctorName", text(doctor, "Name"));
        s.add("ServicePackageIds", packageIds);
        s.addProperty("Amount", amount);
        s.addProperty("PaymentType", paymentType);
        s.addProperty("Paid", paymentType == 0);
        s.addProperty("Signature", text(obj, "Signature"));
        s.addProperty("DataSource", obj.has("DataSource") ? obj.get("DataSource").getAsInt() : 0);
        store.insert("signs", s);
        AccountEndpoints.log(store, doctor.get("Id").getAsLong(), patient, "签约");

        patient.addProperty("IsSigned", true);
        patient.addProperty("AuditStatus", 1);
        patient.addProperty("TeamId", teamId);
        patient.addProperty("StartTime", text(s, "StartTime"));
        patient.addProperty("EndTime", text(s, "EndTime"));
        patient.addProperty("Signature", text(s, "Signature"));
        return paymentType == 0 ? "" : "jaldenia-pay:sign/" + s.get("Id").getAsLong() + "?amount=" + amount.toPlainString();
    }

    private static LocalDateTime parseTime(String text) {
        String t = text.trim();
        if (t.isEmpty()) {
            return LocalDateTime.now().withNano(0);
        }
        String[] parts = t.split("[- :]");
        int[] v = new int[6];
        for (int i = 0; i < parts.length && i < 6; i++) {
            v[i] = Integer.parseInt(parts[i]);
        }
        return LocalDateTime.of(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    static JsonObject lastSign(Store store, long patientId) {
        List<JsonObject> signs = signsNewestFirst(store, s -> s.get("PatientId").getAsLong() == patientId);
        return signs.isEmpty() ? null : signs.get(0);
    }

    private static List<JsonObject> signsNewestFirst(Store store, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> signs = store.where("signs", test);
        signs.sort(Comparator.comparingLong((JsonObject s) -> s.get("Id").getAsLong()).reversed());
        return signs;
    }

    /** Rows ordered newest first: a refresh (mode 1) starts at the top, a load-more goes on after StartId. */
    private static List<JsonObject> page(List<JsonObject> rows, long mode, long startId, int pageSize) {
        List<JsonObject> from = new ArrayList<>();
        for (JsonObject row : rows) {
            long id = row.get("Id").getAsLong();
            if (mode != 0 || startId <= 0 || id < startId) {
                from.add(row);
            }
        }
        return Store.page(from, 1, pageSize);
    }

    /** The resident as PatientDetailBean: its family, team, tags, members and bought packages. */
    static JsonObject detail(Store store, JsonObject patient) {
        JsonObject d = patient.deepCopy();
        long familyId = patient.get("FamilyId").getAsLong();
        JsonObject family = store.find("families", "Id", familyId);
        d.addProperty("FamilyName", family == null ? "" : text(family, "Name"));
        d.addProperty("TeamName", teamName(store, patient));
        d.add("MedicalHistories", names(tags(store, "medicalHistories", patient.getAsJsonArray("MedicalHistoryIds"))));
        d.add("SpecialCrowdTags", names(tags(store, "specialCrowds", patient.getAsJsonArray("SpecialCrowdTagIds"))));
        JsonArray members = new JsonArray();
        if (familyId != 0) {
            for (JsonObject m : members(store, familyId)) {
                members.add(member(m));
            }
        }
        d.add("MemberOfFamily", members);
        JsonObject application = store.find("wechatSignUps", "PatientId", patient.get("Id").getAsLong());
        if (!bool(patient, "IsSigned") && application != null) {
            // a self sign-up waiting for review: the year it applies for, from when it was sent
            LocalDateTime start = parseTime(text(application, "SendTime"));
            d.addProperty("StartTime", start.format(TIME));
            d.addProperty("EndTime", start.plusYears(1).minusSeconds(1).format(TIME));
        }
        JsonArray bought = new JsonArray();
        StringBuilder renew = new StringBuilder();
        JsonObject last = lastSign(store, patient.get("Id").getAsLong());
        if (last != null) {
            for (JsonElement id : last.getAsJsonArray("ServicePackageIds")) {
                JsonObject pkg = store.find("servicePackages", "Id", id.getAsLong());
                JsonObject b = new JsonObject();
                b.addProperty("PackageBoughtDetailId", last.get("Id").getAsLong());
                b.add("Id", pkg.get("Id"));
                b.add("Name", pkg.get("Name"));
                b.add("Picture", pkg.get("Picture"));
                b.add("Amount", pkg.get("Amount"));
                b.add("Content", pkg.get("Content"));
                b.add("Remark", pkg.get("Remark"));
                b.addProperty("StartTime", text(last, "StartTime"));
                b.addProperty("EndTime", text(last, "EndTime"));
                b.add("PatientBoughtServiceItems", new JsonArray());
                bought.add(b);
                renew.append(renew.length() > 0 ? "，" : "").append(text(pkg, "Name"));
            }
        }
        d.add("ServciePackageList", bought);
        d.addProperty("ServciePackageRenewString", renew.toString());
        return d;
    }

    private static JsonObject renewPatient(Store store, JsonObject family, JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("FamilyId", family.get("Id").getAsLong());
        r.addProperty("FamilyName", text(family, "Name"));
        r.addProperty("PatientId", p.get("Id").getAsLong());
        r.addProperty("PatientName", text(p, "Name"));
        r.addProperty("Avatar", text(p, "Avatar"));
        r.addProperty("Sex", p.get("Sex").getAsInt());
        r.addProperty("Age", p.get("Age").getAsInt());
        r.addProperty("ChargeTeamName", teamName(store, p));
        JsonObject last = lastSign(store, p.get("Id").getAsLong());
        r.addProperty("ChargeDoctorName", last == null ? "" : text(last, "ChargeDoctorName"));
        StringBuilder pkgs = new StringBuilder();
        if (last != null) {
            for (JsonElement id : last.getAsJsonArray("ServicePackageIds")) {
                JsonObject pkg = store.find("servicePackages", "Id", id.getAsLong());
                pkgs.append(pkgs.length() > 0 ? "，" : "").append(text(pkg, "Name"));
            }
        }
        r.addProperty("ServicePackageName", pkgs.toString());
        return r;
    }

    private static String teamName(Store store, JsonObject patient) {
        JsonObject team = store.find("teams", "Id", patient.get("TeamId").getAsLong());
        return team == null ? "" : text(team, "Name");
    }

    /** The tags of a table with the given ids, as TagBean (Id, Name, IsMultiSelect). */
    private static JsonArray tags(Store store, String table, JsonArray ids) {
        JsonArray list = new JsonArray();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject t = store.find(table, "Id", id.getAsLong());
                if (t != null) {
                    list.add(tag(t));
                }
            }
        }
        return list;
    }

    private static JsonArray tags(Store store, String table, long hospitalId) {
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where(table, t -> t.get("HospitalId").getAsLong() == hospitalId)) {
            list.add(tag(t));
        }
        return list;
    }

    private static JsonObject tag(JsonObject t) {
        JsonObject tag = new JsonObject();
        tag.add("Id", t.get("Id"));
        tag.add("Name", t.get("Name"));
        tag.addProperty("IsMultiSelect", !t.has("IsMultiSelect") || t.get("IsMultiSelect").getAsBoolean());
        return tag;
    }

    private static JsonArray names(JsonArray tags) {
        JsonArray names = new JsonArray();
        for (JsonElement t : tags) {
            names.add(t.getAsJsonObject().get("Name"));
        }
        return names;
    }

    private static JsonArray ids(JsonObject obj, String field) {
        JsonArray ids = new JsonArray();
        if (obj.has(field) && obj.get(field).isJsonArray()) {
            for (JsonElement e : obj.getAsJsonArray(field)) {
                ids.add(e.getAsLong());
            }
        }
        return ids;
    }

    private static boolean bool(JsonObject obj, String field) {
        return obj.has(field) && !obj.get(field).isJsonNull() && obj.get(field).getAsBoolean();
    }

    private static String datePart(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }
}
