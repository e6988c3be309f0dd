/*
 * Wires a paged list together: the adapter that receives pages, the loader that fetches them, an
 * empty-state helper, and reloading.
 */
package cn.jaldenia.doctor.widget.refresh.paging;

import cn.jaldenia.doctor.widget.LoadingHelper;

/**
 * 分页控制: 把数据源加载的每一页交给适配器
 *
 * @param <T> 一页数据的类型
 */
public interface PageController<T> {
    void setAdapter(PagedAdapter<T> adapter);

    void setPageLoader(PageLoader<T> loader);

    void setLoadingHelper(LoadingHelper helper);

    /** 重新加载第一页 */
    void refresh();
}
