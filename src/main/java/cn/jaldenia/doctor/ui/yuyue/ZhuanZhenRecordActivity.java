/*
 * Lists a patient's referral records in pages, filtered by a status chosen from a column of six
 * labels. Tapping a label, or opening the screen with an intent "position", calls selectStatus.
 * That empties the list, sets page to the tapped index plus one, and asks the RefreshLoader to
 * refresh. The loader then calls back into refresh() or loadMore(). Both go through
 * requestReferrals, which stores the response's startId for the next load and passes the items to
 * the loader. In the first status's rows a cancel button sends an edit request and removes the row
 * on success.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.zhuanzhen.EditStatusInput;
import cn.jaldenia.doctor.bean.zhuanzhen.Referral;
import cn.jaldenia.doctor.bean.zhuanzhen.ReferralWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuanZhenRecordActivity extends RxBaseActivity
    implements PageLoader<List<Referral>> {

  @BindView(R.id.rv_status) RecyclerView statusRv;
  @BindView(R.id.swipe) SwipeRefreshLayout swipe;
  @BindView(R.id.rec) RecyclerView zhuanzhenRecordRv;

  long patientId;

  /**
   * Drives the swipe gesture and paging, and calls back into this activity as its PageLoader.
   */
  PageController<List<Referral>> refresher;
  ReferralAdapter adapter;

  /**
   * Sent to getReferralList on every request; only selectStatus changes it, so paging itself never
   * advances it.
   */
  int page = 1;
  /**
   * Cursor returned by the server: refresh() clears it and each successful response replaces it.
   */
  String startId = "";

  @Override public int getLayoutId() {
    return R.layout.activity_zhuan_zhen_record;
  }

  @Override public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("转诊记录");
    patientId = getIntent().getLongExtra("patient_id", 0);
    // The index from the intent sets both the highlighted label and the first query, so position 3
    // highlights the fourth label and loads with page 4.
    int selectedPosition = getIntent().getIntExtra("position", 0);
    statusRv.setLayoutManager(new LinearLayoutManager(this));
    List<String> list = new ArrayList<>();
    list.add("待确认");
    list.add("已取消");
    list.add("已拒绝");
    list.add("待就诊");
    list.add("已就诊");
    list.add("未就诊");
    StatusAdapter statusAdapter = new StatusAdapter(this, R.layout.item_zhuanzhen_record_status, list);
    statusAdapter.selectedIndex = selectedPosition;
    statusRv.setAdapter(statusAdapter);


    zhuanzhenRecordRv.setLayoutManager(new LinearLayoutManager(this));
    // This adapter must exist, and the refresher must be wired, before selectStatus runs, because
    // that method uses both.
    adapter = new ReferralAdapter(this, R.layout.item_zhuanzhen_record, new ArrayList());
    refresher = new RefreshLoader<>(swipe);
    refresher.setPageLoader(this);
    refresher.setAdapter(adapter);
    // This call loads the first page directly; the listener is attached afterward, so the initial
    // selection does not also go through it.
    selectStatus(selectedPosition);

    statusAdapter.setListener(new OnStatusSelectListener() {
      @Override public void onStatusSelected(int position) {
        selectStatus(position);
      }
    });
  }

  /**
   * setStatus clears the rows before refresh(), so entries from the previous status never appear
   * beside the new ones. For example, position 1 sets status 1 and page 2.
   */
  private void selectStatus(int position) {
    adapter.setStatus(position);
    page = position + 1;
    refresher.refresh();
  }

  public interface OnStatusSelectListener {
    void onStatusSelected(int position);
  }

  /**
   * Renders the status labels and keeps one selected index, which is drawn in the highlight color
   * while all others use the grey color.
   */
  class StatusAdapter extends CommonAdapter<String> {

    OnStatusSelectListener listener;
    int selectedIndex = 0;

    @Override protected void convert(ViewHolder viewHolder, String data, int position) {
      bindStatus(viewHolder, data, position);
    }

    public StatusAdapter(Context context, int layoutId, List<String> datas) {
      super(context, layoutId, datas);
    }

    protected void bindStatus(ViewHolder viewHolder, String status, final int position) {
      viewHolder.setText(R.id.tv_zhuanzhen_record_status, status);
      viewHolder.setOnClickListener(R.id.tv_zhuanzhen_record_status, new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The index is stored and the whole list redrawn, so that the old highlight is cleared
          // in the same pass that draws the new one.
          selectedIndex = position;
          notifyDataSetChanged();
          if (listener != null) {
            listener.onStatusSelected(position);
          }
        }
      });
      if (selectedIndex == position) {
        viewHolder.setTextColorRes(R.id.tv_zhuanzhen_record_status, R.color.color_25bd8a);
      } else {
        viewHolder.setTextColorRes(R.id.tv_zhuanzhen_record_status, R.color.color_666666);
      }
    }

    public void setListener(OnStatusSelectListener listener) {
      this.listener = listener;
    }
  }

  /**
   * Clears the cursor so the server starts from the beginning of the list; page is left unchanged.
   */
  @Override public Call refresh(final LoadCallback<List<Referral>> callback) {
    startId = "";
    return requestReferrals(callback);
  }

  /**
   * Differs from refresh() only in keeping the startId from the last response, which lets the
   * server continue from there.
   */
  @Override public Call loadMore(final LoadCallback<List<Referral>> callback) {
    return requestReferrals(callback);
  }

  /**
   * Sends the current page and startId, a page size of 20, and the logged-in user's id. It returns
   * the Call so that the loader can track it. addDestroyTask receives the call before it is
   * enqueued.
   */
  private Call requestReferrals(final LoadCallback<List<Referral>> callback) {
    Integer initiator = 1;
    Long userId = MyApp.getInstance().getCurrentUser().getId();
    Integer size = 20;
    Call<NetResponse<ReferralWrap>> call =
        ApiClient.createQuinaryService()
            .getReferralList(initiator, patientId, userId, null, page, null, size, startId);
    addDestroyTask(call);
    call.enqueue(new BaseCallback<ReferralWrap>() {
      @Override protected void onSuccess(ReferralWrap result) {
        handleReferrals(result);
      }

      protected void handleReferrals(ReferralWrap result) {
        // The cursor is saved before the items are delivered, so a loadMore triggered by onLoaded
        // already sees the new value.
        startId = result.getStartId();
        callback.onLoaded(result.getItems());
      }

      // On failure the loader is told to stop its loading state; startId keeps its previous value.
      @Override protected void afterFail() {
        callback.onLoadFailed();
      }
    });
    return call;
  }

  class ReferralAdapter extends BaseCommonAdapter<Referral> {

    /**
     * Holds the index of the selected status label. It decides which optional parts each row
     * shows.
     */
    private int status;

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
      viewHolder.setText(R.id.tv_reason, referral.getToReason());
      // Index 0 shows only the cancel section, index 2 shows only the reason section, and every
      // other index hides both.
      if (status == 0) {
        viewHolder.setVisible(R.id.ll_cancel, true);
        viewHolder.setVisible(R.id.ll_reason, false);
      } else if (status == 2) {
        viewHolder.setVisible(R.id.ll_reason, true);
        viewHolder.setVisible(R.id.ll_cancel, false);
      } else {
        viewHolder.setVisible(R.id.ll_reason, false);
        viewHolder.setVisible(R.id.ll_cancel, false);
      }
      // The click listener is set whatever the status, but the cancel section is visible only
      // while status is 0.
      viewHolder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
        @Override public void onClick(View v) {
          cancelReferral(referral);
        }
      });
    }

    /**
     * Clearing mDatas before notifying makes the list empty at once, until the next refresh
     * delivers rows.
     */
    public void setStatus(int status) {
      this.status = status;
      mDatas.clear();
      notifyDataSetChanged();
    }
  }

  /**
   * Sends status 2 and data source 3 for this referral, with the current user as the operator,
   * while a progress indicator is shown. Both the success path and the failure path hide the
   * indicator again.
   */
  public void cancelReferral(final Referral referral) {
    EditStatusInput editStatus = new EditStatusInput();
    editStatus.setReferralId(referral.getReferralId());
    editStatus.setStatus(2);
    editStatus.setDataSource(3);
    editStatus.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());
    showProgress();
    Call<NetResponse<String>> call = ApiClient.createQuinaryService().editReferralStatus(editStatus);
    addDestroyTask(call);
    call.enqueue(new BaseCallback<String>() {
      @Override protected void onSuccess(String result) {
        handleCancelResult(result);
      }

      protected void handleCancelResult(String result) {
        hideProgress();
        ToastHelper.INSTANCE.show2(result);
        // On success the row is removed from the adapter's items by object equality, so the list
        // updates without a reload.
        adapter.getItems().remove(referral);
        adapter.notifyDataSetChanged();
      }

      @Override protected void afterFail() {
        hideProgress();
      }
    });
  }
}
