/*
 * Shows one patient's health-record filing entries in a list. initViews reads the patient id and
 * name from the launching intent, builds the adapter, and hands both the adapter and this
 * activity, as page loader, to a RefreshLoader before calling refresh. The controller's refresh
 * comes back to loadRecords, which fetches the whole list in one request and reports it through
 * the LoadCallback; the adapter then replaces its rows. No paging is done: loadMore returns null
 * and hasMore is false.
 */
package cn.jaldenia.doctor.ui.health;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.response.HealthRecordRespBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已建档行页面
 *
 */
public class CreatedHealthRecordActivity extends RxBaseActivity implements PageLoader<List<HealthRecordRespBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private RecordAdapter adapter;
    private PageController<List<HealthRecordRespBean>> pageController;
    /**
     * Read from the intent in initViews; it is 0 when the "patient_id" extra is absent, and it is
     * sent as the patient filter of the request.
     */
    private long patientId;
    /**
     * Shown as the name on every row; the row's own data is not used for the name.
     */
    private String patientName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_created_health_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        initToolbar();
        setTitle("建档记录");

        patientId = getIntent().getLongExtra("patient_id",0);
        patientName = getIntent().getStringExtra("patient_name");
        // Pull gestures are turned off, so the refresh call below is the only load; afterFail
        // still clears the spinner.
        swipe.setEnabled(false);
        adapter = new RecordAdapter(this, R.layout.item_created_health_record, new ArrayList<>());
        rec.setLayoutManager(new LinearLayoutManager(this));
        pageController = new RefreshLoader<>(swipe);
        pageController.setAdapter(adapter);
        pageController.setPageLoader(this);
        // Starts the single load of the list.
        pageController.refresh();
    }

    /**
     * Requests the full record list for patientId in one call and routes the outcome to callback.
     * A null body counts as failure, and any other list, an empty one included, counts as loaded.
     * The call is passed to addDestroyTask and returned to the page controller.
     */
    private Call loadRecords(final LoadCallback<List<HealthRecordRespBean>> callback) {
        Call<NetResponse<List<HealthRecordRespBean>>> call = ApiClient.createQuinaryService().getHealthRecordList(0L, patientId, 1, 99, null);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<HealthRecordRespBean>>(){
            @Override
            protected void onSuccess(List<HealthRecordRespBean> t) {
                handleList(t);
            }

            @Override
            protected void afterFail() {
                swipe.setRefreshing(false);
            }

            protected void handleList(List<HealthRecordRespBean> list) {
                if (list == null) {
                    callback.onLoadFailed();
                } else {
                    callback.onLoaded(list);
                }
            }
        });
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<HealthRecordRespBean>> callback) {
        return loadRecords(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<HealthRecordRespBean>> callback) {
        // Returns null because there is no further page to fetch; the adapter's hasMore also
        // reports false.
        return null;
    }

    /**
     * Raw CommonAdapter whose rows are cast to HealthRecordRespBean in convert. addData always
     * replaces the whole list whatever isLoadMore says, which fits the single-page loading.
     */
    class RecordAdapter extends CommonAdapter implements PagedAdapter<List<HealthRecordRespBean>> {


        public RecordAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindRecord(holder, (HealthRecordRespBean) item, position);
        }

        public void addData(List<HealthRecordRespBean> data, boolean isLoadMore) {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return mDatas.isEmpty();
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        protected void bindRecord(ViewHolder holder, HealthRecordRespBean info, int pos) {
            // The add time is formatted to the minute by DateUtil and prefixed with a label.
            holder.setText(R.id.create_time_tv, "建档时间    " + DateUtil.formatToMinute(info.getAddTime()));
            holder.setText(R.id.create_name_tv, "建档人    " + info.getCreateDoctorName());
            holder.setText(R.id.hospital_name,info.getHospitalName());
            holder.setText(R.id.name,patientName);
            // The placeholder is the male head image when sex is 0 and the female one for any
            // other value; the avatar is cropped to a circle.
            Glide.with(mContext).load(info.getAvatar()).placeholder(info.getSex() == 0? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new CircleCropTransformation(mContext)).dontAnimate().into(holder.<ImageView>getView(R.id.avatar));
        }
    }

}
