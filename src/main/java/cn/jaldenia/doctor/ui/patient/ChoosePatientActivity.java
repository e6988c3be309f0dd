/*
 * Shows the current user's team patients as a letter-indexed list to pick from, with two kinds of
 * search on top of it. initViews wires a RefreshLoader to this activity as its PageLoader, so
 * refresh and loadMore here decide what is fetched: loadPatientPage when the search box is empty,
 * and fetchSearchResults by name when it holds text. Text typed into mSearchEt goes through a
 * DelayedTrigger to searchPatients, which writes results straight into patientAdapter. The
 * MaterialSearchView instead swaps rec to a separate searchAdapter until it closes. pageNo and
 * lastPatientId are the paging cursor that refresh, loadMore and loadPatientPage all share.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.commround.RoundListActivity;
import cn.jaldenia.doctor.ui.home.LetterPatientAdapter;
import cn.jaldenia.doctor.ui.home.PatientAdapter;
import cn.jaldenia.doctor.utils.KeyboardUtil;
import cn.jaldenia.doctor.utils.handler.DelayedTrigger;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.WaveSideBar;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.gyf.barlibrary.ImmersionBar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

/**
 * Acts as its own PageLoader, query listener, search-view listener and letter listener, so the
 * loader, the search view and the adapter all call back into this one instance.
 */
public class ChoosePatientActivity extends RxBaseActivity
        implements LetterPatientAdapter.OnLettersLoadedListener, PageLoader<List<PatientBean>>,
        MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.search_et)
    EditText mSearchEt;

    /**
     * Alphabetical list shown by default; it reports its first letters through onLettersLoaded so
     * the side bar can be filled.
     */
    private LetterPatientAdapter patientAdapter;
    /**
     * Holds only the results of a MaterialSearchView query, and is attached to rec only while that
     * view is shown.
     */
    private PatientAdapter searchAdapter;
    /**
     * Runs pull-to-refresh on swipe and calls refresh or loadMore below, then hands what they load
     * to the adapter it was given.
     */
    private PageController<List<PatientBean>> patientLoader;
    private int pageSize = 99;
    /**
     * Page number sent by loadPatientPage; refresh sets it to 1 and loadMore sets it to 0 before
     * each request.
     */
    private int pageNo = 1;
    /**
     * Id of the last patient on the previous page, sent as a cursor; refresh clears it to null so
     * the list starts over.
     */
    private String lastPatientId;
    /**
     * Read from the "mode" intent extra, false when absent; it picks which options menu is
     * inflated.
     */
    private boolean chooseMode;

    /**
     * Delivers typed text to searchPatients through its listener; it is canceled when the box
     * becomes empty.
     */
    private DelayedTrigger searchDebouncer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_patient;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("选择居民");
        chooseMode = getIntent().getBooleanExtra("mode",false);
        // Called with no letters here; onLettersLoaded sets the real ones once the list has
        // loaded.
        sideBar.setIndexItems();
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchViewListener(this);

        rec.setLayoutManager(new LinearLayoutManager(this));
        patientAdapter = new LetterPatientAdapter();
        patientAdapter.setLetterListener(this);
        patientAdapter.setSelectMode(true);

        searchAdapter = new PatientAdapter();
        searchAdapter.setSelectMode(true);

        // Adapter and page loader must both be set before refresh, which calls back into
        // refresh(LoadCallback) below for the first page.
        patientLoader = new RefreshLoader<>(swipe);
        patientLoader.setAdapter(patientAdapter);
        patientLoader.setPageLoader(this);
        patientLoader.refresh();

        // Runs after patientLoader exists, because the text watcher below calls
        // patientLoader.refresh.
        setupSearch();
    }

    private void setupSearch() {
        // Send or Enter searches at once without going through the trigger; the action is consumed
        // even when the box is blank.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按下了键盘上的发送键 或 回车键
                if ((actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    KeyboardUtil.hideKeyboard(ChoosePatientActivity.this);
                    // Trimmed, so a box holding only spaces starts no request and leaves
                    // pull-to-refresh as it was.
                    String content = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // Pull-to-refresh stays off while the box holds text; afterTextChanged
                        // turns it back on when the text is cleared.
                        swipe.setEnabled(false);
                        searchPatients(content);
                    }
                    return true;
                }
                return false;
            }
        });
        // Uses the looper of the thread running initViews, so onText is delivered back on that
        // thread.
        searchDebouncer = new DelayedTrigger(Looper.myLooper());
        searchDebouncer.setListener(new DelayedTrigger.TextListener() {
            @Override
            public void onText(String content) {
                searchPatients(content);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                // Whitespace-only text turns pull-to-refresh back on but does not reload. Only a
                // box of length 0 cancels a pending search and reloads the full list. Example:
                // deleting letters until a single space is left keeps the last search results on
                // screen.
                if (TextUtils.isEmpty(content)) {
                    swipe.setEnabled(true);
                    if (s.length() == 0) {
                        searchDebouncer.cancel();
                        patientLoader.refresh();
                    }
                } else {
                    swipe.setEnabled(false);
                    // Hands the trimmed text to the trigger, which later passes it to
                    // searchPatients through onText.
                    searchDebouncer.schedule(s.toString().trim());
                }
            }
        });
    }


    /**
     * 根据输入的字符串自动搜索居民
     *
     * @param content 输入的字符串
     */
    private Call fetchSearchResults(String content, final LoadCallback<List<PatientBean>> callback) {

        // Used by refresh when the box holds text. Unlike searchPatients, it reports through the
        // loader's callback instead of writing to an adapter.
        Call<NetResponse<List<PatientBean>>> call = ApiClient.createQuinaryService()
                .searchPatientsByName(content, MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                handleList((List<PatientBean>) obj);
            }

            protected void handleList(List<PatientBean> list) {
                if (list != null) {
                    // The title shows the number of matches; for example, 3 patients give "居民(3)".
                    toolbar.setTitle("居民(" + list.size() + ")");
                    callback.onLoaded(list);
                    // An empty list is still passed to the callback before the toast is shown.
                    if (list.size() == 0) {
                        ToastHelper.INSTANCE.show2("无此居民");
                    }
                } else {
                    // A null result is reported to the loader as a failure, the same as a network
                    // failure.
                    callback.onLoadFailed();
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });


        // The call is returned so the loader can hold it along with the request it started.
        return call;
    }

    /**
     * Runs the same name query as fetchSearchResults but outside the loader: results go straight
     * to patientAdapter.addData with true, and a null result changes nothing on screen.
     */
    private Call searchPatients(String content) {
        Call<NetResponse<List<PatientBean>>> call = ApiClient.createQuinaryService()
                .searchPatientsByName(content, MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                handleList((List<PatientBean>) obj);
            }

            protected void handleList(List<PatientBean> list) {
                if (list != null) {
                    toolbar.setTitle("居民(" + list.size() + ")");
                    patientAdapter.addData(list, true);
                    if (list.size() == 0) {
                        ToastHelper.INSTANCE.show2("无此居民");
                    }
                }
            }
        });

        return call;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // chooseMode picks between the search3 and search2 menus.
        if (chooseMode) {
            getMenuInflater().inflate(R.menu.search3, menu);
        } else {
            getMenuInflater().inflate(R.menu.search2, menu);
        }
        // Both menus must hold an item with id search, or findItem returns null here. The item is
        // hidden and only handed to searchView.
        MenuItem item = menu.findItem(R.id.search);
        item.setVisible(false);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The list item opens RoundListActivity; every other item falls through to the base class.
        if (item.getItemId() == R.id.list) {
            startActivity(new Intent(ChoosePatientActivity.this, RoundListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only handles MaterialSearchView submissions. Results go to searchAdapter and never through
     * the paging loader, and the keyboard is hidden only when at least one patient matched.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!query.isEmpty()) {
            Call<NetResponse<List<PatientBean>>> call = ApiClient.createQuinaryService()
                    .searchPatientsByName(query, MyApp.getInstance().getCurrentUser().getTeamId());
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object obj) {
                    handleList((List<PatientBean>) obj);
                }

                protected void handleList(List<PatientBean> list) {
                    if (list != null) {
                        searchAdapter.setPatients(list);
                        if (list.size() == 0) {
                            ToastHelper.INSTANCE.show2("无此居民");
                        } else {
                            //closeKeyboard
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the query empties searchAdapter; typing text here sends no request until it is
        // submitted.
        if (newText.isEmpty()) {
            searchAdapter.setPatients(null);
        }
        return false;
    }

    /**
     * While the search view is open, the status-bar padding moves to it, pull-to-refresh is off,
     * rec shows searchAdapter and the side bar is hidden.
     */
    @Override
    public void onSearchViewShown() {
        ImmersionBar.with(this)
                .titleBar(searchView).init();
        swipe.setEnabled(false);
        rec.setAdapter(searchAdapter);
        sideBar.setVisibility(View.GONE);
    }

    /**
     * Undoes onSearchViewShown: the toolbar takes the status-bar padding back, searchAdapter is
     * cleared and patientAdapter is handed back to the loader.
     */
    @Override
    public void onSearchViewClosed() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.toolbar)).init();
        swipe.setEnabled(true);
        searchAdapter.clear();
        patientLoader.setAdapter(patientAdapter);
        sideBar.setVisibility(View.VISIBLE);
    }

    @Override
    public Call refresh(LoadCallback<List<PatientBean>> callback) {
        Call call;
        // The search box decides: empty text restarts paging from page 1 with no cursor, while any
        // text reruns the name search, so pulling to refresh during a search refreshes the
        // matches.
        if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
            lastPatientId = null;
            pageNo = 1;
            call = loadPatientPage(callback);
        } else {
            call = fetchSearchResults(mSearchEt.getText().toString().trim(), callback);
        }
        return call;
    }

    @Override
    public Call loadMore(LoadCallback<List<PatientBean>> callback) {
        // Keeps lastPatientId from the previous page as the cursor and sends pageNo 0; pageNo goes
        // back to 1 only on the next refresh with an empty box.
        pageNo = 0;
        return loadPatientPage(callback);
    }


    @Override
    public void onLettersLoaded(String[] letters) {
        // Called by patientAdapter with the letters present in its list; touching a letter scrolls
        // to the first patient with that first letter.
        sideBar.setIndexItems(letters);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnIndexSelectListener() {
            @Override
            public void onIndexSelected(String index) {
                // Scans from the top and pins the first match to the top of rec with offset 0; a
                // letter that matches no patient does nothing.
                for (int i = 0; i < patientAdapter.getPatients().size(); i++) {
                    if (patientAdapter.getPatients().get(i).getFirstLetter().equals(index)) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rec.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    /**
     * 加载居民列表
     */
    private Call loadPatientPage(final LoadCallback<List<PatientBean>> callback) {
        // Fetches one page of the team's patients, with the fixed filter arguments below plus
        // pageNo, pageSize and lastPatientId.
        Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService().getPatientListByFilter(
                MyApp.getInstance().getCurrentUser().getTeamId(),
                1,
                -1L,
                -1L,
                -1L,
                pageNo,
                pageSize,
                lastPatientId, null, null, null, -1,
                -1);

        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                handleWrapper((PatientListWrapper) obj);
            }

            protected void handleWrapper(PatientListWrapper wrapper) {
                if (wrapper == null) {
                    callback.onLoadFailed();
                } else {
                    List<PatientBean> list = wrapper.getPatientList();
                    if (list.size() > 0) {
                        // The last row's id becomes the cursor for loadMore, while an empty page
                        // keeps the previous one. Example: a page ending with id 42 sets
                        // lastPatientId to "42".
                        lastPatientId = (list.get(list.size() - 1).getId()) + "";
                    }
                    callback.onLoaded(list);
                    // The title uses the wrapper's count, not this page's size, and is set after
                    // the rows have been passed to the loader.
                    toolbar.setTitle("选择居民(" + wrapper.getCount() + ")");
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }


}
