/*
 * Shows the team's visit records as a pull-to-refresh list loaded page by page, with a filter in
 * the options menu. A RefreshLoader built on the swipe layout manages the paging: it calls
 * refresh for the first page and loadMore for each later one. Both go through requestVisits
 * with the current visitType. PatientAdapter draws the rows, and each row's buttons open the visit
 * detail or the patient's home screen. Changing the filter sets visitType and starts a fresh
 * refresh.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.visit.VisitCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import java.text.MessageFormat;
import java.util.List;

/**
 * 出诊管理
 */
public class VisitCenterActivity extends RxBaseActivity implements PageLoader<List<VisitCenterBean>> {

    /**
     * The pager decides when refresh or loadMore is called and feeds the loaded pages to the
     * adapter.
     */
    private PageController<List<VisitCenterBean>> refresher;
    private PatientAdapter adapter;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Sent with every request: 0 for the "all" menu item, 1 to 3 for the other entries.
     */
    private int visitType = 0; //筛选类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("出诊管理");

        adapter = new PatientAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the page loader must be set before refresh(), which asks this activity
        // for the first page.
        refresher = new RefreshLoader<>(swipe);
        refresher.setAdapter(adapter);
        refresher.setPageLoader(this);
        refresher.refresh();
    }

    /**
     * Every page requests 20 records for the user's team and the current visitType; sort and
     * lastId choose between the first page and a following one. The request is registered with
     * addDestroyTask, and a ListCallback wrapping the pager's callback is given to request.enqueue.
     */
    private retrofit2.Call requestVisits(final LoadCallback<List<VisitCenterBean>> callback, int sort, String lastId) {
        UserBean user = MyApp.getInstance().getCurrentUser();
        retrofit2.Call request = ApiClient.createTertiaryService().getVisitList(user.getTeamId(),visitType, 0L, sort, 20, lastId);
        addDestroyTask(request);
        request.enqueue(new ListCallback(callback));
        return request;
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<VisitCenterBean>> callback) {
        // The first page uses sort 1 and an empty lastId.
        return requestVisits(callback, 1, "");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<VisitCenterBean>> callback) {
        List<VisitCenterBean> list = adapter.getItems();
        // Later pages use sort 0, with the visitId of the last row loaded so far as the cursor, so
        // the adapter must already hold at least one item.
        return requestVisits(callback, 0, list.get(list.size() - 1).getVisitId() + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_visit_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.all:
                visitType = 0;
                break;
            case R.id.menu1:
                visitType = 1;
                break;
            case R.id.menu2:
                visitType = 2;
                break;
            case R.id.menu3:
                visitType = 3;
                break;
            // Unknown menu items are reported as handled, without a reload.
            default:
                return true;
        }
        // Any filter change reloads from the first page.
        refresher.refresh();
        return true;
    }

    /**
     * Turns the pager's VisitCenterBean items into item_center_common rows.
     */
    class PatientAdapter extends BaseListAdapter {
        @Override
        public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_common, parent, false);
            return new PatientViewHolder(view);
        }

        /**
         * Casts to PatientViewHolder, which onCreateViewHolder always returns, and hands off to
         * bindHolder.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatientViewHolder holder1 = (PatientViewHolder) holder;
            bindHolder(holder1, position);
        }

        public void bindHolder(final PatientViewHolder holder, int position) {
            // Binding sets every view, because rows are recycled and would otherwise keep the
            // previous patient's data.
            final VisitCenterBean bean = (VisitCenterBean) items.get(position);
            holder.actionView.setText("出诊详情");
            holder.nameView.setText(bean.getName());
            // Sex 0 shows 男 and any other value shows 女, followed by the age.
            String ageSex = MessageFormat.format("{0}  {1}岁",bean.getSex() == 0 ? "男" : "女",bean.getAge());
            holder.ageSexView.setText(ageSex);
            holder.addressView.setText(bean.getAddress());

            // Loads the avatar through Glide, passing a mipmap chosen by sex and a
            // CircleCropTransformation, into avatarView.
            Glide.with(holder.itemView.getContext())
                    .load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new CircleCropTransformation(holder.itemView.getContext()))
                    .dontAnimate()
                    .into(holder.avatarView);

            // All three tag slots are hidden first, so slots this row leaves unused don't keep
            // tags from an earlier row.
            for (TextView tagView : holder.tagViews) {
                tagView.setVisibility(View.GONE);
            }

            int tagCrowd = bean.getSpecialCrowdTags().size();
            int tagHistory = bean.getMedicalHistoryTags().size();
            if (tagCrowd + tagHistory == 0) {
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                // Fills at most three slots, special-crowd tags first and then medical-history
                // tags; e.g. 2 crowd tags and 4 history tags show crowd 0, crowd 1 and history 0,
                // and the rest are dropped.
                for (int i = 0; i < 3; i++) {
                    if (i < tagCrowd) {
                        showTag(bean.getSpecialCrowdTags().get(i), holder.tagViews[i], 1);
                    } else if (i < (tagCrowd + tagHistory)) {
                        showTag(bean.getMedicalHistoryTags().get(i - tagCrowd), holder.tagViews[i], 2);
                    }
                }
            }

            //出诊详情跳转
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are replaced on every bind, so a click always uses the bean of the
                    // row currently shown.
                    Intent intent = new Intent(holder.actionView.getContext(), VisitPatientStateActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    intent.putExtra("patient_name", bean.getName());
                    intent.putExtra("patient_avatar", bean.getAvatar());
                    intent.putExtra("patient_address",bean.getAddress());
                    // Maps the record status to page_state: 3 gives 1, any other value of 2 or
                    // more gives 2, and anything below 2 stays 0; e.g. status 4 gives 2.
                    int status = 0;
                    if (bean.getStatus() == 3) {
                        status = 1;
                    } else if (bean.getStatus() >= 2) {
                        status = 2;
                    }
                    intent.putExtra("page_state",status);
                    holder.actionView.getContext().startActivity(intent);
                }
            });

            //跳转至患者的个人中心
            holder.touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the patient's home screen, passing only the patient id.
                    Intent intent = new Intent(holder.touchView.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    holder.touchView.getContext().startActivity(intent);
                }
            });
        }

        private void showTag(String crowd, TextView tagView, int tagType) {
            tagView.setText(crowd);
            tagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds a row's views, looked up once per inflated row; tagViews keeps tag1 to tag3 in the
     * slot order that bindHolder fills.
     */
    class PatientViewHolder extends BaseViewHolder {
        TextView nameView, ageSexView, addressView, actionView;
        ImageView avatarView;
        TextView[] tagViews;
        LinearLayout tagLayout;
        FrameLayout touchView;

        public PatientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addressView = (TextView) itemView.findViewById(R.id.address);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            ageSexView = (TextView) itemView.findViewById(R.id.age_sex_tv);
            tagViews = new TextView[]{(TextView) itemView.findViewById(R.id.tag1),
                    (TextView) itemView.findViewById(R.id.tag2),
                    (TextView) itemView.findViewById(R.id.tag3)};
            actionView = (TextView) itemView.findViewById(R.id.action);
            touchView = (FrameLayout) itemView.findViewById(R.id.patient_touch);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_ll);
        }
    }
}
