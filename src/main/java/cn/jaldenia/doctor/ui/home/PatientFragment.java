/*
 * Shows the care team's residents as a letter-indexed, paged list and offers several ways to
 * narrow it or jump straight to one resident. Paging runs through a RefreshLoader that calls back
 * into refresh and loadMore. Those build one filtered request from fields that the drawer's tag
 * flows, the three "other" toggles and the community picks keep up to date, and lastPatientId
 * carries the paging cursor between pages. A search box switches to a debounced name search, and
 * an EventBus event re-runs whichever of list or search is active. The toolbar menu opens sign-in,
 * a QR scan, or camera scans whose OCR output looks up a patient by ID number and opens the
 * matching screen.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.CommCountBean;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.GuideDetailActivity;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.patient.ServiceItemActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignInActivity;
import cn.jaldenia.doctor.utils.ImageFileUtils;
import cn.jaldenia.doctor.utils.KeyboardUtil;
import cn.jaldenia.doctor.utils.handler.DelayedTrigger;
import cn.jaldenia.doctor.utils.scan.CustomCaptureActivity;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.WaveSideBar;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.widget.flow.TagAdapter2;
import cn.jaldenia.doctor.widget.flow.TagFlowLayout;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own PageLoader, query listener, search-view listener, menu listener and letter
 * callback, so each of those routes ends in a member of this one fragment.
 */
public class PatientFragment extends RxBaseFragment implements Toolbar.OnMenuItemClickListener,
        HeaderPatientAdapter.OnLettersLoadedListener, PageLoader<List<PatientBean>>,
        MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {

    @BindView(R.id.search_view) MaterialSearchView searchView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rec) RecyclerView rec;
    @BindView(R.id.swipe) SwipeRefreshLayout swipe;
    @BindView(R.id.side_bar) WaveSideBar sideBar;
    @BindView(R.id.iv_fangyi) ImageView fangyiIv;
    /**
     * Drives pull-to-refresh and paging for patientAdapter; created and first triggered in
     * initViews.
     */
    private PageController<List<PatientBean>> refreshHelper;
    private HeaderPatientAdapter patientAdapter;
    /**
     * Used only while the search view is open; onQueryTextSubmit fills it and onQueryTextChange
     * empties it.
     */
    private PatientAdapter searchResultAdapter;
    /**
     * Sent with every list request; refresh sets it to 1 and loadMore sets it to 0.
     */
    private int refreshFlag = 1;
    /**
     * Fixed page size of 99 rows, sent with every list request.
     */
    private int pageSize = 99;
    private long pendingId = -1;
    /**
     * Sent as the page number; the reset button sets it back to 1 and no other code changes it.
     */
    private int pageNumber = 1;
    /**
     * -1 is sent while the "managed" toggle is off; when it is on, this holds the current user's
     * id.
     */
    private long manageDoctorId = -1;
    /**
     * Same encoding as manageDoctorId, driven by the third option of the "other" flow.
     */
    private long signedDoctorId = -1;
    /**
     * 1 while the first option of the "other" flow is selected, otherwise -1.
     */
    private long wechatBoundFlag = -1;
    /**
     * 1 for the first home-bed option, 0 for the second, -1 for none.
     */
    private int homeBedFilter = -1;
    /**
     * Same 1 / 0 / -1 encoding as homeBedFilter, driven by the health-record flow.
     */
    private int healthRecordFilter = -1;

    /**
     * Replaced wholesale when the tag dictionary arrives. historySelectListener indexes into it by
     * flow position, so it must stay the same list that was given to the history adapter.
     */
    private List<TagBean> medicalHistoryTags = new ArrayList<>();

    @BindView(R.id.drawlayout) DrawerLayout mDrawLayout;
    @BindView(R.id.previous_history_flowlayout) TagFlowLayout mHistoryFlow;
    @BindView(R.id.focus_pepole_flowlayout) TagFlowLayout mFocusFlow;
    @BindView(R.id.special_pepole_flowlayout) TagFlowLayout mSpecialFlow;
    @BindView(R.id.home_bed_flowlayout) TagFlowLayout mHomeBedFlow;
    @BindView(R.id.health_record_flowlayout) TagFlowLayout mHealthRecordFlow;
    @BindView(R.id.community_flowlayout) TagFlowLayout mCommunityFlow;
    @BindView(R.id.other_flowlayout) TagFlowLayout mOtherFlow;
    @BindView(R.id.filter_tv) TextView mFilterTv;
    @BindView(R.id.search_et) EditText mSearchEt;
    @BindView(R.id.reset_btn) Button mResetBtn;
    @BindView(R.id.complete_btn) Button mCompleteBtn;

    /**
     * Rebuilt from selectedHistoryIds at the start of each request.
     */
    private int[] historyTagIds;
    private int[] crowdTagIds;
    /**
     * Null until a community selection fires, and null again after reset. A selection that ends up
     * empty leaves a zero-length array instead.
     */
    private long[] communityIds;
    /**
     * Delays searches typed into the drawer's search box; created in bindListeners on the current
     * thread's looper.
     */
    private DelayedTrigger searchDebouncer;
    /**
     * Paging cursor: the id of the last patient on the most recent non-empty page, as a string. It
     * is null after refresh.
     */
    private String lastPatientId;

    public static PatientFragment newInstance() {
        PatientFragment fragment = new PatientFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient;
    }

    /**
     * Applies the immersive status-bar handling to the toolbar after the base class's lazy load
     * has run.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        ImmersionBar.with(this)
                .titleBar(toolbar)
                .init();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setTitle("居民");

        // Starts with the no-argument form; the real letters arrive later through onLettersLoaded.
        sideBar.setIndexItems();

		toolbar.inflateMenu(R.menu.sign);
        toolbar.setOnMenuItemClickListener(this);

        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        patientAdapter = new HeaderPatientAdapter();
        patientAdapter.setOnLettersLoadedListener(this);
        searchResultAdapter = new PatientAdapter();

        // The loader owns the swipe layout. Calling refresh on it ends up in this fragment's
        // refresh method, so the first list request goes out here, before any filter data has
        // loaded, with every filter still at its unset value.
        refreshHelper = new RefreshLoader<>(swipe);
        refreshHelper.setAdapter(patientAdapter);
        refreshHelper.setPageLoader(this);
        refreshHelper.refresh();

        // The filter flows and their listeners are wired only after the first request is already
        // under way.
        initFlowFilters();
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so onEvent can fire only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType eventType) {
        // Only REFRESH_PATIENT_LIST is handled; other RefreshType values are ignored. If the
        // drawer search box holds text, the name search is repeated instead of reloading the paged
        // list, so the screen keeps showing search results.
        if (eventType == RefreshType.REFRESH_PATIENT_LIST) {
            String key = mSearchEt.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                refreshHelper.refresh();
            } else {
                searchPatients(key);
            }
        }
    }

    /**
     * Opens GuideDetailActivity with the extra "index" set to 8.
     */
    @OnClick(R.id.iv_fangyi)
    void goToFangYi(){
        Intent intent = new Intent(getContext(), GuideDetailActivity.class);
        intent.putExtra("index", 8);
        startActivity(intent);
    }

    private void bindListeners() {
        // Clears the visual selection of each flow whose adapter has been set, then the filter
        // fields. The null checks cover flows whose data has not arrived yet. The cleared values
        // take effect only when the next request is built, for example after Complete.
        mResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHistoryFlow.getAdapter() != null)
                    mHistoryFlow.getAdapter().clearSelection();
                if (mFocusFlow.getAdapter() != null)
                    mFocusFlow.getAdapter().clearSelection();
                if (mSpecialFlow.getAdapter() != null)
                    mSpecialFlow.getAdapter().clearSelection();
                if (mHomeBedFlow.getAdapter() != null)
                    mHomeBedFlow.getAdapter().clearSelection();
                if (mHealthRecordFlow.getAdapter() != null)
                    mHealthRecordFlow.getAdapter().clearSelection();
                if (mOtherFlow.getAdapter() != null)
                    mOtherFlow.getAdapter().clearSelection();
                if (mCommunityFlow.getAdapter() != null)
                    mCommunityFlow.getAdapter().clearSelection();

                selectedHistoryIds.clear();
                selectedSingleCrowdIds.clear();
                selectedMultiCrowdIds.clear();
                // After a reset, null is sent for communities rather than an empty array.
                communityIds = null;
                homeBedFilter = -1;
                healthRecordFilter = -1;

                signedDoctorId = -1;
                manageDoctorId = -1;
                pageNumber = 1;
                wechatBoundFlag = -1;
            }
        });

        // Does nothing unless the right drawer is open. Clearing the search text leaves search
        // mode, and re-enabling swipe plus refresh reloads from page one with the filters now set.
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawLayout.closeDrawer(Gravity.RIGHT);
                    mSearchEt.setText("");
                    swipe.setEnabled(true);
                    refreshHelper.refresh();
                }
            }
        });

        // The keyboard "send" action or an Enter key event runs the search at once, skipping the
        // debouncer. The event is null for plain IME actions, which the null check covers. Blank
        // input only hides the keyboard, but the action is still consumed.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtil.hideKeyboard(getActivity());

                    String key = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        swipe.setEnabled(false);
                        searchPatients(key);
                    }

                    return true;
                }
                return false;
            }
        });

        // Bound to the looper of the thread running initViews, so the debounced callback runs on
        // that thread.
        searchDebouncer = new DelayedTrigger(Looper.myLooper());
        searchDebouncer.setListener(new DelayedTrigger.TextListener() {
            @Override
            public void onText(String text) {
                searchPatients(text);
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
                // Whitespace-only text such as "  " re-enables swipe but triggers nothing, because
                // its raw length is 2. Only a truly empty box cancels any pending debounced search
                // and reloads the paged list.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    swipe.setEnabled(true);
                    if (s.length() == 0) {
                        searchDebouncer.cancel();
                        refreshHelper.refresh();
                    }
                } else {
                    // Non-blank text turns off pull-to-refresh during the search and schedules the
                    // trimmed text; DelayedTrigger later hands it to onText.
                    swipe.setEnabled(false);
                    searchDebouncer.schedule(s.toString().trim());
                }
            }
        });

        mFilterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawLayout.isDrawerOpen(Gravity.RIGHT))
                    mDrawLayout.openDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * Searches by name within the current user's team and puts the results into the main list
     * adapter, not into searchResultAdapter. The title shows the match count; for example, 3
     * matches gives "居民(3)". A null body changes nothing, and an empty list also shows a toast.
     */
    private void searchPatients(String key) {
        retrofit2.Call<NetResponse<List<PatientBean>>> call = ApiClient.createQuinaryService().searchPatientsByName(key, MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PatientBean>>() {
            @Override
            protected void onSuccess(List<PatientBean> s) {
                if (s != null) {
                    toolbar.setTitle("居民(" + s.size() + ")");
                    patientAdapter.addData(s, true);
                    if (s.size() == 0)
                        ToastHelper.INSTANCE.show2("无此居民");
                }
            }
        });
    }

    /**
     * Loads the tag groups and the communities asynchronously from the server, and builds the
     * three fixed two- or three-option flows locally.
     */
    private void initFlowFilters() {
        loadTagGroups();
        initCommunityFlow();

        final List<String> homeBeds = new ArrayList<>();
        homeBeds.add("已建床");
        homeBeds.add("未建床");
        // At most one of the two home-bed options can be picked.
        mHomeBedFlow.setMaxSelectCount(1);
        // The adapter is set from a posted Runnable, so it is attached on a later pass of the UI
        // thread's message loop. The select listener below is installed immediately.
        mHomeBedFlow.post(new Runnable() {
            @Override
            public void run() {
                mHomeBedFlow.setAdapter(new TagAdapter2<String>(homeBeds) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                mHomeBedFlow, false);
                        flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                        flowItem.setText(s);
                        return flowItem;
                    }
                });
            }
        });
        mHomeBedFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Position 0 maps to 1, position 1 maps to 0, and an empty selection maps back to
                // -1. With a maximum of one selection, at most one branch applies.
                if (selectPosSet.contains(0)) {
                    homeBedFilter = 1;
                } else if (selectPosSet.contains(1)) {
                    homeBedFilter = 0;
                } else {
                    homeBedFilter = -1;
                }
            }
        });

        final List<String> healthRecords = new ArrayList<>();
        healthRecords.add("已建档");
        healthRecords.add("未建档");
        mHealthRecordFlow.setMaxSelectCount(1);
        mHealthRecordFlow.post(new Runnable() {
            @Override
            public void run() {
                mHealthRecordFlow.setAdapter(new TagAdapter2<String>(healthRecords) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                mHealthRecordFlow, false);
                        flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                        flowItem.setText(s);
                        return flowItem;
                    }
                });
            }
        });
        // Same encoding as the home-bed flow: position 0 gives 1, position 1 gives 0, and no
        // selection gives -1.
        mHealthRecordFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.contains(0)) {
                    healthRecordFilter = 1;
                } else if (selectPosSet.contains(1)) {
                    healthRecordFilter = 0;
                } else {
                    healthRecordFilter = -1;
                }
            }
        });

        // No maximum selection count is set for this flow, so its three options can be combined.
        final List<String> otherFlows = new ArrayList<>();
        otherFlows.add("微信绑定");
        otherFlows.add("我的分管");
        otherFlows.add("我的签约");
        mOtherFlow.post(new Runnable() {
            @Override
            public void run() {
                mOtherFlow.setAdapter(new TagAdapter2<String>(otherFlows) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                mOtherFlow, false);
                        flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                        flowItem.setText(s);
                        return flowItem;
                    }
                });
            }
        });
        // Each option is tested on its own. For example, positions {0, 2} set wechatBoundFlag to
        // 1, leave manageDoctorId at -1 and put the current user's id into signedDoctorId.
        mOtherFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.contains(0)) {
                    wechatBoundFlag = 1;
                } else {
                    wechatBoundFlag = -1;
                }
                if (selectPosSet.contains(1)) {
                    manageDoctorId = MyApp.getInstance().getCurrentUser().getId();
                } else {
                    manageDoctorId = -1;
                }
                if (selectPosSet.contains(2)) {
                    signedDoctorId = MyApp.getInstance().getCurrentUser().getId();
                } else {
                    signedDoctorId = -1;
                }
            }
        });
    }

    /**
     * The list bound to the community flow. The select listener maps positions through it, so it
     * is replaced together with the adapter.
     */
    private List<CommCountBean> communities = new ArrayList<>();

    /**
     * Fetches the team's communities and binds them only for a non-null response; the select
     * listener is installed right away regardless.
     */
    private void initCommunityFlow() {
        retrofit2.Call<NetResponse<List<CommCountBean>>> call = ApiClient.createSecondaryService().getCommunities(MyApp.getInstance().getCurrentUser().getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CommCountBean>>() {
            @Override
            protected void onSuccess(List<CommCountBean> s) {
                if (s != null) {
                    communities = s;
                    mCommunityFlow.setAdapter(new TagAdapter2<CommCountBean>(communities) {
                        @Override
                        public View getView(FlowLayout parent, int position, CommCountBean commCountBean) {
                            TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                    mCommunityFlow, false);
                            flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            flowItem.setText(commCountBean.getName());
                            return flowItem;
                        }
                    });
                }
            }
        });

        mCommunityFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Turns positions into community ids in the set's iteration order. Picking
                // positions {0, 2} gives a two-slot array holding the ids of communities 0 and 2;
                // an empty set gives a zero-length array.
                List<Long> ids = new ArrayList<>();
                communityIds = new long[selectPosSet.size()];
                for (Integer index : selectPosSet) {
                    ids.add(communities.get(index).getId());
                }
                for (int i = 0; i < ids.size(); i++) {
                    communityIds[i] = ids.get(i);
                }
            }
        });
    }

    private List<TagBean> multiSpecialCrowdTags = new ArrayList<>();
    private List<TagBean> singleSpecialCrowdTags = new ArrayList<>();

    /**
     * Selected tag ids. The select listeners rebuild them, each request reads them, and reset
     * clears them.
     */
    private List<Integer> selectedHistoryIds = new ArrayList<>();
    private List<Integer> selectedMultiCrowdIds = new ArrayList<>();
    private List<Integer> selectedSingleCrowdIds = new ArrayList<>();


    /**
     * Fetches the tag dictionary for the current user, sorts it, then binds the history,
     * single-crowd and multi-crowd tags to their flows together with their listeners.
     */
    private void loadTagGroups() {
        final retrofit2.Call<NetResponse<TagGroupBean>> call = ApiClient.createQuinaryService().
                getTagDict(MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<TagGroupBean>() {
            @Override
            protected void onSuccess(TagGroupBean tagGroupBean) {
                if (tagGroupBean != null) {
                    // sort runs before the three lists are read, so each flow shows, and each
                    // listener indexes, the sorted order.
                    tagGroupBean.sort();
                    medicalHistoryTags = tagGroupBean.getMedicalHistoryDict();
                    singleSpecialCrowdTags = tagGroupBean.getSingleSpecialCrowdDict();
                    multiSpecialCrowdTags = tagGroupBean.getMultiSpecialCrowdDict();

                    //在数据加载完成以后 给对应的控件赋值
                    mHistoryFlow.setAdapter(new TagAdapter2<TagBean>(medicalHistoryTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                    mHistoryFlow, false);
                            flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            flowItem.setText(tagBean.getName());
                            return flowItem;
                        }
                    });
                    mHistoryFlow.setOnSelectListener(historySelectListener);

                    mFocusFlow.setAdapter(new TagAdapter2<TagBean>(singleSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                    mFocusFlow, false);
                            flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            flowItem.setText(tagBean.getName());
                            return flowItem;
                        }
                    });
                    // Only one single-crowd tag can be selected at a time.
                    mFocusFlow.setMaxSelectCount(1);
                    mFocusFlow.setOnSelectListener(singleCrowdSelectListener);

                    mSpecialFlow.setAdapter(new TagAdapter2<TagBean>(multiSpecialCrowdTags) {
                        @Override
                        public View getView(FlowLayout parent, int position, TagBean tagBean) {
                            TextView flowItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout,
                                    mSpecialFlow, false);
                            flowItem.setBackgroundResource(R.drawable.selector_flow_tv_green);
                            flowItem.setText(tagBean.getName());
                            return flowItem;
                        }
                    });
                    mSpecialFlow.setOnSelectListener(multiCrowdSelectListener);
                }
            }
        });
    }

    /**
     * Rebuilds the selected history ids from scratch on every change. For example, positions {1,
     * 3} become the ids of medicalHistoryTags at indexes 1 and 3.
     */
    public TagFlowLayout.OnSelectListener historySelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            selectedHistoryIds.clear();
            for (Integer position : selectPosSet) {
                TagBean tag = medicalHistoryTags.get(position);
                selectedHistoryIds.add(tag.getId());
            }
        }
    };

    /**
     * Same rebuild pattern, reading from multiSpecialCrowdTags.
     */
    public TagFlowLayout.OnSelectListener multiCrowdSelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            selectedMultiCrowdIds.clear();

            for (Integer position : selectPosSet) {
                TagBean tagBean = multiSpecialCrowdTags.get(position);
                selectedMultiCrowdIds.add(tagBean.getId());
            }
        }
    };

    /**
     * Same rebuild pattern, reading from singleSpecialCrowdTags. Because the focus flow allows one
     * pick, this list holds at most one id.
     */
    public TagFlowLayout.OnSelectListener singleCrowdSelectListener = new TagFlowLayout.OnSelectListener() {
        @Override
        public void onSelected(Set<Integer> selectPosSet) {
            selectedSingleCrowdIds.clear();

            for (Integer position : selectPosSet) {
                TagBean tagBean = singleSpecialCrowdTags.get(position);
                selectedSingleCrowdIds.add(tagBean.getId());
            }
        }
    };

    /**
     * Runs the same team name search as the drawer but fills searchResultAdapter instead.
     * Non-empty results also hide the keyboard; empty results show a toast and leave the keyboard
     * open. Returning true marks the submit as consumed.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (!query.isEmpty()) {
            retrofit2.Call<NetResponse<List<PatientBean>>> call = ApiClient.createQuinaryService().
                    searchPatientsByName(query, MyApp.getInstance().getCurrentUser().getTeamId());
            addDestroyTask(call);
            call.enqueue(new BaseCallback<List<PatientBean>>() {
                @Override
                protected void onSuccess(List<PatientBean> s) {
                    if (s != null) {
                        searchResultAdapter.setPatients(s);
                        if (s.size() == 0) {
                            ToastHelper.INSTANCE.show2("无此居民");
                        } else {
                            InputMethodManager manager = (InputMethodManager)
                                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.hideSoftInputFromWindow(searchView.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            });
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the query empties the result adapter. Returning false leaves further handling
        // to the search view.
        if (newText.isEmpty()) {
            searchResultAdapter.setPatients(null);

        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Stays true for the four known ids and turns false for any other item, which is reported
        // as unhandled.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.sign_in:
                startActivity(new Intent(getContext(), SignInActivity.class));
                break;

            case R.id.qrcode:
                // Starts a ZXing scan from this fragment using CustomCaptureActivity, QR formats
                // only and an unlocked orientation. The result comes back through
                // onActivityResult.
                com.google.zxing.integration.android.IntentIntegrator integrator = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this);
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                integrator.setOrientationLocked(false);
                integrator.setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.QR_CODE_TYPES);
                integrator.initiateScan();
                break;

            case R.id.idcard:
                startIdCardScan();
                break;

            case R.id.socialcard:
                // Resets the first-result guard before a new social-card scan.
                isRecognized = false;
                startSocialCardScan();
                break;

            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Opens the OCR camera for the front of an ID card. It writes the photo to the file from
     * ImageFileUtils, passes the SDK license as the native token, sets KEY_NATIVE_ENABLE to false,
     * and uses request code 102.
     */
    private void startIdCardScan() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                ImageFileUtils.getImageFile(getActivity().getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        intent.putExtra(CameraActivity.KEY_NATIVE_TOKEN,
                OCR.getInstance(getActivity()).getLicense());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                false);
        startActivityForResult(intent, 102);
    }

    /**
     * Uses the same camera and output file as the ID scan, but with content type "social_card" and
     * no token. It shares request code 102, so onActivityResult tells the two scans apart by the
     * content type the camera returns.
     */
    private void startSocialCardScan() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                ImageFileUtils.getImageFile(getActivity().getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                "social_card");
        startActivityForResult(intent, 102);
    }

    /**
     * Runs the SDK's ID-card recognition on the saved photo for the given side, with direction
     * detection on and image quality 20. A non-null result opens the patient by ID number and
     * name, with an empty address.
     */
    private void recognizeIdCard(String side, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(side);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // 调用成功，返回IDCardResult对象
                handleIdCard(result);
            }


            protected void handleIdCard(IDCardResult result) {
                if (result != null) {
                    openPatientByIdCard(result.getIdNumber().toString(),
                            result.getName().toString(), "");
                }
            }

            // Error codes 17 and 18 each get a fixed message; any other code shows the SDK's own
            // error message.
            @Override
            public void onError(OCRError error) {
                // 调用失败
                if (error.getErrorCode() == 17) {
                    ToastHelper.INSTANCE.show2("今日免费使用次数已达上限");
                } else if (error.getErrorCode() == 18) {
                    ToastHelper.INSTANCE.show2("请重新尝试扫描");
                } else {
                    ToastHelper.INSTANCE.show2(error.getMessage());
                }
            }
        });
    }

    /**
     * Each entry starts one custom-template recognition of the same photo, sent as the
     * templateSign parameter.
     */
    private static final String templateSign[] =
            {"YOUR_TEMPLATE_SIGN_1", "YOUR_TEMPLATE_SIGN_2"};
    String lastImagePath;
    /**
     * Guard shared by the parallel template callbacks so that only one of them opens a patient; it
     * is reset before each social-card round.
     */
    private boolean isRecognized;

    /**
     * 自定义模板识别逻辑
     */
    private void recognizeCustomTemplate(final String filePath, final String templateSign) {
        lastImagePath = filePath;
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("templateSign", templateSign);
        OCR.getInstance(getActivity()).recognizeCustom(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // 调用成功，返回OcrResponseResult对象
                handleCustomResult(result);
            }

            // Walks data.ret. The entry whose word_name is the name label supplies the name, and
            // the entry labelled as the ID supplies the number; a later match overwrites an
            // earlier one. A JSON error leaves both empty, and that fails the length check below.
            private void handleCustomResult(OcrResponseResult result) {
                String name = "";
                String idNo = "";
                try {
                    JSONObject jsonObject = new JSONObject(result.getJsonRes());
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("ret");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String word = jsonArray.getJSONObject(i).optString("word_name");
                        if (word.equals("姓名")) {
                            name = jsonArray.getJSONObject(i).optString("word");
                        } else if (word.equals("身份证")) {
                            idNo = jsonArray.getJSONObject(i).optString("word");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 多个模板同时识别，只处理第一个得到完整身份证号的结果
                if (idNo.length() == 18 && !isRecognized) {
                    // Requires exactly 18 characters, so a 17-character read is dropped. The flag
                    // is set before the lookup, so a later callback with a full number is ignored.
                    isRecognized = true;
                    openPatientByIdCard(idNo, name, "");
                }
            }

            // Same error handling as the ID-card recognition: 17 and 18 get fixed messages, and
            // anything else shows the SDK message.
            @Override
            public void onError(OCRError error) {
                // 调用失败
                if (error.getErrorCode() == 17) {
                    ToastHelper.INSTANCE.show2("今日免费使用次数已达上限");
                } else if (error.getErrorCode() == 18) {
                    ToastHelper.INSTANCE.show2("请重新尝试扫描");
                } else {
                    ToastHelper.INSTANCE.show2(error.getMessage());
                }
            }
        });
    }

    /**
     * Looks up a patient by ID number while the hosting activity, which must be an RxBaseActivity,
     * shows progress. An empty number returns before any progress appears.
     */
    private void openPatientByIdCard(final String idNo, final String name, final String address) {
        final RxBaseActivity activity = (RxBaseActivity) getActivity();

        if (TextUtils.isEmpty(idNo)) {
            return;
        }

        activity.showProgress();

        retrofit2.Call<NetResponse<PatientDetailBean>> call = ApiClient.createQuinaryService().
                getPatientByIdNo(idNo);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PatientDetailBean>() {
            @Override
            protected void onSuccess(PatientDetailBean patientDetailBean) {
                activity.hideProgress();

                // With no record, NewFamilyActivity opens with is_from_scan and the scanned
                // number, name and address so a new record can be created. When a record exists,
                // signed patients go to PatientHomeActivity and unsigned ones go to
                // NewFamilyActivity with only their id.
                if (patientDetailBean == null) {
                    Intent intent = new Intent(getActivity(), NewFamilyActivity.class);
                    intent.putExtra("is_from_scan", true);
                    intent.putExtra("patient_id_no", idNo);
                    intent.putExtra("patient_name", name);
                    intent.putExtra("patient_address", address);
                    startActivity(intent);
                } else {
                    if (patientDetailBean.isSigned()) {
                        Intent intent = new Intent(getActivity(), PatientHomeActivity.class);
                        intent.putExtra("patient_id", patientDetailBean.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), NewFamilyActivity.class);
                        intent.putExtra("patient_id", patientDetailBean.getId());
                        startActivity(intent);
                    }
                }
            }

            // The failure path also hides the indicator that was shown above.
            @Override
            protected void afterFail() {
                activity.hideProgress();
            }
        });
    }

    /**
     * Handles results from both the ZXing scan and the camera's request code 102.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //通过扫描二维码进入档案
        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than ZXing's own, which sends
        // camera results to the else branch. A scan that returns no contents, such as a cancelled
        // one, does nothing.
        if (result != null) {
            if (result.getContents() != null) {
                try {
                    JSONObject obj = new JSONObject(result.getContents());
                    // optLong gives 0 when PatientId is missing or not numeric, and 0 is skipped.
                    // So valid JSON without that key opens nothing and shows no message.
                    long patientId = obj.optLong("PatientId");
                    String patientName = obj.optString("Name");

                    if (patientId != 0) {
                        Intent intent = new Intent(getActivity(), ServiceItemActivity.class);
                        intent.putExtra("patient_id", patientId);
                        intent.putExtra("patient_name", patientName);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastHelper.INSTANCE.show2("扫描的不是有效的服务包二维码");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 102) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The camera returns the content type it was started with. The file path is
                    // rebuilt from ImageFileUtils rather than read from the result, so it must
                    // match the path passed when the camera was started.
                    String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                    String filePath = ImageFileUtils.getImageFile(getActivity().getApplicationContext()).getAbsolutePath();

                    if (!TextUtils.isEmpty(contentType)) {
                        if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                            recognizeIdCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                            recognizeIdCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        } else if ("social_card".equals(contentType)) {

                            isRecognized = false;
                            // Starts one recognition per template. Their responses can arrive in
                            // any order, and isRecognized decides which one is acted on.
                            for (int i = 0; i < templateSign.length; i++) {
                                recognizeCustomTemplate(filePath, templateSign[i]);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * When the search view opens, the status-bar padding moves to the search view, pull-to-refresh
     * is turned off, the list shows searchResultAdapter and the letter bar is hidden.
     */
    @Override
    public void onSearchViewShown() {
        ImmersionBar.with(this).titleBar(searchView).init();
        swipe.setEnabled(false);
        rec.setAdapter(searchResultAdapter);
        sideBar.setVisibility(View.GONE);
    }

    /**
     * Reverses onSearchViewShown: the results are cleared, and the paged adapter is handed back
     * through the refresh helper.
     */
    @Override
    public void onSearchViewClosed() {
        ImmersionBar.with(this).titleBar(toolbar).init();
        swipe.setEnabled(true);
        searchResultAdapter.clear();
        refreshHelper.setAdapter(patientAdapter);
        sideBar.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the selected id lists into arrays and sends one list request with the team, paging and
     * filter fields. It reports the outcome to the loader's callback and returns the call to the
     * caller.
     */
    private retrofit2.Call requestPatients(final LoadCallback<List<PatientBean>> callback) {

        historyTagIds = new int[selectedHistoryIds.size()];
        for (int i = 0; i < selectedHistoryIds.size(); i++) {
            historyTagIds[i] = selectedHistoryIds.get(i);
        }
        // 单选与多选人群标签合并提交，单选在前
        crowdTagIds = new int[selectedSingleCrowdIds.size() + selectedMultiCrowdIds.size()];
        // For example, single [5] and multi [7, 9] give [5, 7, 9]; the multi loop offsets its
        // indexes by the single count.
        for (int i = 0; i < selectedSingleCrowdIds.size(); i++) {
            crowdTagIds[i] = selectedSingleCrowdIds.get(i);
        }
        for (int i = 0; i < selectedMultiCrowdIds.size(); i++) {
            crowdTagIds[i + selectedSingleCrowdIds.size()] = selectedMultiCrowdIds.get(i);
        }

        retrofit2.Call<NetResponse<PatientListWrapper>> call = ApiClient.createQuinaryService().
                getPatientListByFilter(MyApp.getInstance().getCurrentUser().getTeamId(),
                        pageNumber, signedDoctorId, manageDoctorId, wechatBoundFlag, refreshFlag, pageSize, lastPatientId, historyTagIds,
                        crowdTagIds, communityIds, homeBedFilter, healthRecordFilter);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PatientListWrapper>() {
            @Override
            protected void onSuccess(PatientListWrapper s) {
                // A null body is reported to the loader as a failed load.
                if (s == null) {
                    callback.onLoadFailed();
                    return;
                }
                List<PatientBean> records = s.getPatientList();
                // The cursor moves only on a non-empty page: a page ending with id 42 stores "42",
                // and an empty page keeps the previous cursor.
                if (records.size() > 0) {
                    PatientBean last = records.get(records.size() - 1);
                    lastPatientId = "" + last.getId();
                }

                callback.onLoaded(records);
                // The title shows the server's total count, not the number of rows on this page.
                toolbar.setTitle("居民(" + s.getCount() + ")");
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * Clears the cursor and sets the refresh flag before requesting, so the list starts over from
     * its first page.
     */
    @Override
    public retrofit2.Call refresh(LoadCallback<List<PatientBean>> callback) {
        lastPatientId = null;
        refreshFlag = 1;
        return requestPatients(callback);
    }

    /**
     * Keeps the cursor from the last page and sets refreshFlag to 0 before requesting.
     */
    @Override
    public retrofit2.Call loadMore(LoadCallback<List<PatientBean>> callback) {
        refreshFlag = 0;
        return requestPatients(callback);
    }

    /**
     * Replaces the side bar's letters with those from the adapter and reinstalls the index
     * listener on each call.
     */
    @Override
    public void onLettersLoaded(String[] letters) {
        sideBar.setIndexItems(letters);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnIndexSelectListener() {
            @Override
            public void onIndexSelected(String currentChar) {
                // Finds the first patient whose first letter equals the picked letter and scrolls
                // that row to the top. The scroll position is the patient index plus one; for
                // example, the first "B" patient at index 4 scrolls to position 5. If nothing
                // matches, the list stays where it is.
                for (int i = 0; i < patientAdapter.getPatients().size(); i++) {
                    if (patientAdapter.getPatients().get(i).getFirstLetter().equals(currentChar)) {
                        ((LinearLayoutManager) rec.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                        break;
                    }
                }
            }
        });
    }
}
