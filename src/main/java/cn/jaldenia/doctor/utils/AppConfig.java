package cn.jaldenia.doctor.utils;

/**
 * 服务器地址. Every address comes from one setting, the system property {@code jaldenia.server}
 * (the API server's root address, ending in "/"); by default the stand-in server on this machine.
 */
public class AppConfig {
    public static final String SERVER = System.getProperty("jaldenia.server", "http://127.0.0.1:8090/");

    /** 接口地址 */
    public static final String API_URL = SERVER;
    /** 图片存储 (OSS) 地址 */
    public static final String OSS_ENDPOINT = SERVER.substring(0, SERVER.length() - 1);
    public static final String OSS_BUCKET = "doctor";
    /** 图片的访问地址 (存储路径直接跟在服务器地址后) */
    public static final String OSS_URL = SERVER;
    /** H5 页面 */
    public static final String BASE_URL = SERVER + "h5/";
    public static final String baseUrl = BASE_URL;
    public static final String H5_BASE_URL = BASE_URL;
    public static final String REVISION_URL = BASE_URL;
    public static final String WEB_BASE_URL = SERVER + "web/";
    public static final String wechatH5Url = SERVER + "wechat/";
    /** 区域健康档案页面 */
    public static final String EHR_URL = SERVER + "ehr/";
}
