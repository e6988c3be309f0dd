/*
 * Shows one of three sign-management lists, chosen by the tab index given to newInstance: patients
 * waiting to sign, families due for renewal, or past sign records. initViews creates a single
 * RefreshLoader for that tab on the swipe layout and gives it an adapter and a PageLoader. Each
 * load first resets or keeps the shared pageNo and the tab's cursor field, then enqueues a request
 * whose callback stores the last item's id as the next cursor. A SignEvent subscription, active
 * while the fragment is attached, reloads the first two tabs after a successful signing.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientListWrapper;
import cn.jaldenia.doctor.bean.response.FamilyRenewWrapRes;
import cn.jaldenia.doctor.bean.response.FamilyRenews;
import cn.jaldenia.doctor.bean.response.FamilyRenewsPatient;
import cn.jaldenia.doctor.bean.response.SignRecord;
import cn.jaldenia.doctor.bean.response.SignRecordWrap;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.AutoHeightRecView;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import retrofit2.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignManageFragment extends RxBaseFragment implements PageLoader<List<PatientBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Read from the arguments in initViews. 0 selects the patient list, 1 the renewal list, and
     * any other value the sign-record list.
     */
    private int tabIndex;
    private PatientAdapter patientAdapter;
    private PageController<List<PatientBean>> patientPageHelper;
    /**
     * Cursor for the patient list. It holds the id of the last patient received, as a String, and
     * is sent with the next request; refresh sets it to null.
     */
    private String lastPatientId;
    /**
     * Shared by all three loaders. Each instance creates only the loader for its own tab, so only
     * one list ever moves this field: refresh sets it to 1 and load more sets it to 0.
     */
    private int pageNo = 1;

    private PageController<List<FamilyRenews>> familyRenewPageHelper;
    private FamilyRenewAdapter familyRenewAdapter;
    /**
     * Cursor for the renewal list. It holds the family id of the last family received; refresh
     * sets it to 0.
     */
    private long lastFamilyId;

    private PageController<List<SignRecord>> signRecordPageHelper;
    /**
     * Cursor for the sign-record list. It holds the sign id of the last record received; refresh
     * sets it to 0.
     */
    private long lastSignId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so events reach the fragment only while it
        // is attached to an activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the loaders it triggers update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event) {
        // Only a successful signing triggers a reload. The index checks pick the one helper this
        // instance created, since the other helper fields stay null. The sign-record tab does not
        // reload here.
        if (SignEvent.SIGN_SUCCESS == event) {
            if (tabIndex == 0) {
                patientPageHelper.refresh();
            } else if (tabIndex == 1) {
                familyRenewPageHelper.refresh();
            }
        }

    }

    /**
     * The tab index travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static SignManageFragment newInstance(int tabIndex) {
        SignManageFragment fragment = new SignManageFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabIndex = getArguments().getInt("tab");
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // Exactly one branch runs, so each instance has one helper, one adapter and one loader.
        // Each branch ends with refresh to load the first page.
        if (tabIndex == 0) {
            patientPageHelper = new RefreshLoader<>(swipe);
            patientAdapter = new PatientAdapter();
            patientPageHelper.setAdapter(patientAdapter);
            // The fragment itself is the PageLoader for the patient list. The other two tabs use
            // the anonymous loaders below.
            patientPageHelper.setPageLoader(this);
            patientPageHelper.refresh();
        } else if (tabIndex == 1) {
            // Tells RecyclerView that adapter changes do not change the outer list's own size,
            // even though each row holds a nested list.
            rec.setHasFixedSize(true);
            familyRenewPageHelper = new RefreshLoader<List<FamilyRenews>>(swipe);
            familyRenewAdapter = new FamilyRenewAdapter();
            familyRenewPageHelper.setAdapter(familyRenewAdapter);
            familyRenewPageHelper.setPageLoader(familyRenewLoader);
            familyRenewPageHelper.refresh();
        } else {
            signRecordPageHelper = new RefreshLoader<>(swipe);
            signRecordPageHelper.setAdapter(new SignRecordAdapter());
            signRecordPageHelper.setPageLoader(signRecordLoader);
            signRecordPageHelper.refresh();
        }
    }

    /**
     * Loader for the renewal tab. refresh clears the family cursor and starts at page 1. loadMore
     * keeps the cursor from the previous response and sends page 0 with it.
     */
    PageLoader<List<FamilyRenews>> familyRenewLoader = new PageLoader<List<FamilyRenews>>() {
        @Override
        public Call refresh(final LoadCallback<List<FamilyRenews>> callback) {
            // Both fields must be reset before loadFamilyRenews, which reads them when it builds
            // the request.
            lastFamilyId = 0;
            pageNo = 1;
            return loadFamilyRenews(callback);
        }

        @Override
        public Call loadMore(final LoadCallback<List<FamilyRenews>> callback) {
            pageNo = 0;
            return loadFamilyRenews(callback);
        }
    };

    /**
     * Same pattern as familyRenewLoader, with lastSignId as the cursor.
     */
    PageLoader<List<SignRecord>> signRecordLoader = new PageLoader<List<SignRecord>>() {
        @Override
        public Call refresh(final LoadCallback<List<SignRecord>> callback) {
            lastSignId = 0;
            pageNo = 1;
            return loadSignRecords(callback);
        }

        @Override
        public Call loadMore(final LoadCallback<List<SignRecord>> callback) {
            pageNo = 0;
            return loadSignRecords(callback);
        }
    };

    /**
     * Enqueues one patient-list request built from the current pageNo and lastPatientId, and
     * returns the Call to the page helper. On success, a null body counts as a failure. Otherwise
     * the list goes to the callback and the tab title gets the total count; for example, a count
     * of 12 gives "待签约(12)". Request failures reach afterFail and are reported as load failures.
     */
    private Call loadPatients(final LoadCallback<List<PatientBean>> callback) {
        Call<NetResponse<PatientListWrapper>> call =
                ApiClient.createQuinaryService().getPatientListByFilter(MyApp.getInstance()
                                .getCurrentUser().getTeamId(), 0, -1L, -1L, -1L,
                        pageNo, 20, lastPatientId, null, null, null, -1, -1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PatientListWrapper>() {
            @Override
            protected void onSuccess(PatientListWrapper response) {
                if (response == null) {
                    callback.onLoadFailed();
                    return;
                }
                List<PatientBean> list = response.getPatientList();
                // An empty page leaves the cursor at its previous value.
                if (list.size() > 0) {
                    PatientBean bean = list.get(list.size() - 1);
                    // Appending an empty string turns the id into the String form the cursor
                    // holds. If the last patient has id 57, the next loadMore sends "57".
                    lastPatientId = bean.getId() + "";
                }
                callback.onLoaded(list);
                ((SignManageActivity) getActivity()).updateTabTitle(0, "待签约(" + response.getCount() + ")");
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * Same flow as loadPatients, but for renewing families. The cursor is the last family's id and
     * the count goes to the title of tab 1.
     */
    private Call loadFamilyRenews(final LoadCallback<List<FamilyRenews>> callback) {
        Call<NetResponse<FamilyRenewWrapRes>> call =
                ApiClient.createQuinaryService().getRenewPatientList(MyApp.getInstance().getCurrentUser().getTeamId(),
                        -1l, -1l, -1, pageNo, 20, lastFamilyId,
                        -1, -1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<FamilyRenewWrapRes>() {
            @Override
            protected void onSuccess(FamilyRenewWrapRes response) {
                if (response == null) {
                    callback.onLoadFailed();
                    return;
                }
                List<FamilyRenews> list = response.getFamilyRenews();
                if (list.size() > 0) {
                    FamilyRenews bean = list.get(list.size() - 1);
                    lastFamilyId = bean.getFamilyId();
                }
                callback.onLoaded(list);
                ((SignManageActivity) getActivity()).updateTabTitle(1, "待续签(" + response.getCount() + ")");
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * Same flow for sign records, which also passes the current user's id. The cursor is the last
     * record's sign id and the count goes to the title of tab 2.
     */
    private Call loadSignRecords(final LoadCallback<List<SignRecord>> callback) {
        Call<NetResponse<SignRecordWrap>> call =
                ApiClient.createQuinaryService().getSignRecordByTeam(MyApp.getInstance()
                                .getCurrentUser().getTeamId(), pageNo,
                        20, lastSignId, MyApp.getInstance().getCurrentUser().getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<SignRecordWrap>() {
            @Override
            protected void onSuccess(SignRecordWrap response) {
                if (response == null) {
                    callback.onLoadFailed();
                    return;
                }
                List<SignRecord> list = response.getSignRecordList();
                if (list.size() > 0) {
                    SignRecord bean = list.get(list.size() - 1);
                    lastSignId = bean.getSignId();
                }
                callback.onLoaded(list);
                ((SignManageActivity) getActivity()).updateTabTitle(2, "签约记录(" + response.getCount() + ")");
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * Patient-list refresh: clears the cursor and starts at page 1, both before the request is
     * built.
     */
    @Override
    public Call refresh(LoadCallback<List<PatientBean>> callback) {
        lastPatientId = null;
        pageNo = 1;
        return loadPatients(callback);
    }

    /**
     * Keeps lastPatientId from the previous response and sends page 0 together with it.
     */
    @Override
    public Call loadMore(LoadCallback<List<PatientBean>> callback) {
        pageNo = 0;
        return loadPatients(callback);
    }

    /**
     * Adapter for sign records. Its items come from the page helper and are cast to SignRecord
     * when bound.
     */
    class SignRecordAdapter extends BaseListAdapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((SignRecordViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public SignRecordViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the waiting-to-sign row layout. SignRecordViewHolder switches that layout to
            // show dates instead of the sign action.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_wait_tab, parent, false);
            return new SignRecordViewHolder(view);
        }

        public void bindViewHolder(@NonNull SignRecordViewHolder holder, int position) {
            final SignRecord record = (SignRecord) items.get(position);
            // Sex 0 gets the male placeholder and any other value gets the female one. The avatar
            // is cropped to a circle and shown without animation.
            Glide.with(holder.itemView.getContext())
                    .load(record.getAvatar())
                    .placeholder(record.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into(holder.avatarView);
            holder.nameView.setText(record.getPatientName());
            // Joins sex and age with two tabs; for example, sex 0 and age 45 give "男\t\t45岁".
            holder.descView.setText((record.getSex() == 0 ? "男" : "女") + "\t\t" + record.getAge() + "岁");
            // Shows the date range as start到end, with each side cut to its date part by DateUtil.
            holder.dateView.setText(DateUtil.getDatePart(record.getStartTimeString()) + "到" +
                    DateUtil.getDatePart(record.getEndTimeString()));
        }
    }

    class SignRecordViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        TextView dateView;
        TextView signView;
        TextView dateLabelView;

        public SignRecordViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            signView = itemView.findViewById(R.id.sign_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            dateLabelView = itemView.findViewById(R.id.date_tv_label);
            // Shows the date label and value and hides the sign button. This is done once per
            // holder, and only this adapter creates these holders, so recycled rows keep the
            // setting.
            dateView.setVisibility(View.VISIBLE);
            dateLabelView.setVisibility(View.VISIBLE);
            signView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for renewing families. Each row has a checkbox for the whole family, a continue-sign
     * action and a nested list of that family's patients.
     */
    class FamilyRenewAdapter extends BaseListAdapter {
        /**
         * One pool shared by every nested patient list, so patient rows that scroll out of one
         * family can be reused in another.
         */
        private RecyclerView.RecycledViewPool sharedViewPool;

        public FamilyRenewAdapter() {
            sharedViewPool = new RecyclerView.RecycledViewPool();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindFamily((FamilyRenewViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public FamilyRenewViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_continue_tab, parent, false);
            FamilyRenewViewHolder holder = new FamilyRenewViewHolder(view);
            holder.patientRecView.setHasFixedSize(true);
            holder.patientRecView.setRecycledViewPool(sharedViewPool);
            holder.patientRecView.setLayoutManager(new LinearLayoutManager(getContext()));
            return holder;
        }

        public void bindFamily(@NonNull FamilyRenewViewHolder holder, int position) {
            final FamilyRenews familyRenews = (FamilyRenews) items.get(position);
            holder.checkBox.setText(familyRenews.getFamilyName());
            // A new inner adapter is made on each bind over the family's own patient list. Checked
            // flags it writes therefore land on the FamilyRenewsPatient objects the family holds.
            final FamilyPatientAdapter familyPatients = new FamilyPatientAdapter(
                    getContext(), R.layout.item_wait_sign, familyRenews.getFamilyRenewPatientList());
            holder.patientRecView.setAdapter(familyPatients);
            // Cleared before setChecked so a recycled checkbox does not fire the previous family's
            // listener and overwrite that family's state.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(familyRenews.isChecked());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Ticking the family checkbox stores the flag on the family and copies it to
                    // all of its patients.
                    familyRenews.setChecked(checked);
                    syncChecked(familyRenews, familyPatients);
                }
            });
            holder.continueTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects only the patients ticked within this family. With none ticked, the
                    // tap does nothing.
                    List<FamilyRenewsPatient> list = familyPatients.getCheckedPatients();
                    if (list.size() == 0) {
                        return;
                    }

                    Intent intent;
                    // One patient opens NewFamilyActivity in continue-sign mode with that
                    // patient's id. Two or more patients go to FamilyContinueSignActivity as one
                    // list extra.
                    if (list.size() == 1) {
                        intent = new Intent(getContext(), NewFamilyActivity.class);
                        intent.putExtra("patient_id", list.get(0).getPatientId());
                        intent.putExtra("is_continue_sign", true);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), FamilyContinueSignActivity.class);
                        // getCheckedPatients returns an ArrayList, which is Serializable, so the
                        // cast holds.
                        intent.putExtra("patient", (Serializable) list);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Copies the family's checked flag onto every patient and redraws the inner list, so each
         * patient row's checkbox shows the new state.
         */
        private void syncChecked(FamilyRenews familyRenews, FamilyPatientAdapter adapter) {
            for (FamilyRenewsPatient patient : familyRenews.getFamilyRenewPatientList()) {
                patient.setChecked(familyRenews.isChecked());
                adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Inner list adapter for one family's patients. It is built on the com.zhy CommonAdapter,
     * which calls convert for every row.
     */
    class FamilyPatientAdapter extends CommonAdapter<FamilyRenewsPatient> {
        @Override
        protected void convert(ViewHolder holder, FamilyRenewsPatient item, int position) {
            bindPatient(holder, item, position);
        }

        public FamilyPatientAdapter(Context context, int layoutId, List<FamilyRenewsPatient> datas) {
            super(context, layoutId, datas);
        }

        protected void bindPatient(ViewHolder holder, final FamilyRenewsPatient patient, int position) {
            Glide.with(holder.itemView.getContext())
                    .load(patient.getAvatar())
                    .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into((ImageView) holder.getView(R.id.avatar));
            holder.setText(R.id.name_tv, patient.getPatientName());
            // Single tab between sex and age; for example, sex 1 and age 60 give "女\t60岁".
            holder.setText(R.id.age_sex_tv, (patient.getSex() == 0 ? "男" : "女") + "\t" + patient.getAge() + "岁");
            holder.setText(R.id.tag_team_tv, patient.getChargeTeamName());
            holder.setText(R.id.tag_doctor_tv, patient.getChargeDoctorName());
            holder.setText(R.id.tag_pkg_tv, patient.getServicePackageName());

            CheckBox checkBox = holder.getView(R.id.item_inner_cb);
            // The listener is set before setChecked. Any callback that setChecked fires therefore
            // writes this patient's own value back to the same patient, not to the item the
            // recycled row showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    patient.setChecked(checked);
                }
            });
            checkBox.setChecked(patient.isChecked());
        }

        /**
         * Keeps the adapter's current patients whose checked flag is set, in their list order.
         * Returns an empty list when none are ticked.
         */
        public List<FamilyRenewsPatient> getCheckedPatients() {
            List<FamilyRenewsPatient> list = new ArrayList<>();
            for (FamilyRenewsPatient data : getDatas()) {
                if (data.isChecked()) {
                    list.add(data);
                }
            }
            return list;
        }
    }

    class FamilyRenewViewHolder extends BaseViewHolder {
        CheckBox checkBox;
        TextView continueTextView;
        /**
         * The nested patient list that createHolder sets up with the shared pool and a linear
         * layout.
         */
        AutoHeightRecView patientRecView;

        public FamilyRenewViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_left_cb);
            continueTextView = itemView.findViewById(R.id.item_sign_continue_tv);
            patientRecView = itemView.findViewById(R.id.item_inner_rec);
        }
    }

    /**
     * Adapter for patients waiting to sign. A row's sign button opens NewFamilyActivity with that
     * patient's id.
     */
    class PatientAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((PatientViewHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @NonNull
        public PatientViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_wait_tab, parent, false);
            return new PatientViewHolder(view);
        }

        public void bindViewHolder(@NonNull PatientViewHolder holder, int position) {
            final PatientBean bean = (PatientBean) items.get(position);
            Glide.with(holder.itemView.getContext())
                    .load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate().into(holder.avatarView);
            holder.nameView.setText(bean.getName());
            holder.descView.setText((bean.getSex() == 0 ? "男" : "女") + "\t\t" + bean.getAge() + "岁");
            holder.signView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), NewFamilyActivity.class);
                    intent.putExtra("patient_id", bean.getId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the waiting-to-sign row's avatar, name, description and sign button. The date views
     * are not looked up here.
     */
    class PatientViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        TextView signView;

        public PatientViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            signView = itemView.findViewById(R.id.sign_tv);
        }
    }

}
