/*
 * The stand-in server's endpoints for messages and push.
 *
 * A team's messages are made from the records the other screens store: home visits ("visits", one
 * message per visit in its state), sick-beds ("careBeds" by state, "careBedOrders", "careBedSummaries",
 * "careBedRounds"), readings ("checkRecords"), reports ("reports"), community rounds ("communityRounds"),
 * the residents' questions ("consultations"), sign-up requests ("patients" by AuditStatus),
 * and the residents' family requests sent from outside the app ("familyRequests", seeded). A message is
 * unread (HasUnfinishedTask, the list's red dot) until a list has shown it once; the reads are kept in
 * "messageReads" (Key: table, state and record id).
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;

final class MessageEndpoints {
    /** The visit message kinds (Type 0 to 4) are the visit states 0 to 4. */
    static final String[] VISIT_TITLES = {"预约上门", "接受上门", "拒绝上门", "上门待支付", "完成上门"};
    /** The sick-bed message kinds (Status 0 to 6): 0 to 3 are the bed states 1 to 4, then orders, summaries, rounds. */
    static final String[] BED_TITLES = {"申请建床", "完成建床", "撤床", "驳回建床", "医嘱", "阶段小结", "巡诊记录"};
    /** The chronic message kinds (DiseaseType 0 血糖, 1 血压, 2 血脂) as reading types (StatisticsType). */
    static final int[] CHRONIC_TYPES = {2, 1, 3};
    static final String[] CHRONIC_NAMES = {"血糖", "血压", "血脂"};
    static final String[] SIGN_TITLES = {"待审核", "已通过", "未通过"};

    private MessageEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("POST", "api/MessageV2/GetVisitMessage", r -> {
            int type = (int) r.qLong("Type", 0);
            long team = r.qLong("TeamId", 0);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject v : store.where("visits", v -> num(v, "TeamId") == team && num(v, "Status") == type)) {
                JsonObject m = message(store, "visits:" + type, v, num(v, "PatientId"), text(v, "AddTime"));
                m.addProperty("Content", name(store, num(v, "PatientId")) + "的上门出诊：" + VISIT_TITLES[type]
                        + (text(v, "Reason").isEmpty() ? "" : "（" + text(v, "Reason") + "）"));
                messages.add(m);
            }
            return page(store, r, messages);
        });

        server.route("POST", "api/MessageV2/GetHomeBedMessage", r -> {
            int status = (int) r.qLong("Status", 0);
            long team = r.qLong("TeamId", 0);
            List<JsonObject> beds = store.where("careBeds", b -> num(b, "TeamId") == team);
            List<JsonObject> messages = new ArrayList<>();
            if (status >= 0 && status < 4) {
                for (JsonObject b : beds) {
                    if (num(b, "Status") == status + 1) {
                        JsonObject m = message(store, "careBeds:" + status, b, num(b, "PatientId"), text(b, "AddTime"));
                        m.addProperty("BedStatus", status + 1);
                        m.addProperty("Content", name(store, num(b, "PatientId")) + "的家庭病床：" + BED_TITLES[status]);
                        messages.add(m);
                    }
                }
            } else if (status >= 4 && status < BED_TITLES.length) {
                String table = new String[]{"careBedOrders", "careBedSummaries", "careBedRounds"}[status - 4];
                for (JsonObject row : store.table(table)) {
                    JsonObject bed = null;
                    for (JsonObject b : beds) {
                        if (num(b, "Id") == num(row, "CareBedId")) {
                            bed = b;
                        }
                    }
                    if (bed != null) {
                        JsonObject m = message(store, table, row, num(bed, "PatientId"),
                                text(row, status == 4 ? "StartTime" : "Date"));
                        m.addProperty("BedStatus", num(bed, "Status"));
                        m.addProperty("Content", name(store, num(bed, "PatientId")) + "的家庭病床有新的" + BED_TITLES[status]
                                + (status == 4 ? "：" + text(row, "DoctorOrder") : ""));
                        messages.add(m);
                    }
                }
            }
            return page(store, r, messages);
        });

        // readings of the team's residents, each value named with its unit and marked when outside the healthy range
        server.route("POST", "api/MessageV2/GetDiseaseMessage", r -> {
            int kind = (int) Math.max(0, Math.min(2, r.qLong("DiseaseType", 0)));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject c : store.where("checkRecords", c -> num(c, "StatisticsType") == CHRONIC_TYPES[kind]
                    && ofTeam(store, num(c, "PatientId"), r.qLong("TeamId", 0)))) {
                StringBuilder content = new StringBuilder(name(store, num(c, "PatientId")) + "的" + CHRONIC_NAMES[kind] + "：");
                for (JsonElement e : c.getAsJsonArray("Values")) {
                    JsonObject value = e.getAsJsonObject();
                    JsonObject indicator = store.find("checkIndicators", "Id", text(value, "IndicatorId"));
                    if (indicator == null) {
                        continue;
                    }
                    double v = Double.parseDouble(text(value, "Value"));
                    content.append(text(indicator, "Name")).append(' ').append(text(value, "Value")).append(text(indicator, "Unit"));
                    if (bound(indicator, "HealthMaxValue") != null && v > bound(indicator, "HealthMaxValue")) {
                        content.append("（偏高）");
                    } else if (bound(indicator, "HealthMinValue") != null && v < bound(indicator, "HealthMinValue")) {
                        content.append("（偏低）");
                    }
                    content.append("，");
                }
                JsonObject m = message(store, "checkRecords", c, num(c, "PatientId"), text(c, "CheckTime"));
                m.addProperty("Content", content.substring(0, content.length() - 1));
                m.addProperty("OuterId", String.valueOf(num(c, "PatientId")));
                messages.add(m);
            }
            return page(store, r, messages);
        });

        server.route("POST", "api/MessageV2/GetFamilyMessage", r -> {
            int type = (int) r.qLong("Type", 0);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject f : store.where("familyRequests", f -> num(f, "Type") == type
                    && ofTeam(store, num(f, "PatientId"), r.qLong("TeamId", 0)))) {
                JsonObject m = message(store, "familyRequests", f, num(f, "PatientId"), text(f, "AddTime"));
                String who = name(store, num(f, "PatientId"));
                m.addProperty("Content", type == 0
                        ? who + "申请从" + family(store, num(f, "FromFamilyId")) + "更换到" + family(store, num(f, "ToFamilyId"))
                        : who + "申请添加家庭成员" + text(f, "MemberName") + "（" + text(f, "Relationship") + "）");
                messages.add(m);
            }
            return page(store, r, messages);
        });

        server.route("POST", "api/MessageV2/GetNewReportMessage", r -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject report : store.where("reports", p -> ofTeam(store, num(p, "PatientId"), r.qLong("TeamId", 0)))) {
                JsonObject m = message(store, "reports", report, num(report, "PatientId"), text(report, "AddTimeStr"));
                m.addProperty("Content", name(store, num(report, "PatientId")) + "有新的报告单：" + text(report, "ReportTypeDesc")
                        + (text(report, "DepartmentName").isEmpty() ? "" : "（" + text(report, "DepartmentName") + "）"));
                m.addProperty("OuterId", String.valueOf(num(report, "PatientId")));
                messages.add(m);
            }
            return page(store, r, messages);
        });

        // system notices: the whole conversation in time order, a page of the newest (mode 1) or of those before StartId
        StandInServer.Handler system = r -> {
            List<JsonObject> all = systemMessages(store, r.pathLong("teamId"));
            String types = "," + r.q("TypeListString", "").replace(" ", "") + ",";
            all.removeIf(m -> types.length() > 2 && !types.contains("," + num(m, "Type") + ","));
            int end = all.size();
            String startId = r.path.containsKey("startId") ? r.path.get("startId") : "";
            if (r.pathLong("mode") != 1 && !startId.isEmpty()) {
                for (int i = 0; i < all.size(); i++) {
                    if (String.valueOf(num(all.get(i), "Id")).equals(startId)) {
                        end = i;
                    }
                }
            }
            return Store.array(all.subList(Math.max(0, end - (int) r.pathLong("size")), end));
        };
        server.route("GET", "api/Message/System/{teamId}/{mode}/{size}/{startId}", system);
        server.route("GET", "api/Message/System/{teamId}/{mode}/{size}", system);

        // the residents' questions to the team ("consultations"), waiting for an answer or answered
        server.route("POST", "api/MessageV2/GetFeedbackMessage", r -> {
            boolean answered = Boolean.parseBoolean(r.q("IsAnswered", "false"));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject c : store.where("consultations", c -> num(c, "TeamId") == r.qLong("TeamId", 0)
                    && text(c, "Answer").isEmpty() != answered)) {
                JsonObject m = message(store, answered ? "consults:answered" : "consults", c, num(c, "PatientId"),
                        text(c, answered ? "AnsweredTime" : "AddTime"));
                m.addProperty("CreatorId", num(c, "PatientId"));
                m.addProperty("Content", answered ? text(c, "AnsweredDoctorName") + "已回复：" + text(c, "Answer") : text(c, "Question"));
                messages.add(m);
            }
            return page(store, r, messages);
        });

        // the community rounds that a doctor of the team went on
        server.route("POST", "api/MessageV2/GetPatrolMessage", r -> {
            long team = r.qLong("TeamId", 0);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject round : store.table("communityRounds")) {
                boolean ours = false;
                if (round.has("DoctorIds")) {
                    for (JsonElement id : round.getAsJsonArray("DoctorIds")) {
                        JsonObject doctor = store.find("doctors", "Id", id.getAsLong());
                        ours |= doctor != null && num(doctor, "TeamId") == team;
                    }
                }
                if (ours) {
                    JsonObject m = message(store, "communityRounds", round, num(round, "PatientId"), text(round, "RoundsTime"));
                    m.addProperty("Content", text(round, "Address") + "巡诊：" + text(round, "Content"));
                    messages.add(m);
                }
            }
            return page(store, r, messages);
        });

        // ---- the message tab: the team's messages of every kind, from the records above, newest first
        final String[] portalNames = {"系统通知", "微信签约", "新增报告单", "慢病消息", "咨询回复", "上门出诊", "家庭病床", "巡诊", "家庭管理", "转诊消息"};
        java.util.function.BiFunction<Long, Long, List<JsonObject>> tab = (team, doctor) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : systemMessages(store, team)) {
                int type = (int) num(n, "Type");
                if (type != 23) {
                    all.add(tabMessage(n, type >= 14 ? 3 : 6, type, 0, text(n, "Content"), text(n, "SendTime"), type == 1));
                }
            }
            for (JsonObject a : store.where("wechatSignUps", a -> ofTeam(store, num(a, "PatientId"), team))) {
                all.add(tabMessage(a, 1, 23, num(a, "PatientId"), name(store, num(a, "PatientId")) + "申请签约", text(a, "SendTime"),
                        num(store.find("patients", "Id", num(a, "PatientId")), "AuditStatus") == 0));
            }
            for (JsonObject p : store.where("reports", p -> ofTeam(store, num(p, "PatientId"), team))) {
                all.add(tabMessage(p, 2, 17, num(p, "PatientId"), name(store, num(p, "PatientId")) + "有新的报告单：" + text(p, "ReportTypeDesc"),
                        text(p, "AddTimeStr"), false));
            }
            for (JsonObject c : store.where("consultations", c -> num(c, "TeamId") == team)) {
                boolean answered = !text(c, "Answer").isEmpty();
                all.add(tabMessage(c, 4, answered ? 13 : 12, num(c, "PatientId"), answered ? text(c, "AnsweredDoctorName") + "已回复："
                        + text(c, "Answer") : text(c, "Question"), text(c, answered ? "AnsweredTime" : "AddTime"), !answered));
            }
            for (JsonObject v : store.where("visits", v -> num(v, "TeamId") == team)) {
                all.add(tabMessage(v, 5, 7 + (int) num(v, "Status"), num(v, "PatientId"), name(store, num(v, "PatientId")) + "的上门出诊："
                        + VISIT_TITLES[(int) num(v, "Status")], text(v, "AddTime"), num(v, "Status") == 0));
            }
            for (JsonObject round : store.table("communityRounds")) {
                boolean ours = false;
                for (JsonElement id : round.has("DoctorIds") ? round.getAsJsonArray("DoctorIds") : new JsonArray()) {
                    JsonObject d = store.find("doctors", "Id", id.getAsLong());
                    ours |= d != null && num(d, "TeamId") == team;
                }
                if (ours) {
                    all.add(tabMessage(round, 7, -1, num(round, "PatientId"), text(round, "Address") + "巡诊：" + text(round, "Content"),
                            text(round, "RoundsTime"), false));
                }
            }
            for (JsonObject f : store.where("familyRequests", f -> ofTeam(store, num(f, "PatientId"), team))) {
                all.add(tabMessage(f, 8, num(f, "Type") == 0 ? 22 : 24, num(f, "PatientId"), name(store, num(f, "PatientId"))
                        + (num(f, "Type") == 0 ? "申请更换家庭" : "申请添加家庭成员"), text(f, "AddTime"), true));
            }
            for (JsonObject f : store.where("referrals", f -> doctor > 0 && (num(f, "FromDoctorId") == doctor || num(f, "ToDoctorId") == doctor))) {
                all.add(tabMessage(f, 9, num(f, "ToDoctorId") == doctor ? 27 : 26, num(f, "PatientId"), "转诊居民" + text(f, "PatientName"),
                        text(f, "ToStartTimeStr"), false));
            }
            all.sort((a, b) -> text(b, "SendTime").compareTo(text(a, "SendTime")));
            return all;
        };
        // each row's newest message time (the system row: of the system notices); none: no time
        server.route("POST", "api/MessageV2/GetPortalMessage", r -> {
            List<JsonObject> all = tab.apply(r.qLong("teamId", 0), r.qLong("currentDoctorId", 0));
            JsonArray rows = new JsonArray();
            for (int c = 0; c < portalNames.length; c++) {
                JsonObject row = new JsonObject();
                row.addProperty("TypeId", c);
                row.addProperty("TypeName", portalNames[c]);
                for (JsonObject m : all) {
                    if (!row.has("LastUpdateTime") && (c == 0 ? num(m, "PatientId") == 0 : num(m, "Category") == c)) {
                        row.addProperty("LastUpdateTime", text(m, "SendTime"));
                    }
                }
                rows.add(row);
            }
            return rows;
        });
        // the banner: the three newest messages that a list opens (rounds have no banner kind)
        server.route("POST", "api/MessageV2/GetTopThreeMessage/{doctorId}/{teamId}", r -> {
            List<JsonObject> all = tab.apply(r.pathLong("teamId"), r.pathLong("doctorId"));
            all.removeIf(m -> num(m, "Type") < 0);
            return Store.array(Store.page(all, 1, 3));
        });
        // the older tab: one row per resident with their newest message, the system notices' row (SendId 0); a red dot while one waits
        server.route("GET", "api/Message/HomePage/{teamId}", r -> {
            java.util.Map<Long, JsonObject> rows = new java.util.LinkedHashMap<>();
            for (JsonObject m : tab.apply(r.pathLong("teamId"), 0L)) {
                JsonObject p = store.find("patients", "Id", num(m, "PatientId"));
                JsonObject row = rows.get(num(m, "PatientId"));
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("SendId", num(m, "PatientId"));
                    row.addProperty("SendName", p == null ? "系统通知" : text(p, "Name"));
                    for (String field : new String[]{"Avatar", "Phone", "Address", "IDNo"}) {
                        row.addProperty(field, p == null ? "" : text(p, field));
                    }
                    row.addProperty("Sex", p == null ? 0 : num(p, "Sex"));
                    row.addProperty("IsSigned", p != null && p.get("IsSigned").getAsBoolean());
                    row.addProperty("LastestMessage", text(m, "Content"));
                    row.addProperty("SendTime", text(m, "SendTime"));
                    row.addProperty("HasUnfinishedTask", false);
                    rows.put(num(m, "PatientId"), row);
                }
                row.addProperty("HasUnfinishedTask", row.get("HasUnfinishedTask").getAsBoolean() || m.get("Todo").getAsBoolean());
            }
            return Store.array(new ArrayList<>(rows.values()));
        });
    }

    /** A message of the message tab: its row (Category), banner Type, resident, text and time; Todo: it waits for the team. */
    private static JsonObject tabMessage(JsonObject record, int category, int type, long patientId, String content, String time, boolean todo) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", num(record, "Id"));
        m.addProperty("Category", category);
        m.addProperty("Type", type);
        m.addProperty("PatientId", patientId);
        m.addProperty("Content", content);
        m.addProperty("SendTime", time);
        m.addProperty("Todo", todo);
        return m;
    }

    /**
     * The team's system notices, oldest first: the sick-beds by state (Type 1 applied, 2 built, 3 ended, 19 refused),
     * their rounds (4), summaries (5) and orders (6), the readings (14 blood pressure, 15 glucose, 16 lipids; an
     * abnormal blood pressure or glucose reading is an alert, 20 or 21) and the WeChat sign-ups waiting for review (23).
     * A notice's Id is its Type times 100000 plus its record's Id.
     */
    private static List<JsonObject> systemMessages(Store store, long team) {
        List<JsonObject> all = new ArrayList<>();
        String[] bedStates = {"", "申请建床", "已建床", "已撤床", "建床被驳回"};
        for (JsonObject b : store.where("careBeds", b -> num(b, "TeamId") == team)) {
            int state = (int) num(b, "Status");
            if (state >= 1 && state <= 4) {
                all.add(notice(state == 4 ? 19 : state, b, "家庭病床", name(store, num(b, "PatientId")) + bedStates[state],
                        text(b, "AddTime"), String.valueOf(num(b, "Id"))));
            }
            String[] tables = {"careBedRounds", "careBedSummaries", "careBedOrders"};
            String[] names = {"巡诊记录", "阶段小结", "医嘱"};
            for (int t = 0; t < tables.length; t++) {
                for (JsonObject row : store.where(tables[t], row -> num(row, "CareBedId") == num(b, "Id"))) {
                    all.add(notice(4 + t, row, "家庭病床", name(store, num(b, "PatientId")) + "的家庭病床有新的" + names[t],
                            text(row, t == 2 ? "StartTime" : "Date"), String.valueOf(num(row, "Id"))));
                }
            }
        }
        for (JsonObject c : store.where("checkRecords", c -> ofTeam(store, num(c, "PatientId"), team))) {
            int kind = (int) num(c, "StatisticsType");
            if (kind < 1 || kind > 3) {
                continue;
            }
            boolean abnormal = false;
            for (JsonElement e : c.getAsJsonArray("Values")) {
                JsonObject indicator = store.find("checkIndicators", "Id", text(e.getAsJsonObject(), "IndicatorId"));
                double v = Double.parseDouble(text(e.getAsJsonObject(), "Value"));
                abnormal |= indicator != null && (bound(indicator, "HealthMaxValue") != null && v > bound(indicator, "HealthMaxValue")
                        || bound(indicator, "HealthMinValue") != null && v < bound(indicator, "HealthMinValue"));
            }
            String what = new String[]{"", "血压", "血糖", "血脂"}[kind];
            int type = abnormal && kind < 3 ? 19 + kind : 13 + kind;
            all.add(notice(type, c, abnormal ? "慢病提醒" : "慢病管理", name(store, num(c, "PatientId")) + "有新的" + what + "记录"
                    + (abnormal ? "，数值异常" : ""), text(c, "CheckTime"), String.valueOf(num(c, "PatientId"))));
        }
        for (JsonObject a : store.table("wechatSignUps")) {
            JsonObject p = store.find("patients", "Id", num(a, "PatientId"));
            if (p != null && num(p, "TeamId") == team && num(p, "AuditStatus") == 0 && !p.get("IsSigned").getAsBoolean()) {
                all.add(notice(23, a, "签约审核", text(p, "Name") + "的签约申请待审核", text(a, "SendTime"), text(p, "IDNo")));
            }
        }
        all.sort((a, b) -> {
            int byTime = text(a, "SendTime").compareTo(text(b, "SendTime"));
            return byTime != 0 ? byTime : Long.compare(num(a, "Id"), num(b, "Id"));
        });
        return all;
    }

    private static JsonObject notice(int type, JsonObject record, String title, String content, String time, String outerId) {
        JsonObject m = new JsonObject();
        m.addProperty("Id", type * 100000L + num(record, "Id"));
        m.addProperty("Type", type);
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("SendTime", time);
        m.addProperty("OuterId", outerId);
        return m;
    }

    /** A message about a record (its Id and OuterId are the record's), shown with the resident's name, avatar and sex. */
    private static JsonObject message(Store store, String kind, JsonObject record, long patientId, String time) {
        JsonObject patient = store.find("patients", "Id", patientId);
        JsonObject m = new JsonObject();
        m.addProperty("Id", num(record, "Id"));
        m.addProperty("Key", kind + ":" + num(record, "Id"));
        m.addProperty("OuterId", String.valueOf(num(record, "Id")));
        m.addProperty("SendTime", time);
        if (patient != null) {
            long sex = num(patient, "Sex");
            m.addProperty("SendId", patientId);
            m.addProperty("SendName", text(patient, "Name"));
            m.addProperty("SenderAvatar", text(patient, "Avatar"));
            m.addProperty("SenderSex", sex);
            m.addProperty("SenderAge", num(patient, "Age"));
            m.addProperty("DisplayName", text(patient, "Name"));
            m.addProperty("DisplayAvatar", text(patient, "Avatar"));
            m.addProperty("DisplaySex", sex);
            m.addProperty("DisplayAge", num(patient, "Age"));
        }
        return m;
    }

    /** Newest first, the page after StartId; the messages shown are unread once, then marked read. */
    private static JsonArray page(Store store, StandInServer.Request r, List<JsonObject> messages) {
        long startId = r.qLong("StartId", 0);
        messages.removeIf(m -> startId > 0 && num(m, "Id") >= startId);
        messages.sort((a, b) -> Long.compare(num(b, "Id"), num(a, "Id")));
        JsonArray list = new JsonArray();
        for (JsonObject m : Store.page(messages, 1, (int) r.qLong("PageSize", 20))) {
            String key = text(m, "Key");
            m.remove("Key");
            m.addProperty("HasUnfinishedTask", store.find("messageReads", "Key", key) == null);
            if (store.find("messageReads", "Key", key) == null) {
                JsonObject read = new JsonObject();
                read.addProperty("Key", key);
                store.insert("messageReads", read);
            }
            list.add(m);
        }
        return list;
    }

    private static boolean ofTeam(Store store, long patientId, long team) {
        JsonObject patient = store.find("patients", "Id", patientId);
        return patient != null && num(patient, "TeamId") == team;
    }

    private static String name(Store store, long patientId) {
        JsonObject patient = store.find("patients", "Id", patientId);
        return patient == null ? "" : text(patient, "Name");
    }

    private static String family(Store store, long familyId) {
        JsonObject family = store.find("families", "Id", familyId);
        return family == null ? "" : text(family, "Name");
    }

    private static Double bound(JsonObject indicator, String field) {
        return indicator.has(field) && !indicator.get(field).isJsonNull() ? indicator.get(field).getAsDouble() : null;
    }
}
