/*
 * Shows the current user's team a pull-to-refresh, pageable list of patients with their physique
 * data, filtered by a type picked from the options menu. initViews connects a RefreshLoader to the
 * swipe layout, the adapter and this activity as page loader, then starts a refresh. The
 * controller then calls refresh or loadMore, and both go through requestPhysiques. That method
 * reads the shared physiqueType field, so a menu pick changes the filter and refreshes. Each row
 * opens either the patient's record list or the patient home screen.
 */
package cn.jaldenia.doctor.ui.physique;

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
import cn.jaldenia.doctor.bean.physique.PhysiqueCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import java.text.MessageFormat;
import java.util.List;

public class PhysiqueCenterActivity extends RxBaseActivity implements PageLoader<List<PhysiqueCenterBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Owns the refresh and load-more cycle: it calls refresh or loadMore on this activity and
     * feeds the results to the adapter; refresh() restarts from the first page.
     */
    private PageController<List<PhysiqueCenterBean>> pagedPresenter;

    private CenterAdapter adapter;
    /**
     * Filter sent with every request: -1 is set by the "all" menu item and 1 to 9 by the other
     * items; it is read at request time, so it only takes effect on the next refresh.
     */
    private int physiqueType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("体质管理");
        // Created before the controller receives it, because loadMore later reads the loaded rows
        // back from this adapter.
        adapter = new CenterAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        pagedPresenter = new RefreshLoader<>(swipe);
        pagedPresenter.setAdapter(adapter);
        pagedPresenter.setPageLoader(PhysiqueCenterActivity.this);
        // Loads the first page as soon as the views are ready.
        pagedPresenter.refresh();
    }

    /**
     * Every request carries the user's team id, the current filter, the refresh flag, a page size
     * of 20 and a cursor id; the call goes to addDestroyTask and is returned to the controller.
     */
    private retrofit2.Call requestPhysiques(LoadCallback<List<PhysiqueCenterBean>> callback, int isrefresh, String id) {
        retrofit2.Call call = ApiClient
                .createQuinaryService()
                .getPhysiqueCenterList(MyApp.getInstance().getCurrentUser().getTeamId(), physiqueType, isrefresh, 20, id, true);
        addDestroyTask(call);
        call.enqueue(new ListCallback(callback));
        return call;
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<PhysiqueCenterBean>> callback) {
        // A refresh sends flag 1 with an empty cursor, which asks for the first page.
        return requestPhysiques(callback, 1, "");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<PhysiqueCenterBean>> callback) {
        // Load-more assumes at least one row is already loaded, which the earlier refresh
        // supplies.
        List<PhysiqueCenterBean> items = adapter.getItems();
        // The cursor is the last loaded row's corporeityId as a string, sent with flag 0; for
        // example, a last id of 357 sends "357".
        return requestPhysiques(callback, 0, items.get(items.size() - 1).getCorporeityId() + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_physique_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.all:
                physiqueType = -1;
                break;
            case R.id.menu1:
                physiqueType = 1;
                break;
            case R.id.menu2:
                physiqueType = 2;
                break;
            case R.id.menu3:
                physiqueType = 3;
                break;
            case R.id.menu4:
                physiqueType = 4;
                break;
            case R.id.menu5:
                physiqueType = 5;
                break;
            case R.id.menu6:
                physiqueType = 6;
                break;
            case R.id.menu7:
                physiqueType = 7;
                break;
            case R.id.menu8:
                physiqueType = 8;
                break;
            case R.id.menu9:
                physiqueType = 9;
                break;
            // Any other item leaves the filter unchanged and skips the reload.
            default:
                return true;
        }

        // Reloads from the first page so that rows from the old filter are replaced, not appended
        // to.
        pagedPresenter.refresh();
        return true;
    }

    class CenterAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CenterHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public CenterHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CenterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_common, parent, false));
        }

        public void bindItem(CenterHolder holder, int position) {
            // The cast holds because the adapter is only filled from getPhysiqueCenterList
            // results.
            final PhysiqueCenterBean bean = (PhysiqueCenterBean) items.get(position);
            holder.actionTv.setText("体质详情");
            holder.nameTv.setText(bean.getName());
            // Sex 0 shows 男 and any other value shows 女; sex 1 and age 63 give "女  63岁".
            holder.ageSexTv.setText(MessageFormat.format("{0}  {1}岁", bean.getSex() == 0 ? "男" : "女", bean.getAge()));
            holder.addressTv.setText(bean.getAddress());
            // The placeholder avatar follows the same sex rule as the text.
            Glide.with(holder.itemView.getContext())
                    .load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .centerCrop()
                    .into(holder.avatarIv);
            // Holders are recycled, so all three tags are hidden first; otherwise a row with fewer
            // tags would keep stale tags from an earlier row.
            for (TextView tv : holder.tagTvs) {
                tv.setVisibility(View.GONE);
            }
            int size1 = bean.getSpecialCrowds().size();
            int size2 = bean.getMedicalHistories().size();
            // With no crowds and no histories, the whole tag row is hidden.
            if (size1 + size2 == 0) {
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                // special crowds first, then medical histories, at most three tags
                for (int i = 0; i < 3; i++) {
                    // With 2 crowds and 5 histories, the tags show crowd 0, crowd 1 and history 0;
                    // with 0 crowds and 1 history, only tag1 is shown and the other two stay
                    // hidden.
                    if (i < size1) {
                        setTagText(bean.getSpecialCrowds().get(i), holder.tagTvs[i], 1);
                    } else if (i < size1 + size2) {
                        setTagText(bean.getMedicalHistories().get(i - size1), holder.tagTvs[i], 2);
                    }
                }
            }
            // The bean is captured per bind, so each listener opens the record list for its own
            // row's patient.
            holder.actionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.actionTv.getContext(), PhysiqueListActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    holder.actionTv.getContext().startActivity(intent);
                }
            });
            // Tapping the patient area opens the patient home screen for the same patient id.
            holder.patientTouchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.patientTouchLayout.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    holder.patientTouchLayout.getContext().startActivity(intent);
                }
            });
        }

        private void setTagText(String text, TextView textView, int pos) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    class CenterHolder extends BaseViewHolder {
        /**
         * Looked up once per inflated row and reused each time the row is bound.
         */
        TextView nameTv, ageSexTv, addressTv, actionTv;
        ImageView avatarIv;
        LinearLayout tagLayout;
        FrameLayout patientTouchLayout;
        TextView[] tagTvs;

        public CenterHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name);
            addressTv = itemView.findViewById(R.id.address);
            ageSexTv = itemView.findViewById(R.id.age_sex_tv);
            avatarIv = itemView.findViewById(R.id.avatar);
            // The order tag1, tag2, tag3 matches the index i used when filling tags in bindItem.
            tagTvs = new TextView[]{
                    (TextView) itemView.findViewById(R.id.tag1),
                    (TextView) itemView.findViewById(R.id.tag2),
                    (TextView) itemView.findViewById(R.id.tag3)
            };
            actionTv = itemView.findViewById(R.id.action);
            patientTouchLayout = itemView.findViewById(R.id.patient_touch);
            tagLayout = itemView.findViewById(R.id.tag_ll);
        }
    }
}
