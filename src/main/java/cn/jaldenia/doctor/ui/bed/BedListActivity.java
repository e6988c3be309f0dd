/*
 * Lists the bed records of the patient given by the patient_id extra. A RefreshLoader, given this
 * activity as its PageLoader and the inner adapter, runs a single load through refresh(). The
 * results reach the adapter through addData. There is no paging: loadMore returns null and hasMore
 * is always false. A separate status request runs at the same time and may replace this screen
 * with BedStateActivity. Tapping a row opens a screen chosen by that bed's status.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BedInfoBean;
import cn.jaldenia.doctor.bean.BedRefuseBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.ArrayList;
import java.util.List;

public class BedListActivity extends RxBaseActivity implements PageLoader<List<BedInfoBean>> {
  @BindView(R.id.rec)
  RecyclerView rec;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.fab)
  FloatingActionButton fab;
  private BedListAdapter adapter;
  /**
   * Set up with its adapter and page loader before refresh() is first called. The order in
   * initViews follows that.
   */
  private PageController<List<BedInfoBean>> refresher;
  private long patientId;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bed_list;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("病床记录");
    patientId = getIntent().getLongExtra("patient_id", 0);
    rec.setLayoutManager(new LinearLayoutManager(this));
    refresher = new RefreshLoader<List<BedInfoBean>>(swipe);
    // Pull-to-refresh is disabled, so the list loads only from the refresh() call in code.
    swipe.setEnabled(false);
    adapter = new BedListAdapter();
    refresher.setAdapter(adapter);
    rec.setAdapter(adapter);
    refresher.setPageLoader(this);
    refresher.refresh();
    // Runs at the same time as the list request. If its result finishes the activity, the list
    // result may still arrive afterwards.
    loadBedRefuse();
    fab.setVisibility(View.GONE);
  }

  private void loadBedRefuse() {
    // This call is not passed to addDestroyTask, unlike the list request.
    ApiClient.createQuaternaryService().getBedRefuseStatus(patientId).enqueue(new BaseCallback() {
      @Override
      protected void onSuccess(Object result) {
        showRefuse((BedRefuseBean) result);
      }

      protected void showRefuse(BedRefuseBean refuse) {
        if (refuse != null) {
          // A status of 0, 3 or 4 sends the user to BedStateActivity with the status and audit
          // text. finish() then closes this list, so pressing back does not return to it. Any
          // other status, or a null result, keeps the list.
          if (refuse.getStatus() == 0 || refuse.getStatus() == 3 || refuse.getStatus() == 4) {
            Intent intent = new Intent(BedListActivity.this, BedStateActivity.class);
            intent.putExtra("patient_id", patientId);
            intent.putExtra("bed_state", refuse.getStatus());
            intent.putExtra("bed_refuse_reason", refuse.getAuditContent());
            startActivity(intent);
            finish();
          }
        }
      }
    });
  }

  @Override
  public Call refresh(LoadCallback<List<BedInfoBean>> callback) {
    // The list endpoint takes the patient id. A patientId of 0 (extra missing) is sent as is.
    Call call = ApiClient.createQuaternaryService().getBedListByPatient(patientId);
    addDestroyTask(call);
    call.enqueue(new ListCallback(callback));
    return call;
  }

  /**
   * Returning null means "nothing to load". This matches hasMore() always being false.
   */
  @Override
  public Call loadMore(LoadCallback<List<BedInfoBean>> callback) {
    return null;
  }

  class BedListAdapter extends RecyclerView.Adapter
      implements PagedAdapter<List<BedInfoBean>> {
    /**
     * Starts empty, so getItemCount is 0 before the first load. addData may later replace it with
     * null, and getItemCount guards against that.
     */
    private List<BedInfoBean> beds = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem((BedItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createItemHolder(parent, viewType);
    }

    public BedItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
      return new BedItemViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_bed, parent, false));
    }

    public void bindItem(BedItemViewHolder holder, int position) {
      BedInfoBean bed = getData().get(position);
      // Every row shows the same text: the current user's hospital name, not a value taken from
      // the bed.
      holder.communityText.setText(MyApp.getInstance()
          .getCurrentUser()
          .getHospitalName());
      holder.timeText.setText("建床时间：" + DateUtil.getMonthDayPart(bed.getCreateDate()) + "至" + DateUtil
          .getMonthDayPart(bed.getEndDate()));
      holder.doctorText.setText("责任医师：" + bed.getDoctorName());

      holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getItemCount() {
      return beds == null ? 0 : beds.size();
    }

    @Override
    public void addData(List<BedInfoBean> data, boolean hasMore) {
      this.beds = data;
      notifyDataSetChanged();
    }

    public List<BedInfoBean> getData() {
      return beds;
    }

    @Override
    public boolean isEmpty() {
      return getItemCount() == 0;
    }

    @Override
    public boolean hasMore() {
      return false;
    }

    class BedItemViewHolder extends BaseViewHolder {
      TextView timeText;
      TextView doctorText;
      TextView communityText;

      public BedItemViewHolder(View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.txt1);
        doctorText = itemView.findViewById(R.id.txt2);
        communityText = itemView.findViewById(R.id.community);
        itemView.setOnClickListener(this);
      }

      @Override
      public void onItemClick(View v, int pos) {
        BedInfoBean bed = beds.get(pos);
        Intent intent = new Intent();
        if (bed.getStatus() == 2) {
          intent.setClass(v.getContext(), BedActivity.class);
        } else if (bed.getStatus() == 1) {
          intent.setClass(v.getContext(), BedStateActivity.class);
        } else if (bed.getStatus() == 3) {
          intent.setClass(v.getContext(), BedFinishActivity.class);
        } else if (bed.getStatus() == 4) {
          intent.setClass(v.getContext(), BedStateActivity.class);
        } else {
          return;
        }
        intent.putExtra("bed_id", bed.getId());
        intent.putExtra("bed_state", bed.getStatus());
        startActivity(intent);
      }
    }
  }
}
