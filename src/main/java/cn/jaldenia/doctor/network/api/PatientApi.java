package cn.jaldenia.doctor.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cn.jaldenia.doctor.bean.AddCommRoundObj;
import cn.jaldenia.doctor.bean.AddFatObj;
import cn.jaldenia.doctor.bean.AddGlucoseObj;
import cn.jaldenia.doctor.bean.AddPressureObj;
import cn.jaldenia.doctor.bean.AskBean;
import cn.jaldenia.doctor.bean.AskObj;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.BuyPackageObj;
import cn.jaldenia.doctor.bean.ChronicBean;
import cn.jaldenia.doctor.bean.CommRoundDetailBean;
import cn.jaldenia.doctor.bean.CommRoundListBean;
import cn.jaldenia.doctor.bean.FamilyMember;
import cn.jaldenia.doctor.bean.FamilyMemberBean;
import cn.jaldenia.doctor.bean.HealthRecordObj;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.bean.PatientMoreInfoBean;
import cn.jaldenia.doctor.bean.ServiceRecordBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.bean.UnSignPatientBean;
import cn.jaldenia.doctor.bean.UpdatePatientInfoObj;
import cn.jaldenia.doctor.bean.UpdateTagObj;
import cn.jaldenia.doctor.bean.chronic.AddCheckRecordInput;
import cn.jaldenia.doctor.bean.chronic.CheckCartogram;
import cn.jaldenia.doctor.bean.chronic.CheckIndicator;
import cn.jaldenia.doctor.bean.chronic.CheckItem;
import cn.jaldenia.doctor.bean.chronic.CheckRecordWrap;
import cn.jaldenia.doctor.bean.chronic.ChronicCenterBean;
import cn.jaldenia.doctor.bean.chronic.StatisticsCheckWrap;
import cn.jaldenia.doctor.bean.drug.AddMedicationRecordInput;
import cn.jaldenia.doctor.bean.drug.DeleteRecordInput;
import cn.jaldenia.doctor.bean.drug.EditMedicationRecordInput;
import cn.jaldenia.doctor.bean.drug.MedicationRecordDetail;
import cn.jaldenia.doctor.bean.drug.MedicationRecordWrap;
import cn.jaldenia.doctor.bean.drug.SetEndStatus;
import cn.jaldenia.doctor.bean.healthrecord.HealthRecordCenterBean;
import cn.jaldenia.doctor.bean.physique.AddCorporeityNewInput;
import cn.jaldenia.doctor.bean.physique.AddPhysiqueInput;
import cn.jaldenia.doctor.bean.physique.PhysiqueBean;
import cn.jaldenia.doctor.bean.physique.PhysiqueCenterBean;
import cn.jaldenia.doctor.bean.request.AddMedicalAppointInput;
import cn.jaldenia.doctor.bean.request.ChangeFamilyReq;
import cn.jaldenia.doctor.bean.request.ServiceItemWrapReq;
import cn.jaldenia.doctor.bean.response.AddReportInput;
import cn.jaldenia.doctor.bean.response.CreatedBedRespBean;
import cn.jaldenia.doctor.bean.response.FamilyRenewWrapRes;
import cn.jaldenia.doctor.bean.response.HealthRecordRespBean;
import cn.jaldenia.doctor.bean.response.MedicalAppointWrap;
import cn.jaldenia.doctor.bean.response.NextNowFamilyResWrap;
import cn.jaldenia.doctor.bean.response.PackageCategoryRes;
import cn.jaldenia.doctor.bean.response.PackagePatientWrapper;
import cn.jaldenia.doctor.bean.response.PackageWrapperRes;
import cn.jaldenia.doctor.bean.response.PayRecordRespBean;
import cn.jaldenia.doctor.bean.response.ReportBean;
import cn.jaldenia.doctor.bean.response.ServiceItemRes;
import cn.jaldenia.doctor.bean.response.SignRecordWrap;
import cn.jaldenia.doctor.bean.zhuanzhen.AddReferralInput;
import cn.jaldenia.doctor.bean.zhuanzhen.BackReferralInput;
import cn.jaldenia.doctor.bean.zhuanzhen.EditStatusInput;
import cn.jaldenia.doctor.bean.zhuanzhen.ReferralWrap;
import cn.jaldenia.doctor.network.NetResponse;

import java.util.List;

public interface PatientApi {

	/**
	 * 获取病人详情
	 *
	 * @param patientId 病人id
	 * @return Call<PatientDetailBean>
	 */
	@GET("api/Patient/{patientId}")
	Call<NetResponse<PatientDetailBean>> getPatientDetail(@Path("patientId") long patientId);

	/**
	 * 获取慢病中心列表
	 *
	 * @param teamId     团队id
	 * @param code       慢病code
	 * @param mode       刷新模式
	 * @param pageSize   分页大小
	 * @param startId    分页开始id
	 * @return Call<List<ChronicCenterBean>>
	 */
	@GET("api/ChronicDisease/GetChronicDiseasePageList")
	Call<NetResponse<List<ChronicCenterBean>>> getChronicDiseaseList(@Query("TeamId") long teamId,
	                                                                 @Query("ChronicDiseaseType") int code,
	                                                                 @Query("RefreshMode") int mode,
	                                                                 @Query("PageSize") int pageSize,
	                                                                 @Query("StartId") String startId);

	/**
	 * 获取体质辨识信息
	 *
	 * @param teamId   团队id
	 * @param type     属于哪个种类
	 * @param mode     刷新模式
	 * @param pageSize 分页大小
	 * @param startId  分页开始id
	 * @param isNew    是否是最新的
	 * @return Call<List<PhysiqueCenterBean>>
	 */
	@GET("api/Corporeity/GetCorporeityList")
	Call<NetResponse<List<PhysiqueCenterBean>>> getPhysiqueCenterList(@Query("TeamId") long teamId,
	                                                                  @Query("CorporeityType") int type,
	                                                                  @Query("RefreshMode") int mode,
	                                                                  @Query("PageSize") int pageSize,
	                                                                  @Query("StartId") String startId,
	                                                                  @Query("IsNew") boolean isNew);

	/**
	 * 获取患者列表
	 *
	 * @param communityId 小区id
	 * @param mode        刷新模式
	 * @param pageSize    分页大小
	 * @param startId     分页开始id
	 * @return Call<PatientListWrapper>
	 */
	@GET("api/Patient/List/{communityId}/{refreshMode}/{pageSize}")
	Call<NetResponse<PatientListWrapper>> getPatientListByCommunity(@Path("communityId") long communityId,
	                                                                @Path("refreshMode") int mode,
	                                                                @Path("pageSize") int pageSize,
	                                                                @Query("StartId") String startId);

	/**
	 * 按条件获取患者列表
	 *
	 * @param teamId            团队id
	 * @param signStatus        签约状态
	 * @param addDoctor         建档医生
	 * @param chargeDoctor      负责医生
	 * @param isBindWx          是否绑定微信
	 * @param mode              刷新模式
	 * @param pageSize          分页大小
	 * @param startId           分页开始id
	 * @param chronicIds        慢病id
	 * @param specialCrowdIds   特殊人群id
	 * @param communityIds      行政小区id
	 * @param isCreateBed       是否建床
	 * @param isCreateRecord    是否建档
	 * @return Call<PatientListWrapper>
	 */
	@GET("api/Patient/List/{teamId}/{signStatusId}/{addDoctorId}/{chargeDoctorId}/{IsBindWx}/{refreshMode}/{pageSize}")
	Call<NetResponse<PatientListWrapper>> getPatientListByFilter(@Path("teamId") long teamId,
	                                                             @Path("signStatusId") int signStatus,
	                                                             @Path("addDoctorId") long addDoctor,
	                                                             @Path("chargeDoctorId") long chargeDoctor,
	                                                             @Path("IsBindWx") long isBindWx,
	                                                             @Path("refreshMode") int mode,
	                                                             @Path("pageSize") int pageSize,
	                                                             @Query("StartId") String startId,
	                                                             @Query("MedicalHistoryIds") int[] chronicIds,
	                                                             @Query("SpecialCrowdIds") int[] specialCrowdIds,
	                                                             @Query("CommunityIdList") long[] communityIds,
	                                                             @Query("IsCreateBed") int isCreateBed,
	                                                             @Query("IsCreateRecord") int isCreateRecord);

	/**
	 * 获取生活方式记录列表
	 *
	 * @param teamId    团队id
	 * @param patientId 患者id
	 * @param mode      刷新模式
	 * @param pageSize  分页大小
	 * @param startId   分页开始id
	 * @return Call<List<HealthRecordRespBean>>
	 */
	@GET("api/HealthRecord/GetHealthRecordList")
	Call<NetResponse<List<HealthRecordRespBean>>> getHealthRecordList(@Query("TeamId") long teamId,
	                                                                  @Query("PatientId") long patientId,
	                                                                  @Query("RefreshMode") int mode,
	                                                                  @Query("PageSize") int pageSize,
	                                                                  @Query("StartId") Long startId);

	/**
	 * 获取社区指导记录列表
	 *
	 * @param teamId    团队id
	 * @param patientId 患者id
	 * @param mode      刷新模式
	 * @param pageSize  分页大小
	 * @param startId   分页开始id
	 * @return Call<List<CommRoundListBean>>
	 */
	@GET("api/CommunityRounds/{hId}/{patientId}/{refreshMode}/{pageSize}/{startId}")
	Call<NetResponse<List<CommRoundListBean>>> getCommunityRoundList(@Path("hId") long teamId,
	                                                                 @Path("patientId") long patientId,
	                                                                 @Path("refreshMode") int mode,
	                                                                 @Path("pageSize") int pageSize,
	                                                                 @Path("startId") String startId);

	/**
	 * 删除病人
	 *
	 * @param patientId 病人id
	 * @param operatorId 操作人id
	 * @param reason 删除原因
	 * @param dataSource 数据来源
	 * @return Call<NetResponse>
	 */
	@POST("api/Patient/Delete/{PatientId}/{OperatorId}/{Reason}/{DataSource}")
	Call<NetResponse<String>> deletePatient(@Path("PatientId") long patientId, @Path("OperatorId") long operatorId,
	                                        @Path("Reason") String reason, @Path("DataSource") Integer dataSource);

	/**
	 * 记录社区指导记录
	 *
	 * @param addCommRoundObj 记录信息
	 * @return Call<NetResponse>
	 */
	@POST("api/CommunityRounds")
	Call<NetResponse> addCommunityRound(@Body AddCommRoundObj addCommRoundObj);

	/**
	 * 记录血脂
	 *
	 * @param addFatObj 血脂信息
	 * @return Call<NetResponse>
	 */
	@POST("api/BloodFat")
	Call<NetResponse> addBloodFat(@Body AddFatObj addFatObj);

	/**
	 * 记录血糖
	 *
	 * @param addGlucoseObj 血糖信息
	 * @return Call<NetResponse>
	 */
	@POST("api/BloodSugar")
	Call<NetResponse> addBloodGlucose(@Body AddGlucoseObj addGlucoseObj);

	/**
	 * 记录血压
	 *
	 * @param addPressureObj 血压信息
	 * @return Call<NetResponse>
	 */
	@POST("api/BloodPressure")
	Call<NetResponse> addBloodPressure(@Body AddPressureObj addPressureObj);

	/**
	 * 更新咨询
	 *
	 * @param askObj 更新的咨询对象
	 * @return Call<NetResponse>
	 */
	@PUT("api/Consult")
	Call<NetResponse<Object>> updateConsult(@Body AskObj askObj);

	/**
	 * 购买服务包
	 *
	 * @param buyPackageObj 购买对象
	 * @return Call<NetResponse>
	 */
	@POST("api/Patient/BuyServicePackage")
	Call<NetResponse<String>> buyServicePackage(@Body BuyPackageObj buyPackageObj);

	/**
	 * 保存生活方式
	 *
	 * @param healthRecordObj 待保存数据
	 * @return Call<NetResponse>
	 */
	@POST("api/HealthRecord")
	Call<NetResponse> addHealthRecord(@Body HealthRecordObj healthRecordObj);

	/**
	 * 修改患者信息
	 *
	 * @param updatePatientInfoObj 待更新数据
	 * @return Call<NetResponse>
	 */
	@PUT("api/Patient/EditPatientInfo")
	Call<NetResponse> editPatientInfo(@Body UpdatePatientInfoObj updatePatientInfoObj);

	/**
	 * 更新患者标识
	 *
	 * @param updateTagObj 标签信息
	 * @return Call<NetResponse>
	 */
	@PUT("api/Patient/UpdateTag")
	Call<NetResponse> updatePatientTag(@Body UpdateTagObj updateTagObj);

	/**
	 * 记录检测记录
	 * @param addCheckRecordInput 编辑检测记录对象
	 * @return Call
	 */
	@POST("api/CheckRecord/EditCheckRecord")
	Call<NetResponse<String>> editCheckRecord(@Body AddCheckRecordInput addCheckRecordInput);

	/**
	 * 添加用药提醒
	 * @param addMedicationRecordInput 用药记录
	 * @return Call
	 */
	@POST("api/MedicationRecord/AddMedicationRecord")
	Call<NetResponse<String>> addMedicationRecord(@Body AddMedicationRecordInput addMedicationRecordInput);

	/**
	 * 删除用药提醒
	 * @param deleteRecordInput 删除用药提醒对象
	 * @return Call
	 */
	@POST("api/MedicationRecord/DeleteMedicationRecord")
	Call<NetResponse<String>> deleteMedicationRecord(@Body DeleteRecordInput deleteRecordInput);

	/**
	 * 编辑用药提醒
	 * @param editMedicationRecordInput 编辑用药提醒对象
	 * @return Call
	 */
	@POST("api/MedicationRecord/EditMedicationRecord")
	Call<NetResponse<String>> editMedicationRecord(@Body EditMedicationRecordInput editMedicationRecordInput);

	/**
	 * 手动结束用药提醒
	 * @param setEndStatus 手动结束对象
	 * @return Call
	 */
	@POST("api/MedicationRecord/SetEndStatus")
	Call<NetResponse<String>> setMedicationEndStatus(@Body SetEndStatus setEndStatus);

	/**
	 * 评估新体质
	 * @param addCorporeityNewInput 体质
	 * @return Call
	 */
	@POST("api/Corporeity/UpdateZytzbs")
	Call<NetResponse<String>> updateCorporeityNew(@Body AddCorporeityNewInput addCorporeityNewInput);

	/**
	 * 新增体质评估
	 * @param physique 评估对象
	 * @return Call
	 */
	@POST("api/Corporeity/Add")
	Call<NetResponse<String>> addCorporeity(@Body AddPhysiqueInput physique);

	/**
	 * 添加预约体检
	 * @param addMedicalAppoint 预约对象
	 * @return Call
	 */
	@POST("api/MedicalAppoint/AddMedicalAppoint")
	Call<NetResponse<String>> addMedicalAppoint(@Body AddMedicalAppointInput addMedicalAppoint);

	/**
	 * 修改家庭
	 * @param changeFamilyReq 修改家庭request
	 * @return Call
	 */
	@PUT("api/Patient/ChangeFamilyForPatient")
	Call<NetResponse<String>> changePatientFamily(@Body ChangeFamilyReq changeFamilyReq);

	/**
	 * 消耗服务项目信息
	 * @param serviceItemWrapReq 消耗服务项目列表
	 * @return Call
	 */
	@PUT("api/Consume/ConsumeServiceItems")
	Call<NetResponse<String>> consumeServiceItems(@Body ServiceItemWrapReq serviceItemWrapReq);

	/**
	 * 记录检查信息
	 * @param addReportInput 检查
	 * @return Call
	 */
	@POST("api/Report")
	Call<NetResponse<String>> addReport(@Body AddReportInput addReportInput);

	/**
	 * 新建转诊
	 * @param addReferralInput 新建转诊对象
	 * @return Call
	 */
	@POST("api/Referral/AddReferral")
	Call<NetResponse<String>> addReferral(@Body AddReferralInput addReferralInput);

	/**
	 * 回转转诊
	 * @param backReferralInput 回转转诊对象
	 * @return Call
	 */
	@POST("api/Referral/BackReferral")
	Call<NetResponse<String>> backReferral(@Body BackReferralInput backReferralInput);

	/**
	 * 切换转诊状态
	 * @param editStatusInput 切换状态对象
	 * @return Call
	 */
	@POST("api/Referral/EditStatus")
	Call<NetResponse<String>> editReferralStatus(@Body EditStatusInput editStatusInput);

	/**
	 * 获取检测指标
	 * @param checkType 监测类型
	 * @return Call
	 */
	@POST("api/CheckRecord/GetCheckItemDetailByType/{statisticsType}")
	Call<NetResponse<List<CheckIndicator>>> getCheckItemDetails(@Path("statisticsType") Integer checkType);

	/**
	 * 转诊获取列表
	 * @param searchType 查询类型
	 * @param patientId 患者
	 * @param currentDoctorId 转诊方
	 * @param searchDate 日期
	 * @param referralStatus 转诊状态
	 * @param backType 回转方式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/Referral/GetReferral")
	Call<NetResponse<ReferralWrap>> getReferralList(@Query("SearchType") Integer searchType,
	                                                @Query("PatientId") Long patientId,
	                                                @Query("CurrentDoctorId") Long currentDoctorId,
	                                                @Query("SearchDate") Object searchDate,
	                                                @Query("ReferralStatus") Integer referralStatus,
	                                                @Query("BackType") Integer backType,
	                                                @Query("PageSize") Integer pageSize,
	                                                @Query("StartId") String startId);

	/**
	 * 标签组
	 * @param doctorId 医生id
	 * @return Call
	 */
	@GET("api/Patient/TagDict")
	Call<NetResponse<TagGroupBean>> getTagDict(@Query("doctorId") Long doctorId);

	/**
	 * 查询检查统计图表
	 * @param patientId 患者
	 * @param checkType 监测类型
	 * @param recentlyCount 最近记录数
	 * @return Call
	 */
	@POST("api/CheckRecord/QueryCheckCartogram/{PatientId}/{StatisticsType}")
	Call<NetResponse<List<CheckCartogram>>> queryCheckCartogram(@Path("PatientId") Long patientId,
	                                                            @Path("StatisticsType") Integer checkType,
	                                                            @Query("RecentlyCount") Integer recentlyCount);

	/**
	 * 查询检查统计
	 * @param patientId 患者
	 * @param checkType 监测类型
	 * @param pageSize 分页大小
	 * @param pageIndex 分页开始index
	 * @return Call
	 */
	@POST("api/CheckRecord/QueryStatisticsCheck/{PatientId}/{StatisticsType}")
	Call<NetResponse<StatisticsCheckWrap>> queryStatisticsCheck(@Path("PatientId") Long patientId,
	                                                            @Path("StatisticsType") Integer checkType,
	                                                            @Query("PageSize") Integer pageSize,
	                                                            @Query("PageIndex") Integer pageIndex);

	/**
	 * 获取签约记录
	 * @param teamId 团队id
	 * @param mode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @param currentDoctorId 当前医生id
	 * @return Call
	 */
	@GET("api/Sign/GetSignRecordByTeam/{TeamId}")
	Call<NetResponse<SignRecordWrap>> getSignRecordByTeam(@Path("TeamId") Long teamId,
	                                                      @Query("RefreshMode") Integer mode,
	                                                      @Query("PageSize") Integer pageSize,
	                                                      @Query("StartId") Long startId,
	                                                      @Query("CurrentDoctorId") Long currentDoctorId);

	/**
	 * 获取用药记录列表
	 * @param patientId 病人id
	 * @param recordStatus 用药状态
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/MedicationRecord/GetMedicationRecord")
	Call<NetResponse<MedicationRecordWrap>> getMedicationRecordList(@Query("PatientId") Long patientId,
	                                                                @Query("RecordStatus") Integer recordStatus,
	                                                                @Query("PageSize") Integer pageSize,
	                                                                @Query("StartId") String startId);

	/**
	 * 获取服务包列表
	 * @param areaId 区域id
	 * @param hospitalId 医院id
	 * @return Call
	 */
	@GET("api/ServicePackage/List/{areaId}/{hospitalId}")
	Call<NetResponse<List<PackageCategoryRes>>> getServicePackageList(@Path("areaId") Long areaId,
	                                                                  @Path("hospitalId") Long hospitalId);

	/**
	 * 获取照护床列表
	 * @param patientId 患者id
	 * @param teamId 团队id
	 * @param status 照护床状态
	 * @param refreshMode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/CareBed/GetTeamCareBedList")
	Call<NetResponse<List<CreatedBedRespBean>>> getTeamCareBedList(@Query("PatientId") Long patientId,
	                                                                @Query("TeamId") Long teamId,
	                                                                @Query("Status") Integer status,
	                                                                @Query("RefreshMode") Integer refreshMode,
	                                                                @Query("PageSize") Integer pageSize,
	                                                                @Query("StartId") Long startId);

	/**
	 * 获取购买服务包列表
	 * @param patientId 患者id
	 * @param teamId 团队id
	 * @param refreshMode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/Pay/GetPaidList")
	Call<NetResponse<List<PayRecordRespBean>>> getPaidRecordList(@Query("PatientId") Long patientId,
	                                                             @Query("TeamId") Long teamId,
	                                                             @Query("RefreshMode") Integer refreshMode,
	                                                             @Query("PageSize") Integer pageSize,
	                                                             @Query("StartId") Long startId);

	/**
	 * 获取服务包患者列表
	 * @param teamId 团队id
	 * @param packageId 服务包id
	 * @param pageSize 分页大小
	 * @param refreshMode 刷新模式
	 * @param startId 分页开始id
	 * @param currentDoctorId 医生id
	 * @return Call
	 */
	@GET("api/Consume/GetPatientList/{TeamId}/{PackageId}/{pageSize}")
	Call<NetResponse<PackagePatientWrapper>> getPackagePatientList(@Path("TeamId") Long teamId,
	                                                               @Path("PackageId") Long packageId,
	                                                               @Path("pageSize") Integer pageSize,
	                                                               @Query("RefreshMode") Integer refreshMode,
	                                                               @Query("StartId") Long startId,
	                                                               @Query("CurrentDoctorId") Long currentDoctorId);

	/**
	 * 获取需要续约的会员列表
	 * @param teamId 团队id
	 * @param addDoctor 建档医生
	 * @param chargeDoctor 签约医生
	 * @param isBindWx 是否绑定微信
	 * @param refreshMode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @param isCreateBed 是否建床
	 * @param isCreateRecord 是否建档
	 * @return Call
	 */
	@GET("api/Patient/GetRenewPatientList/{teamId}/{addDoctorId}/{chargeDoctorId}/{IsBindWx}/{refreshMode}/{pageSize}")
	Call<NetResponse<FamilyRenewWrapRes>> getRenewPatientList(@Path("teamId") Long teamId,
	                                                           @Path("addDoctorId") Long addDoctor,
	                                                           @Path("chargeDoctorId") Long chargeDoctor,
	                                                           @Path("IsBindWx") Integer isBindWx,
	                                                           @Path("refreshMode") Integer refreshMode,
	                                                           @Path("pageSize") Integer pageSize,
	                                                           @Query("StartId") Long startId,
	                                                           @Query("IsCreateBed") Integer isCreateBed,
	                                                           @Query("IsCreateRecord") Integer isCreateRecord);

	/**
	 * 获取体质测评记录
	 * @param patientId 患者id
	 * @param physiqueId 体质id
	 * @param teamId 团队id
	 * @param type 体质评估类型
	 * @param isNew 是否是新记录
	 * @param refreshMode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @param currentDoctorId 医生id
	 * @return Call
	 */
	@GET("api/Corporeity/GetCorporeityList")
	Call<NetResponse<List<PhysiqueBean>>> getPhysiqueList(@Query("PatientId") Long patientId,
	                                                       @Query("CorporeityId") Long physiqueId,
	                                                       @Query("TeamId") Long teamId,
	                                                       @Query("CorporeityType") Long type,
	                                                       @Query("IsNew") Boolean isNew,
	                                                       @Query("RefreshMode") Integer refreshMode,
	                                                       @Query("PageSize") Integer pageSize,
	                                                       @Query("StartId") Long startId,
	                                                       @Query("CurrentDoctorId") Long currentDoctorId);

	/**
	 * 获取某一条咨询
	 *
	 * @param askId 该条咨询的id
	 */
	@GET("api/Consult/{id}")
	Call<NetResponse<AskBean>> getConsult(@Path("id") String askId);

	/**
	 * 获取体检预约列表
	 * @param patientId 患者id
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/MedicalAppoint/GetMedicalAppoints/{PatientId}")
	Call<NetResponse<MedicalAppointWrap>> getMedicalAppoints(@Path("PatientId") String patientId,
	                                                         @Query("PageSize") int pageSize,
	                                                         @Query("StartId") String startId);

	/**
	 * 按照关键字搜索病人
	 *
	 * @param searchStr 搜索关键字
	 * @return Call<List<PatientBean>>
	 */
	@GET("api/Patient/NameOrNameAbbr/{name}")
	Call<NetResponse<List<PatientBean>>> searchPatientsByName(@Path("name") String searchStr, @Query("teamId") long teamId);

    /**
     * 删除检查记录
     *
     * @param checkId 待删除检查记录
     * @return Call
     */
	@POST("api/CheckRecord/DeleteCheckRecord/{id}/{statisticsType}")
	Call<NetResponse<String>> deleteCheckRecord(@Path("id") String checkId,
                                                @Path("statisticsType") Integer type);

	/**
	 * 同步病人的签约状态
     * @param idNo 身份证号
     * @param isSigned 是否签约
     * @return Call
     */
	@POST("api/Patient/PushSignInfoToHangChuang")
	Call<NetResponse<String>> pushSignInfo(@Query("idNo") String idNo,
                                                @Query("isSigned")  boolean isSigned);

    /**
     * 获取生活方式详细信息
     *
     * @param recordId 生活方式Id
     * @return Call<HealthRecordObj>
     */
	@GET("api/HealthRecord/{id}")
	Call<NetResponse<HealthRecordObj>> getHealthRecord(@Path("id") long recordId);

	/**
	 * 获取服务记录列表
     * @param patientId 患者id
     * @param refreshMode 刷新模式
     * @param pageSize 分页大小
     * @param startId 分页开始id
     * @return Call
     */
	@GET("api/ServiceRecord/Patient/{patientId}/{refreshMode}/{pageSize}/{startId}")
	Call<NetResponse<List<ServiceRecordBean>>> getServiceRecordList(@Path("patientId") long patientId,
														@Path("refreshMode") int refreshMode,
														@Path("pageSize") int pageSize,
														@Path("startId") String startId);

    /**
     * 查询病人的标签
     * @param patientId 病人id
     * @return Call
     */
	@GET("api/Message/GetPatientPageImageTag/{patientId}")
	Call<NetResponse<List<Integer>>> getPatientImageTags(@Path("patientId") Long patientId);

    /**
     * 获取检查记录列表
     * @param patientId 病人id
     * @param refreshMode 刷新模式
     * @param pageSize 分页大小
     * @param startId 分页开始id
     * @param currentDoctorId 医生id
     * @return Call
     */
	@GET("api/Report/Patient/{patientId}/{refreshMode}/{pageSize}")
	Call<NetResponse<List<ReportBean>>> getPatientReportList(@Path("patientId") Long patientId,
															 @Path("refreshMode") Integer refreshMode,
															 @Path("pageSize") Integer pageSize,
															 @Query("StartId") Long startId,
															 @Query("CurrentDoctorId") Long currentDoctorId);

	/**
	 * 获取病人购买服务包选择项目
	 * @param patientId 病人id
	 * @param packageId 服务包id
	 * @return Call
	 */
	@GET("api/Consume/GetPackageItemDitalByPackageId/{PatientId}/{PackageId}")
	Call<NetResponse<List<ServiceItemRes>>> getPackageItemDetails(@Path("PatientId") Long patientId,
																  @Path("PackageId") Long packageId);

	/**
	 * 根据身份证号获取病人详情
	 * @param idCard 身份证号
	 * @return Call
	 */
	@GET("api/Patient/GetPatientByIdNo")
	Call<NetResponse<PatientDetailBean>> getPatientByIdNo(@Query("idNo") String idCard);

	/**
	 * 获取病人更多信息
	 *
	 * @param bid 病人id
	 * @return Call<PatientMoreInfoBean>
	 */
	@GET("api/Patient/MoreInfo/{bid}")
	Call<NetResponse<PatientMoreInfoBean>> getPatientMoreInfo(@Path("bid") long bid);

	/**
	 * 获取生活方式中心列表
	 * @param teamId 团队id
	 * @param refreshMode 刷新模式
	 * @param pageSize 分页大小
	 * @param startId 分页开始id
	 * @return Call
	 */
	@GET("api/HealthRecord/GetHealthRecordList")
	Call<NetResponse<List<HealthRecordCenterBean>>> getHealthRecordCenterList(@Query("TeamId") long teamId,
	                                                           @Query("RefreshMode") int refreshMode,
	                                                           @Query("PageSize") int pageSize,
	                                                           @Query("StartId") String startId);

	/**
	 * 获取购买服务包列表
	 * @param patientId 病人id
	 * @return Call
	 */
	@GET("api/Consume/GetPackagesAndServiceItems/{patientId}")
	Call<NetResponse<PackageWrapperRes>> getPackagesAndServiceItems(@Path("patientId") Long patientId);

	/**
	 * 获取需要切换的家庭
	 * @param nowFamilyId 当前家庭id
	 * @param nextFamilyId 下一个家庭id
	 * @return Call
	 */
	@GET("api/Patient/GetNextAndNowFamily/{nowFamilyId}/{nextFamilyId}")
	Call<NetResponse<NextNowFamilyResWrap>> getNextAndNowFamily(@Path("nowFamilyId") Long nowFamilyId,
	                                                             @Path("nextFamilyId") Long nextFamilyId);

	/**
	 * 获取用药记录详情
	 * @param recordId 记录id
	 * @return Call
	 */
	@GET("api/MedicationRecord/GetMedicationRecordDetail/{recordId}")
	Call<NetResponse<MedicationRecordDetail>> getMedicationRecordDetail(@Path("recordId") String recordId);

	/**
	 * 获取慢病详情
	 *
	 * @param pid 慢病id
	 * @return Call<ChronicBean>
	 */
	@GET("api/ChronicDisease/Latest/{pid}")
	Call<NetResponse<ChronicBean>> getLatestChronicDisease(@Path("pid") long pid);

	/**
	 * 解签约获取的家庭列表
	 * @param patientId 病人Id
	 * @return Call
	 */
	@GET("api/Patient/GetChangePatientList/{patientId}")
	Call<NetResponse<List<FamilyMemberBean>>> getChangePatientList(@Path("patientId") Long patientId);

	/**
	 * 获取社区指导详情
	 *
	 * @param commRoundId 社区指导Id
	 * @return Call<CommRoundDetailBean>
	 */
	@GET("api/CommunityRounds/{commRoundId}")
	Call<NetResponse<CommRoundDetailBean>> getCommunityRoundDetail(@Path("commRoundId") long commRoundId);

	/**
	 * 获取病人检查统计列表
	 *
	 * @param patientId 病人id
	 * @return Call<CheckRecordWrap>
	 */
	@POST("api/CheckRecord/GetCheckStatistics/{patientId}")
	Call<NetResponse<CheckRecordWrap>> getCheckStatistics(@Path("patientId") Long patientId);

	/**
	 * 获取检测统计类型
	 * @return Call
	 */
	@GET("api/CheckRecord/GetStatisticsType")
	Call<NetResponse<List<CheckItem>>> getCheckStatisticsTypes();

	/**
	 * 删除社区指导
	 *
	 * @param commRoundId 社区指导Id
	 * @return Call<NetResponse>
	 */
	@DELETE("api/CommunityRounds/{commRoundId}")
	Call<NetResponse> deleteCommunityRound(@Path("commRoundId") long commRoundId);

	/**
	 * 获取家庭成员列表
	 * @param patientId 病人id
	 * @return Call
	 */
	@GET("api/Family/MemberListByPatientId/{patientId}")
	Call<NetResponse<List<FamilyMember>>> getFamilyMemberList(@Path("patientId") Long patientId);

	/**
	 * 获取购买服务包列表
	 * @param patientId 病人Id
	 * @return Call
	 */
	@GET("api/Patient/BoughtServciePackage/{patientId}")
	Call<NetResponse<List<BuyPackageBean>>> getBoughtServicePackages(@Path("patientId") long patientId);

	/**
	 * 删除检查记录
	 *
	 * @param checkId 待删除检查Id
	 * @return Call<NetResponse>
	 */
	@DELETE("api/Report")
	Call<NetResponse<String>> deleteReport(@Query("reportId") Long checkId);

	/**
	 * 获取未签约的病人详情
	 *
	 * @param id 未签约病人id
	 * @return Call<UnSignPatientBean>
	 */
	@GET("api/Patient/UnsignedPatient/{id}")
	Call<NetResponse<UnSignPatientBean>> getUnsignedPatient(@Path("id") long id);

}
