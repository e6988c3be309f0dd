package cn.jaldenia.doctor.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cn.jaldenia.doctor.bean.AddMemberObj;
import cn.jaldenia.doctor.bean.AddResidentObj;
import cn.jaldenia.doctor.bean.CancelVisitObj;
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.DealAppointObj;
import cn.jaldenia.doctor.bean.FamilyBean;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.GoVisitObj;
import cn.jaldenia.doctor.bean.IllnessBean;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PeopleKindBean;
import cn.jaldenia.doctor.bean.SignInfoBean;
import cn.jaldenia.doctor.bean.SignObj;
import cn.jaldenia.doctor.bean.UpdateAppointObj;
import cn.jaldenia.doctor.bean.VisitBean;
import cn.jaldenia.doctor.bean.VisitDetailBean;
import cn.jaldenia.doctor.bean.request.MergeRenewSign;
import cn.jaldenia.doctor.bean.visit.VisitCenterBean;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

/**
 * 居民, 家庭, 签约, 上门服务, 服务包
 */
public interface ResidentApi {

    //居民

    /**
     * 添加居民（不签约）
     *
     * @param obj {@link AddResidentObj}
     */
    @POST("api/Patient/AddResident")
    Call<NetResponse> addResident(@Body AddResidentObj obj);

    /**
     * 校验身份证号：是否已签约、是否已建健康档案
     *
     * @param idNo  身份证号
     * @param phone 当前医生手机号
     * @return 校验结果
     */
    @GET("api/Sign/CheckIdNo")
    Call<NetResponse<CheckIDBean>> checkIdNo(@Query("IdNo") String idNo, @Query("Phone") String phone);

    /**
     * 特殊人群标签列表
     *
     * @param hospitalId 医院id
     * @return 特殊人群列表
     */
    @GET("api/SpecialCrowdTag/List/{hospitalId}")
    Call<NetResponse<List<PeopleKindBean>>> getPeopleKindList(@Path("hospitalId") long hospitalId);

    /**
     * 疾病史列表
     *
     * @param hospitalId 医院id
     * @return 疾病史列表
     */
    @GET("api/MedicalHistory/List/{hospitalId}")
    Call<NetResponse<List<IllnessBean>>> getIllnessList(@Path("hospitalId") long hospitalId);

    //家庭

    /**
     * 搜索家庭
     *
     * @param hospitalId 医院id
     * @param searchKey  搜索关键字
     * @return 家庭列表
     */
    @GET("api/Family/Search")
    Call<NetResponse<List<FamilyBean>>> searchFamily(@Query("HospitalId") long hospitalId, @Query("SearchKey") String searchKey);

    /**
     * 根据家庭id获取家庭成员
     *
     * @param familyId 家庭id
     * @return 家庭成员列表
     */
    @GET("api/Family/MemberList/{familyId}")
    Call<NetResponse<List<FamilyMemberBean>>> getFamilyMembers(@Path("familyId") long familyId);

    /**
     * 新居民加入家庭并签约
     *
     * @param obj {@link AddMemberObj}
     * @return 支付二维码地址
     */
    @POST("api/Family/AddMember")
    Call<NetResponse<String>> addMember(@Body AddMemberObj obj);

    /**
     * 已有居民加入家庭并签约
     *
     * @param obj {@link AddMemberObj}
     * @return 支付二维码地址
     */
    @POST("api/Family/AddExistingMember")
    Call<NetResponse<String>> addExistingFamilyMember(@Body AddMemberObj obj);

    //签约

    /**
     * 新居民签约（新建家庭）
     *
     * @param obj {@link SignObj}
     * @return 支付二维码地址
     */
    @POST("api/Sign")
    Call<NetResponse<String>> sign(@Body SignObj obj);

    /**
     * 已有居民签约（新建家庭）
     *
     * @param obj {@link SignObj}
     * @return 支付二维码地址
     */
    @POST("api/Sign/ExistingPatient")
    Call<NetResponse<String>> signExistingPatient(@Body SignObj obj);

    /**
     * 合并续签
     *
     * @param sign {@link MergeRenewSign}
     */
    @POST("api/Sign/MergeRenewSign")
    Call<NetResponse> mergeRenewSign(@Body MergeRenewSign sign);

    /**
     * 微信签约审核
     *
     * @param approved  是否通过
     * @param patientId 患者id
     * @param reason    拒绝理由
     */
    @POST("api/Sign/Audit")
    Call<NetResponse<Object>> auditSign(@Query("IsPass") boolean approved, @Query("PatientId") long patientId, @Query("Reason") String reason);

    /**
     * 患者的签约记录
     *
     * @param patientId 患者id
     * @return 签约记录列表
     */
    @GET("api/Sign/List/{patientId}")
    Call<NetResponse<List<SignInfoBean>>> getSignRecords(@Path("patientId") long patientId);

    //服务包

    /**
     * 根据地区/医院查询可签约的服务包
     *
     * @param areaId     地区id
     * @param hospitalId 医院id
     * @return 服务包列表
     */
    @GET("api/ServicePackage/SignList/{areaId}/{hospitalId}")
    Call<NetResponse<List<PackageBean>>> getServicePackages(@Path("areaId") long areaId, @Path("hospitalId") long hospitalId);

    //上门服务

    /**
     * 出诊列表
     *
     * @param teamId    团队id
     * @param status    出诊状态，0为全部
     * @param patientId 患者id，0为全部
     * @param mode      操作模式
     * @param pageSize  每页获取的条数
     * @param startId   从哪个ID开始查询数据.string型
     * @return 出诊列表
     */
    @GET("api/Visit/GetVisitList")
    Call<NetResponse<List<VisitCenterBean>>> getVisitList(@Query("TeamId") long teamId, @Query("Status") int status, @Query("PatientId") long patientId,
                                                          @Query("RefreshMode") int mode, @Query("PageSize") int pageSize, @Query("StartId") String startId);

    /**
     * 上门预约详情
     *
     * @param visitId 出诊id
     * @return 预约详情
     */
    @GET("api/Visit/Detail/{visitId}")
    Call<NetResponse<VisitBean>> getVisitDetail(@Path("visitId") long visitId);

    /**
     * 出诊账单详情
     *
     * @param visitId 出诊id
     * @return 账单详情
     */
    @GET("api/Visit/Bill/{visitId}")
    Call<NetResponse<VisitDetailBean>> getVisitDetail(@Path("visitId") String visitId);

    /**
     * 处理上门预约（拒绝/接受/推迟）
     *
     * @param obj {@link DealAppointObj}
     */
    @PUT("api/Visit/Deal")
    Call<NetResponse> dealVisit(@Body DealAppointObj obj);

    /**
     * 取消出诊
     *
     * @param obj {@link CancelVisitObj}
     */
    @PUT("api/Visit/Cancel")
    Call<NetResponse<Object>> cancelVisit(@Body CancelVisitObj obj);

    /**
     * 医生发起出诊并提交账单
     *
     * @param visit {@link GoVisitObj}
     * @return 支付二维码地址
     */
    @POST("api/Visit")
    Call<NetResponse<String>> submitVisit(@Body GoVisitObj visit);

    /**
     * 提交已接受预约的出诊账单
     *
     * @param appoint {@link UpdateAppointObj}
     * @return 支付二维码地址
     */
    @POST("api/Visit/SubmitAppoint")
    Call<NetResponse<String>> submitAppoint(@Body UpdateAppointObj appoint);

}
