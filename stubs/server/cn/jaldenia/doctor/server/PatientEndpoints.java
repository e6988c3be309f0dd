/*
 * The stand-in server's endpoints for the resident's home and timeline: the reminder badges of the
 * resident's home (1 unanswered consultations, 2 visit requests not yet accepted), deleting a resident
 * with a reason, the team's residents found by name or initials, the resident's tags and details edited,
 * family members moved into another family, blood-pressure, glucose and lipid records and the latest of each,
 * the resident's timeline (its consultations: Type 12 unanswered, 13 answered), a consultation and its answer,
 * the service-package centre (the packages of the hospital, the team's residents who bought one), the avatar,
 * packages bought (cash at once, QR pending), the two families of a family change, the service records,
 * and the service items left in the bought packages and their deduction.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
            JsonObject patient = AccountEndpoints.patient(store, r.pathLong("PatientId"));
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
            JsonObject patient = AccountEndpoints.patient(store, obj.get("PatientId").getAsLong());
            patient.add("SpecialCrowdTagIds", ids(obj, "SpecialCrowdTagIds"));
            patient.add("MedicalHistoryIds", ids(obj, "MedicalHistoryIds"));
            return null;
        });

        server.route("PUT", "api/Patient/EditPatientInfo", r -> {
            JsonObject obj = r.json();
            JsonObject patient = AccountEndpoints.patient(store, obj.get("PatientId").getAsLong());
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
            JsonObject patient = AccountEndpoints.patient(store, r.pathLong("patientId"));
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
                JsonObject moved = AccountEndpoints.patient(store, id.getAsLong());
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
            long patientId = AccountEndpoints.patient(store, r.pathLong("pid")).get("Id").getAsLong();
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
            JsonObject patient = AccountEndpoints.patient(store, c.get("PatientId").getAsLong());
            JsonObject bean = new JsonObject();
            bean.add("Id", c.get("Id"));
            bean.add("PatientName", patient.get("Name"));
            bean.add("Age", patient.get("Age"));
            bean.add("Avatar", patient.get("Avatar"));
            bean.addProperty("Sex", patient.get("Sex").getAsInt() == 0 ? "男" : "女");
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

        // the avatar is the image-store key the app uploaded the photo to (empty: back to the default head)
        server.route("POST", "api/Patient/EditAvatar", r -> {
            AccountEndpoints.patient(store, r.qLong("patientId", 0)).addProperty("Avatar", r.q("avatarUrl", ""));
            return null;
        });

        // packages bought for a signed resident: cash, or nothing to pay, delivers them at once; otherwise the
        // order waits for the resident to scan the returned QR code
        server.route("POST", "api/Patient/BuyServicePackage", r -> {
            JsonObject obj = r.json();
            JsonObject patient = AccountEndpoints.patient(store, obj.get("PatientId").getAsLong());
            if (!patient.get("IsSigned").getAsBoolean()) {
                throw new StandInServer.Refusal("该居民尚未签约！");
            }
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> packages = new ArrayList<>();
            for (JsonElement id : ids(obj, "ServicePackageIds")) {
                JsonObject p = store.find("servicePackages", "Id", id.getAsLong());
                if (p == null || p.get("HospitalId").getAsLong() != patient.get("HospitalId").getAsLong()) {
                    throw new StandInServer.Refusal("服务包不存在");
                }
                packages.add(p);
                total = total.add(p.get("Amount").getAsBigDecimal());
            }
            if (packages.isEmpty()) {
                throw new StandInServer.Refusal("至少选择一项服务包!");
            }
            BigDecimal amount = obj.has("Amount") ? obj.get("Amount").getAsBigDecimal() : total;
            if (amount.signum() < 0 || amount.compareTo(total) > 0) {
                throw new StandInServer.Refusal("超出上限,请重新输入");
            }
            boolean paid = obj.get("PaymentType").getAsInt() == 0 || amount.signum() == 0;
            JsonObject order = obj.deepCopy();
            order.addProperty("Status", paid ? 1 : 0);
            order.addProperty("AddTime", now(0));
            store.insert("packageOrders", order);
            if (!paid) {
                return "packagepay://" + order.get("Id") + "?amount=" + amount.setScale(2);
            }
            StringBuilder names = new StringBuilder();
            for (JsonObject p : packages) {
                JsonObject bought = new JsonObject();
                bought.add("PatientId", patient.get("Id"));
                bought.add("PackageId", p.get("Id"));
                for (String f : new String[]{"Name", "Picture", "Amount", "Content", "Remark"}) {
                    bought.add(f, p.get(f));
                }
                bought.addProperty("StartTime", now(0));
                bought.addProperty("EndTime", now(1));
                JsonArray items = new JsonArray();
                for (JsonElement e : p.getAsJsonArray("ServiceItems")) {
                    JsonObject item = new JsonObject();
                    item.add("Id", e.getAsJsonObject().get("Id"));
                    item.add("Name", e.getAsJsonObject().get("Name"));
                    item.add("Amount", e.getAsJsonObject().get("Number"));
                    item.addProperty("UsedAmount", 0);
                    items.add(item);
                }
                bought.add("PatientBoughtServiceItems", items);
                store.insert("boughtPackages", bought);
                names.append(names.length() == 0 ? "" : "、").append(text(p, "Name"));
            }
            JsonObject payment = new JsonObject();
            payment.add("PatientId", patient.get("Id"));
            payment.add("TeamId", patient.get("TeamId"));
            payment.addProperty("VisitId", 0);
            payment.addProperty("PayTime", now(0));
            payment.addProperty("PayContent", names.toString());
            payment.addProperty("Fee", amount.setScale(2).toString());
            payment.addProperty("PayType", "现金");
            store.insert("payments", payment);
            return "";
        });

        // the resident's family and the family it is to move to, with their members
        server.route("GET", "api/Patient/GetNextAndNowFamily/{now}/{next}", r -> {
            JsonObject wrap = new JsonObject();
            JsonObject now = familyInfo(store, r.pathLong("now"));
            if (now != null && now.getAsJsonArray("PatientList").size() > 0) {
                wrap.add("NowFamilyInfo", now);
            }
            JsonObject next = familyInfo(store, r.pathLong("next"));
            if (next == null) {
                throw new StandInServer.Refusal("家庭不存在");
            }
            wrap.add("NextFamilyInfo", next);
            return wrap;
        });

        // the resident's service records, newest first (Id: type * 100000 + the record's Id); mode 1 the newest page,
        // 0 the page after startId: answered consultations 13, visits billed 11, blood pressure / glucose / lipid
        // records 14 / 15 / 16, and the rounds 4, summaries 5 and orders 6 of the resident's care beds
        StandInServer.Handler serviceRecords = r -> {
            long patientId = AccountEndpoints.patient(store, r.pathLong("patientId")).get("Id").getAsLong();
            List<JsonObject> rows = new ArrayList<>();
            serviceRecords(rows, store.where("consultations", c -> c.get("PatientId").getAsLong() == patientId
                    && !text(c, "Answer").isEmpty()), 13, "咨询回复", "AnsweredTime");
            serviceRecords(rows, store.where("visits", v -> v.get("PatientId").getAsLong() == patientId
                    && v.get("Status").getAsInt() >= 3 && v.get("Status").getAsInt() <= 4), 11, "上门服务", "PayAddTime");
            serviceRecords(rows, store.where("bloodPressures", x -> x.get("PatientId").getAsLong() == patientId), 14, "血压测量", "AddTime");
            serviceRecords(rows, store.where("bloodSugars", x -> x.get("PatientId").getAsLong() == patientId), 15, "血糖测量", "AddTime");
            serviceRecords(rows, store.where("bloodFats", x -> x.get("PatientId").getAsLong() == patientId), 16, "血脂测量", "AddTime");
            for (JsonObject bed : store.where("careBeds", b -> b.get("PatientId").getAsLong() == patientId)) {
                long bedId = bed.get("Id").getAsLong();
                serviceRecords(rows, store.where("careBedRounds", x -> x.get("CareBedId").getAsLong() == bedId), 4, "巡诊记录", "Date");
                serviceRecords(rows, store.where("careBedSummaries", x -> x.get("CareBedId").getAsLong() == bedId), 5, "阶段小结", "Date");
                serviceRecords(rows, store.where("careBedOrders", x -> x.get("CareBedId").getAsLong() == bedId), 6, "医嘱", "StartTime");
            }
            rows.sort(Comparator.comparing((JsonObject x) -> text(x, "SendTime")).thenComparing(x -> x.get("Id").getAsLong()).reversed());
            String start = r.path.containsKey("startId") ? r.path.get("startId") : "";
            int from = 0;
            if (r.pathLong("refreshMode") == 0 && start.matches("\\d+")) {
                while (from < rows.size() && rows.get(from++).get("Id").getAsLong() != Long.parseLong(start)) {
                    // up to and past the last record shown
                }
            }
            return Store.array(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(r.path.get("pageSize")))));
        };
        server.route("GET", "api/ServiceRecord/Patient/{patientId}/{refreshMode}/{pageSize}/{startId}", serviceRecords);
        server.route("GET", "api/ServiceRecord/Patient/{patientId}/{refreshMode}/{pageSize}", serviceRecords);

        // the resident's bought packages (Id: the package's) and the service items left in them, summed by item
        server.route("GET", "api/Consume/GetPackagesAndServiceItems/{patientId}", r -> {
            List<JsonObject> bought = store.where("boughtPackages", b -> b.get("PatientId").getAsLong() == r.pathLong("patientId"));
            JsonArray packages = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject b : bought) {
                JsonObject p = new JsonObject();
                p.add("Id", b.get("PackageId"));
                for (String f : new String[]{"Name", "Picture", "Amount", "Content", "Remark"}) {
                    p.add(f, b.get(f));
                }
                packages.add(p);
                all.addAll(itemsLeft(b));
            }
            Map<Long, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement e : all) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("Count").getAsInt() <= 0) {
                    continue;
                }
                JsonObject sum = items.computeIfAbsent(item.get("ServiceItemId").getAsLong(), id -> item);
                if (sum != item) {
                    sum.addProperty("Count", sum.get("Count").getAsInt() + item.get("Count").getAsInt());
                }
            }
            JsonObject wrap = new JsonObject();
            wrap.add("Item1", packages);
            wrap.add("Item2", Store.array(new ArrayList<>(items.values())));
            return wrap;
        });

        server.route("GET", "api/Consume/GetPackageItemDitalByPackageId/{PatientId}/{PackageId}", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject b : store.where("boughtPackages", b -> b.get("PatientId").getAsLong() == r.pathLong("PatientId")
                    && b.get("PackageId").getAsLong() == r.pathLong("PackageId"))) {
                items.addAll(itemsLeft(b));
            }
            return items;
        });

        // deducts the counts from what is left of the resident's packages, oldest package first, and keeps the deduction
        server.route("PUT", "api/Consume/ConsumeServiceItems", r -> {
            JsonObject obj = r.json();
            long patientId = AccountEndpoints.patient(store, obj.get("PatientId").getAsLong()).get("Id").getAsLong();
            JsonArray list = ids(obj, "ServiceItemList");
            if (list.size() == 0) {
                throw new StandInServer.Refusal("请选择具体的抵扣项");
            }
            List<JsonObject> bought = store.where("boughtPackages", b -> b.get("PatientId").getAsLong() == patientId);
            for (JsonElement e : list) {
                long itemId = e.getAsJsonObject().get("ItemId").getAsLong();
                int count = e.getAsJsonObject().get("Count").getAsInt();
                int left = 0;
                for (JsonObject b : bought) {
                    for (JsonElement i : itemsLeft(b)) {
                        left += i.getAsJsonObject().get("ServiceItemId").getAsLong() == itemId ? i.getAsJsonObject().get("Count").getAsInt() : 0;
                    }
                }
                if (count <= 0) {
                    throw new StandInServer.Refusal("抵扣项次数不能为0");
                }
                if (count > left) {
                    throw new StandInServer.Refusal(text(e.getAsJsonObject(), "ItemName") + "剩余次数不足");
                }
            }
            for (JsonElement e : list) {
                long itemId = e.getAsJsonObject().get("ItemId").getAsLong();
                int count = e.getAsJsonObject().get("Count").getAsInt();
                for (JsonObject b : bought) {
                    for (JsonElement i : b.getAsJsonArray("PatientBoughtServiceItems")) {
                        JsonObject item = i.getAsJsonObject();
                        int take = item.get("Id").getAsLong() != itemId ? 0
                                : Math.min(count, item.get("Amount").getAsInt() - item.get("UsedAmount").getAsInt());
                        item.addProperty("UsedAmount", item.get("UsedAmount").getAsInt() + take);
                        count -= take;
                    }
                }
            }
            JsonObject deduction = obj.deepCopy();
            deduction.addProperty("AddTime", now(0));
            store.insert("deductions", deduction);
            return "";
        });
    }

    private static JsonObject familyInfo(Store store, long familyId) {
        JsonObject family = store.find("families", "Id", familyId);
        if (family == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.add("FamilyId", family.get("Id"));
        info.add("FamilyName", family.get("Name"));
        JsonArray members = new JsonArray();
        for (JsonObject p : store.where("patients", p -> p.get("FamilyId").getAsLong() == familyId)) {
            members.add(familyMember(p, 0));
        }
        info.add("PatientList", members);
        return info;
    }

    private static void serviceRecords(List<JsonObject> rows, List<JsonObject> records, int type, String desc, String time) {
        for (JsonObject x : records) {
            JsonObject m = new JsonObject();
            m.addProperty("Id", type * 100000L + x.get("Id").getAsLong());
            m.addProperty("Type", type);
            m.addProperty("TypeDesc", desc);
            m.addProperty("Tag", "");
            m.add("OuterId", x.get("Id"));
            m.addProperty("SendTime", text(x, time));
            rows.add(m);
        }
    }

    /** The items left in a bought package, with the counts left. */
    private static JsonArray itemsLeft(JsonObject bought) {
        JsonArray items = new JsonArray();
        for (JsonElement e : bought.getAsJsonArray("PatientBoughtServiceItems")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("ServiceItemId", i.get("Id"));
            item.add("ServiceItemName", i.get("Name"));
            item.addProperty("Count", i.get("Amount").getAsInt() - i.get("UsedAmount").getAsInt());
            items.add(item);
        }
        return items;
    }

    /** Now, or the day before the same day this many years on, as the server writes times. */
    private static String now(int years) {
        LocalDateTime t = LocalDateTime.now();
        return (years == 0 ? t : t.plusYears(years).minusDays(1)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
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
        AccountEndpoints.patient(store, obj.get("PatientId").getAsLong());
        if (text(obj, "AddTime").isEmpty()) {
            obj.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        } else {
            obj.addProperty("AddTime", BedEndpoints.dateTime(text(obj, "AddTime")));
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
