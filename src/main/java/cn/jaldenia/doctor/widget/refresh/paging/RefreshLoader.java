package cn.jaldenia.doctor.widget.refresh.paging;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldenia.doctor.widget.LoadingHelper;

import retrofit2.Call;

/**
 * 下拉刷新, 上拉 (滑到最后一行) 加载下一页. 列表是 SwipeRefreshLayout 里的 RecyclerView.
 *
 * @param <T> 一页数据的类型
 */
public class RefreshLoader<T> implements PageController<T> {
    private final SwipeRefreshLayout swipe;
    private PagedAdapter<T> adapter;
    private PageLoader<T> loader;
    private LoadingHelper loadingHelper;
    private Call call;
    private boolean loading;

    public RefreshLoader(SwipeRefreshLayout swipe) {
        this.swipe = swipe;
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }
        });
        RecyclerView list = findList(swipe);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && isAtEnd(recyclerView) && adapter != null && adapter.hasMore()) {
                        load(false);
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(PagedAdapter<T> adapter) {
        this.adapter = adapter;
        // the screens hand their list's adapter only to the loader: it shows it in the list
        RecyclerView list = findList(swipe);
        if (list != null && adapter instanceof RecyclerView.Adapter && list.getAdapter() != adapter) {
            list.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    @Override
    public void setPageLoader(PageLoader<T> loader) {
        this.loader = loader;
    }

    @Override
    public void setLoadingHelper(LoadingHelper helper) {
        this.loadingHelper = helper;
    }

    @Override
    public void refresh() {
        swipe.setRefreshing(true);
        load(true);
    }

    private void load(final boolean isRefresh) {
        if (loader == null) {
            swipe.setRefreshing(false);
            return;
        }
        if (loading) {
            if (!isRefresh) {
                return;
            }
            if (call != null) {
                call.cancel();
            }
        }
        loading = true;
        LoadCallback<T> callback = new LoadCallback<T>() {
            @Override
            public void onLoaded(T data) {
                loading = false;
                swipe.setRefreshing(false);
                if (adapter != null) {
                    adapter.addData(data, isRefresh);
                    if (loadingHelper != null) {
                        loadingHelper.showEmpty(swipe, adapter.isEmpty());
                    }
                }
            }

            @Override
            public void onLoadFailed() {
                loading = false;
                swipe.setRefreshing(false);
            }
        };
        call = isRefresh ? loader.refresh(callback) : loader.loadMore(callback);
    }

    private static RecyclerView findList(SwipeRefreshLayout swipe) {
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        return null;
    }

    private static boolean isAtEnd(RecyclerView list) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            return last >= manager.getItemCount() - 1;
        }
        return !list.canScrollVertically(1);
    }
}
