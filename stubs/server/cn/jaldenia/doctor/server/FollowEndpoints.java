/*
 * The stand-in server's endpoints for follow-up plans and questionnaires.
 *
 * Tables: questionnaires (with their topics and options), followProjects (a resident's standing plan:
 * questionnaire, way, first date, period in days, doctors) and followPlans (one follow-up on one day:
 * Status 0 to do, 1 done with its Answers, 2 cancelled). A project's follow-ups are stored as plans
 * when a list is asked for: one every PeriodDays from its first date up to 60 days after today
 * (PeriodDays 0: the first date only). Temporary follow-ups are plans without a project.
 */
package cn.jaldenia.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static cn.jaldenia.doctor.server.AccountEndpoints.text;
import static cn.jaldenia.doctor.server.AccountEndpoints.num;
import static cn.jaldenia.doctor.server.AccountEndpoints.patient;

public final class FollowEndpoints {
    private static final String[] WAYS = {"电话随访", "家庭访视", "门诊随访"};
    private static final String[] STATES = {"", "已完成", "未完成", "进行中", "未开始"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private FollowEndpoints() {
    }

    static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("GET", "api/Investigation/GetQuestionnaireList", r -> {
            long hospitalId = r.qLong("HospitalId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject q : store.where("questionnaires", q -> hospitalId == 0 || num(q, "HospitalId") == hospitalId)) {
                list.add(brief(q));
            }
            JsonObject vo = new JsonObject();
            vo.add("QuestionnaireList", list);
            return vo;
        });

        server.route("GET", "api/Investigation/GetPatientinvestigateProjectList", r -> {
            long patientId = r.qLong("patientId", 0);
            JsonArray list = new JsonArray();
            for (JsonObject p : store.where("followProjects", p -> num(p, "PatientId") == patientId)) {
                JsonObject obj = p.deepCopy();
                obj.add("DoctorNameList", doctorNames(store, p.getAsJsonArray("DoctorIdList")));
                list.add(obj);
            }
            JsonObject resp = new JsonObject();
            resp.add("InvestigationProjectList", list);
            return resp;
        });

        server.route("GET", "api/Investigation/GetInvestigationPlanCalendar", r -> {
            materialize(store);
            long teamId = r.qLong("TeamId", 0);
            LocalDate start = LocalDate.parse(r.q("StartTime", LocalDate.now().toString()).substring(0, 10));
            LocalDate end = start.plusWeeks(r.qLong("WeekNum", 1));
            // per day: 1 only follow-ups to do, 2 only done ones, 3 both
            Map<String, Integer> days = new TreeMap<>();
            Set<Long> undonePeople = new HashSet<>();
            int undone = 0;
            for (JsonObject plan : livePlans(store, teamId)) {
                LocalDate day = LocalDate.parse(text(plan, "Time"));
                boolean done = num(plan, "Status") == 1;
                if (!done) {
                    undone++;
                    undonePeople.add(num(plan, "PatientId"));
                }
                if (!day.isBefore(start) && day.isBefore(end)) {
                    String key = day + " 00:00:00";
                    days.put(key, (days.containsKey(key) ? days.get(key) : 0) | (done ? 2 : 1));
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("InvestigationPlanDic", StandInServer.GSON.toJsonTree(days));
            bean.addProperty("UndoPlanNum", undone);
            bean.addProperty("UndoPlanPeopleNum", undonePeople.size());
            return bean;
        });

        server.route("GET", "api/Investigation/GetInvestigationPlanWeekList", r -> {
            materialize(store);
            String startTime = r.q("StartTime", "");
            String endTime = r.q("EndTime", "");
            long patientId = r.qLong("PatientId", 0);
            long status = r.qLong("Status", -1);
            long questionnaireId = r.qLong("QuestionnaireId", 0);
            long finishDoctorId = r.qLong("FinishDoctorId", 0);
            long followUpDoctorId = r.qLong("FollowUpDoctorId", 0);
            long queryStatus = r.qLong("QueryStatus", 0);
            long confirmStatus = r.qLong("ConfirmStatus", -1);
            List<JsonObject> team = livePlans(store, r.qLong("TeamId", 0));
            List<JsonObject> found = new ArrayList<>();
            int history = 0, toDo = 0;
            for (JsonObject plan : team) {
                int state = queryStatus(plan);
                history += state == 2 ? 1 : 0;
                toDo += state == 4 ? 1 : 0;
                String day = text(plan, "Time");
                if ((startTime.isEmpty() || day.compareTo(startTime.substring(0, 10)) >= 0)
                        && (endTime.isEmpty() || day.compareTo(endTime.substring(0, 10)) <= 0)
                        && (patientId == 0 || num(plan, "PatientId") == patientId)
                        && (status < 0 || num(plan, "Status") == status)
                        && (questionnaireId == 0 || num(plan, "QuestionnaireId") == questionnaireId)
                        && (finishDoctorId == 0 || num(plan, "SubmitDoctorId") == finishDoctorId)
                        && (followUpDoctorId == 0 || contains(plan.getAsJsonArray("DoctorIdList"), followUpDoctorId))
                        && (queryStatus == 0 || state == queryStatus)
                        && (confirmStatus < 0 || (num(plan, "Status") == 1 && num(plan, "ConfirmStatus") == confirmStatus))) {
                    found.add(plan);
                }
            }
            Set<Long> people = new HashSet<>();
            for (JsonObject plan : found) {
                people.add(num(plan, "PatientId"));
            }
            JsonArray list = new JsonArray();
            for (JsonObject plan : pageAfter(found, (int) r.qLong("RefreshMode", 1), (int) r.qLong("PageSize", 20), r.q("StartId", ""))) {
                list.add(planBean(store, plan));
            }
            JsonObject vo = new JsonObject();
            vo.add("InvestigationPlanList", list);
            vo.addProperty("Count", found.size());
            vo.addProperty("PeopleCount", people.size());
            vo.addProperty("HistoryCount", history);
            vo.addProperty("ToDoCount", toDo);
            return vo;
        });

        server.route("GET", "api/Investigation/GetInvestigationPlanDetail", r -> {
            JsonObject plan = plan(store, r.qLong("InvestigationPlanId", 0));
            JsonObject patient = store.find("patients", "Id", num(plan, "PatientId"));
            JsonObject questionnaire = questionnaire(store, num(plan, "QuestionnaireId"));
            JsonObject detail = new JsonObject();
            detail.addProperty("InvestigationPlanId", num(plan, "Id"));
            detail.addProperty("PatientName", text(patient, "Name"));
            detail.addProperty("PatientAvatar", text(patient, "Avatar"));
            detail.addProperty("PlanDate", text(plan, "Time"));
            detail.addProperty("FashionType", WAYS[(int) num(plan, "InvestigationFashion") - 1]);
            detail.add("Doctors", doctorNames(store, plan.getAsJsonArray("DoctorIdList")));
            detail.add("Questionnaire", brief(questionnaire));
            detail.addProperty("QueVersion", num(questionnaire, "QueVersion"));
            JsonArray topics = questionnaire.getAsJsonArray("Topics").deepCopy();
            if (Boolean.parseBoolean(r.q("IsNeedTopicList", "true"))) {
                fillAnswers(topics, plan.getAsJsonArray("Answers"));
                detail.add("Topics", topics);
            } else {
                detail.add("Topics", new JsonArray());
            }
            return detail;
        });

        server.route("POST", "api/Investigation/SubmitInvestigationAnswer", r -> {
            JsonObject obj = r.json();
            JsonObject plan = plan(store, obj.get("InvestigationPlanId").getAsLong());
            if (num(plan, "Status") == 2) {
                throw new StandInServer.Refusal("该随访计划已取消");
            }
            JsonArray answers = obj.has("InvestigationAnswerList") && obj.get("InvestigationAnswerList").isJsonArray()
                    ? obj.getAsJsonArray("InvestigationAnswerList") : new JsonArray();
            plan.add("Answers", answers);
            if (num(obj, "InvestigationFashion") > 0) {
                plan.addProperty("InvestigationFashion", num(obj, "InvestigationFashion"));
            }
            if (num(plan, "Status") != 1) {
                plan.addProperty("Status", 1);
                plan.addProperty("ConfirmStatus", 0);
            }
            plan.addProperty("SubmitDoctorId", num(obj, "SubmitDoctorId"));
            AccountEndpoints.log(store, num(obj, "SubmitDoctorId"), patient(store, num(plan, "PatientId")), "随访");
            plan.addProperty("UpdateTime", LocalDateTime.now().format(TIME));
            return null;
        });

        server.route("POST", "api/Investigation/CancelInvestigationPlan", r -> {
            JsonArray ids = r.json().getAsJsonArray("InvestigationPlanIdList");
            for (JsonElement id : ids) {
                JsonObject plan = plan(store, id.getAsLong());
                if (num(plan, "Status") == 1) {
                    throw new StandInServer.Refusal("已完成的随访不能取消");
                }
            }
            for (JsonElement id : ids) {
                plan(store, id.getAsLong()).addProperty("Status", 2);
            }
            return null;
        });

        // temporary follow-ups: one plan on the day given for each input sent, with its cycle, no project; answers the first new plan's id
        server.route("POST", "api/Investigation", r -> {
            JsonObject obj = r.json();
            long patientId = num(obj, "PatientId");
            patient(store, patientId);
            firstInput(obj);
            for (JsonElement e : obj.getAsJsonArray("InputList")) {
                questionnaire(store, num(e.getAsJsonObject(), "QuestionnaireId"));
            }
            JsonObject first = null;
            for (JsonElement e : obj.getAsJsonArray("InputList")) {
                JsonObject input = e.getAsJsonObject();
                JsonObject plan = newPlan(store, 0, patientId, input, text(input, "Time"), num(obj, "AddDoctorId"));
                plan.addProperty("PeriodDays", num(input, "PeriodDays"));
                first = first == null ? plan : first;
            }
            return inner(String.valueOf(num(first, "Id")));
        });

        server.route("POST", "api/Investigation/AddInvestigationProjectList", r -> {
            JsonObject obj = r.json();
            List<Long> patients = patientIds(obj);
            if (patients.isEmpty()) {
                throw new StandInServer.Refusal("请选择居民");
            }
            JsonArray inputs = obj.getAsJsonArray("InputList");
            for (long patientId : patients) {
                patient(store, patientId);
                for (JsonElement e : inputs) {
                    JsonObject input = e.getAsJsonObject();
                    questionnaire(store, num(input, "QuestionnaireId"));
                    // a resident has one project per questionnaire: a new one overwrites the old
                    deleteProjects(store, patientId, num(input, "QuestionnaireId"));
                    JsonObject project = new JsonObject();
                    project.addProperty("PatientId", patientId);
                    project.addProperty("QuestionnaireId", num(input, "QuestionnaireId"));
                    project.addProperty("InvestigationType", num(input, "InvestigationType"));
                    project.addProperty("InvestigationFashion", num(input, "InvestigationFashion"));
                    project.addProperty("Time", text(input, "Time").substring(0, 10));
                    project.addProperty("PeriodDays", num(input, "PeriodDays"));
                    project.add("DoctorIdList", input.get("DoctorIdList").deepCopy());
                    project.addProperty("AddDoctorId", num(obj, "AddDoctorId"));
                    project.addProperty("AddTime", LocalDateTime.now().format(TIME));
                    store.insert("followProjects", project);
                }
            }
            return inner("添加成功");
        });

        server.route("POST", "api/Investigation/EditInvestigationProjectList", r -> {
            JsonObject obj = r.json();
            JsonObject input = firstInput(obj);
            Set<Long> questionnaires = longs(obj.getAsJsonArray("QuesIdList"));
            int changed = 0;
            for (long patientId : patientIds(obj)) {
                for (JsonObject project : store.where("followProjects", p -> num(p, "PatientId") == patientId
                        && questionnaires.contains(num(p, "QuestionnaireId")))) {
                    if (num(input, "QuestionnaireId") > 0) {
                        project.addProperty("QuestionnaireId", num(input, "QuestionnaireId"));
                    }
                    // what the request leaves out (0, empty) stays as it was
                    if (num(input, "InvestigationFashion") > 0) {
                        project.addProperty("InvestigationFashion", num(input, "InvestigationFashion"));
                    }
                    if (num(input, "PeriodDays") > 0) {
                        project.addProperty("PeriodDays", num(input, "PeriodDays"));
                    }
                    if (!text(input, "Time").isEmpty()) {
                        project.addProperty("Time", text(input, "Time").substring(0, 10));
                    }
                    if (!longs(input.getAsJsonArray("DoctorIdList")).isEmpty()) {
                        project.add("DoctorIdList", input.get("DoctorIdList").deepCopy());
                    }
                    // the follow-ups still to do are made again from the changed project
                    store.table("followPlans").removeIf(p -> num(p, "ProjectId") == num(project, "Id") && num(p, "Status") == 0);
                    changed++;
                }
            }
            if (changed == 0) {
                throw new StandInServer.Refusal("没有可修改的随访计划");
            }
            return inner("修改成功");
        });

        server.route("POST", "api/Investigation/DelInvestigationProjectByTags", r -> {
            JsonObject obj = r.json();
            Set<Long> questionnaires = longs(obj.getAsJsonArray("QuesIdList"));
            int deleted = 0;
            for (long patientId : patientIds(obj)) {
                for (long questionnaireId : questionnaires) {
                    deleted += deleteProjects(store, patientId, questionnaireId);
                }
            }
            if (deleted == 0) {
                throw new StandInServer.Refusal("没有可删除的随访计划");
            }
            return inner("删除成功");
        });

        server.route("POST", "api/Investigation/GetPatientListByTags", r -> {
            materialize(store);
            JsonObject req = r.json();
            String name = text(req, "PatientName");
            long teamId = num(req, "TeamId");
            // isHaveInvestigation: 1 only residents with plans, 0 only those without, -1 all
            long have = req.has("isHaveInvestigation") ? num(req, "isHaveInvestigation") : -1;
            JsonArray list = new JsonArray();
            for (JsonObject patient : store.where("patients", p -> teamId == 0 || num(p, "TeamId") == teamId)) {
                boolean planned = !store.where("followProjects", p -> num(p, "PatientId") == num(patient, "Id")).isEmpty();
                if ((have < 0 || planned == (have == 1))
                        && (name.isEmpty() ? matchesTags(store, patient, req) : text(patient, "Name").contains(name))) {
                    list.add(patientBean(store, patient));
                }
            }
            return list;
        });

        server.route("GET", "api/Community/List/Team/{teamId}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : store.where("communities", c -> num(c, "TeamId") == r.pathLong("teamId"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("Id", num(c, "Id"));
                bean.addProperty("Name", text(c, "Name"));
                bean.addProperty("Count", store.where("patients", p -> num(p, "CommunityId") == num(c, "Id")).size());
                list.add(bean);
            }
            return list;
        });

        server.route("GET", "api/Patient/TagDict", r -> {
            JsonObject doctor = AccountEndpoints.doctor(store, r.qLong("doctorId", 0));
            long hospitalId = num(doctor, "HospitalId");
            JsonArray histories = new JsonArray();
            for (JsonObject h : store.where("medicalHistories", h -> num(h, "HospitalId") == hospitalId)) {
                JsonObject tag = new JsonObject();
                tag.addProperty("Id", num(h, "Id"));
                tag.addProperty("Name", text(h, "Name"));
                tag.addProperty("IsMultiSelect", true);
                histories.add(tag);
            }
            JsonArray crowds = new JsonArray();
            for (JsonObject c : store.where("specialCrowds", c -> num(c, "HospitalId") == hospitalId)) {
                JsonObject tag = new JsonObject();
                tag.addProperty("Id", num(c, "Id"));
                tag.addProperty("Name", text(c, "Name"));
                tag.add("IsMultiSelect", c.get("IsMultiSelect"));
                crowds.add(tag);
            }
            JsonObject group = new JsonObject();
            group.add("MedicalHistoryDict", histories);
            group.add("SpecialCrowdDict", crowds);
            return group;
        });

        server.route("GET", "api/Patient/List/{teamId}/{signStatusId}/{addDoctorId}/{chargeDoctorId}/{IsBindWx}/{refreshMode}/{pageSize}", r -> {
            long signStatus = r.pathLong("signStatusId");
            long bindWx = r.pathLong("IsBindWx");
            List<JsonObject> found = store.where("patients", p -> num(p, "TeamId") == r.pathLong("teamId")
                    && (signStatus < 0 || p.get("IsSigned").getAsBoolean() == (signStatus == 1))
                    && (bindWx < 0 || p.get("IsWXBinded").getAsBoolean() == (bindWx == 1)) && listed(store, p, r));
            JsonArray list = new JsonArray();
            for (JsonObject p : pageAfter(found, (int) r.pathLong("refreshMode"), (int) r.pathLong("pageSize"), r.q("StartId", ""))) {
                list.add(listRow(store, p));
            }
            JsonObject wrapper = new JsonObject();
            wrapper.add("PatientList", list);
            wrapper.addProperty("Count", found.size());
            return wrapper;
        });
    }

    // ---- plans ----

    /** Stores each project's follow-ups that are not stored yet, up to 60 days after today. */
    public static void materialize(Store store) {
        LocalDate until = LocalDate.now().plusDays(60);
        for (JsonObject project : new ArrayList<>(store.table("followProjects"))) {
            Set<String> stored = new HashSet<>();
            for (JsonObject p : store.where("followPlans", p -> num(p, "ProjectId") == num(project, "Id"))) {
                stored.add(text(p, "Time"));
            }
            LocalDate day = LocalDate.parse(text(project, "Time"));
            long period = num(project, "PeriodDays");
            while (!day.isAfter(until)) {
                if (!stored.contains(day.toString())) {
                    newPlan(store, num(project, "Id"), num(project, "PatientId"), project, day.toString(), num(project, "AddDoctorId"));
                }
                if (period <= 0) {
                    break;
                }
                day = day.plusDays(period);
            }
        }
    }

    private static JsonObject newPlan(Store store, long projectId, long patientId, JsonObject input, String time, long addDoctorId) {
        JsonObject plan = new JsonObject();
        plan.addProperty("ProjectId", projectId);
        plan.addProperty("PatientId", patientId);
        plan.addProperty("QuestionnaireId", num(input, "QuestionnaireId"));
        plan.addProperty("InvestigationFashion", Math.max(1, num(input, "InvestigationFashion")));
        plan.addProperty("Time", time.substring(0, 10));
        plan.add("DoctorIdList", input.has("DoctorIdList") ? input.get("DoctorIdList").deepCopy() : new JsonArray());
        plan.addProperty("AddDoctorId", addDoctorId);
        plan.addProperty("AddTime", LocalDateTime.now().format(TIME));
        plan.addProperty("Status", 0);
        plan.addProperty("SubmitDoctorId", 0);
        plan.addProperty("ConfirmStatus", 0);
        plan.add("Answers", new JsonArray());
        return store.insert("followPlans", plan);
    }

    /** The team's plans that are not cancelled, by day then id. */
    private static List<JsonObject> livePlans(Store store, long teamId) {
        List<JsonObject> plans = store.where("followPlans", p -> num(p, "Status") != 2 && (teamId == 0
                || num(store.find("patients", "Id", num(p, "PatientId")), "TeamId") == teamId));
        plans.sort(Comparator.comparing((JsonObject p) -> text(p, "Time")).thenComparing(p -> num(p, "Id")));
        return plans;
    }

    /** 1 done, 2 not done and past, 3 due within the coming week, 4 later. */
    static int queryStatus(JsonObject plan) {
        if (num(plan, "Status") == 1) {
            return 1;
        }
        LocalDate day = LocalDate.parse(text(plan, "Time"));
        LocalDate today = LocalDate.now();
        return day.isBefore(today) ? 2 : day.isAfter(today.plusDays(6)) ? 4 : 3;
    }

    private static JsonObject planBean(Store store, JsonObject plan) {
        JsonObject patient = store.find("patients", "Id", num(plan, "PatientId"));
        JsonObject questionnaire = questionnaire(store, num(plan, "QuestionnaireId"));
        int state = queryStatus(plan);
        JsonObject bean = new JsonObject();
        bean.addProperty("InvestigationPlanId", num(plan, "Id"));
        bean.addProperty("PatientId", num(patient, "Id"));
        bean.addProperty("PatientName", text(patient, "Name"));
        bean.addProperty("PatientAvatar", text(patient, "Avatar"));
        bean.addProperty("Sex", sex(patient));
        bean.addProperty("Age", num(patient, "Age"));
        bean.addProperty("Address", text(patient, "Address"));
        bean.addProperty("InvestigationTime", text(plan, "Time") + " 00:00:00");
        JsonObject adder = store.find("doctors", "Id", num(plan, "AddDoctorId"));
        bean.addProperty("AddDoctorName", adder == null ? "" : text(adder, "Name"));
        bean.addProperty("AddTime", text(plan, "AddTime"));
        bean.add("DoctorList", doctorNames(store, plan.getAsJsonArray("DoctorIdList")));
        bean.addProperty("InvestigationFashion", num(plan, "InvestigationFashion"));
        bean.addProperty("QuestionnaireName", text(questionnaire, "Name"));
        bean.addProperty("IsSubmitContent", state == 1);
        bean.addProperty("InvestigationPlanStatus", STATES[state]);
        JsonObject submitter = store.find("doctors", "Id", num(plan, "SubmitDoctorId"));
        bean.addProperty("SubmitDoctorName", submitter == null ? "" : text(submitter, "Name"));
        bean.addProperty("UpdateTime", text(plan, "UpdateTime"));
        bean.addProperty("QueryStatus", state);
        bean.addProperty("ConfirmStatus", num(plan, "ConfirmStatus"));
        bean.addProperty("ConfirmStatusDes", num(plan, "ConfirmStatus") == 1 ? "已确认" : "待确认");
        return bean;
    }

    /** Puts each stored answer on its topic (at any depth) as the topic's InvestigationAnswerInfoList. */
    private static void fillAnswers(JsonArray topics, JsonArray answers) {
        for (JsonElement e : topics) {
            JsonObject topic = e.getAsJsonObject();
            JsonArray mine = new JsonArray();
            for (JsonElement a : answers) {
                if (num(a.getAsJsonObject(), "TopicId") == num(topic, "TopicId")) {
                    mine.add(a);
                }
            }
            topic.add("InvestigationAnswerInfoList", mine);
            if (topic.has("ChildTopic") && topic.get("ChildTopic").isJsonArray()) {
                fillAnswers(topic.getAsJsonArray("ChildTopic"), answers);
            }
        }
    }

    /** Deletes a resident's projects of one questionnaire and their follow-ups still to do. */
    private static int deleteProjects(Store store, long patientId, long questionnaireId) {
        List<JsonObject> projects = store.where("followProjects", p -> num(p, "PatientId") == patientId
                && num(p, "QuestionnaireId") == questionnaireId);
        for (JsonObject project : projects) {
            store.table("followPlans").removeIf(p -> num(p, "ProjectId") == num(project, "Id") && num(p, "Status") == 0);
        }
        store.table("followProjects").removeAll(projects);
        return projects.size();
    }

    // ---- residents ----

    private static boolean matchesTags(Store store, JsonObject patient, JsonObject req) {
        long id = num(patient, "Id");
        Set<Long> histories = longs(patient.getAsJsonArray("MedicalHistoryIds"));
        Set<Long> crowds = longs(patient.getAsJsonArray("SpecialCrowdTagIds"));
        List<JsonObject> projects = store.where("followProjects", p -> num(p, "PatientId") == id);
        Set<Long> unExist = longs(req.getAsJsonArray("UnExistQuestionnaireIdList"));
        Set<Long> exist = longs(req.getAsJsonArray("ExistQuestionnaireIdList"));
        Set<Long> wantHistories = longs(req.getAsJsonArray("MedicalHistorieIds"));
        Set<Long> wantCrowds = longs(req.getAsJsonArray("SpecialCrowdIds"));
        for (JsonObject p : projects) {
            if (unExist.contains(num(p, "QuestionnaireId"))) {
                return false;
            }
        }
        if (!exist.isEmpty() && !matchesProject(store, projects, exist, req)) {
            return false;
        }
        if (!wantHistories.isEmpty() && !intersects(histories, wantHistories)) {
            return false;
        }
        if (!wantCrowds.isEmpty() && !intersects(crowds, wantCrowds)) {
            return false;
        }
        if (req.has("IsNoTagPeople") && req.get("IsNoTagPeople").getAsBoolean() && (!histories.isEmpty() || !crowds.isEmpty())) {
            return false;
        }
        long signDays = num(req, "SignDays");
        if (signDays > 0 && (!patient.get("IsSigned").getAsBoolean() || patient.get("StartTime").isJsonNull()
                || LocalDate.parse(text(patient, "StartTime").substring(0, 10)).isBefore(LocalDate.now().minusDays(signDays)))) {
            return false;
        }
        long communityId = num(req, "CommunityId");
        if (communityId > 0 && num(patient, "CommunityId") != communityId) {
            return false;
        }
        long wx = req.has("WeiXinBanding") ? num(req, "WeiXinBanding") : -1;
        return wx < 0 || patient.get("IsWXBinded").getAsBoolean() == (wx == 1);
    }

    /** Has a project of one of these questionnaires that meets the way, period and day filters. */
    private static boolean matchesProject(Store store, List<JsonObject> projects, Set<Long> questionnaires, JsonObject req) {
        long way = num(req, "InvestigationFashion");
        long period = num(req, "PeriodDays");
        long addDays = num(req, "AddProjectDays");
        long planDays = num(req, "InvestigationDays");
        LocalDate today = LocalDate.now();
        for (JsonObject p : projects) {
            if (!questionnaires.contains(num(p, "QuestionnaireId")) || (way > 0 && num(p, "InvestigationFashion") != way)
                    || (period > 0 && num(p, "PeriodDays") != period)
                    || (addDays > 0 && LocalDate.parse(text(p, "AddTime").substring(0, 10)).isBefore(today.minusDays(addDays)))) {
                continue;
            }
            if (planDays > 0 && store.where("followPlans", f -> num(f, "ProjectId") == num(p, "Id") && num(f, "Status") == 0
                    && !LocalDate.parse(text(f, "Time")).isBefore(today)
                    && !LocalDate.parse(text(f, "Time")).isAfter(today.plusDays(planDays))).isEmpty()) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * The residents list's other filters as PatientApi's list call sends them (none or -1: any): the communities, the
     * medical-history and crowd tags (one of them), a home sick-bed in use, a health record, the doctor who signed the
     * resident's current contract (addDoctorId) and the one in charge of it (chargeDoctorId).
     */
    private static boolean listed(Store store, JsonObject patient, StandInServer.Request r) {
        Set<Long> communities = ids(r.q("CommunityIdList", ""));
        Set<Long> histories = ids(r.q("MedicalHistoryIds", ""));
        Set<Long> crowds = ids(r.q("SpecialCrowdIds", ""));
        long bed = r.qLong("IsCreateBed", -1);
        long record = r.qLong("IsCreateRecord", -1);
        long signer = r.pathLong("addDoctorId");
        long charge = r.pathLong("chargeDoctorId");
        JsonObject sign = SignEndpoints.lastSign(store, num(patient, "Id"));
        return (communities.isEmpty() || communities.contains(num(patient, "CommunityId")))
                && (histories.isEmpty() || intersects(longs(patient.getAsJsonArray("MedicalHistoryIds")), histories))
                && (crowds.isEmpty() || intersects(longs(patient.getAsJsonArray("SpecialCrowdTagIds")), crowds))
                && (bed < 0 || hasBed(store, patient) == (bed == 1))
                && (record < 0 || hasRecord(store, patient) == (record == 1))
                && (signer < 0 || sign != null && num(sign, "AddDoctorId") == signer)
                && (charge < 0 || sign != null && num(sign, "ChargeDoctorId") == charge);
    }

    /**
     * A resident as the residents lists show it: with its home sick-bed in use and its health record, as stored, and
     * whether it has a medical history or belongs to a special crowd (the list's marks).
     */
    static JsonObject listRow(Store store, JsonObject patient) {
        JsonObject row = patient.deepCopy();
        row.addProperty("IsMedicalHistory", patient.getAsJsonArray("MedicalHistoryIds").size() > 0);
        row.addProperty("IsSpecialCrowd", patient.getAsJsonArray("SpecialCrowdTagIds").size() > 0);
        row.addProperty("IsCareBed", hasBed(store, patient));
        row.addProperty("IsCreateHealthRecord", hasRecord(store, patient));
        return row;
    }

    private static boolean hasBed(Store store, JsonObject patient) {
        return !store.where("careBeds", b -> num(b, "PatientId") == num(patient, "Id") && num(b, "Status") == BedEndpoints.ACTIVE).isEmpty();
    }

    private static boolean hasRecord(Store store, JsonObject patient) {
        return store.find("healthRecords", "PatientId", num(patient, "Id")) != null;
    }

    private static Set<Long> ids(String list) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private static JsonObject patientBean(Store store, JsonObject patient) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : store.where("followProjects", p -> num(p, "PatientId") == num(patient, "Id"))) {
            names.add(text(questionnaire(store, num(p, "QuestionnaireId")), "Name"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("PatientId", num(patient, "Id"));
        bean.addProperty("Name", text(patient, "Name"));
        bean.addProperty("Sex", sex(patient));
        bean.addProperty("Age", num(patient, "Age"));
        bean.addProperty("Avatar", text(patient, "Avatar"));
        bean.addProperty("Address", text(patient, "Address"));
        bean.addProperty("IsHaveMedicalHistorie", patient.getAsJsonArray("MedicalHistoryIds").size() > 0);
        bean.addProperty("IsSpecialCrowd", patient.getAsJsonArray("SpecialCrowdTagIds").size() > 0);
        bean.addProperty("IsCreateBed", hasBed(store, patient));
        bean.addProperty("InvestigationName", String.join(",", names));
        return bean;
    }

    // ---- helpers ----

    private static JsonObject plan(Store store, long id) {
        JsonObject plan = store.find("followPlans", "Id", id);
        if (plan == null) {
            throw new StandInServer.Refusal("随访计划不存在");
        }
        return plan;
    }

    private static JsonObject questionnaire(Store store, long id) {
        JsonObject q = store.find("questionnaires", "QuestionnaireId", id);
        if (q == null) {
            throw new StandInServer.Refusal("随访表不存在");
        }
        return q;
    }

    /** The resident's sex as the follow-up beans give it (stored: 0 male, 1 female). */
    private static String sex(JsonObject patient) {
        return num(patient, "Sex") == 1 ? "女" : "男";
    }

    private static JsonObject brief(JsonObject q) {
        JsonObject b = new JsonObject();
        for (String f : new String[]{"QuestionnaireId", "Type", "Name", "Remark", "IsGrade", "Alias"}) {
            b.add(f, q.get(f));
        }
        return b;
    }

    private static JsonObject firstInput(JsonObject obj) {
        JsonArray inputs = obj.getAsJsonArray("InputList");
        if (inputs == null || inputs.size() == 0) {
            throw new StandInServer.Refusal("请填写随访计划");
        }
        return inputs.get(0).getAsJsonObject();
    }

    private static List<Long> patientIds(JsonObject obj) {
        List<Long> ids = new ArrayList<>(longs(obj.getAsJsonArray("PatientIdList")));
        if (ids.isEmpty() && num(obj, "PatientId") > 0) {
            ids.add(num(obj, "PatientId"));
        }
        return ids;
    }

    private static JsonArray doctorNames(Store store, JsonArray ids) {
        JsonArray names = new JsonArray();
        for (long id : longs(ids)) {
            JsonObject d = store.find("doctors", "Id", id);
            if (d != null) {
                names.add(text(d, "Name"));
            }
        }
        return names;
    }

    /** The app's inner envelope (NetResponse<String>) that some calls answer with. */
    private static JsonObject inner(String value) {
        JsonObject r = new JsonObject();
        r.addProperty("IsSuccess", true);
        r.addProperty("Code", 0);
        r.addProperty("Message", "");
        r.addProperty("ResultValue", value);
        return r;
    }

    /** Page pageIndex (from 1) of the rows, or with pageIndex 0 the page after the row whose Id is startId. */
    private static List<JsonObject> pageAfter(List<JsonObject> rows, int pageIndex, int pageSize, String startId) {
        if (pageSize <= 0) {
            return new ArrayList<>();
        }
        if (pageIndex > 0 || startId == null || startId.isEmpty()) {
            return Store.page(rows, Math.max(pageIndex, 1), pageSize);
        }
        int from = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(num(rows.get(i), "Id")).equals(startId)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size())));
    }

    private static Set<Long> longs(JsonArray array) {
        Set<Long> set = new LinkedHashSet<>();
        if (array != null) {
            for (JsonElement e : array) {
                if (!e.isJsonNull()) {
                    set.add(e.getAsLong());
                }
            }
        }
        return set;
    }

    private static boolean contains(JsonArray array, long id) {
        return longs(array).contains(id);
    }

    private static boolean intersects(Set<Long> a, Set<Long> b) {
        for (long x : a) {
            if (b.contains(x)) {
                return true;
            }
        }
        return false;
    }
}
