/*
 * Lists the residents of one community, chosen by the "comm_id" extra, with pull-to-refresh paging
 * and an alphabet side bar for jumping through the list. A RefreshLoader built on the swipe layout
 * drives the paging by calling refresh or loadMore here. Both of those funnel into
 * requestPatients, which reports back through the LoadCallback. The paging state lives in lastId
 * and pageIndex, and refresh resets it. The adapter reports its letters through onLettersLoaded,
 * which fills the side bar and maps a chosen letter to a list position.
 */
package cn.jaldenia.doctor.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.WaveSideBar;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.List;

/**
 * 社区居民列表
 */
public class CommPatientActivity extends RxBaseActivity implements LetterPatientAdapter.OnLettersLoadedListener, PageLoader<List<PatientBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LetterPatientAdapter adapter;
    private PageController<List<PatientBean>> pageController;

    /**
     * Holds, as text, the id of the last patient from the most recent non-empty page; null means
     * the request starts from the beginning.
     */
    private String lastId;
    private int pageSize = 99;
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unsign_patient;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("社区居民");

        // Called with no arguments at first; the real letters arrive later in onLettersLoaded.
        sideBar.setIndexItems();
        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LetterPatientAdapter();
        adapter.setLetterListener(this);

        pageController = new RefreshLoader<>(swipe);
        pageController.setAdapter(adapter);
        pageController.setPageLoader(this);
        // The adapter and the page loader must both be set before this first refresh, because the
        // controller calls back into this activity to load data.
        pageController.refresh();
    }

    private Call requestPatients(final LoadCallback<List<PatientBean>> callback) {
        Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService()
                .getPatientListByCommunity(getIntent().getLongExtra("comm_id",0), pageIndex, pageSize, lastId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PatientListWrapper>() {
            @Override
            protected void onSuccess(PatientListWrapper data) {
                // A null body is reported as a failure rather than as an empty page.
                if (data == null) {
                    callback.onLoadFailed();
                } else {
                    List<PatientBean> patients = data.getPatientList();
                    if (patients.size() > 0) {
                        // An empty page leaves lastId unchanged; otherwise a last id of, for
                        // example, 5012 becomes "5012".
                        lastId = patients.get(patients.size() - 1).getId() + "";
                    }
                    callback.onLoaded(patients);
                    // Shows the total from the response, so a count of 37 gives "社区居民(37)".
                    toolbar.setTitle("社区居民(" + data.getCount() + ")");
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    @Override
    public Call refresh(final LoadCallback<List<PatientBean>> callback) {
        lastId = null;
        pageIndex = 1;
        return requestPatients(callback);
    }

    @Override
    public Call loadMore(final LoadCallback<List<PatientBean>> callback) {
        // Keeps lastId from the previous page and sends a page index of 0 instead of 1.
        pageIndex = 0;
        return requestPatients(callback);
    }


    @Override
    public void onLettersLoaded(String[] letters) {
        sideBar.setIndexItems(letters);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnIndexSelectListener() {
            @Override
            public void onIndexSelected(String index) {
                // Scans the list in order for the first patient whose first letter equals the
                // chosen index and scrolls that row to the top with zero offset. If no patient
                // matches, the list does not move.
                for (int i = 0; i < adapter.getPatients().size(); i++) {
                    if (adapter.getPatients().get(i).getFirstLetter().equals(index)) {
                        ((LinearLayoutManager) rec.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }
}
