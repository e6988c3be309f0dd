/*
 * Declares the doctor-side HTTP endpoints as a Retrofit interface: sign-in and password changes,
 * doctor profile and signature, team and member lookups, community and hospital lists, work
 * statistics, several message feeds, version checks and operation logs. Each method only describes
 * a request. The implementation Retrofit generates returns a Call that sends nothing until the
 * caller runs execute or enqueue, and every reply is read into a NetResponse envelope. Many list
 * methods share one paging trio of refresh mode, page size and start id, sent as path segments for
 * some endpoints and as query parameters for others. The interface holds no state, so its calls
 * need no order among themselves.
 */
package cn.jaldenia.doctor.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cn.jaldenia.doctor.bean.CommCountBean;
import cn.jaldenia.doctor.bean.DateCountBean;
import cn.jaldenia.doctor.bean.DrInfoBean;
import cn.jaldenia.doctor.bean.FeedbackObj;
import cn.jaldenia.doctor.bean.GardenBean;
import cn.jaldenia.doctor.bean.HomeMsgBean;
import cn.jaldenia.doctor.bean.InformationBean;
import cn.jaldenia.doctor.bean.LoginObj;
import cn.jaldenia.doctor.bean.MessageV2;
import cn.jaldenia.doctor.bean.ResetPwdObj;
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;
import cn.jaldenia.doctor.bean.SessionMsgBean;
import cn.jaldenia.doctor.bean.StatsAskWrapper;
import cn.jaldenia.doctor.bean.StatsMainBean;
import cn.jaldenia.doctor.bean.StatsMySignWrapper;
import cn.jaldenia.doctor.bean.StatsPatientBean;
import cn.jaldenia.doctor.bean.StatsTeamRankBean;
import cn.jaldenia.doctor.bean.StatsVisitWrapper;
import cn.jaldenia.doctor.bean.Subdistrict;
import cn.jaldenia.doctor.bean.SystemMsgBean;
import cn.jaldenia.doctor.bean.TeamBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UpdateAvatarObj;
import cn.jaldenia.doctor.bean.UpdateBean;
import cn.jaldenia.doctor.bean.UpdatePwdObj;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.msg.PortalMsgBean;
import cn.jaldenia.doctor.bean.msg.V2MessageBean;
import cn.jaldenia.doctor.bean.operation.OperationBean;
import cn.jaldenia.doctor.bean.request.UpdateSignatureInput;
import cn.jaldenia.doctor.bean.response.Hospital;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

/**
 * Instances come from Retrofit.create. Each relative path such as api/Doctor/Login is resolved
 * against the base URL of that Retrofit instance, so the base URL needs a trailing slash for the
 * path to be added after its last segment rather than replacing it. Path arguments are URL-encoded
 * into their segments, and Retrofit rejects a null path value with an IllegalArgumentException,
 * while a null query value simply drops that parameter.
 */
public interface DoctorApi {

    /**
     * 登录
     *
     * @param obj {@link LoginObj}
     */
    @POST("api/Doctor/Login")
    Call<NetResponse<UserBean>> login(@Body LoginObj obj);

    /**
     * 重置密码
     *
     * @param obj {@link ResetPwdObj}
     */
    @PUT("api/Doctor/ResetPassword")
    Call<NetResponse> resetPassword(@Body ResetPwdObj obj);

    /**
     * 修改密码
     *
     * @param obj {@link UpdatePwdObj}
     */
    @PUT("api/Doctor/UpdatePassword")
    Call<NetResponse> updatePassword(@Body UpdatePwdObj obj);

    /**
     * 发送短信验证码
     *
     * @param tel 手机号
     */
    @POST("api/ValidateCode/{phone}")
    Call<NetResponse<Object>> sendValidateCode(@Path("phone") String tel);

    /**
     * The long drId fills the {id} segment, so a doctor id of 42 requests api/Doctor/42. Being
     * primitive, it can never be null, and the reply's payload is read as a DrInfoBean.
     */
    @GET("api/Doctor/{id}")
    Call<NetResponse<DrInfoBean>> getDoctor(@Path("id") long drId);

    /**
     * Serializes UpdateAvatarObj with the configured converter as the PUT body. The raw
     * NetResponse return type gives the converter no payload type, unlike getDoctor above.
     */
    @PUT("api/Doctor/UpdateAvatar")
    Call<NetResponse> updateAvatar(@Body UpdateAvatarObj obj);

    //团队成员

    /**
     * 根据团队id获取医生列表，即医生团队
     *
     * @param teamId 团队id
     * @return 医生列表
     */
    @GET("api/Team/MemberList/{teamId}")
    Call<NetResponse<List<TeamMemberBean>>> getTeamMembers(@Path("teamId") long teamId);

    /**
     * 根据医生类型选取该医生类型列表
     *
     * @param teamId   团队id
     * @param userType 医生类型
     * @return 医生列表
     */
    @GET("api/Team/MemberList/{teamId}/{userType}")
    Call<NetResponse<List<TeamMemberBean>>> getTeamMembersByType(@Path("teamId") long teamId, @Path("userType") int userType);


    //地区-小区

    @GET("api/Subdistrict/GetAllSubdistrict")
    Call<NetResponse<List<Subdistrict>>> getSubdistricts();

    //首页
    @GET("api/Community/List/Team/{teamId}")
    Call<NetResponse<List<CommCountBean>>> getCommunities(@Path("teamId") long teamId);

    /**
     * The subdistrict id goes into the path, so getGardens(12) requests
     * api/Community/List/Subdistrict/12. Unlike getCommunities, which is keyed by team, this lists
     * GardenBean entries for one subdistrict.
     */
    @GET("api/Community/List/Subdistrict/{subdistrictId}")
    Call<NetResponse<List<GardenBean>>> getGardens(@Path("subdistrictId") long subdistrictId);

    // 首页消息
    @GET("api/Message/HomePage/{teamId}")
    Call<NetResponse<List<HomeMsgBean>>> getHomePageMessages(@Path("teamId") long teamId);

    //工作看板-统计-团队排行
    @GET("api/Statistics/TeamSignRank/{teamId}/{startDate}/{endDate}")
    Call<NetResponse<List<StatsTeamRankBean>>> getTeamSignRank(@Path("teamId") long drId, @Path("startDate") String start, @Path("endDate") String end);

    /**
     * 我的签约列表
     *
     * @param doctorId  医生id
     * @param startDate 日期
     * @param endDate   日期
     * @param mode      操作模式
     * @param pageSize  每页获取的条数
     * @param startId   从哪个ID开始查询数据.string型
     * @return 返回所有签约
     */
    @GET("api/Statistics/DoctorSignList/{doctorId}/{startTime}/{endTime}/{refreshMode}/{pageSize}")
    Call<NetResponse<StatsMySignWrapper>> getDoctorSignList(@Path("doctorId") long doctorId, @Path("startTime") String startDate, @Path("endTime") String endDate, @Path("refreshMode") int mode, @Path("pageSize") int pageSize, @Query("StartId") String startId);

    /**
     * All three ints are path segments in the order teamId, type, dayOrMonth, so
     * getTeamSignChart(5, 1, 7) requests api/Statistics/TeamSignChart/5/1/7. The third argument,
     * named day, fills the {dayOrMonth} segment.
     */
    @GET("api/Statistics/TeamSignChart/{teamId}/{type}/{dayOrMonth}")
    Call<NetResponse<List<DateCountBean>>> getTeamSignChart(@Path("teamId") long teamId, @Path("type") int type, @Path("dayOrMonth") int day);

    /**
     * 团队随访列表
     *
     * @param teamId    团队id
     * @param startDate 日期
     * @param endDate   日期
     * @param mode      操作模式
     * @param pageSize  每页获取的条数
     * @param startId   从哪个ID开始查询数据.string型
     * @return 团队随访列表
     */
    @GET("api/Statistics/TeamVisitList/{teamId}/{startDate}/{endDate}/{refreshMode}/{pageSize}")
    Call<NetResponse<StatsVisitWrapper>> getTeamVisitList(@Path("teamId") long teamId, @Path("startDate") String startDate, @Path("endDate") String endDate, @Path("refreshMode") int mode, @Path("pageSize") int pageSize, @Query("StartId") String startId);

    /**
     * Uses the same layout as getTeamVisitList: the date strings, refresh mode and page size are
     * path segments, and only StartId is a query parameter. A null startId therefore leaves
     * StartId off the URL, while a null date string is rejected. Dates are sent as given after URL
     * encoding, so the caller sets their format.
     */
    @GET("api/Statistics/TeamConsultList/{teamId}/{startDate}/{endDate}/{refreshMode}/{pageSize}")
    Call<NetResponse<StatsAskWrapper>> getTeamConsultList(@Path("teamId") long teamId, @Path("startDate") String startDate, @Path("endDate") String endDate, @Path("refreshMode") int mode, @Path("pageSize") int pageSize, @Query("StartId") String startId);

    /**
     * Both ids are required path segments, team first and then doctor, so getAssessStatistics(5,
     * 42) requests api/Statistics/AssessStatistics/5/42. The payload is one StatsMainBean rather
     * than a list.
     */
    @GET("api/Statistics/AssessStatistics/{teamId}/{doctorId}")
    Call<NetResponse<StatsMainBean>> getAssessStatistics(@Path("teamId") long teamId, @Path("doctorId") long doctorId);

    //往来消息-系统消息-议事厅

    /**
     * 根据团队id获取系统消息列表
     *
     * @param teamId          团队id
     * @param mode            操作模式
     * @param size            每页获取的条数
     * @param startId         从哪个ID开始查询数据.string型
     * @param typeListString  消息类型
     * @param currentDoctorId 当前医生id
     */
    @GET("api/Message/System/{teamId}/{mode}/{size}/{startId}")
    Call<NetResponse<List<SystemMsgBean>>> getSystemMessages(@Path("teamId") long teamId, @Path("mode") int mode, @Path("size") int size, @Path("startId") String startId, @Query("TypeListString") String typeListString, @Query("CurrentDoctorId") long currentDoctorId);

    /**
     * 根据患者id获取消息列表
     *
     * @param pId     患者id
     * @param mode    操作模式
     * @param size    每页获取的条数
     * @param startId 从哪个ID开始查询数据.string型
     */
    @GET("api/Message/Patient/{pId}/{mode}/{size}/{startId}")
    Call<NetResponse<List<SessionMsgBean>>> getPatientSessionMessages(@Path("pId") long pId, @Path("mode") int mode, @Path("size") int size, @Path("startId") String startId);


    //上传反馈

    @POST("api/Feedback")
    Call<NetResponse> submitFeedback(@Body FeedbackObj obj);

    //检查更新

    @GET("api/Version/LastestVersion/{versionCode}/0/0")
    Call<NetResponse<UpdateBean>> getLatestVersion(@Path("versionCode") int code);

    /**
     * A POST with no request body: the doctor id travels only in the path. The id is a boxed Long,
     * so passing null makes Retrofit reject the path value instead of sending the request.
     */
    @POST("api/Doctor/QueryWxPublicNumber/{doctorId}")
    Call<NetResponse<String>> queryWxPublicNumber(@Path("doctorId")Long doctorId);
    /**
     * 请求签名
     *
     * @param doctorId 医生id
     */
    @GET("api/Doctor/GetDoctorSignature/{id}")
    Call<NetResponse<String>> getDoctorSignature(@Path("id")long doctorId);

    /**
     * 更新签名
     *
     * @param o 签名信息
     */
    @POST("api/Doctor/UpdateSignature")
    Call<NetResponse<String>> updateSignature(@Body UpdateSignatureInput o);


    /**
     * 上传、更换头像
     *
     * @param patientId 患者Id
     * @param avatarUrl 头像url
     */
    @POST("api/Patient/EditAvatar")
    Call<NetResponse> editPatientAvatar(@Query("patientId") Long patientId, @Query("avatarUrl") String avatarUrl);

    /**
     * 病种消息
     *
     * @param teamId   团队id
     * @param DiseasesId   病种类型id
     * @param pageSize 每页消息条数
     * @param startId  startId
     */
    @POST("api/MessageV2/GetDiseaseMessage")
    Call<NetResponse<List<V2MessageBean>>> getDiseaseMessages(@Query("TeamId") long teamId,
                                                              @Query("DiseaseType") int DiseasesId,
                                                              @Query("PageSize") int pageSize,
                                                              @Query("StartId") long startId);

    /**
     * Also a body-less POST. Here the doctor id comes before the team id in the path, the reverse
     * of getAssessStatistics, so swapping the two arguments would address a different pair of
     * records without any error.
     */
    @POST("api/MessageV2/GetTopThreeMessage/{doctorId}/{teamId}")
    Call<NetResponse<List<MessageV2>>> getTopThreeMessages(@Path("doctorId") long doctorId,
                                                           @Path("teamId") long teamId);

    /**
     * 反馈消息
     *
     * @param teamId        医生所在团队id
     * @param isAnswered    是否已回复
     * @param pageSize      每页消息条数
     * @param startId       开始Id
     */
    @POST("api/MessageV2/GetFeedbackMessage")
    Call<NetResponse<List<V2MessageBean>>> getFeedbackMessages(@Query("TeamId") long teamId,
                                                               @Query("IsAnswered") boolean isAnswered,
                                                               @Query("PageSize") int pageSize,
                                                               @Query("StartId") long startId);

    // 查询签约消息列表
    @POST("api/MessageV2/GetWechatSignMessage")
    Call<NetResponse<List<V2MessageBean>>> getWechatSignMessages(@Query("TeamId") long teamId,
                                                                 @Query("SignStatus") int signStatus,
                                                                 @Query("PageSize") int pageSize,
                                                                 @Query("StartId") long startId);

    // 新报告消息
    @POST("api/MessageV2/GetNewReportMessage")
    Call<NetResponse<List<V2MessageBean>>> getNewReportMessages(@Query("TeamId") long teamId,
                                                                @Query("PageSize") int pageSize,
                                                                @Query("StartId") long startId);

    /**
     * 随访提醒消息
     *
     * @param teamId        医生所在团队id
     * @param type          类型
     * @param pageSize      每页消息条数
     * @param startId       开始Id
     */
    @POST("api/MessageV2/GetVisitMessage")
    Call<NetResponse<List<V2MessageBean>>> getVisitMessages(@Query("TeamId") long teamId,
                                                            @Query("Type") int type,
                                                            @Query("PageSize") int pageSize,
                                                            @Query("StartId") long startId);

    /**
     * 家人请求消息
     *
     * @param teamId        医生所在团队id
     * @param type          类型
     * @param pageSize      每页消息条数
     * @param startId       开始Id
     */
    @POST("api/MessageV2/GetFamilyMessage")
    Call<NetResponse<List<V2MessageBean>>> getFamilyMessages(@Query("TeamId") long teamId,
                                                             @Query("Type") int type,
                                                             @Query("PageSize") int pageSize,
                                                             @Query("StartId") long startId);

    /**
     * 健康巡诊消息
     *
     * @param teamId        团队id
     * @param pageSize      每页消息条数
     * @param startId       开始Id
     */
    @POST("api/MessageV2/GetPatrolMessage")
    Call<NetResponse<List<V2MessageBean>>> getPatrolMessages(@Query("TeamId") long teamId,
                                                             @Query("PageSize") int pageSize,
                                                             @Query("StartId") long startId);

    /**
     * 家床消息
     *
     * @param teamId        团队id
     * @param status        状态
     * @param pageSize      每页消息条数
     * @param startId       开始Id
     */
    @POST("api/MessageV2/GetHomeBedMessage")
    Call<NetResponse<List<V2MessageBean>>> getHomeBedMessages(@Query("TeamId") long teamId,
                                                              @Query("Status") int status,
                                                              @Query("PageSize") int pageSize,
                                                              @Query("StartId") long startId);

    /**
     * 复诊请求、会诊消息
     *
     * @param searchType      查询类型
     * @param currentDoctorId 当前医生id
     * @param pageSize        每页消息条数
     * @param startId         开始Id
     */
    @POST("api/MessageV2/GetReferralMessage")
    Call<NetResponse<List<MessageV2>>> getReferralMessages(@Query("SearchType") Integer searchType,
                                                               @Query("CurrentDoctorId") Long currentDoctorId,
                                                               @Query("PageSize") Integer pageSize,
                                                               @Query("StartId") Long startId);

    /**
     * 门户消息
     *
     * @param teamId          团队id
     * @param currentDoctorId 当前医生id
     */
    @POST("api/MessageV2/GetPortalMessage")
    Call<NetResponse<List<PortalMsgBean>>> getPortalMessages(@Query("teamId") long teamId,
                                                             @Query("currentDoctorId") long currentDoctorId);

    /**
     * 根据地区/医院查询开通服务的服务包列表
     *
     * @param ancestral   地区id
     * @param hospitalId 医院id
     * @return 返回服务包列表
     */
    @GET("api/ServiceItemCategory/List/{areaId}/{hospitalId}")
    Call<NetResponse<List<ServiceItemCategoryBean>>> getServiceItemCategories(@Path("areaId") long ancestral, @Path("hospitalId") long hospitalId);

    // 医院下的团队
    @GET("api/Team/List/Hospital/{hospitalId}")
    Call<NetResponse<List<TeamBean>>> getTeamsByHospital(@Path("hospitalId") long hospitalId);

    /**
     * 根据id获取所有信息
     *
     * @param hid      id
     * @param module   分类
     * @param mode     操作模式
     * @param pageSize 每页获取的条数
     * @param startId  从哪个ID开始查询数据.string型
     */
    @GET("api/Information/{hid}/{module}/{mode}/{size}/{sid}")
    Call<NetResponse<List<InformationBean>>> getInformations(@Path("hid") long hid, @Path("module") int module, @Path("mode") int mode, @Path("size") int pageSize, @Path("sid") String startId);

    /**
     * The team id is the single path segment, and the reply is one StatsPatientBean aggregate
     * rather than a page, so this call takes no paging arguments.
     */
    @GET("api/Statistics/TeamResidentStatistics/{teamId}")
    Call<NetResponse<StatsPatientBean>> getResidentStatistics(@Path("teamId") long teamId);

    /**
     * The location code is a String placed in the path, so it is URL-encoded there and a null code
     * is rejected rather than omitted. The reply lists Hospital entries for that code.
     */
    @GET("api/Hospital/GetHospitalBylocationCode/{locationCode}")
    Call<NetResponse<List<Hospital>>> getHospitalsByLocation(@Path("locationCode") String locationCode);

    /**
     * Every parameter is a query parameter here. The three primitives are always sent, even when
     * zero, while a null startId drops StartId from the URL. For example, getOperationLogs(42, 0,
     * 20, null) requests api/OperationLog?DoctorId=42&RefreshMode=0&PageSize=20.
     */
    @GET("api/OperationLog")
    Call<NetResponse<List<OperationBean>>> getOperationLogs(@Query("DoctorId") long doctorId, @Query("RefreshMode") int mode, @Query("PageSize") int pageSize, @Query("StartId") String startId);

    /**
     * 获取某医院下所有团队
     *
     * @param hospitalId 医院Id
     * @return 返回团队列表
     */
    @GET("api/Team/ListWithoutMember/Hospital/{hospitalId}")
    Call<NetResponse<List<TeamBean>>> getTeamsWithoutMember(@Path("hospitalId") long hospitalId);

}
