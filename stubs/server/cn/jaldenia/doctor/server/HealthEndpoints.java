/*
 * The stand-in server's endpoints for chronic disease, medication, health records, constitution:
 * check records of the chronic diseases (their types, indicators, table, chart and pages), the
 * medication records (diseases and drugs, ending a drug or a disease), the health records and
 * the constitution (TCM physique) tests; with the subdistricts and their communities that the
 * health record form picks from.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;
import static cn.jaldenia.doctor.server.AccountEndpoints.patient;
import static cn.jaldenia.doctor.server.AccountEndpoints.now;

final class HealthEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PHYSIQUE_TYPES = {"", "平和质", "气虚质", "阴虚质", "阳虚质", "痰湿质", "湿热质", "血瘀质", "气郁质", "特禀质"};

    private HealthEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        // ---- subdistricts and their communities (the health record form's picker)
        server.route("GET", "api/Subdistrict/GetAllSubdistrict", r -> Store.array(store.table("subdistricts")));
        server.route("GET", "api/Community/List/Subdistrict/{subdistrictId}", r -> {
            long id = r.pathLong("subdistrictId");
            return Store.array(store.where("communities", c -> num(c, "SubdistrictId") == id));
        });

        // ---- chronic disease: check types, indicators and records
        server.route("GET", "api/CheckRecord/GetStatisticsType", r -> Store.array(store.table("checkTypes")));

        server.route("POST", "api/CheckRecord/GetCheckItemDetailByType/{type}", r -> {
            long type = r.pathLong("type");
            return Store.array(indicators(store, type));
        });

        server.route("POST", "api/CheckRecord/EditCheckRecord", r -> {
            JsonObject in = r.json();
            long patientId = num(in, "PatientId");
            patient(store, patientId);
            JsonArray details = in.has("RecordIndicatorList") && in.get("RecordIndicatorList").isJsonArray()
                    ? in.getAsJsonArray("RecordIndicatorList") : new JsonArray();
            if (details.size() == 0) {
                throw new StandInServer.Refusal("请输入检测数值");
            }
            long type = 0;
            JsonArray values = new JsonArray();
            for (JsonElement e : details) {
                JsonObject detail = e.getAsJsonObject();
                JsonObject indicator = store.find("checkIndicators", "Id", text(detail, "IndicatorId"));
                if (indicator == null) {
                    throw new StandInServer.Refusal("检测指标不存在");
                }
                String value = text(detail, "Value").trim();
                if (value.isEmpty()) {
                    throw new StandInServer.Refusal("请输入" + text(indicator, "Name"));
                }
                if (num(indicator, "ValueType") == 2) {
                    try {
                        Double.parseDouble(value);
                    } catch (NumberFormatException ex) {
                        throw new StandInServer.Refusal(text(indicator, "Name") + "应为数字");
                    }
                }
                if (type != 0 && type != num(indicator, "StatisticsType")) {
                    throw new StandInServer.Refusal("一条记录只能包含一种检测类型");
                }
                type = num(indicator, "StatisticsType");
                JsonObject v = new JsonObject();
                v.addProperty("IndicatorId", text(indicator, "Id"));
                v.addProperty("Value", value);
                values.add(v);
            }
            JsonObject record = new JsonObject();
            record.addProperty("PatientId", patientId);
            record.addProperty("StatisticsType", type);
            record.addProperty("DoctorId", num(in, "DoctorId"));
            record.addProperty("CheckTime", now());
            record.addProperty("SourceType", 1);
            record.add("Values", values);
            store.insert("checkRecords", record);
            return "添加成功";
        });

        // the monitoring table: one row per record, one column per indicator the records hold
        server.route("POST", "api/CheckRecord/GetCheckStatistics/{patientId}", r -> {
            List<JsonObject> records = checkRecords(store, r.pathLong("patientId"), 0);
            List<JsonObject> columns = new ArrayList<>();
            for (JsonObject indicator : allIndicators(store)) {
                for (JsonObject record : records) {
                    if (valueOf(record, text(indicator, "Id")) != null) {
                        columns.add(indicator);
                        break;
                    }
                }
            }
            JsonArray headers = new JsonArray();
            for (JsonObject c : columns) {
                headers.add(text(c, "Name") + "\n(" + text(c, "Unit") + ")");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject record : records) {
                JsonObject row = new JsonObject();
                row.addProperty("RecordId", text(record, "Id"));
                row.addProperty("CheckTimeString", minutes(text(record, "CheckTime")));
                JsonArray cells = new JsonArray();
                for (JsonObject c : columns) {
                    String value = valueOf(record, text(c, "Id"));
                    JsonObject cell = new JsonObject();
                    cell.addProperty("StatisticsType", text(c, "StatisticsType"));
                    cell.addProperty("Value", value == null ? "-" : value);
                    cells.add(cell);
                }
                row.add("CheckValueDetailList", cells);
                rows.add(row);
            }
            JsonObject wrap = new JsonObject();
            wrap.add("HeaderList", headers);
            wrap.add("CheckStatisticsList", rows);
            return wrap;
        });

        // one check type's records, a page at a time, newest first
        server.route("POST", "api/CheckRecord/QueryStatisticsCheck/{patientId}/{type}", r -> {
            long type = r.pathLong("type");
            List<JsonObject> records = checkRecords(store, r.pathLong("patientId"), type);
            int size = (int) r.qLong("PageSize", 20);
            int index = (int) r.qLong("PageIndex", 1);
            JsonArray items = new JsonArray();
            for (JsonObject record : Store.page(records, index, size)) {
                JsonObject item = new JsonObject();
                item.addProperty("RecordId", text(record, "Id"));
                item.addProperty("CheckTimeString", minutes(text(record, "CheckTime")));
                item.addProperty("CheckType", typeName(store, type));
                item.addProperty("SourceType", num(record, "SourceType"));
                JsonArray list = new JsonArray();
                for (JsonObject indicator : indicators(store, type)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("Id", text(indicator, "Id"));
                    info.addProperty("Name", text(indicator, "Name"));
                    info.addProperty("Unit", text(indicator, "Unit"));
                    info.addProperty("Sort", num(indicator, "Sort"));
                    info.addProperty("TextValue", valueOf(record, text(indicator, "Id")));
                    list.add(info);
                }
                item.add("IndicatorList", list);
                items.add(item);
            }
            return pageModel(items, index, size, records.size());
        });

        // the chart: each indicator's last RecentlyCount values, oldest first
        server.route("POST", "api/CheckRecord/QueryCheckCartogram/{patientId}/{type}", r -> {
            long type = r.pathLong("type");
            List<JsonObject> records = checkRecords(store, r.pathLong("patientId"), type);
            int count = (int) r.qLong("RecentlyCount", 10);
            List<JsonObject> recent = new ArrayList<>(records.subList(0, Math.min(count, records.size())));
            java.util.Collections.reverse(recent);
            JsonArray result = new JsonArray();
            for (JsonObject indicator : indicators(store, type)) {
                if (num(indicator, "ValueType") != 2) {
                    continue;
                }
                JsonArray values = new JsonArray();
                for (JsonObject record : recent) {
                    String value = valueOf(record, text(indicator, "Id"));
                    if (value != null) {
                        values.add(Float.parseFloat(value));
                    }
                }
                if (values.size() == 0) {
                    continue;
                }
                JsonObject line = new JsonObject();
                line.addProperty("Id", text(indicator, "Id"));
                line.addProperty("Name", text(indicator, "Name"));
                line.addProperty("Unit", text(indicator, "Unit"));
                line.addProperty("Sort", num(indicator, "Sort"));
                line.add("ValueList", values);
                result.add(line);
            }
            return result;
        });

        server.route("POST", "api/CheckRecord/DeleteCheckRecord/{id}/{type}", r -> {
            JsonObject record = store.find("checkRecords", "Id", r.path.get("id"));
            if (record == null || num(record, "StatisticsType") != r.pathLong("type")) {
                throw new StandInServer.Refusal("检测记录不存在");
            }
            store.table("checkRecords").remove(record);
            return "删除成功";
        });

        // the chronic residents of a team: each resident's latest record of each check type
        server.route("GET", "api/ChronicDisease/GetChronicDiseasePageList", r -> {
            long teamId = r.qLong("TeamId", 0);
            long type = r.qLong("ChronicDiseaseType", 0);
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject record : sortedByTime(store.table("checkRecords"), "CheckTime")) {
                JsonObject patient = store.find("patients", "Id", num(record, "PatientId"));
                if (patient == null || (teamId > 0 && num(patient, "TeamId") != teamId)
                        || (type > 0 && num(record, "StatisticsType") != type)) {
                    continue;
                }
                latest.putIfAbsent(num(record, "PatientId") + "-" + num(record, "StatisticsType"), record);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : latest.values()) {
                JsonObject row = resident(store, store.find("patients", "Id", num(record, "PatientId")));
                row.addProperty("Id", num(record, "Id"));
                row.addProperty("Type", num(record, "StatisticsType"));
                row.addProperty("TestTime", text(record, "CheckTime"));
                rows.add(row);
            }
            return Store.array(after(rows, "Id", r));
        });

        // ---- medication records
        server.route("GET", "api/MedicationRecord/GetMedicationRecord", r -> {
            long patientId = r.qLong("PatientId", 0);
            long status = r.qLong("RecordStatus", 0);
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : sortedByTime(store.table("medicationRecords"), "BeginTime")) {
                boolean ended = !text(record, "EndTime").isEmpty();
                if ((patientId > 0 && num(record, "PatientId") != patientId)
                        || (status == 1 && ended) || (status == 2 && !ended)) {
                    continue;
                }
                records.add(record);
            }
            int size = (int) r.qLong("PageSize", 20);
            String startId = r.q("StartId", "");
            int from = 0;
            for (int i = 0; i < records.size() && !startId.isEmpty(); i++) {
                if (text(records.get(i), "Id").equals(startId)) {
                    from = i + 1;
                }
            }
            JsonArray items = new JsonArray();
            String last = startId;
            for (JsonObject record : records.subList(from, Math.min(records.size(), from + size))) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", text(record, "Id"));
                item.addProperty("BeginTimeStr", text(record, "BeginTime"));
                item.addProperty("EndTimeStr", text(record, "EndTime"));
                item.add("DiseaseList", parts(store, "medicationDiseases", record, false));
                item.add("DrugList", parts(store, "medicationDrugs", record, false));
                items.add(item);
                last = text(record, "Id");
            }
            JsonObject wrap = pageModel(items, from / Math.max(size, 1) + 1, size, records.size());
            wrap.addProperty("StartId", last);
            return wrap;
        });

        server.route("GET", "api/MedicationRecord/GetMedicationRecordDetail/{recordId}", r -> {
            JsonObject record = medicationRecord(store, r.path.get("recordId"));
            JsonObject detail = new JsonObject();
            detail.addProperty("Id", text(record, "Id"));
            detail.addProperty("BeginTime", text(record, "BeginTime"));
            detail.addProperty("EndTime", text(record, "EndTime"));
            detail.add("DiseaseList", parts(store, "medicationDiseases", record, false));
            detail.add("DrugList", parts(store, "medicationDrugs", record, true));
            return detail;
        });

        server.route("POST", "api/MedicationRecord/AddMedicationRecord", r -> {
            JsonObject in = r.json();
            patient(store, num(in, "PatientId"));
            checkMedication(in, true);
            JsonObject record = new JsonObject();
            record.addProperty("PatientId", num(in, "PatientId"));
            record.addProperty("BeginTime", day(text(in, "BeginTime")));
            record.addProperty("EndTime", "");
            record.addProperty("AddUserId", num(in, "AddUserId"));
            record.addProperty("DataSource", num(in, "DataSource"));
            store.insert("medicationRecords", record);
            addParts(store, record, in);
            return "添加成功";
        });

        server.route("POST", "api/MedicationRecord/EditMedicationRecord", r -> {
            JsonObject in = r.json();
            JsonObject record = medicationRecord(store, text(in, "RecordId"));
            if (!text(record, "EndTime").isEmpty()) {
                throw new StandInServer.Refusal("用药记录已结束，不能编辑");
            }
            checkMedication(in, false);
            if (in.has("DeleteMedicationInfos") && in.get("DeleteMedicationInfos").isJsonArray()) {
                for (JsonElement e : in.getAsJsonArray("DeleteMedicationInfos")) {
                    JsonObject info = e.getAsJsonObject();
                    String table = num(info, "Type") == 1 ? "medicationDiseases" : "medicationDrugs";
                    JsonObject part = store.find(table, "Id", text(info, "Id"));
                    if (part != null && num(part, "RecordId") == num(record, "Id")) {
                        store.table(table).remove(part);
                    }
                }
            }
            record.addProperty("BeginTime", day(text(in, "BeginTime")));
            addParts(store, record, in);
            if (store.where("medicationDiseases", d -> num(d, "RecordId") == num(record, "Id")).isEmpty()) {
                throw new StandInServer.Refusal("请至少输入一种疾病名称");
            }
            if (store.where("medicationDrugs", d -> num(d, "RecordId") == num(record, "Id")).isEmpty()) {
                throw new StandInServer.Refusal("请至少新增一次用药");
            }
            updateEnd(store, record);
            return "修改成功";
        });

        server.route("POST", "api/MedicationRecord/DeleteMedicationRecord", r -> {
            JsonObject record = medicationRecord(store, text(r.json(), "RecordId"));
            store.table("medicationRecords").remove(record);
            long id = num(record, "Id");
            store.table("medicationDiseases").removeIf(d -> num(d, "RecordId") == id);
            store.table("medicationDrugs").removeIf(d -> num(d, "RecordId") == id);
            return "删除成功";
        });

        // Type 1 marks a disease cured, type 2 stops a drug; a record whose drugs are all stopped ends
        server.route("POST", "api/MedicationRecord/SetEndStatus", r -> {
            JsonObject in = r.json();
            String table = num(in, "Type") == 1 ? "medicationDiseases" : "medicationDrugs";
            JsonObject part = store.find(table, "Id", text(in, "Id"));
            if (part == null) {
                throw new StandInServer.Refusal(num(in, "Type") == 1 ? "疾病不存在" : "药品不存在");
            }
            if (num(part, "Status") == 2) {
                throw new StandInServer.Refusal(num(in, "Type") == 1 ? "该疾病已治愈" : "该药品已停用");
            }
            part.addProperty("Status", 2);
            updateEnd(store, store.find("medicationRecords", "Id", num(part, "RecordId")));
            return "设置成功";
        });

        // ---- health records: each submission is kept; a resident's record is the latest one
        server.route("GET", "api/HealthRecord/GetHealthRecordList", r -> {
            long teamId = r.qLong("TeamId", 0);
            long patientId = r.qLong("PatientId", 0);
            Map<Long, Boolean> seen = new LinkedHashMap<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : sortedByTime(store.table("healthRecords"), "AddTime")) {
                JsonObject patient = store.find("patients", "Id", num(record, "PatientId"));
                if (patient == null || (teamId > 0 && num(patient, "TeamId") != teamId)
                        || (patientId > 0 && num(record, "PatientId") != patientId)) {
                    continue;
                }
                // the centre (no resident named) lists each resident once, with the latest record
                if (patientId == 0 && seen.put(num(record, "PatientId"), true) != null) {
                    continue;
                }
                JsonObject row = resident(store, patient);
                row.addProperty("HealthRecordId", num(record, "Id"));
                row.addProperty("AddTime", text(record, "AddTime"));
                JsonObject doctor = store.find("doctors", "Id", num(record, "AddDoctorId"));
                row.addProperty("CreateDoctorName", doctor == null ? "" : text(doctor, "Name"));
                JsonObject hospital = doctor == null ? null : store.find("hospitals", "Id", num(doctor, "HospitalId"));
                row.addProperty("HospitalName", hospital == null ? "" : text(hospital, "Name"));
                rows.add(row);
            }
            return Store.array(after(rows, "HealthRecordId", r));
        });

        // the latest record as the viewer reads it: the form stores its hospital stays, operations, traumas and
        // transfusions as MedicalHistories, the viewer reads them as HealthRecordMedicalHistories
        server.route("GET", "api/HealthRecord/{patientId}", r -> {
            List<JsonObject> records = store.where("healthRecords", h -> num(h, "PatientId") == r.pathLong("patientId"));
            if (records.isEmpty()) {
                return null;
            }
            JsonObject record = sortedByTime(records, "AddTime").get(0).deepCopy();
            record.add("HealthRecordMedicalHistories", record.has("MedicalHistories") ? record.get("MedicalHistories") : new JsonArray());
            return record;
        });

        server.route("POST", "api/HealthRecord", r -> {
            JsonObject record = r.json();
            JsonObject patient = patient(store, num(record, "PatientId"));
            for (String[] required : new String[][]{{"Name", "姓名"}, {"IDNo", "身份证号"}, {"Phone", "本人电话"}}) {
                if (text(record, required[0]).trim().isEmpty()) {
                    throw new StandInServer.Refusal("请填写" + required[1]);
                }
            }
            record.remove("Id");
            record.addProperty("AddTime", now());
            store.insert("healthRecords", record);
            AccountEndpoints.log(store, num(record, "AddDoctorId"), patient, "健康档案");
            patient.addProperty("HasHealthRecord", true);
            return null;
        });

        // ---- constitution tests
        server.route("GET", "api/Corporeity/GetCorporeityList", r -> {
            long patientId = r.qLong("PatientId", 0);
            long id = r.qLong("CorporeityId", 0);
            long teamId = r.qLong("TeamId", 0);
            long type = r.qLong("CorporeityType", -1);
            boolean latestOnly = "true".equals(r.q("IsNew", "false")) && patientId == 0 && id == 0;
            Map<Long, Boolean> seen = new LinkedHashMap<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject test : sortedByTime(store.table("corporeities"), "AddTime")) {
                JsonObject patient = store.find("patients", "Id", num(test, "PatientId"));
                if (patient == null || (id > 0 && num(test, "Id") != id)
                        || (patientId > 0 && num(test, "PatientId") != patientId)
                        || (teamId > 0 && num(patient, "TeamId") != teamId)
                        || (latestOnly && seen.put(num(test, "PatientId"), true) != null)
                        || (type > 0 && num(test, "CorporeityType") != type)) {
                    continue;
                }
                JsonObject row = resident(store, patient);
                for (String field : new String[]{"PingHeNum", "QiXuNum", "YinXuNum", "YangXuNum", "TanXuNum", "ShiReNum",
                        "XueYuNum", "QiYuNum", "TeBingNum"}) {
                    row.addProperty(field, num(test, field));
                }
                row.addProperty("CorporeityId", num(test, "Id"));
                row.addProperty("QuestionType", text(test, "QuestionType"));
                row.addProperty("Content", text(test, "Content"));
                row.addProperty("CorporeityContent", PHYSIQUE_TYPES[(int) num(test, "CorporeityType")]);
                row.addProperty("AddTime", text(test, "AddTime"));
                JsonObject doctor = store.find("doctors", "Id", num(test, "AddDoctorId"));
                row.addProperty("AddDoctorName", doctor == null ? "" : text(doctor, "Name"));
                rows.add(row);
            }
            return Store.array(after(rows, "CorporeityId", r));
        });

        server.route("POST", "api/Corporeity/Add", r -> saveCorporeity(store, r.json(), null));

        server.route("POST", "api/Corporeity/UpdateZytzbs", r -> {
            JsonObject in = r.json();
            if (!in.has("CorporeityInput") || !in.get("CorporeityInput").isJsonObject()) {
                throw new StandInServer.Refusal("缺少体质辨识结果");
            }
            return saveCorporeity(store, in.getAsJsonObject("CorporeityInput"),
                    in.has("LNRTZQuestion") && in.get("LNRTZQuestion").isJsonObject() ? in.getAsJsonObject("LNRTZQuestion") : null);
        });
    }

    /** A new test (no Id) is stored and its Id returned; with an Id, the advice (Content) of that test is saved. */
    private static String saveCorporeity(Store store, JsonObject in, JsonObject answers) {
        long id = num(in, "Id");
        if (id > 0) {
            JsonObject test = store.find("corporeities", "Id", id);
            if (test == null) {
                throw new StandInServer.Refusal("体质辨识记录不存在");
            }
            if (text(in, "Content").trim().isEmpty()) {
                throw new StandInServer.Refusal("请输入建议");
            }
            test.addProperty("Content", text(in, "Content"));
            return String.valueOf(id);
        }
        patient(store, num(in, "PatientId"));
        long type = num(in, "CorporeityType");
        if (type < 1 || type > 9) {
            throw new StandInServer.Refusal("无法判断体质类型");
        }
        JsonObject test = in.deepCopy();
        test.remove("Id");
        test.addProperty("AddTime", now());
        if (answers != null) {
            test.add("LNRTZQuestion", answers);
        }
        return String.valueOf(num(store.insert("corporeities", test), "Id"));
    }

    // ---- helpers

    /** A resident's fields as the centre lists show them: name, age, sex, address, avatar, tags. */
    private static JsonObject resident(Store store, JsonObject patient) {
        JsonObject row = new JsonObject();
        row.addProperty("PatientId", num(patient, "Id"));
        for (String field : new String[]{"Name", "Address", "Avatar"}) {
            row.addProperty(field, text(patient, field));
        }
        row.addProperty("Age", num(patient, "Age"));
        row.addProperty("Sex", num(patient, "Sex"));
        row.add("MedicalHistories", names(store, "medicalHistories", patient, "MedicalHistoryIds"));
        row.add("SpecialCrowds", names(store, "specialCrowds", patient, "SpecialCrowdTagIds"));
        return row;
    }

    private static JsonArray names(Store store, String table, JsonObject patient, String idsField) {
        JsonArray names = new JsonArray();
        if (patient.has(idsField) && patient.get(idsField).isJsonArray()) {
            for (JsonElement id : patient.getAsJsonArray(idsField)) {
                JsonObject row = store.find(table, "Id", id.getAsString());
                if (row != null) {
                    names.add(text(row, "Name"));
                }
            }
        }
        return names;
    }

    /** RefreshMode 1 (or no StartId, or 0) gives the first page; otherwise the page after the row whose idField is StartId. */
    private static List<JsonObject> after(List<JsonObject> rows, String idField, StandInServer.Request r) {
        int size = (int) r.qLong("PageSize", 20);
        String startId = r.q("StartId", "");
        int from = 0;
        if (r.qLong("RefreshMode", 1) != 1 && !startId.isEmpty() && !startId.equals("0")) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (text(rows.get(i), idField).equals(startId)) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(rows.subList(from, size <= 0 ? rows.size() : Math.min(rows.size(), from + size)));
    }

    private static JsonObject pageModel(JsonArray items, int page, int size, int total) {
        JsonObject wrap = new JsonObject();
        wrap.add("Items", items);
        wrap.addProperty("CurrentPage", page);
        wrap.addProperty("PageSize", size);
        wrap.addProperty("TotalRecords", total);
        wrap.addProperty("TotalPages", size <= 0 ? 1 : (total + size - 1) / size);
        return wrap;
    }

    private static List<JsonObject> sortedByTime(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject o) -> text(o, field)).thenComparing(o -> num(o, "Id")).reversed());
        return sorted;
    }

    private static List<JsonObject> checkRecords(Store store, long patientId, long type) {
        return sortedByTime(store.where("checkRecords",
                c -> num(c, "PatientId") == patientId && (type == 0 || num(c, "StatisticsType") == type)), "CheckTime");
    }

    private static List<JsonObject> indicators(Store store, long type) {
        List<JsonObject> list = store.where("checkIndicators", i -> num(i, "StatisticsType") == type);
        list.sort(Comparator.comparing(i -> num(i, "Sort")));
        return list;
    }

    private static List<JsonObject> allIndicators(Store store) {
        List<JsonObject> list = new ArrayList<>(store.table("checkIndicators"));
        list.sort(Comparator.comparing((JsonObject i) -> num(i, "StatisticsType")).thenComparing(i -> num(i, "Sort")));
        return list;
    }

    private static String typeName(Store store, long type) {
        JsonObject t = store.find("checkTypes", "Value", type);
        return t == null ? "" : text(t, "Text");
    }

    private static String valueOf(JsonObject record, String indicatorId) {
        for (JsonElement e : record.getAsJsonArray("Values")) {
            if (text(e.getAsJsonObject(), "IndicatorId").equals(indicatorId)) {
                return text(e.getAsJsonObject(), "Value");
            }
        }
        return null;
    }

    private static JsonObject medicationRecord(Store store, String id) {
        JsonObject record = store.find("medicationRecords", "Id", id);
        if (record == null) {
            throw new StandInServer.Refusal("用药记录不存在");
        }
        return record;
    }

    private static void checkMedication(JsonObject in, boolean adding) {
        if (text(in, "BeginTime").isEmpty()) {
            throw new StandInServer.Refusal("请选择开始服药时间");
        }
        if (adding && (!in.has("DiseaseNmaeList") || in.getAsJsonArray("DiseaseNmaeList").size() == 0)) {
            throw new StandInServer.Refusal("请至少输入一种疾病名称");
        }
        if (adding && (!in.has("DrugList") || in.getAsJsonArray("DrugList").size() == 0)) {
            throw new StandInServer.Refusal("请至少新增一次用药");
        }
        if (in.has("DrugList") && in.get("DrugList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("DrugList")) {
                if (text(e.getAsJsonObject(), "Name").trim().isEmpty()) {
                    throw new StandInServer.Refusal("请输入药品名称");
                }
            }
        }
    }

    /** Stores the request's new disease names and drugs under the record. */
    private static void addParts(Store store, JsonObject record, JsonObject in) {
        if (in.has("DiseaseNmaeList") && in.get("DiseaseNmaeList").isJsonArray()) {
            for (JsonElement name : in.getAsJsonArray("DiseaseNmaeList")) {
                JsonObject disease = new JsonObject();
                disease.addProperty("RecordId", num(record, "Id"));
                disease.addProperty("Name", name.getAsString());
                disease.addProperty("Status", 1);
                store.insert("medicationDiseases", disease);
            }
        }
        if (in.has("DrugList") && in.get("DrugList").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("DrugList")) {
                JsonObject drug = e.getAsJsonObject().deepCopy();
                drug.remove("Id");
                drug.addProperty("RecordId", num(record, "Id"));
                drug.addProperty("Status", 1);
                store.insert("medicationDrugs", drug);
            }
        }
    }

    /** A record ends when its last drug is stopped (EndTime set), and runs again while any drug is in use. */
    private static void updateEnd(Store store, JsonObject record) {
        List<JsonObject> drugs = store.where("medicationDrugs", d -> num(d, "RecordId") == num(record, "Id"));
        boolean allStopped = !drugs.isEmpty() && drugs.stream().allMatch(d -> num(d, "Status") == 2);
        record.addProperty("EndTime", allStopped ? (text(record, "EndTime").isEmpty() ? now() : text(record, "EndTime")) : "");
    }

    /** A record's diseases or drugs; drugs in full (the detail) or as id, name and status (the list). */
    private static JsonArray parts(Store store, String table, JsonObject record, boolean full) {
        JsonArray array = new JsonArray();
        for (JsonObject part : store.where(table, p -> num(p, "RecordId") == num(record, "Id"))) {
            JsonObject item = full ? part.deepCopy() : new JsonObject();
            item.remove("RecordId");
            item.addProperty("Id", text(part, "Id"));
            item.addProperty("Name", text(part, "Name"));
            item.addProperty("Status", num(part, "Status"));
            array.add(item);
        }
        return array;
    }

    private static String day(String date) {
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static String minutes(String time) {
        return time.length() >= 16 ? time.substring(0, 16) : time;
    }
}
