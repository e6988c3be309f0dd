/*
 * Builds the workbench screen: a set of shortcut tiles that each open another screen, above a
 * paged log of operations for the current user. initViews adjusts the eighth tile and the slogan
 * image to the user's location code. It then attaches an OperationAdapter to a RefreshLoader that
 * uses this fragment as its PageLoader and triggers the first load. refresh and loadMore both go
 * through requestOperations, which requests 20 records using a load type and the id of the last
 * record shown. The ListCallback it creates is given the loader's callback to report the result.
 */
package cn.jaldenia.doctor.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.operation.OperationBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.bed.BedCenterActivity;
import cn.jaldenia.doctor.ui.chronic.ChronicCenterActivity;
import cn.jaldenia.doctor.ui.common.InviteActivity;
import cn.jaldenia.doctor.ui.commround.RoundActivity;
import cn.jaldenia.doctor.ui.ehr.EhrActivity;
import cn.jaldenia.doctor.ui.follow.FollowUpMainActivity;
import cn.jaldenia.doctor.ui.health.HealthRecordCenterActivity;
import cn.jaldenia.doctor.ui.patient.ServicePackageActivity;
import cn.jaldenia.doctor.ui.physique.PhysiqueCenterActivity;
import cn.jaldenia.doctor.ui.statistics.StatisticsMainActivity;
import cn.jaldenia.doctor.ui.visit.VisitCenterActivity;
import cn.jaldenia.doctor.ui.yuyue.ZhuanzhenManageActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.ExpandableLayout;
import cn.jaldenia.doctor.widget.LoadingHelper;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.List;

import retrofit2.Call;

public class WorkbenchFragment extends RxBaseFragment implements PageLoader<List<OperationBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.expand)
    ExpandableLayout expand;
    @BindView(R.id.desk8)
    LinearLayout desk8;
    @BindView(R.id.iv_slogan)
    ImageView ivSlogan;

    private OperationAdapter adapter;
    private PageController<List<OperationBean>> listLoader;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only users whose location code is 2 keep the eighth tile. Everyone else has it hidden
        // and sees the other slogan image.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() != 2) {
            desk8.setVisibility(View.GONE);
            ivSlogan.setImageResource(R.mipmap.ic_slogan);
        } else {
            ivSlogan.setImageResource(R.mipmap.ic_slogan2);
        }

        adapter = new OperationAdapter();
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        listLoader = new RefreshLoader<>(swipe);
        listLoader.setLoadingHelper(new LoadingHelper());
        listLoader.setAdapter(adapter);
        listLoader.setPageLoader(this);
        // Starts the first load through the page loader that was set just above.
        listLoader.refresh();
    }


    /**
     * Each tile handler starts its activity with no extras. Clicks arrive through the debounced
     * listeners that the binding class attaches.
     */
    @OnClick(R.id.desk1)
    void go1() {
        startActivity(new Intent(getContext(), BedCenterActivity.class));
    }

    @OnClick(R.id.desk2)
    void go2() {
        startActivity(new Intent(getContext(), HealthRecordCenterActivity.class));
    }

    @OnClick(R.id.desk3)
    void go3() {
        startActivity(new Intent(getContext(), ChronicCenterActivity.class));
    }

    @OnClick(R.id.desk4)
    void go4() {
        startActivity(new Intent(getContext(), VisitCenterActivity.class));
    }

    @OnClick(R.id.desk5)
    void go5() {
        startActivity(new Intent(getContext(), RoundActivity.class));
    }

    @OnClick(R.id.desk6)
    void go6() {
        startActivity(new Intent(getContext(), FollowUpMainActivity.class));
    }

    @OnClick(R.id.desk7)
    void go7() {
        startActivity(new Intent(getContext(), PhysiqueCenterActivity.class));
    }

    @OnClick(R.id.desk8)
    void go8() {
        startActivity(new Intent(getContext(), EhrActivity.class));
    }

    @OnClick(R.id.desk9)
    void go9() {
        startActivity(new Intent(getContext(), StatisticsMainActivity.class));

    }

    @OnClick(R.id.desk10)
    void go10() {
        startActivity(new Intent(getContext(), InviteActivity.class));
    }

    @OnClick(R.id.desk11)
    void go11() {
        startActivity(new Intent(getContext(), ZhuanzhenManageActivity.class));
    }

    @OnClick(R.id.desk12)
    void go12() {
        startActivity(new Intent(getContext(), ServicePackageActivity.class));

    }

    @Override
    public Call refresh(LoadCallback<List<OperationBean>> callback) {
        // A refresh sends load type 1 and an empty last id, so the log starts again without a
        // cursor.
        return requestOperations(callback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<OperationBean>> callback) {
        // Precondition: the adapter holds at least one item, because the cursor is taken from its
        // last item. Example: a last item with id 830 sends "830" with load type 0.
        List<OperationBean> list = adapter.getItems();
        return requestOperations(callback, 0, list.get(list.size() - 1).getId() + "");
    }


    private Call requestOperations(final LoadCallback<List<OperationBean>> callback, int loadType, String lastId) {
        // The page size is fixed at 20 per request. The user id comes from the current user at
        // call time.
        Call call = ApiClient.createSecondaryService()
                .getOperationLogs(MyApp.getInstance().getCurrentUser().getId(), loadType, 20, lastId);
        // The call is handed to addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new ListCallback<>(callback));
        return call;
    }

    class OperationAdapter extends BaseListAdapter<OperationViewHolder, OperationBean> {
        @Override
        public void onBindViewHolder(OperationViewHolder holder, final int position) {
            // Rows are read from the items list held by BaseListAdapter.
            OperationBean bean = items.get(position);
            holder.nameTv.setText(bean.getPatientName());
            // Only the date part of the timestamp is shown.
            holder.timeTv.setText(DateUtil.getDatePart(bean.getDateTime()));
            holder.typeTv.setText(bean.getOperateType());
            holder.communityTv.setText(bean.getCommunity());
            holder.terminalTv.setText(bean.getOperatePlatform());

            // Backgrounds alternate: even positions (0, 2, 4…) get the light grey-blue and odd
            // positions get white. Both branches set a colour, so a recycled row never keeps the
            // colour of the row it showed before.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#f0f1f5"));
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot set to false, because RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation, parent, false);
            return new OperationViewHolder(view);
        }
    }

    /**
     * Finds the five text views once per row view, so onBindViewHolder can set them without
     * looking them up again.
     */
    class OperationViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView typeTv;
        TextView timeTv;
        TextView communityTv;
        TextView terminalTv;

        public OperationViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            typeTv = (TextView) itemView.findViewById(R.id.type);
            timeTv = (TextView) itemView.findViewById(R.id.time);
            communityTv = (TextView) itemView.findViewById(R.id.community);
            terminalTv = (TextView) itemView.findViewById(R.id.terminal);
        }
    }
}
