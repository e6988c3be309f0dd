/*
 * The stand-in server's endpoints for home visits and payment records: a team's visits by state,
 * a visit request accepted, refused or put off, the bill of a visit (service items, package
 * deductions, insurance share, cash or QR payment) and its cancelling, the service items and team
 * members the bill is made of, a resident's bought packages and payment records.
 * Visit states: 0 request not accepted, 1 accepted, 2 refused, 3 billed and unpaid, 4 paid, 5 bill cancelled.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;
import static cn.jaldenia.doctor.server.AccountEndpoints.patient;
import static cn.jaldenia.doctor.server.AccountEndpoints.now;
import static cn.jaldenia.doctor.server.AccountEndpoints.names;

final class VisitEndpoints {
    private static final Pattern TIME = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})\\s+(\\d{1,2}):(\\d{2})");
    private static final String[] PAY_TYPES = {"现金", "支付宝", "微信"};

    private VisitEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // the list filter: 0 all, 1 to do (0, 1), 2 unpaid (3), 3 handled (2, 4, 5)
        server.route("GET", "api/Visit/GetVisitList", r -> {
            long team = r.qLong("TeamId", 0);
            long patient = r.qLong("PatientId", 0);
            int group = (int) Math.max(0, Math.min(3, r.qLong("Status", 0)));
            long start = "0".equals(r.q("RefreshMode", "1")) ? r.qLong("StartId", 0) : 0;
            List<Integer> states = Arrays.asList(new Integer[][]{{0, 1, 2, 3, 4, 5}, {0, 1}, {3}, {2, 4, 5}}[group]);
            List<JsonObject> rows = store.where("visits", v -> num(v, "TeamId") == team
                    && (patient == 0 || num(v, "PatientId") == patient)
                    && states.contains((int) num(v, "Status"))
                    && (start == 0 || num(v, "Id") < start));
            rows.sort(Comparator.comparingLong((JsonObject v) -> num(v, "Id")).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Store.page(rows, 1, (int) r.qLong("PageSize", 20))) {
                JsonObject p = patient(store, num(v, "PatientId"));
                JsonObject row = new JsonObject();
                row.addProperty("PatientId", num(p, "Id"));
                row.addProperty("VisitId", num(v, "Id"));
                row.addProperty("Name", text(p, "Name"));
                row.addProperty("Avatar", text(p, "Avatar"));
                row.add("Sex", p.get("Sex"));
                row.add("Age", p.get("Age"));
                row.addProperty("Address", text(p, "Address"));
                row.addProperty("VisitTime", text(v, "AppointedTime").isEmpty() ? text(v, "ExpectedTime") : text(v, "AppointedTime"));
                row.add("Status", v.get("Status"));
                row.addProperty("Reason", text(v, "Reason"));
                row.add("MedicalHistoryTags", names(store, "medicalHistories", p.getAsJsonArray("MedicalHistoryIds")));
                row.add("SpecialCrowdTags", names(store, "specialCrowds", p.getAsJsonArray("SpecialCrowdTagIds")));
                list.add(row);
            }
            return list;
        });

        server.route("GET", "api/Visit/Detail/{id}", r -> {
            JsonObject v = visit(store, r.path.get("id"));
            JsonObject p = patient(store, num(v, "PatientId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("PatientId", num(p, "Id"));
            bean.addProperty("PatientName", text(p, "Name"));
            bean.addProperty("PatientAvatar", text(p, "Avatar"));
            bean.addProperty("Address", text(v, "Address").isEmpty() ? text(p, "Address") : text(v, "Address"));
            bean.addProperty("Phone", text(p, "Phone"));
            for (String f : new String[]{"ExpectedTime", "AppointedTime", "VisitAddress", "Reason", "RejectReason",
                    "InitiatorName", "InitiatorPhone", "TreatmentProject"}) {
                bean.addProperty(f, text(v, f));
            }
            return bean;
        });

        server.route("GET", "api/Visit/Bill/{id}", r -> {
            JsonObject v = visit(store, r.path.get("id"));
            if (!v.has("PayAddTime")) {
                throw new StandInServer.Refusal("该出诊还没有账单");
            }
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"AppointedTime", "Reason", "Status", "PayAddTime", "PaySuccessTime", "MedicalInsuranceAmount",
                    "SelfPayAmount", "VisitAmount", "PayChannel", "PayQrCode"}) {
                bean.add(f, v.get(f));
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("ServiceItems")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Name", text(s, "Name") + " x" + num(s, "Count"));
                item.add("Amount", s.get("Fee"));
                items.add(item);
            }
            bean.add("VisitServiceItems", items);
            return bean;
        });

        // Type 0 refuses with a reason, 1 accepts at the appointed time, 2 puts the request off to that time
        server.route("PUT", "api/Visit/Deal", r -> {
            JsonObject obj = r.json();
            JsonObject v = visit(store, text(obj, "VisitId"));
            if (num(v, "Status") != 0) {
                throw new StandInServer.Refusal("该预约已处理");
            }
            JsonObject doctor = AccountEndpoints.doctor(store, num(obj, "DoctorId"));
            if (num(doctor, "TeamId") != num(v, "TeamId")) {
                throw new StandInServer.Refusal("不是本团队的预约");
            }
            int type = (int) num(obj, "Type");
            if (type == 0) {
                if (text(obj, "RejectReason").trim().isEmpty()) {
                    throw new StandInServer.Refusal("请填写拒绝原因");
                }
                v.addProperty("RejectReason", text(obj, "RejectReason"));
                v.addProperty("Status", 2);
            } else {
                v.addProperty("AppointedTime", time(text(obj, "AppointedTime")));
                v.addProperty("Status", type == 1 ? 1 : 0);
            }
            v.addProperty("DoctorId", num(doctor, "Id"));
            return null;
        });

        server.route("PUT", "api/Visit/Cancel", r -> {
            JsonObject obj = r.json();
            JsonObject v = visit(store, text(obj, "VisitId"));
            if (num(v, "Status") != 3) {
                throw new StandInServer.Refusal(num(v, "Status") == 4 ? "该出诊已支付，不能取消" : "该出诊没有待支付的账单");
            }
            if (text(obj, "CancelReason").trim().isEmpty()) {
                throw new StandInServer.Refusal("请选择取消原因");
            }
            // the package uses the bill drew on are given back
            for (JsonElement e : v.has("Deductions") ? v.getAsJsonArray("Deductions") : new JsonArray()) {
                JsonObject d = e.getAsJsonObject();
                JsonObject item = boughtItem(store, num(d, "BoughtId"), num(d, "ServiceItemId"));
                item.addProperty("UsedAmount", num(item, "UsedAmount") - num(d, "Count"));
            }
            v.add("Deductions", new JsonArray());
            v.addProperty("CancelReason", text(obj, "CancelReason"));
            v.addProperty("Status", 5);
            return null;
        });

        // a visit the doctor starts: stored with its bill at once
        server.route("POST", "api/Visit", r -> {
            JsonObject obj = r.json();
            JsonObject p = patient(store, num(obj, "PatientId"));
            JsonObject v = new JsonObject();
            v.addProperty("PatientId", num(p, "Id"));
            v.addProperty("TeamId", num(p, "TeamId"));
            v.addProperty("ExpectedTime", time(text(obj, "AppointedTime")));
            v.addProperty("AppointedTime", time(text(obj, "AppointedTime")));
            v.addProperty("VisitAddress", "上门出诊");
            v.addProperty("Reason", text(obj, "Reason"));
            v.addProperty("InitiatorName", text(obj, "InitiatorName"));
            v.addProperty("InitiatorPhone", text(obj, "InitiatorPhone"));
            v.addProperty("AddressType", num(obj, "AddressType"));
            v.addProperty("AddTime", now());
            bill(store, v, obj);
            store.insert("visits", v);
            return pay(store, v);
        });

        // the bill of a request accepted before
        server.route("POST", "api/Visit/SubmitAppoint", r -> {
            JsonObject obj = r.json();
            JsonObject v = visit(store, text(obj, "VisitId"));
            if (num(v, "Status") != 1) {
                throw new StandInServer.Refusal("该预约未接受或已提交账单");
            }
            bill(store, v, obj);
            return pay(store, v);
        });

        server.route("GET", "api/ServiceItemCategory/List/{areaId}/{hospitalId}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.where("serviceItemCategories", c -> num(c, "AreaId") == r.pathLong("areaId")
                    && num(c, "HospitalId") == r.pathLong("hospitalId"))) {
                JsonObject category = c.deepCopy();
                category.add("ServiceItems", Store.array(store.where("serviceItems", s -> num(s, "CategoryId") == num(c, "Id"))));
                list.add(category);
            }
            return list;
        });

        server.route("GET", "api/Team/MemberList/{teamId}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : store.where("doctors", d -> num(d, "TeamId") == r.pathLong("teamId"))) {
                JsonObject m = new JsonObject();
                for (String f : new String[]{"Id", "Avatar", "Name", "HospitalName", "Title", "Phone", "Sex"}) {
                    m.add(f, d.get(f));
                }
                list.add(m);
            }
            return list;
        });

        server.route("GET", "api/Patient/BoughtServciePackage/{patientId}", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.where("boughtPackages", b -> num(b, "PatientId") == r.pathLong("patientId"))) {
                JsonObject bean = b.deepCopy();
                bean.addProperty("PackageBoughtDetailId", num(b, "Id"));
                bean.addProperty("Id", num(b, "PackageId"));
                list.add(bean);
            }
            return list;
        });

        server.route("GET", "api/Pay/GetPaidList", r -> {
            long patient = r.qLong("PatientId", 0);
            long team = r.qLong("TeamId", 0);
            long start = "0".equals(r.q("RefreshMode", "1")) ? r.qLong("StartId", 0) : 0;
            List<JsonObject> rows = store.where("payments", pay -> (patient == 0 || num(pay, "PatientId") == patient)
                    && (team == 0 || num(pay, "TeamId") == team) && (start == 0 || num(pay, "Id") < start));
            rows.sort(Comparator.comparingLong((JsonObject pay) -> num(pay, "Id")).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pay : Store.page(rows, 1, (int) r.qLong("PageSize", 20))) {
                JsonObject p = patient(store, num(pay, "PatientId"));
                JsonObject row = new JsonObject();
                row.addProperty("PayId", num(pay, "Id"));
                for (String f : new String[]{"PayTime", "PayContent", "Fee", "PayType"}) {
                    row.addProperty(f, text(pay, f));
                }
                row.addProperty("PatientId", num(p, "Id"));
                for (String f : new String[]{"Name", "Address", "Age", "Sex", "Avatar"}) {
                    row.add(f, p.get(f));
                }
                row.add("SpecialCrowdIds", p.get("SpecialCrowdTagIds"));
                row.add("SpecialCrowds", names(store, "specialCrowds", p.getAsJsonArray("SpecialCrowdTagIds")));
                row.add("MedicalHistorieIds", p.get("MedicalHistoryIds"));
                row.add("MedicalHistories", names(store, "medicalHistories", p.getAsJsonArray("MedicalHistoryIds")));
                JsonObject hospital = store.find("hospitals", "Id", num(p, "HospitalId"));
                row.addProperty("HospitalName", hospital == null ? "" : text(hospital, "Name"));
                list.add(row);
            }
            return list;
        });
    }

    /**
     * Checks a submitted bill against the stored prices and the resident's packages and stores it
     * on the visit: each item's fee is its price times the count not deducted, the visit fee and
     * the fees add up to the insurance share plus the self-paid amount, and the deducted uses are
     * drawn from the bought packages in order, at most one item of each package.
     */
    private static void bill(Store store, JsonObject v, JsonObject obj) {
        JsonArray submitted = obj.has("ServiceItems") && obj.get("ServiceItems").isJsonArray() ? obj.getAsJsonArray("ServiceItems") : new JsonArray();
        if (submitted.size() == 0) {
            throw new StandInServer.Refusal("您还没有添加服务项目");
        }
        BigDecimal total = money(obj, "VisitAmount");
        JsonArray items = new JsonArray();
        JsonArray deductions = new JsonArray();
        List<JsonObject> packages = store.where("boughtPackages", b -> num(b, "PatientId") == num(v, "PatientId"));
        for (JsonElement e : submitted) {
            JsonObject s = e.getAsJsonObject();
            JsonObject service = store.find("serviceItems", "Id", num(s, "ServiceItemId"));
            JsonObject executor = store.find("doctors", "Id", num(s, "ExecutorId"));
            long count = num(s, "Count");
            long cut = num(s, "DeductibleAmount");
            if (service == null || executor == null || num(executor, "TeamId") != num(v, "TeamId")) {
                throw new StandInServer.Refusal("服务项目或执行人不存在");
            }
            if (count <= 0 || cut < 0 || cut > count) {
                throw new StandInServer.Refusal("服务项目数量有误");
            }
            for (JsonObject b : packages) {
                for (JsonElement ie : b.getAsJsonArray("PatientBoughtServiceItems")) {
                    JsonObject bi = ie.getAsJsonObject();
                    long left = num(bi, "Amount") - num(bi, "UsedAmount") - used(deductions, num(b, "Id"), num(bi, "Id"));
                    if (cut > 0 && left > 0 && num(bi, "Id") == num(service, "Id")) {
                        JsonObject d = new JsonObject();
                        d.addProperty("BoughtId", num(b, "Id"));
                        d.addProperty("ServiceItemId", num(bi, "Id"));
                        d.addProperty("Count", Math.min(left, cut));
                        deductions.add(d);
                        cut -= Math.min(left, cut);
                        break;
                    }
                }
            }
            if (cut > 0) {
                throw new StandInServer.Refusal("服务包剩余次数不足");
            }
            BigDecimal fee = money(service, "Amount").multiply(BigDecimal.valueOf(count - num(s, "DeductibleAmount")));
            total = total.add(fee);
            JsonObject item = s.deepCopy();
            item.addProperty("Name", text(service, "Name"));
            item.addProperty("ExecutorName", text(executor, "Name"));
            item.addProperty("Fee", fee.setScale(2));
            items.add(item);
        }
        BigDecimal insurance = money(obj, "MedicalInsuranceAmount");
        BigDecimal self = money(obj, "SelfPayAmount");
        if (insurance.signum() < 0 || self.signum() < 0 || insurance.add(self).compareTo(total) != 0) {
            throw new StandInServer.Refusal("账单金额有误，应收" + total.setScale(2) + "元");
        }
        for (JsonElement e : deductions) {
            JsonObject d = e.getAsJsonObject();
            JsonObject bi = boughtItem(store, num(d, "BoughtId"), num(d, "ServiceItemId"));
            bi.addProperty("UsedAmount", num(bi, "UsedAmount") + num(d, "Count"));
        }
        // each doctor who served the visit has it in the operation log
        java.util.Set<Long> executors = new java.util.TreeSet<>();
        for (JsonElement e : items) {
            executors.add(num(e.getAsJsonObject(), "ExecutorId"));
        }
        for (long executor : executors) {
            AccountEndpoints.log(store, executor, store.find("patients", "Id", num(v, "PatientId")), "上门服务");
        }
        int type = (int) num(obj, "PaymentType");
        v.add("ServiceItems", items);
        v.add("Deductions", deductions);
        v.addProperty("VisitAmount", money(obj, "VisitAmount").setScale(2));
        v.addProperty("MedicalInsuranceAmount", insurance.setScale(2));
        v.addProperty("SelfPayAmount", self.setScale(2));
        v.addProperty("PaymentType", type);
        v.addProperty("PayChannel", PAY_TYPES[Math.max(0, Math.min(2, type))]);
        v.addProperty("PayAddTime", now());
        v.addProperty("Status", 3);
    }

    /** Cash, or nothing left to pay, settles the bill at once; otherwise it waits for the resident to scan the returned QR code. */
    private static String pay(Store store, JsonObject v) {
        if (num(v, "PaymentType") == 0 || money(v, "SelfPayAmount").signum() == 0) {
            v.addProperty("Status", 4);
            v.addProperty("PaySuccessTime", now());
            v.addProperty("PayQrCode", "");
            JsonObject payment = new JsonObject();
            payment.addProperty("PatientId", num(v, "PatientId"));
            payment.addProperty("TeamId", num(v, "TeamId"));
            payment.addProperty("VisitId", num(v, "Id"));
            payment.addProperty("PayTime", now());
            payment.addProperty("PayContent", "上门出诊");
            payment.addProperty("Fee", money(v, "SelfPayAmount").setScale(2).toString());
            payment.addProperty("PayType", text(v, "PayChannel"));
            store.insert("payments", payment);
        } else {
            v.addProperty("PayQrCode", "visitpay://" + num(v, "Id") + "?amount=" + money(v, "SelfPayAmount").setScale(2));
        }
        return text(v, "PayQrCode");
    }

    private static long used(JsonArray deductions, long boughtId, long itemId) {
        long n = 0;
        for (JsonElement e : deductions) {
            JsonObject d = e.getAsJsonObject();
            if (num(d, "BoughtId") == boughtId && num(d, "ServiceItemId") == itemId) {
                n += num(d, "Count");
            }
        }
        return n;
    }

    private static JsonObject boughtItem(Store store, long boughtId, long itemId) {
        for (JsonElement e : store.find("boughtPackages", "Id", boughtId).getAsJsonArray("PatientBoughtServiceItems")) {
            if (num(e.getAsJsonObject(), "Id") == itemId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("bought item " + boughtId + "/" + itemId);
    }

    private static JsonObject visit(Store store, String id) {
        JsonObject v = store.find("visits", "Id", id);
        if (v == null) {
            throw new StandInServer.Refusal("出诊记录不存在");
        }
        return v;
    }

    /** The app sends "2026-12-18\t\t09:00"; it is stored as "2026-12-18 09:00:00". */
    private static String time(String s) {
        Matcher m = TIME.matcher(s);
        if (!m.find()) {
            throw new StandInServer.Refusal("请选择上门时间");
        }
        return String.format(Locale.ROOT, "%s-%02d-%02d %02d:%s:00", m.group(1), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), m.group(5));
    }

    private static BigDecimal money(JsonObject obj, String field) {
        return obj.has(field) && !obj.get(field).isJsonNull() ? obj.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }
}
