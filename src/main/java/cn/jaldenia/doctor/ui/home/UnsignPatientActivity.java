/*
 * Shows an alphabetically indexed list of the current user's team's patients, with pull-to-refresh
 * and paging. initViews builds a RefreshLoader around the swipe layout, gives it a
 * LetterPatientAdapter, and sets this activity as its PageLoader. refresh and loadMore set the
 * paging state and then both go through loadPatients, which enqueues the request and reports the
 * outcome to the loader's LoadCallback. Once the adapter has its data, it calls onLettersLoaded to
 * fill the side bar. A SignEvent.SIGN_SUCCESS posted on the event bus reloads the list from the
 * start; the subscription lasts from initViews until onDestroy.
 */
package cn.jaldenia.doctor.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.WaveSideBar;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UnsignPatientActivity extends RxBaseActivity
        implements LetterPatientAdapter.OnLettersLoadedListener, PageLoader<List<PatientBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;

    private LetterPatientAdapter patientAdapter;
    private PageController<List<PatientBean>> listLoader;
    /**
     * Both values go straight into the request. pageSize is fixed at 99. pageIndex is 1 for a
     * first page and 0 for a follow-up page, and a follow-up page also sends lastPatientId.
     */
    private int pageSize = 99;
    private int pageIndex = 1;

    // id of the last patient received, sent as the cursor for the next page
    private String lastPatientId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_unsign_patient;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent receives posts only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        initToolbar();
        setTitle("未签约居民");

        sideBar.setIndexItems();
        rec.setLayoutManager(new LinearLayoutManager(this));
        patientAdapter = new LetterPatientAdapter();
        patientAdapter.setLetterListener(this);
        listLoader = new RefreshLoader<>(swipe);
        listLoader.setAdapter(patientAdapter);
        listLoader.setPageLoader(this);
        // Starts the first load through the page loader that was set just above.
        listLoader.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private Call loadPatients(final LoadCallback<List<PatientBean>> callback) {
        // Between calls only the team id, pageIndex, pageSize and lastPatientId vary. Every other
        // filter argument is a constant.
        Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService().getPatientListByFilter(MyApp.getInstance()
                        .getCurrentUser().getTeamId(), 0,
                -1L, -1L, -1L, pageIndex, pageSize, lastPatientId,
                null, null, null, -1, -1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object result) {
                showPatients((PatientListWrapper) result);
            }

            protected void showPatients(PatientListWrapper result) {
                // A null result is reported as a failure rather than as an empty page.
                if (result == null) {
                    callback.onLoadFailed();
                } else {
                    List<PatientBean> list = result.getPatientList();
                    // The cursor advances only on a non-empty page; an empty page leaves
                    // lastPatientId unchanged. Example: a page whose last patient has id 512 sets
                    // lastPatientId to "512".
                    if (list.size() > 0) {
                        lastPatientId = list.get(list.size() - 1).getId() + "";
                    }
                    callback.onLoaded(list);
                    // The title carries the total count from the response. For example, a count of
                    // 37 appends "(37)" to the title text. It is updated after the list has been
                    // handed to the loader.
                    toolbar.setTitle("未签约居民(" + result.getCount() + ")");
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
        // Clearing the cursor and setting pageIndex to 1 makes the request start over from the
        // beginning. A reload after a SignEvent goes through here as well.
        lastPatientId = null;
        pageIndex = 1;
        return loadPatients(callback);
    }

    @Override
    public Call loadMore(final LoadCallback<List<PatientBean>> callback) {
        // A follow-up page sends pageIndex 0 together with the cursor left by the previous
        // response. pageIndex is not incremented.
        pageIndex = 0;
        return loadPatients(callback);
    }


    @Override
    public void onLettersLoaded(String[] letters) {
        // The adapter supplies the letters after its data is loaded. The listener is replaced each
        // time the letters arrive.
        sideBar.setIndexItems(letters);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnIndexSelectListener() {
            @Override
            public void onIndexSelected(String index) {
                // Scans from the top and stops at the first patient whose first letter matches.
                // That row is scrolled to the very top, offset 0. A letter with no match leaves
                // the scroll position unchanged.
                for (int i = 0; i < patientAdapter.getPatients().size(); i++) {
                    if (patientAdapter.getPatients().get(i).getFirstLetter().equals(index)) {
                        ((LinearLayoutManager) rec.getLayoutManager())
                                .scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event){
        // Only SIGN_SUCCESS triggers a reload. The reload goes through refresh, which resets the
        // cursor and the page index.
        if (SignEvent.SIGN_SUCCESS==event){
            listLoader.refresh();
        }
    }
}
