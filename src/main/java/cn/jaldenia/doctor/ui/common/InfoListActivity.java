/*
 * Shows a pull-to-refresh list of information items for the current user's hospital, with the
 * category chosen by the integer extra "mode". initViews sets the title and gives a RefreshLoader
 * both the InformationAdapter and this activity as PageLoader, then starts the first refresh. The
 * loader then calls refresh and loadMore, both of which build their request through requestList.
 */
package cn.jaldenia.doctor.ui.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.InformationBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.List;

public class InfoListActivity extends RxBaseActivity implements PageLoader<List<InformationBean>> {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * Category sent to the server: 1, 2 or 3, matching the title set in initViews.
     */
    private int mode;

    private PageController<List<InformationBean>> listPresenter;
    private InformationAdapter dataSource;


    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        mode = getIntent().getIntExtra("mode", 0);
        switch (mode) {
            case 1:
                setTitle("信息通告");
                break;
            case 2:
                setTitle("全科学堂");
                break;
            case 3:
                setTitle("宣教");
                break;
            default:
                // Any other mode, including the default 0 when the extra is absent, returns before
                // the list is set up, so no request is sent.
                return;
        }
        rec.setLayoutManager(new LinearLayoutManager(this));
        listPresenter = new RefreshLoader<>(swipe);
        dataSource = new InformationAdapter();
        listPresenter.setAdapter(dataSource);
        listPresenter.setPageLoader(this);
        listPresenter.refresh();
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<InformationBean>> callback) {
        // Refresh sends type 1 with an empty id to ask for the first page.
        return requestList(callback, 1, "");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<InformationBean>> callback) {
        // Requires at least one loaded item, because the last item's id is the cursor; for
        // example, a last id of 57 sends type 0 with id "57".
        List<InformationBean> list = dataSource.getItems();
        return requestList(callback, 0, list.get(list.size() - 1).getId() + "");
    }

    private retrofit2.Call requestList(LoadCallback<List<InformationBean>> callback, int type, String id) {
        // Each request asks for 20 items for the current user's hospital in this mode.
        retrofit2.Call call = ApiClient.createSecondaryService()
                .getInformations(MyApp.getInstance().getCurrentUser().getHospitalId(), mode, type, 20, id);
        // The call is registered with addDestroyTask before it is enqueued, and it is also
        // returned to the page controller.
        addDestroyTask(call);
        // ListCallback wraps the loader's callback for the response.
        call.enqueue(new ListCallback(callback));
        return call;
    }
}
