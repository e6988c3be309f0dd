/*
 * Lists a patient's referral records in pages through a RefreshLoader. This activity acts as its
 * PageLoader, and initViews starts the first refresh. Every request sends status 3, page 1, and a
 * page size of 20. refresh() clears the startId cursor before the request, while loadMore() sends
 * the cursor saved from the last response. Rows show the patient, the doctor and a time range,
 * with the reason and cancel sections always hidden.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.zhuanzhen.Referral;
import cn.jaldenia.doctor.bean.zhuanzhen.ReferralWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuanhuiRecordActivity extends RxBaseActivity
    implements PageLoader<List<Referral>> {

  @BindView(R.id.rec) RecyclerView rv;
  @BindView(R.id.swipe) SwipeRefreshLayout swipe;

  long patientId;

  PageController<List<Referral>> refresher;

  /**
   * Nothing in this class changes it, so every request sends page 1.
   */
  int page = 1;
  String startId = "";

  @Override public int getLayoutId() {
    return R.layout.activity_zhuanhui_record;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("转回记录");
    patientId = getIntent().getLongExtra("patient_id", 0);
    rv.setLayoutManager(new LinearLayoutManager(this));
    // This adapter is referenced only by the refresher, so the activity holds no field of its own
    // for it.
    ReferralAdapter adapter = new ReferralAdapter(this, R.layout.item_zhuanzhen_record, new ArrayList());
    refresher = new RefreshLoader<>(swipe);
    refresher.setPageLoader(this);
    refresher.setAdapter(adapter);
    refresher.refresh();
  }

  @Override public Call refresh(final LoadCallback<List<Referral>> callback) {
    startId = "";
    return requestReferrals(callback);
  }

  @Override public Call loadMore(final LoadCallback<List<Referral>> callback) {
    return requestReferrals(callback);
  }

  private Call requestReferrals(final LoadCallback<List<Referral>> callback) {
    Integer initiator = 1;
    Long userId = MyApp.getInstance().getCurrentUser().getId();
    // Fixed at 3 for every request, unlike the record screen where the selected label decides the
    // query.
    Integer status = 3;
    Integer size = 20;
    Call<NetResponse<ReferralWrap>> call =
        ApiClient.createQuinaryService()
            .getReferralList(initiator, patientId, userId, null, page, status, size, startId);
    addDestroyTask(call);
    call.enqueue(new BaseCallback<ReferralWrap>() {
      @Override protected void onSuccess(ReferralWrap result) {
        handleReferrals(result);
      }

      protected void handleReferrals(ReferralWrap result) {
        // The cursor is stored before onLoaded, so a loadMore started from that callback continues
        // after these items.
        startId = result.getStartId();
        callback.onLoaded(result.getItems());
      }

      // Reports the failure to the loader; the stored startId is left unchanged.
      @Override protected void afterFail() {
        callback.onLoadFailed();
      }
    });
    return call;
  }

  class ReferralAdapter extends BaseCommonAdapter<Referral> {

    public ReferralAdapter(Context context, int layoutId, List<Referral> datas) {
      super(context, layoutId, datas);
    }

    @Override protected void convert(ViewHolder viewHolder, Referral referral, int position) {
      bindReferral(viewHolder, referral, position);
    }

    protected void bindReferral(ViewHolder viewHolder, final Referral referral, int position) {
      viewHolder.setText(R.id.tv_patient_name, referral.getPatientName());
      viewHolder.setText(R.id.tv_to_doctor, referral.getToDoctorName());
      viewHolder.setText(R.id.tv_time, referral.getToStartTimeStr()
          + "\t\t\t-\t\t\t"
          + referral.getToEndTimeStr());
      // Both optional sections are hidden and no cancel listener is set, so rows here cannot be
      // cancelled.
      viewHolder.setVisible(R.id.ll_reason, false);
      viewHolder.setVisible(R.id.ll_cancel, false);
    }
  }
}
