/*
 * Shows a patient's service records, loaded 20 at a time through a RefreshLoader with
 * pull-to-refresh turned off. The adapter owns both the record list and the hasMore flag that
 * paging relies on. loadMore takes the last record's id as the cursor for the next page. Tapping a
 * row opens a screen chosen by the record's type: either a detail screen keyed by the record's
 * outer id, or, for the three measurement types, a web page for the whole patient.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.ServiceRecordBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.bed.OrderActivity;
import cn.jaldenia.doctor.ui.bed.PatrolActivity;
import cn.jaldenia.doctor.ui.bed.SummaryActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.visit.VisitDetailActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordActivity extends RxBaseActivity implements PageLoader<List<ServiceRecordBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private long patientId;
    private PageController<List<ServiceRecordBean>> refresher;
    private ServiceRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务记录");

        // Falls back to 0 when the extra is missing.
        patientId = getIntent().getLongExtra("patient_id", 0);
        rec.setLayoutManager(new LinearLayoutManager(this));
        refresher = new RefreshLoader<>(swipe);
        // Disabling the swipe layout only turns off the pull gesture. The first page is still
        // loaded by the refresh() call below.
        swipe.setEnabled(false);
        adapter = new ServiceRecordAdapter();
        refresher.setAdapter(adapter);
        refresher.setPageLoader(this);
        refresher.refresh();
    }

    @Override
    public Call refresh(LoadCallback<List<ServiceRecordBean>> callback) {
        // pageType 1 with an empty cursor requests the first page.
        return requestRecords(callback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<ServiceRecordBean>> callback) {
        List<ServiceRecordBean> records = adapter.getRecords();
        // The cursor is the last record's id as a string. For example, id 57 becomes "57". An
        // empty list throws here.
        return requestRecords(callback, 0, records.get(records.size() - 1).getId() + "");
    }

    private Call requestRecords(final LoadCallback<List<ServiceRecordBean>> callback, int pageType, String lastRecordId) {
        // Here pageType comes before the page size of 20, which is the reverse of the package list
        // request.
        Call call = ApiClient.createQuinaryService()
                .getServiceRecordList(patientId, pageType, 20, lastRecordId);
        addDestroyTask(call);
        // Results reach the paging callback through ListCallback.
        call.enqueue(new ListCallback(callback));
        return call;
    }

    class ServiceRecordAdapter extends RecyclerView.Adapter implements PagedAdapter<List<ServiceRecordBean>> {
        private List<ServiceRecordBean> records = new ArrayList<>();
        /**
         * Starts true and is recalculated by addData on every batch.
         */
        protected boolean hasMore = true;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRecord((ServiceRecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public ServiceRecordViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new ServiceRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false));
        }

        public void bindRecord(ServiceRecordViewHolder holder, int position) {
            String title;
            // The title is the tag, or the type description when the tag is empty. The tag must be
            // non-null.
            if (records.get(position).getTag().isEmpty()) {
                title = records.get(position).getTypeDesc();
            }
            else {
                title = records.get(position).getTag();
            }
            // The badge shows the title's first character, so an empty title throws at charAt(0).
            holder.typeView.setText(title.charAt(0) + "");
            holder.descView.setText(title);
            holder.timeView.setText(DateUtil.formatToMinute(records.get(position).getSendTime()));
            // The holder itself is the click listener for the whole row.
            holder.itemView.setOnClickListener(holder);
        }

        @Override
        public int getItemCount() {
            return records == null ? 0 : records.size();
        }

        /**
         * A reset clears the list and reopens paging. Any batch smaller than 20 then ends paging.
         * For example, a first page of 20 keeps hasMore true, and a next page of 7 sets it false.
         * The 20 here must match the page size in requestRecords.
         */
        public void addData(List<ServiceRecordBean> items, boolean reset) {
            if (reset) {
                records.clear();
                hasMore = true;
            }
            if (items.size() < 20) {
                hasMore = false;
            }
            records.addAll(items);
            notifyDataSetChanged();
        }

        public List<ServiceRecordBean> getRecords() {
            return records;
        }

        @Override
        public boolean isEmpty() {
            return getItemCount() == 0;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        class ServiceRecordViewHolder extends BaseViewHolder {
            TextView typeView;
            TextView descView;
            TextView timeView;

            public ServiceRecordViewHolder(View itemView) {
                super(itemView);

                typeView = (TextView) itemView.findViewById(R.id.txt1);
                descView = (TextView) itemView.findViewById(R.id.txt2);
                timeView = (TextView) itemView.findViewById(R.id.txt3);
            }

            /**
             * Types with no matching case do nothing. Visit and question records pass the outer id
             * as a string, while patrol, summary and order records pass it as-is together with
             * page_state 1.
             */
            @Override
            public void onItemClick(View view, int position) {
                ServiceRecordBean record = records.get(position);
                switch (record.getType()) {
                    case 11:    //随访表
                        Intent intent = new Intent(view.getContext(), VisitDetailActivity.class);
                        intent.putExtra("visit_id", record.getOuterId() + "");
                        view.getContext().startActivity(intent);
                        break;
                    case 4:     //巡诊记录
                        intent = new Intent(view.getContext(), PatrolActivity.class);
                        intent.putExtra("patrol_id", record.getOuterId());
                        intent.putExtra("page_state", 1);
                        view.getContext().startActivity(intent);
                        break;
                    case 5:     //小结
                        intent = new Intent(view.getContext(), SummaryActivity.class);
                        intent.putExtra("summary_id", record.getOuterId());
                        intent.putExtra("page_state", 1);
                        view.getContext().startActivity(intent);
                        break;
                    case 6:     //医嘱
                        intent = new Intent(view.getContext(), OrderActivity.class);
                        intent.putExtra("order_id", record.getOuterId());
                        intent.putExtra("page_state", 1);
                        view.getContext().startActivity(intent);
                        break;
                    case 14:    //血压测量
                        intent = new Intent(view.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "血压数据");
                        // The measurement pages are keyed by the patient, not by the record. For
                        // example, patientId 42 gives H5_BASE_URL +
                        // "BloodPressure/list?patientId=42".
                        intent.putExtra("url", AppConfig.H5_BASE_URL + "BloodPressure/list?patientId=" + patientId);
                        view.getContext().startActivity(intent);
                        break;
                    case 15:    //血糖测量
                        intent = new Intent(view.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "血糖数据");
                        intent.putExtra("url", AppConfig.H5_BASE_URL + "BloodSugar/list?patientId=" + patientId);
                        view.getContext().startActivity(intent);
                        break;
                    case 16:    //血脂测量
                        intent = new Intent(view.getContext(), H5DataActivity.class);
                        intent.putExtra("title", "血脂数据");
                        intent.putExtra("url", AppConfig.H5_BASE_URL + "BloodFat/list?patientId=" + patientId);
                        view.getContext().startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(view.getContext(),FAQActivity.class);
                        intent.putExtra("ask_id",record.getOuterId()+"");
                        view.getContext().startActivity(intent);
                        break;
                }
            }
        }
    }
}
