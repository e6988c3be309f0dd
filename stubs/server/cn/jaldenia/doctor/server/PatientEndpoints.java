/*
 * The stand-in server's endpoints for the resident's home and timeline: the reminder badges of the
 * resident's home (1 unanswered consultations, 2 visit requests not yet accepted), deleting a resident
 * with a reason, the team's residents found by name or initials.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
    }
}
