package cn.jaldenia.doctor.widget.refresh.paging;

import retrofit2.Call;

/**
 * 数据源: 加载第一页或下一页, 返回的请求可被取消
 *
 * @param <T> 一页数据的类型
 */
public interface PageLoader<T> {
    Call refresh(LoadCallback<T> callback);

    Call loadMore(LoadCallback<T> callback);
}
