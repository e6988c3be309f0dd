/*
 * Shows one patient's reports as a paged list. initViews hands the adapter and this activity to a
 * RefreshLoader around the swipe layout; that controller calls back into refresh and loadMore, and
 * both go through loadReports and pass the server's list to their LoadCallback. Tapping a row
 * opens PhotoViewActivity on the report's image URLs. A long press asks first, then deletes the
 * report on the server and from the adapter. The add button opens AddReportActivity, and its
 * RESULT_OK triggers a new refresh.
 */
package cn.jaldenia.doctor.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.response.ReportBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民的报告单列表 (extra patient_id): 点一行看照片, 长按删除, 底部按钮上传新的报告单
 */
public class ReportListActivity extends RxBaseActivity implements PageLoader<List<ReportBean>> {
    /**
     * Request code for AddReportActivity, checked again in onActivityResult.
     */
    static final int REQUEST_ADD = 1;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Read from the patient_id extra, 0 when that extra is absent, and sent unchanged with every
     * list request.
     */
    long patientId;
    ReportAdapter adapter;
    PageController<List<ReportBean>> refresher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("报告单");
        patientId = getIntent().getLongExtra("patient_id", 0);
        rec.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(this, R.layout.item_report, new ArrayList<ReportBean>());
        rec.setAdapter(adapter);
        // The adapter and the page loader are both set before refresh() so the first load already
        // has this activity to call and the adapter to fill.
        refresher = new RefreshLoader<>(swipe);
        refresher.setAdapter(adapter);
        refresher.setPageLoader(this);
        refresher.refresh();
    }

    @Override
    public Call refresh(LoadCallback<List<ReportBean>> callback) {
        return loadReports(callback, 1, null);
    }

    @Override
    public Call loadMore(LoadCallback<List<ReportBean>> callback) {
        // Next page: mode 0, with the id of the last loaded report as the cursor. For example,
        // loaded ids 42, 41, 40 send startId 40, and an empty list sends null, the same cursor a
        // refresh uses.
        List<ReportBean> items = adapter.getItems();
        return loadReports(callback, 0, items.isEmpty() ? null : items.get(items.size() - 1).getId());
    }

    /**
     * Asks for at most 20 reports of patientId, sending the current user's id with them, and
     * returns the enqueued Call to the PageLoader caller.
     */
    private Call loadReports(final LoadCallback<List<ReportBean>> callback, int refreshMode, Long startId) {
        Call<NetResponse<List<ReportBean>>> call = ApiClient.createQuinaryService().getPatientReportList(patientId,
                refreshMode, 20, startId, MyApp.getInstance().getCurrentUser().getId());
        // Registered with addDestroyTask before enqueue, as every request in this activity is.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<ReportBean>>() {
            @Override
            protected void onSuccess(List<ReportBean> data) {
                // A null payload becomes an empty list, so the callback never receives null from
                // here.
                callback.onLoaded(data == null ? new ArrayList<ReportBean>() : data);
            }

            @Override
            protected void afterFail() {
                // On failure the callback gets onLoadFailed and no data.
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /** 上传报告单 */
    @OnClick(R.id.add_report)
    void addReport() {
        Intent intent = new Intent(this, AddReportActivity.class);
        intent.putExtra("patient_id", patientId);
        // Started for a result so that a successful upload can reload the list.
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled upload leave the list unchanged.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
            refresher.refresh();
        }
    }

    /**
     * Nothing is deleted unless the user taps 删除; 取消 only closes the dialog.
     */
    void confirmDelete(final ReportBean report) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该报告单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteReport(report);
                    }
                }).show();
    }

    void deleteReport(final ReportBean report) {
        // The progress indicator shown here is hidden again in both onSuccess and afterFail.
        showProgress();
        Call<NetResponse<String>> call = ApiClient.createQuinaryService().deleteReport(report.getId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                hideProgress();
                ToastHelper.INSTANCE.show2(result);
                // Removes the same object from the adapter's list only after the server has
                // answered with success, and shows the server's result string as the toast before
                // redrawing the list.
                adapter.getItems().remove(report);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    class ReportAdapter extends BaseCommonAdapter<ReportBean> {
        ReportAdapter(Context context, int layoutId, List<ReportBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds one row: type, visit date, hospital and department joined by two spaces, patient
         * name and the image count, e.g. "3张".
         */
        @Override
        protected void convert(ViewHolder holder, final ReportBean report, int position) {
            holder.setText(R.id.tv_type, report.getReportTypeDesc());
            holder.setText(R.id.tv_date, report.getVisitTimeStr());
            holder.setText(R.id.tv_hospital, report.getHospitalName() + "  " + report.getDepartmentName());
            holder.setText(R.id.tv_name, report.getPatientName());
            // A null image list counts as 0; count is final so the click listener below can read
            // it.
            final int count = report.getImages() == null ? 0 : report.getImages().size();
            holder.setText(R.id.tv_pics, count + "张");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without images ignore taps.
                    if (count > 0) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (String key : report.getImages()) {
                            // Each stored image key is appended to AppConfig.OSS_URL to make a
                            // full URL.
                            photos.add(AppConfig.OSS_URL + key);
                        }
                        Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
                        intent.putExtra("photos", photos);
                        // The viewer opens on the first photo.
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(report);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
