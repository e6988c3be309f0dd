/*
 * Lists the current team's service visits within a chosen date range, loaded 20 at a time with
 * swipe-to-refresh. A RefreshLoader drives the paging by calling refresh or loadMore here. Both go
 * through loadVisits, which sends the team id, the formatted range, a first-page flag and the last
 * loaded id, and reports back through the LoadCallback. VisitAdapter holds the rows and decides
 * whether more pages exist. Confirming a new range in ChangeTimeDialog replaces both calendars and
 * reloads from the first page.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.StatsVisitBean;
import cn.jaldenia.doctor.bean.StatsVisitWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitStatsActivity extends RxBaseActivity
    implements PageLoader<List<StatsVisitBean>>, ChangeTimeDialog.TimeChangeListener {

  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.total)
  TextView total;
  @BindView(R.id.time)
  TextView time;
  @BindView(R.id.rec)
  RecyclerView rec;
  private Calendar startTime;
  private Calendar endTime;
  private PageController<List<StatsVisitBean>> loader;
  private VisitAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_service_stats;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initToolbar();
    setTitle("家医服务");
    endTime = Calendar.getInstance();
    startTime = Calendar.getInstance();
    // Only year, month and day are overwritten, so startTime keeps the time of day at which it was
    // created.
    startTime.set(Calendar.YEAR, 2016);
    startTime.set(Calendar.MONTH, Calendar.JULY);
    startTime.set(Calendar.DAY_OF_MONTH, 1);
    time.setText(DateUtil.formatDate(startTime.getTime())
        + "至" + DateUtil.formatDate(endTime.getTime()));
    rec.setLayoutManager(new LinearLayoutManager(this));
    // The loader wraps the swipe layout and is given the adapter and this activity as its page
    // source before refresh is called.
    loader = new RefreshLoader<>(swipe);
    adapter = new VisitAdapter();
    loader.setAdapter(adapter);
    loader.setPageLoader(this);
    loader.refresh();
  }

  @Override
  public Call refresh(LoadCallback<List<StatsVisitBean>> callback) {
    // A refresh sends pageFirst 1 and an empty lastId, which marks a first-page request.
    return loadVisits(callback, 1, "");
  }

  @Override
  public Call loadMore(LoadCallback<List<StatsVisitBean>> callback) {
    // loadMore sends pageFirst 0 and the id of the last loaded row, so rows ending with id 57 send
    // "57". With no rows, get(-1) throws, so this must only be called once rows exist.
    return loadVisits(callback, 0, adapter.getVisits().get(adapter.getVisits().size() - 1).getId() + "");
  }

  private Call loadVisits(final LoadCallback<List<StatsVisitBean>> callback, int pageFirst, String lastId) {
    String start = DateUtil.formatDate(startTime.getTime());
    String end = DateUtil.formatDate(endTime.getTime());
    // The page size of 20 must match the 20 in addData, which treats any shorter page as the
    // last one.
    final Call<NetResponse<StatsVisitWrapper>> call = ApiClient
        .createSecondaryService()
        .getTeamVisitList(MyApp.getInstance().getCurrentUser().getTeamId(), start, end, pageFirst, 20, lastId);
    addDestroyTask(call);
    // start the request; the result arrives in the callback
    call.enqueue(new BaseCallback<StatsVisitWrapper>() {
      @Override
      protected void onSuccess(StatsVisitWrapper data) {
        handleWrapper(data);
      }

      protected void handleWrapper(StatsVisitWrapper wrapper) {
        // A null wrapper passes an empty list to onLoaded, and the total text is left unchanged.
        if (wrapper != null) {
          callback.onLoaded(wrapper.getVisitList());
          // The total comes from the server's count rather than from the number of loaded rows,
          // and it is rewritten on every page.
          total.setText("共" + wrapper.getCount() + "人");
        } else {
          callback.onLoaded(new ArrayList<StatsVisitBean>());
        }
      }


      @Override
      protected void afterFail() {
        callback.onLoadFailed();
      }
    });
    // The started call is returned so that refresh and loadMore can hand it to the loader.
    return call;
  }

  @OnClick(R.id.time)
  void changeTime() {
    // The dialog copies only the date fields of these calendars into its own, so this activity's
    // range changes only when onTimeSelected runs.
    ChangeTimeDialog dialog = new ChangeTimeDialog(startTime, endTime);
    dialog.show(getSupportFragmentManager(), "time");
  }

  @Override
  public void onTimeSelected(Calendar start, Calendar end) {
    // The dialog's calendar objects are kept by reference and become this screen's range.
    startTime = start;
    endTime = end;
    time.setText(DateUtil.formatDate(startTime.getTime())
        + "至" + DateUtil.formatDate(endTime.getTime()));
    // Paging restarts from page one with the new range.
    loader.refresh();
  }

  class VisitViewHolder extends BaseViewHolder {

    TextView typeView;
    TextView nameView;
    TextView serviceItemView;
    TextView timeView;

    public VisitViewHolder(View itemView) {
      super(itemView);
      typeView = (TextView) itemView.findViewById(R.id.type);
      nameView = (TextView) itemView.findViewById(R.id.name);
      serviceItemView = (TextView) itemView.findViewById(R.id.item);
      timeView = (TextView) itemView.findViewById(R.id.time);
    }

    /**
     * Rows have no click action.
     */
    @Override
    public void onItemClick(View v, int state) {

    }
  }

  class VisitAdapter extends RecyclerView.Adapter implements PagedAdapter<List<StatsVisitBean>> {
    private List<StatsVisitBean> visits = new ArrayList<>();
    /**
     * Starts true so paging is allowed before any page has arrived; addData resets it on
     * every reset load.
     */
    protected boolean hasMore = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder(((VisitViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public VisitViewHolder createHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats_visit, parent, false);
      return new VisitViewHolder(view);
    }

    public void bindHolder(VisitViewHolder holder, int position) {
      StatsVisitBean visit = visits.get(position);
      holder.typeView.setText(visit.getAddressType());
      holder.nameView.setText(visit.getPatientName());
      holder.serviceItemView.setText(visit.getServiceItems());
      // Only the month and day of the finish time are shown.
      holder.timeView.setText(DateUtil.getMonthDayPart(visit.getFinishedTime()));
    }

    @Override
    public int getItemCount() {
      return visits == null ? 0 : visits.size();
    }

    /**
     * A reset load clears the old rows and turns paging back on, and any page shorter than 20
     * turns paging off. For example, pages of 20, 20 and 7 give 47 rows and hasMore becomes false
     * after the third. If the last page holds exactly 20 rows, hasMore stays true, so one more
     * request returns an empty page and that ends paging.
     */
    public void addData(List<StatsVisitBean> vs, boolean reset) {
      if (reset) {
        visits.clear();
        hasMore = true;
      }
      if (vs.size() < 20) {
        hasMore = false;
      }
      visits.addAll(vs);
      notifyDataSetChanged();
    }

    public List<StatsVisitBean> getVisits() {
      return visits;
    }

    @Override
    public boolean isEmpty() {
      return getItemCount() == 0;
    }

    @Override
    public boolean hasMore() {
      return hasMore;
    }
  }

}
