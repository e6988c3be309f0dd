/*
 * Lists the family sickbeds managed by the current user's team, twenty per page, with
 * swipe-to-refresh and a status filter in the menu. A RefreshLoader drives paging through this
 * activity's PageLoader methods, and both of them go through fetchBeds, which hands results back
 * through a ListCallback. The rows already in the adapter supply the cursor for the next page.
 * Each row shows the patient, up to three tags and two click targets: one routes by bed status and
 * the other opens the patient's home screen.
 */
package cn.jaldenia.doctor.ui.bed;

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

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.bed.BedCenterBean;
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

public class BedCenterActivity extends RxBaseActivity implements PageLoader<List<BedCenterBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private int statusFilter = 0;//0默认，1申请住院中，2病床中，3病床已结束,4待建床
    private BedCenterAdapter adapter;
    private PageController<List<BedCenterBean>> pagingController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_common;
    }

    @Override
    public void initViews(Bundle save) {
        initToolbar();
        setTitle("我管理的家庭病床");
        adapter = new BedCenterAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The controller gets both the adapter and this loader before refresh starts the first
        // load.
        pagingController = new RefreshLoader<>(swipe);
        pagingController.setAdapter(adapter);
        rec.setAdapter(adapter);
        pagingController.setPageLoader(this);
        pagingController.refresh();
    }

    /**
     * refresh sends pageMode 1 with an empty lastId, and loadMore sends 0 with the last
     * row's id. The page size is fixed at 20, and the current statusFilter is sent with every
     * call.
     */
    private Call fetchBeds(LoadCallback<List<BedCenterBean>> callback, int pageMode, String lastId) {
        // The team id comes from the user held by MyApp, so a user must be set before this screen
        // loads.
        Call call = ApiClient.createQuaternaryService().getTeamCareBeds(MyApp.getInstance().getCurrentUser().getTeamId(), statusFilter, pageMode, 20, lastId);
        addDestroyTask(call);
        call.enqueue(new ListCallback<List<BedCenterBean>>(callback));
        // The call is returned to the controller as well as registered with addDestroyTask.
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<BedCenterBean>> loadCallback) {
        return fetchBeds(loadCallback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<BedCenterBean>> loadCallback) {
        List<BedCenterBean> items = adapter.getItems();
        // The cursor is the careBedId of the last row already shown, turned into a string; with 20
        // rows loaded, row 19's id is sent. The row is read without a size check, so this relies
        // on at least one row having been loaded.
        return fetchBeds(loadCallback, 0, "" + items.get(items.size() - 1).getCareBedId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_bed_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.all:
                statusFilter = 0;
                break;
            case R.id.menu1:
                statusFilter = 1;
                break;
            case R.id.menu2:
                statusFilter = 2;
                break;
            case R.id.menu3:
                statusFilter = 3;
                break;
            case R.id.menu4:
                statusFilter = 4;
                break;
            // Unrecognised items return before the refresh. Choosing the filter already in use
            // still reloads the list.
            default:
                return true;
        }
        // Refresh restarts from the first page, so rows from the old filter are not mixed with
        // rows from the new one.
        pagingController.refresh();
        return true;
    }

    class BedCenterAdapter extends BaseListAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BedCenterViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BedCenterViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new BedCenterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_common, parent, false));
        }

        public void bindItem(BedCenterViewHolder holder, int position) {
            // Every bind sets all text and both click listeners again, because holders are reused
            // and the listeners must capture this row's bean.
            final BedCenterBean bean = (BedCenterBean) items.get(position);

            holder.actionView.setText("病床详情");
            holder.nameView.setText(bean.getName());
            // Sex 0 shows as 男 and any other value as 女, followed by two spaces and the age with
            // 岁.
            holder.ageSexView.setText(MessageFormat.format("{0}  {1}岁", bean.getSex() == 0 ? "男" : "女", bean.getAge()));
            holder.addressView.setText(bean.getAddress());
            Glide.with(holder.itemView.getContext()).load(bean.getAvatar()).placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap
                    .phead_female).transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate().into(holder.avatarView);
            // Holders are recycled, so all three tag views are hidden first. Otherwise a row with
            // fewer tags would keep text left by an earlier row.
            for (TextView tag : holder.tagViews) {
                tag.setVisibility(View.GONE);
            }
            int specialCrowdsNum = bean.getSpecialCrowds().size();
            int historyNum = bean.getMedicalHistories().size();
            // Special-crowd tags fill the slots first, then medical histories, up to three in all.
            // For example, 2 crowds and 4 histories show crowd 0, crowd 1 and history 0. With 0
            // crowds and 1 history, only history 0 shows and the other two slots stay hidden.
            int totalTags = specialCrowdsNum + historyNum;
            if (totalTags == 0) {
                // With no tags at all, the whole tag row is hidden, not just the three views.
                holder.tagLayout.setVisibility(View.GONE);
            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    if (i < specialCrowdsNum) {
                        setTagText((String) bean.getSpecialCrowds().get(i), holder.tagViews[i], 1);
                    } else if (i < totalTags) {
                        setTagText((String) bean.getMedicalHistories().get(i - specialCrowdsNum), holder.tagViews[i], 2);
                    }
                }
            }
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The status picks the screen. 1 opens BedStateActivity without a bed id; 2
                    // opens BedActivity with bed_id, the extra BedActivity reads; 3 opens
                    // BedFinishActivity and 4 opens BedStateActivity, both with bed_id. Any other
                    // status ignores the tap. Each screen also gets bed_state equal to the status.
                    switch (bean.getStatus()) {
                        case 1:
                            intent = new Intent(holder.actionView.getContext(), BedStateActivity.class);
                            intent.putExtra("bed_state", 1);
                            break;
                        case 2:
                            intent = new Intent(holder.actionView.getContext(), BedActivity.class);
                            intent.putExtra("bed_state", 2);
                            intent.putExtra("bed_id", bean.getCareBedId());
                            break;
                        case 3:
                            intent = new Intent(holder.actionView.getContext(), BedFinishActivity.class);
                            intent.putExtra("bed_state", 3);
                            intent.putExtra("bed_id", bean.getCareBedId());
                            break;
                        case 4:
                            intent = new Intent(holder.actionView.getContext(), BedStateActivity.class);
                            intent.putExtra("bed_state", 4);
                            intent.putExtra("bed_id", bean.getCareBedId());
                            break;
                        default:
                            return;
                    }
                    holder.actionView.getContext().startActivity(intent);
                }
            });

            holder.touchArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The patient area opens PatientHomeActivity by patient id, whatever the bed's
                    // status.
                    Intent intent = new Intent(holder.touchArea.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", bean.getPatientId());
                    holder.touchArea.getContext().startActivity(intent);
                }
            });
        }

        private void setTagText(String tag, TextView view, int tagType) {
            view.setText(tag);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The row's views are looked up once, when the holder is created. tagViews always has exactly
     * three entries, matching the bind loop's limit of 3.
     */
    class BedCenterViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView addressView;
        TextView ageSexView;
        ImageView avatarView;
        TextView[] tagViews;
        TextView actionView;
        FrameLayout touchArea;
        LinearLayout tagLayout;

        public BedCenterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            addressView = itemView.findViewById(R.id.address);
            ageSexView = itemView.findViewById(R.id.age_sex_tv);
            avatarView = itemView.findViewById(R.id.avatar);
            tagViews = new TextView[]{itemView.findViewById(R.id.tag1), itemView.findViewById(R.id.tag2), itemView.findViewById(R.id.tag3)};
            actionView = itemView.findViewById(R.id.action);
            touchArea = itemView.findViewById(R.id.patient_touch);
            tagLayout = itemView.findViewById(R.id.tag_ll);
        }
    }

}
