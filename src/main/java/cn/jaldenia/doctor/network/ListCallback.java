/*
 * Adapts BaseCallback to a paging LoadCallback. A successful page goes to onLoaded, and any
 * failure except cancellation calls onLoadFailed.
 */
package cn.jaldenia.doctor.network;

import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;

/**
 * 分页列表的回调: 把一页数据交给 {@link LoadCallback}
 *
 * @param <T> 一页数据的类型
 */
public class ListCallback<T> extends BaseCallback<T> {
    private final LoadCallback<T> callback;

    public ListCallback(LoadCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onSuccess(T data) {
        callback.onLoaded(data);
    }

    @Override
    protected void afterFail() {
        callback.onLoadFailed();
    }
}
