/*
 * Shows a paged, pull-to-refresh list of the chronic-disease residents in the signed-in user's
 * team, with a menu that filters the list. initViews connects a RefreshLoader to the swipe layout,
 * the adapter and this activity, then asks for the first page. The loader calls back into
 * refresh or loadMore, and both send their request through loadPage. Picking a filter
 * changes filterType, which every later request sends, and reloads from the first page. Each row
 * shows the resident's details and tags, and links to disease monitoring or to the patient home.
 */
package cn.jaldenia.doctor.ui.chronic;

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
import cn.jaldenia.doctor.bean.chronic.ChronicCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.MessageFormat;
import java.util.List;

public class ChronicCenterActivity extends RxBaseActivity
        implements PageLoader<List<ChronicCenterBean>> {

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Paging goes through this controller: it calls back into this activity's refresh and
     * loadMore and hands the loaded pages to the adapter.
     */
    private PageController<List<ChronicCenterBean>> presenter;
    private ChronicAdapter adapter;

    /**
     * 0 comes from the "all" menu item and 1–3 from menu1–menu3. It is sent on every page request,
     * so a new value only takes effect after a refresh.
     */
    private int filterType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("慢病居民");
        adapter = new ChronicAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the loader must be set before refresh(), because refresh triggers
        // this activity's refresh.
        presenter = new RefreshLoader<>(swipe);
        presenter.setAdapter(adapter);
        presenter.setPageLoader(this);
        presenter.refresh();
    }

    // cmd is 1 with an empty id for the first page, 0 with the last loaded id for the next page
    private retrofit2.Call loadPage(LoadCallback<List<ChronicCenterBean>> h, int cmd, String id) {
        retrofit2.Call call;

        // Page size is fixed at 20, and the team id is read from the current user each time, so
        // every page uses the current filterType.
        call = ApiClient.createQuinaryService()
                .getChronicDiseaseList(MyApp.getInstance().getCurrentUser().getTeamId(), filterType, cmd, 20, id);

        // The call is handed to addDestroyTask, which ties it to the activity's teardown, and it
        // is also returned to the loader.
        addDestroyTask(call);
        // ListCallback wraps h, so results and failures reach the paging callback.
        call.enqueue(new ListCallback(h));
        return call;
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<ChronicCenterBean>> h) {
        return loadPage(h, 1, "");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<ChronicCenterBean>> h) {
        List<ChronicCenterBean> items = adapter.getItems();
        // The id of the last loaded item acts as the cursor for the next page. For example, if the
        // last row's id is 57, the request is cmd 0 with id "57". This needs a non-empty adapter;
        // with no items, get(-1) throws.
        return loadPage(h, 0, items.get(items.size() - 1).getId() + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_chronic_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown item ids return true early, so they neither change the filter nor refresh.
        switch (item.getItemId()) {
            case R.id.all:
                filterType = 0;
                break;
            case R.id.menu1:
                filterType = 1;
                break;
            case R.id.menu2:
                filterType = 2;
                break;
            case R.id.menu3:
                filterType = 3;
                break;
            default:
                return true;
        }
        // Reloads from the first page so rows from the old filter are replaced, not appended to.
        presenter.refresh();
        return true;
    }

    class ChronicAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            bindHolder((PatientViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PatientViewHolder createHolder(ViewGroup parent, int viewType) {
            return new PatientViewHolder(LayoutInflater.from(parent.getContext())
                                                 .inflate(R.layout.item_center_common, parent, false));
        }

        public void bindHolder(final PatientViewHolder viewHolder, int position) {
            final ChronicCenterBean bean = (ChronicCenterBean) this.items.get(position);
            viewHolder.actionView.setText("慢病详情");
            viewHolder.nameView.setText(bean.getName());
            // A sex of 0 shows 男 and any other value shows 女. For example, sex 1 and age 65 gives
            // "女  65岁", with two spaces between the parts.
            viewHolder.ageSexView.setText(MessageFormat.format("{0}  {1}岁",
                                                              bean.getSex() == 0 ? "男" : "女", bean.getAge()));
            viewHolder.addressView.setText(bean.getAddress());

            // Loads the avatar URL into avatarView with a circle crop, passing the male or female
            // default head image by sex.
            Glide.with(viewHolder.itemView.getContext()).load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{
                            new CircleCropTransformation(viewHolder.itemView.getContext())
                    }).dontAnimate().into(viewHolder.avatarView);

            // Holders are recycled, so all three tags are hidden first. Otherwise a row with fewer
            // tags would still show tags from an earlier row.
            for (TextView tv : viewHolder.tagViews) tv.setVisibility(View.GONE);
            int specialCrowdsSize = bean.getSpecialCrowds().size();
            int medicalHistorysSize = bean.getMedicalHistories().size();
            if (specialCrowdsSize + medicalHistorysSize == 0) {
                viewHolder.tagLayout.setVisibility(View.GONE);
            } else {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                // Fills at most three slots, special crowds first and then medical histories. For
                // example, 1 crowd and 4 histories give crowd[0], history[0], history[1]. With
                // fewer than three tags, the remaining slots stay hidden.
                for (int i = 0; i < 3; i++) {
                    if (i < specialCrowdsSize)
                        bindTag(bean.getSpecialCrowds().get(i), viewHolder.tagViews[i], 1);
                    else if (i < specialCrowdsSize + medicalHistorysSize)
                        bindTag(bean.getMedicalHistories().get(i - specialCrowdsSize), viewHolder.tagViews[i], 2);
                }
            }
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long doctorId = MyApp.getInstance().getCurrentUser().getId();
                    long patientId = bean.getPatientId();
                    // Opens DiseaseMonitorActivity for this row's patient, passing the id as a
                    // long "patient_id" extra.
                    Intent intent = new Intent(ChronicCenterActivity.this, DiseaseMonitorActivity.class);
                    intent.putExtra("patient_id", patientId);
                    startActivity(intent);
                }
            });
            viewHolder.touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row area opens PatientHomeActivity with the same "patient_id"
                    // extra, using the view's context.
                    Intent intent = new Intent(viewHolder.touchView.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    viewHolder.touchView.getContext().startActivity(intent);
                }
            });
        }

        private void bindTag(String tagStr, TextView tag, int type) {
            tag.setText(tagStr);
            tag.setVisibility(View.VISIBLE);
        }

    }

    class PatientViewHolder extends BaseViewHolder {
        TextView nameView, ageSexView, addressView;
        ImageView avatarView;
        TextView[] tagViews;
        TextView actionView;
        FrameLayout touchView;
        LinearLayout tagLayout;

        public PatientViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            addressView = itemView.findViewById(R.id.address);
            ageSexView = itemView.findViewById(R.id.age_sex_tv);
            avatarView = itemView.findViewById(R.id.avatar);
            // The array order tag1, tag2, tag3 is the slot index bindHolder fills.
            tagViews = new TextView[]{itemView.findViewById(R.id.tag1),
                                      itemView.findViewById(R.id.tag2),
                                      itemView.findViewById(R.id.tag3)};
            actionView = itemView.findViewById(R.id.action);
            touchView = itemView.findViewById(R.id.patient_touch);
            tagLayout = itemView.findViewById(R.id.tag_ll);
        }
    }
}
