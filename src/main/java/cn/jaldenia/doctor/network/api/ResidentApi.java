package cn.jaldenia.doctor.network.api;

/**
 * 居民, 家庭, 签约, 上门服务, 服务包
 */
public interface ResidentApi {
}
