/*
 * Shows a read-only list of bed-creation records for one patient, whose id and name come from the
 * launching intent. initViews gives a RefreshLoader the adapter and this activity as its
 * PageLoader, then starts a refresh. The PageLoader methods make a single network call through
 * fetchRecords, and results reach the adapter through the LoadCallback, where they replace the old
 * rows. Paging is switched off on both sides: loadMore returns null and the adapter reports no
 * further pages.
 */
package cn.jaldenia.doctor.ui.bed;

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
import cn.jaldenia.doctor.bean.response.CreatedBedRespBean;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 建床记录界面
 */
public class CreatedBedRecordActivity extends RxBaseActivity implements PageLoader<List<CreatedBedRespBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private CreatedBedRecordAdapter adapter;
    private long patientId;
    private String patientName;
    private PageController<List<CreatedBedRespBean>> refreshController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_created_bed_record;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("建床记录");
        // A missing extra yields 0, and that value is still sent as the patient id in the request.
        patientId = getIntent().getLongExtra("patient_id", 0l);
        patientName = getIntent().getStringExtra("patient_name");
        // The user cannot start a reload by pulling, so loading begins only with the refresh()
        // call at the end of this method.
        swipe.setEnabled(false);
        adapter = new CreatedBedRecordAdapter(this, R.layout.item_created_bed_record, new ArrayList<CreatedBedRespBean>());
        rec.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and this loader are set on the controller before refresh() is called, so
        // both are in place when the load starts.
        refreshController = new RefreshLoader<>(swipe);
        refreshController.setAdapter(adapter);
        rec.setAdapter(adapter);
        refreshController.setPageLoader(this);
        refreshController.refresh();
    }

    @Override
    public Call refresh(LoadCallback<List<CreatedBedRespBean>> callback) {
        return fetchRecords(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<CreatedBedRespBean>> callback) {
        // Returning null means no further-page request is made; this matches the adapter's
        // hasMore, which is always false.
        return null;
    }

    /**
     * Requests the whole record list in one call, with the patient id followed by fixed arguments.
     * The call is registered with addDestroyTask before it is enqueued, and it is also returned to
     * the controller.
     */
    private Call fetchRecords(final LoadCallback<List<CreatedBedRespBean>> callback) {
        Call<NetResponse<List<CreatedBedRespBean>>> call = ApiClient.createQuinaryService().getTeamCareBedList(patientId,
                0l, 0, 1, 99, null);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CreatedBedRespBean>>() {
            @Override
            protected void onSuccess(List<CreatedBedRespBean> records) {
                // A successful response with a null list is treated as a failure, while an empty
                // list is passed on as a normal, empty result.
                if (records == null) {
                    callback.onLoadFailed();
                    return;
                }
                callback.onLoaded(records);
            }

            @Override
            protected void afterFail() {
                // On failure only the spinner is stopped; the LoadCallback is not notified.
                swipe.setRefreshing(false);
            }
        });
        return call;
    }


    /**
     * Holds the rows and implements PagedAdapter, so the page controller can fill it and ask
     * whether it is empty or has more pages.
     */
    class CreatedBedRecordAdapter extends CommonAdapter<CreatedBedRespBean> implements PagedAdapter<List<CreatedBedRespBean>> {

        public CreatedBedRecordAdapter(Context context, int layoutId, List<CreatedBedRespBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CreatedBedRespBean bean, int position) {
            bindItem(holder, bean, position);
        }

        @Override
        public void addData(List<CreatedBedRespBean> data, boolean canLoadMore) {
            // Each load replaces the old rows instead of appending to them, and canLoadMore is
            // ignored, which fits the single-page setup.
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

        /**
         * The name shown is the patient name from the intent, so it is the same on every row. The
         * placeholder is the male image when sex is 0 and the female image for any other value,
         * and the loaded avatar is cropped to a circle.
         */
        protected void bindItem(ViewHolder holder, CreatedBedRespBean bean, int position) {
            holder.setText(R.id.create_time_tv, "建床时间    " + DateUtil.getDatePart(bean.getValidateStartTime()) + " 至 " +
                    DateUtil.getDatePart(bean.getValidateEndTime()));
            holder.setText(R.id.doctor_name_tv, "责任医师    " + bean.getCreateDoctorName());
            holder.setText(R.id.hospital_name, bean.getHospitalName());
            holder.setText(R.id.name, patientName);
            Glide.with(mContext).load(bean.getAvatar()).placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)}).dontAnimate().into((ImageView) holder.getView(R.id.avatar));
        }
    }
}
