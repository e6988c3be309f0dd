package cn.jaldenia.doctor.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cn.jaldenia.doctor.bean.BedCancelInfoBean;
import cn.jaldenia.doctor.bean.BedInfoBean;
import cn.jaldenia.doctor.bean.BedRefuseBean;
import cn.jaldenia.doctor.bean.CancelBedObj;
import cn.jaldenia.doctor.bean.CreateBedObj;
import cn.jaldenia.doctor.bean.OrderBean;
import cn.jaldenia.doctor.bean.OrderObj;
import cn.jaldenia.doctor.bean.OrderStopObj;
import cn.jaldenia.doctor.bean.PatrolBean;
import cn.jaldenia.doctor.bean.PatrolDetailBean;
import cn.jaldenia.doctor.bean.PatrolObj;
import cn.jaldenia.doctor.bean.SummaryBean;
import cn.jaldenia.doctor.bean.SummaryDetailBean;
import cn.jaldenia.doctor.bean.SummaryObj;
import cn.jaldenia.doctor.bean.bed.BedCenterBean;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

/**
 * 家床
 */

public interface CareBedApi {

    /**
     * 根据patientId查询家床
     *
     * @param patientId 患者id
     * @return 返回该患者的家床
     */
    @GET("api/CareBed/{pid}")
    Call<NetResponse<BedInfoBean>> getBedInfoByPatient(@Path("pid") long patientId);

    /**
     * 根据bedId查询家床
     *
     * @param bedId 家床id
     * @return 返回家床
     */
    @GET("api/CareBed/Id/{bid}")
    Call<NetResponse<BedInfoBean>> getBedInfoById(@Path("bid") long bedId);

    /**
     * 根据patientId查询家床状态
     *
     * @param patientId 患者Id
     * @return 状态
     */
    @GET("api/CareBed/Status/{pid}")
    Call<NetResponse<BedRefuseBean>> getBedRefuseStatus(@Path("pid") long patientId);

    /**
     * 根据bedId查询家床申请取消详情
     *
     * @param careBedId 家床id
     * @return 返回详情
     * @see cn.jaldenia.doctor.bean.BedCancelInfoBean
     */
    @GET("api/CareBed/Cancel/{careBedId}")
    Call<NetResponse<BedCancelInfoBean>> getCancelBedInfo(@Path("careBedId") long careBedId);

    /**
     * 根据bedId查询家床评估
     *
     * @param bedId 家床id
     * @return 返回评估
     */
    @GET("api/CareBed/Assessment/{bid}")
    Call<NetResponse<String>> getBedAssessment(@Path("bid") long bedId);

    @POST("api/CareBed")
    Call<NetResponse> createBed(@Body CreateBedObj obj);

    @PUT("api/CareBed/Cancel")
    Call<NetResponse> cancelBed(@Body CancelBedObj obj);

    /**
     * 根据patientId查询所有家床
     *
     * @param patientId 患者id
     * @return 返回所有家床
     */
    @GET("api/CareBed/List/{pid}")
    Call<NetResponse<List<BedInfoBean>>> getBedListByPatient(@Path("pid") long patientId);

    /**
     * 根据团队查询家床
     *
     * @param teamId   团队id
     * @param status   家床状态
     * @param mode     操作模式
     * @param pageSize 每页获取的条数
     * @param startId  从哪个ID开始查询数据.string型
     * @return 团队所有家床
     */
    @GET("api/CareBed/GetTeamCareBedList")
    Call<NetResponse<List<BedCenterBean>>> getTeamCareBeds(@Query("TeamId") long teamId, @Query("Status") int status, @Query("RefreshMode") int mode,
                                                           @Query("PageSize") int pageSize, @Query("StartId") String startId);

    //家床巡诊

    /**
     * 根据bedId查询巡诊列表
     *
     * @param bedId 家床id
     * @return 巡诊列表
     */
    @GET("api/CareBedRounds/List/{bedId}")
    Call<NetResponse<List<PatrolBean>>> getPatrolList(@Path("bedId") long bedId);

    /**
     * 根据patrolId查询巡诊详情
     *
     * @param patrolId 巡诊id
     * @return 返回巡诊详情
     */
    @GET("api/CareBedRounds/GetEditInfo")
    Call<NetResponse<PatrolDetailBean>> getPatrolEditInfo(@Query("careBedRoundsId") long patrolId);

    @POST("api/CareBedRounds")
    Call<NetResponse> createPatrol(@Body PatrolObj obj);

    @DELETE("api/CareBedRounds")
    Call<NetResponse> deletePatrol(@Query("id") long patrolId);

    //病历总结

    /**
     * 根据bedId查询病历列表
     *
     * @param bedId 家床id
     * @return 病历列表
     */
    @GET("api/CareBedStageSummary/List/{bedId}")
    Call<NetResponse<List<SummaryBean>>> getSummaryList(@Path("bedId") long bedId);

    /**
     * 根据summaryId查询病历总结详情
     *
     * @param summaryId 病历总结id
     * @return 返回病历总结详情
     */
    @GET("api/CareBedStageSummary/GetEditInfo")
    Call<NetResponse<SummaryDetailBean>> getSummaryEditInfo(@Query("careBedStageSummaryId") long summaryId);

    @POST("api/CareBedStageSummary")
    Call<NetResponse<Object>> createSummary(@Body SummaryObj obj);

    @DELETE("api/CareBedStageSummary")
    Call<NetResponse> deleteSummary(@Query("id") long summaryId);

    //医嘱

    /**
     * 根据bedId查询医嘱列表
     *
     * @param bedId 家床id
     * @return 医嘱列表
     */
    @GET("api/CareBedDoctorOrder/List/{bedId}")
    Call<NetResponse<List<OrderBean>>> getOrderList(@Path("bedId") long bedId);

    /**
     * 根据orderId查询医嘱详情
     *
     * @param orderId 医嘱id
     * @return 返回医嘱详情
     */
    @GET("api/CareBedDoctorOrder/{id}")
    Call<NetResponse<OrderBean>> getOrder(@Path("id") long orderId);

    @POST("api/CareBedDoctorOrder")
    Call<NetResponse> createOrder(@Body OrderObj obj);

    @PUT("api/CareBedDoctorOrder/Stop")
    Call<NetResponse> stopOrder(@Body OrderStopObj obj);

    @DELETE("api/CareBedDoctorOrder")
    Call<NetResponse> deleteOrder(@Query("id") long orderId);

}
