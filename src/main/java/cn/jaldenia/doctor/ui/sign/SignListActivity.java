/*
 * Lists a patient's sign records from one request, and lets users whose location code is 1 push
 * the patient's sign info through a separate service. initViews reads the patient id, name and id
 * number from the intent, gives RefreshLoader the adapter and this class as its PageLoader, then
 * starts a refresh. refresh fetches every record for patientId and hands them to the loader
 * through ListCallback. loadMore returns null and the adapter reports no further pages.
 * RecordAdapter replaces its list on each delivery and binds each record to one row.
 */
package cn.jaldenia.doctor.ui.sign;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.SignInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约记录
 */

public class SignListActivity extends RxBaseActivity implements PageLoader<List<SignInfoBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.sync_health_record_btn)
    Button syncBtn;

    private RecordAdapter adapter;
    private long patientId;
    /**
     * Used only by the sync call, which identifies the patient by this number rather than by
     * patientId.
     */
    private String patientIdNo;
    /**
     * Every row shows this same name from the intent, not a name taken from the record.
     */
    private String patientName;

    private PageController<List<SignInfoBean>> loader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("签约记录");

        // Runs before the intent is read, since it depends only on the current user.
        updateSyncVisibility();

        // patientId falls back to 0 when the extra is absent.
        patientId = getIntent().getLongExtra("patient_id", 0);
        patientName = getIntent().getStringExtra("patient_name");
        patientIdNo = getIntent().getStringExtra("patient_id_no");

        rec.setLayoutManager(new LinearLayoutManager(this));
        loader = new RefreshLoader<>(swipe);
        // The pull gesture is turned off, so the refresh below is the only load started here.
        swipe.setEnabled(false);
        adapter = new RecordAdapter();
        // Adapter and page loader are set before refresh so the loaded list has an adapter to go
        // to.
        loader.setAdapter(adapter);
        loader.setPageLoader(this);
        loader.refresh();
    }

    private void updateSyncVisibility() {
        // The sync button stays visible only when the location code is exactly 1; any other code
        // hides it for the life of the screen.
        int code = MyApp.getInstance().getCurrentUser().getLocationCode();
        if (code != 1) {
            syncBtn.setVisibility(View.GONE);
        }
    }

    /**
     * One call returns the whole list. It is registered with addDestroyTask and also returned so
     * the loader can keep hold of it.
     */
    @Override
    public Call refresh(LoadCallback<List<SignInfoBean>> callback) {
        Call<NetResponse<List<SignInfoBean>>> list = ApiClient.createTertiaryService().getSignRecords(patientId);
        addDestroyTask(list);

        list.enqueue(new ListCallback<>(callback));
        return list;
    }

    /**
     * Returns null instead of a request; together with hasMore returning false, the list has a
     * single page.
     */
    @Override
    public Call loadMore(LoadCallback<List<SignInfoBean>> callback) {
        return null;
    }

    class RecordAdapter extends RecyclerView.Adapter implements PagedAdapter<List<SignInfoBean>> {


        /**
         * Starts as an empty list, so getItemCount is 0 before the first load. A later null
         * delivery is also counted as 0.
         */
        private List<SignInfoBean> items;

        {
            items = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RecordViewHolder) holder, position);
        }

        public RecordViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_record2, parent, false));
        }

        public void bindItem(RecordViewHolder holder, int position) {
            // Reads from the same list that getItemCount counts, so position is always within
            // range.
            SignInfoBean record = getData().get(position);

            holder.hospitalNameView.setText(record.getHospitalName());
            holder.nameView.setText(patientName);
            // Only the date part of each time is shown, and the sign period is written as start 至
            // end.
            holder.joinTimeView.setText("加入时间    " + DateUtil.getDatePart(record.getAddTime()));
            holder.signTimeView.setText("签约时间    " + DateUtil.getDatePart(record.getStartTime()) + "至" + DateUtil
                    .getDatePart(record.getEndTime()));
            holder.manageDoctorView.setText("分管医生    " + record.getChargeDoctorName());
            holder.signDoctorView.setText("签约医生    " + record.getAddDoctorName());

            // Loads the avatar with a placeholder and a circle crop. dontAnimate shows the result
            // without a transition.
            Glide.with(holder.itemView.getContext())
                    .load(record.getPatientAvatar())
                    .placeholder(R.mipmap.phead_male)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatarView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void addData(List<SignInfoBean> data, boolean refresh) {
            // The refresh flag is ignored and each call replaces the list. For example, delivering
            // 3 records after 5 leaves 3 rows, not 8.
            items = data;
            notifyDataSetChanged();
        }

        public List<SignInfoBean> getData() {
            return items;
        }

        @Override
        public boolean isEmpty() {
            return getItemCount() == 0;
        }

        @Override
        public boolean hasMore() {
            // Always false, so the adapter never reports another page.
            return false;
        }

        class RecordViewHolder extends BaseViewHolder {
            TextView hospitalNameView;
            ImageView avatarView;
            TextView nameView;
            TextView joinTimeView;
            TextView signTimeView;
            TextView signDoctorView;
            TextView manageDoctorView;

            public RecordViewHolder(View view) {
                super(view);
                hospitalNameView = (TextView) view.findViewById(R.id.hospital_name);
                avatarView = (ImageView) view.findViewById(R.id.avatar);
                nameView = (TextView) view.findViewById(R.id.name);
                joinTimeView = (TextView) view.findViewById(R.id.join_time);
                signTimeView = (TextView) view.findViewById(R.id.sign_time);
                signDoctorView = (TextView) view.findViewById(R.id.sign_dr);
                manageDoctorView = (TextView) view.findViewById(R.id.manage_dr);

                view.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        }

    }

    @OnClick(R.id.sync_health_record_btn)
    void syncRecord() {
        // Sends the patient's id number with the flag set to true.
        Call<NetResponse<String>> sync = ApiClient.createQuinaryService().pushSignInfo(patientIdNo, true);
        addDestroyTask(sync);
        // Progress is hidden on both success and failure. On success the response string is not
        // used, and only a toast is shown.
        showProgress();
        sync.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object response) {
                onSyncSuccess((String) response);
            }

            protected void onSyncSuccess(String response) {
                hideProgress();
                ToastHelper.INSTANCE.show2("同步成功");
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }
}
