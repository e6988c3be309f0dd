/*
 * Declares Retrofit endpoints for questionnaires and follow-up investigation plans: listing
 * questionnaires, reading plan calendars and details, creating, editing, cancelling and
 * batch-managing plan projects, selecting patients by tags, weekly plan statistics and submitting
 * answers. Each method returns an unsent Call whose reply is read into a NetResponse envelope.
 * Several write calls nest a second NetResponse carrying a String inside the first.
 */
package cn.jaldenia.doctor.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import cn.jaldenia.doctor.bean.CancelFollowUpPlanObj;
import cn.jaldenia.doctor.bean.FollowPlanVo;
import cn.jaldenia.doctor.bean.PlanCalendarBean;
import cn.jaldenia.doctor.bean.QuestionnaireAnswerWapper;
import cn.jaldenia.doctor.bean.QuestionnaireBriefVo;
import cn.jaldenia.doctor.bean.QuestionnaireDetailBean;
import cn.jaldenia.doctor.bean.QuestionnairePlanWrapper;
import cn.jaldenia.doctor.bean.request.BatchAddPlanReqBean;
import cn.jaldenia.doctor.bean.request.PatientReqBean;
import cn.jaldenia.doctor.bean.response.PatientRespBean;
import cn.jaldenia.doctor.bean.response.QuestionnaireRespBean;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

public interface InvestigationApi {

    /**
     * All four arguments are primitives, so every query parameter is always sent. No start id is
     * passed, unlike the other paged lists.
     */
    @GET("api/Investigation/GetQuestionnaireList")
    Call<NetResponse<QuestionnaireBriefVo>> getQuestionnaireList(@Query("QuestionnaireType") int type, @Query("HospitalId") long hospitalId, @Query("RefreshMode") int refreshMode, @Query("PageSize") int pageSize);

    /**
     * Only the patient id is sent, as the query parameter patientId.
     */
    @GET("api/Investigation/GetPatientinvestigateProjectList")
    Call<NetResponse<QuestionnaireRespBean>> getPatientQuestionnaires(@Query("patientId") long patientId);

    /**
     * StartTime is a String sent as given, so a null time drops that parameter, while the four
     * primitives are always sent.
     */
    @GET("api/Investigation/GetInvestigationPlanCalendar")
    Call<NetResponse<PlanCalendarBean>> getPlanCalendar(@Query("TeamId") long teamId, @Query("InvestiagtionPlanType")int type,  @Query("StartTime") String time, @Query("RefreshMode") int refreshMode, @Query("WeekNum") int week);

    /**
     * The boolean is sent as IsNeedTopicList=true or IsNeedTopicList=false.
     */
    @GET("api/Investigation/GetInvestigationPlanDetail")
    Call<NetResponse<QuestionnaireDetailBean>> getPlanDetail(@Query("InvestigationPlanId") long planId, @Query("IsNeedTopicList") boolean isNeedDetail);

    //随访计划，添加问卷

    @POST("api/Investigation")
    Call<NetResponse<NetResponse<String>>> createPlan(@Body QuestionnairePlanWrapper wrapper);

    /**
     * This call, the edit call and the delete-by-tags call all post the same BatchAddPlanReqBean
     * type, and each reads the outer payload as another NetResponse holding a String.
     */
    @POST("api/Investigation/AddInvestigationProjectList")
    Call<NetResponse<NetResponse<String>>> addProjects(@Body BatchAddPlanReqBean planReqBean);

    @POST("api/Investigation/EditInvestigationProjectList")
    Call<NetResponse<NetResponse<String>>> editProjects(@Body BatchAddPlanReqBean planReqBean);

    @POST("api/Investigation/DelInvestigationProjectByTags")
    Call<NetResponse<NetResponse<String>>> deleteProjectsByTags(@Body BatchAddPlanReqBean planReqBean);

    @POST("api/Investigation/AddInvestigationProject")
    Call<NetResponse<NetResponse<String>>> addProject(@Body BatchAddPlanReqBean planReqBean);

    /**
     * Despite the POST, this reads data: the tag selection goes in the PatientReqBean body, and
     * the reply lists PatientRespBean entries.
     */
    @POST("api/Investigation/GetPatientListByTags")
    Call<NetResponse<List<PatientRespBean>>> getPatientsByTags(@Body PatientReqBean tagIds);

    /**
     * Cancellation is a POST with a body, not a DELETE, and the Object payload type leaves the
     * reply's data untyped.
     */
    @POST("api/Investigation/CancelInvestigationPlan")
    Call<NetResponse<Object>> cancelPlan(@Body CancelFollowUpPlanObj obj);

    //随访计划统计

    @GET("api/Investigation/GetInvestigationPlanWeekList")
    Call<NetResponse<FollowPlanVo>> getPlanWeekList(@Query("StartTime") String startTime, @Query("EndTime")String endTime,@Query("Type")int Type,@Query("TeamId")long TeamId,
                                                                   @Query("PatientId")long PatientId,@Query("Status")int Status,@Query("QuestionnaireId")long QuestionnaireId,
                                                                   @Query("FinishDoctorId")long FinishDoctorId,@Query("FollowUpDoctorId")long FollowUpDoctorId,
                                                                   @Query("QueryStatus")long QueryStatus,@Query("ConfirmStatus")int ConfirmStatus,
                                                                   @Query("RefreshMode")int RefreshMode,@Query("PageSize")int PageSize,@Query("StartId")String StartId,@Query("CurrentDoctorId")long CurrentDoctorId);

    //患者提交信息

    @POST("api/Investigation/SubmitInvestigationAnswer")
    Call<NetResponse<Object>> submitAnswer(@Body QuestionnaireAnswerWapper wrapper);

}
