/*
 * The stand-in for the regional health-record server: its four pages of one resident, 就诊记录, 医技报告,
 * 体检记录 and 用药记录, at ehr/ehrMobile/page/jkzgl/jkcx/{jzjl,jcjy,tjjl,yyjl}/<same>.html?sec=... The app's
 * EncryptUtils makes sec: the Base64 of "type=3&yymc=<tab>&zjhm=<ID number>&zjlx=01&...". Each page is computed
 * from the stored records of the resident with that ID number: the visits carried out ("visits", states 3 and 4),
 * the reports ("reports"), the readings ("checkRecords") and the medication records ("medicationRecords" with
 * their "medicationDiseases" and "medicationDrugs"). An unknown resident gets a page that says so.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import static cn.jaldenia.doctor.server.AccountEndpoints.esc;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;
import static cn.jaldenia.doctor.server.AccountEndpoints.text;

final class EhrEndpoints {
    /** Writes a page's records of the resident; writes nothing when there are none. */
    private interface Section {
        void write(JsonObject patient, StringBuilder html);
    }

    private EhrEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        page(server, "jzjl", "就诊记录", (p, html) -> {
            for (JsonObject v : newest(store.where("visits", v -> num(v, "PatientId") == num(p, "Id")
                    && (num(v, "Status") == 3 || num(v, "Status") == 4)), "AppointedTime")) {
                html.append("<h4>").append(esc(text(v, "AppointedTime"))).append("</h4><p>").append(esc(text(v, "VisitAddress")))
                        .append("：").append(esc(text(v, "TreatmentProject"))).append("</p><p>就诊原因：").append(esc(text(v, "Reason")))
                        .append("</p><p>医生：").append(esc(text(AccountEndpoints.doctor(store, num(v, "DoctorId")), "Name"))).append("</p>");
                for (JsonElement e : v.has("ServiceItems") ? v.getAsJsonArray("ServiceItems") : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    html.append("<p>").append(esc(text(item, "Name"))).append(" ×").append(num(item, "Count"))
                            .append("（").append(esc(text(item, "ExecutorName"))).append("）</p>");
                }
            }
        });

        page(server, "jcjy", "医技报告", (p, html) -> {
            for (JsonObject report : newest(store.where("reports", r -> num(r, "PatientId") == num(p, "Id")), "VisitTimeStr")) {
                html.append("<h4>").append(esc(text(report, "VisitTimeStr"))).append(" ").append(esc(text(report, "ReportTypeDesc")))
                        .append("</h4><p>").append(esc(text(report, "HospitalName"))).append(" ")
                        .append(esc(text(report, "DepartmentName"))).append("</p>");
                for (JsonElement key : report.getAsJsonArray("Images")) {
                    html.append("<img src=\"/").append(esc(key.getAsString())).append("\" width=\"100%\">");
                }
            }
        });

        page(server, "tjjl", "体检记录", (p, html) -> {
            for (JsonObject check : newest(store.where("checkRecords", c -> num(c, "PatientId") == num(p, "Id")), "CheckTime")) {
                html.append("<h4>").append(esc(text(check, "CheckTime"))).append(" ")
                        .append(esc(text(store.find("checkTypes", "Value", num(check, "StatisticsType")), "Text"))).append("</h4>");
                for (JsonElement e : check.getAsJsonArray("Values")) {
                    JsonObject indicator = store.find("checkIndicators", "Id", text(e.getAsJsonObject(), "IndicatorId"));
                    html.append("<p>").append(esc(text(indicator, "Name"))).append(" ").append(esc(text(e.getAsJsonObject(), "Value")))
                            .append(" ").append(esc(text(indicator, "Unit"))).append("</p>");
                }
            }
        });

        page(server, "yyjl", "用药记录", (p, html) -> {
            for (JsonObject record : newest(store.where("medicationRecords", m -> num(m, "PatientId") == num(p, "Id")), "BeginTime")) {
                String end = text(record, "EndTime");
                html.append("<h4>").append(esc(text(record, "BeginTime").split(" ")[0])).append(" 至 ")
                        .append(end.isEmpty() ? "今" : esc(end.split(" ")[0])).append("</h4><p>疾病：");
                for (JsonObject disease : store.where("medicationDiseases", d -> num(d, "RecordId") == num(record, "Id"))) {
                    html.append(esc(text(disease, "Name"))).append(" ");
                }
                html.append("</p>");
                for (JsonObject drug : store.where("medicationDrugs", d -> num(d, "RecordId") == num(record, "Id"))) {
                    html.append("<p>").append(esc(text(drug, "Name") + " " + text(drug, "Specification") + " " + text(drug, "MedicationWay")
                            + " 每次" + text(drug, "SingleDrug") + " " + text(drug, "DrugFrequency") + " " + text(drug, "MedicationDays") + "天"))
                            .append("</p>");
                }
            }
        });
    }

    private static void page(StandInServer server, String name, String title, Section section) {
        server.page("ehr/ehrMobile/page/jkzgl/jkcx/" + name + "/" + name + ".html", r -> {
            JsonObject patient = resident(server.store, r.q("sec", ""));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                    .append("</title></head><body><h3>").append(title).append("</h3>");
            if (patient == null) {
                html.append("<p>未找到该居民的健康档案</p>");
            } else {
                html.append("<p>").append(esc(text(patient, "Name"))).append("</p>");
                int empty = html.length();
                section.write(patient, html);
                if (html.length() == empty) {
                    html.append("<p>暂无").append(title).append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        });
    }

    /** The resident whose ID number (zjhm) the page's sec parameter carries, or null. */
    private static JsonObject resident(Store store, String sec) {
        String params;
        try {
            params = new String(Base64.getDecoder().decode(sec), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String pair : params.split("&")) {
            if (pair.startsWith("zjhm=") && pair.length() > 5) {
                return store.find("patients", "IDNo", pair.substring(5));
            }
        }
        return null;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String time) {
        rows.sort(Comparator.comparing((JsonObject row) -> text(row, time)).reversed());
        return rows;
    }
}
