/*
 * Builds the Retrofit client once, on first use, and hands out the typed API interfaces created
 * from it. Every create and get method goes through retrofit(). On the first call it sets up
 * OkHttp with a 15-second connect and 30-second read timeout, the base URL from AppConfig and Gson
 * for JSON bodies. Later calls reuse that instance.
 */
package cn.jaldenia.doctor.network;

import cn.jaldenia.doctor.network.api.CareBedApi;
import cn.jaldenia.doctor.network.api.DoctorApi;
import cn.jaldenia.doctor.network.api.InvestigationApi;
import cn.jaldenia.doctor.network.api.PatientApi;
import cn.jaldenia.doctor.network.api.ResidentApi;
import cn.jaldenia.doctor.utils.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务
 */
public class ApiClient {
    /**
     * Shared by all callers and assigned only inside retrofit().
     */
    private static Retrofit retrofit;

    /**
     * Synchronized on the class, so two threads cannot both see null and build two clients.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** 随访计划, 问卷 */
    public static InvestigationApi createPrimaryService() {
        return retrofit().create(InvestigationApi.class);
    }

    /** 登录, 医生, 团队, 消息, 统计 */
    public static DoctorApi createSecondaryService() {
        return retrofit().create(DoctorApi.class);
    }

    /** 居民, 家庭, 签约, 上门服务, 服务包 */
    public static ResidentApi createTertiaryService() {
        return retrofit().create(ResidentApi.class);
    }

    /** 家庭病床 */
    public static CareBedApi createQuaternaryService() {
        return retrofit().create(CareBedApi.class);
    }

    /** 患者, 健康档案, 慢病, 用药, 转诊, 服务包 */
    public static PatientApi createQuinaryService() {
        return retrofit().create(PatientApi.class);
    }

    /**
     * The get methods are aliases of the create methods. getApi and getServiceApi both yield a
     * PatientApi.
     */
    public static PatientApi getApi() {
        return createQuinaryService();
    }

    public static PatientApi getServiceApi() {
        return createQuinaryService();
    }

    public static DoctorApi getTeamService() {
        return createSecondaryService();
    }

    /**
     * The order and bed services are the same CareBedApi interface.
     */
    public static CareBedApi getOrderService() {
        return createQuaternaryService();
    }

    public static CareBedApi getBedService() {
        return createQuaternaryService();
    }
}
