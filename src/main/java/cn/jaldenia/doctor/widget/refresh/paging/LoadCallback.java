package cn.jaldenia.doctor.widget.refresh.paging;

/**
 * 一页数据加载的结果
 *
 * @param <T> 一页数据的类型
 */
public interface LoadCallback<T> {
    void onLoaded(T data);

    void onLoadFailed();
}
