/*
 * Shows the current user's team's resident health records as a paged list with pull to refresh.
 * initViews puts the adapter and this activity into a RefreshLoader built on the swipe layout,
 * then starts the first refresh. The loader then calls refresh or loadMore, and both go through
 * requestRecords to fetch pages of 20 records. Each later page is keyed by the id of the last
 * record already shown. Each row shows the name, sex and age, address, avatar and up to three
 * tags, plus a detail button and a patient tap area.
 */
package cn.jaldenia.doctor.ui.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import cn.jaldenia.doctor.bean.healthrecord.HealthRecordCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.MessageFormat;
import java.util.List;

/**
 * 功能描述 :我管理的居民档案页面
 */
public class HealthRecordCenterActivity extends RxBaseActivity implements PageLoader<List<HealthRecordCenterBean>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The loader holds the paging flow, while the adapter holds the loaded items that loadMore
     * reads its cursor from.
     */
    private PageController<List<HealthRecordCenterBean>> loader;
    private HealthRecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_common;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("我管理的居民档案");
        adapter = new HealthRecordAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));
        loader = new RefreshLoader<>(swipe);
        loader.setAdapter(adapter);
        loader.setPageLoader(this);
        // The adapter and page loader are both set before refresh so the first load has its target
        // and its source in place.
        loader.refresh();
    }

    @Override
    public Call refresh(LoadCallback<List<HealthRecordCenterBean>> callback) {
        // The first page is requested with the flag 1 and an empty last id.
        return requestRecords(callback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<HealthRecordCenterBean>> callback) {
        // The next page continues after the last record now in the adapter: its health record id,
        // turned into a string, becomes the cursor and the flag is 0. For example, if the last row
        // has id 532, the request asks for the 20 records after "532".
        List<HealthRecordCenterBean> items = adapter.getItems();
        HealthRecordCenterBean healthRecordCenterBean = items.get(items.size() - 1);
        return requestRecords(callback, 0, healthRecordCenterBean.getHealthRecordId() + "");
    }

    /**
     * Builds the list request for the current user's team with a fixed page size of 20, passes the
     * call to addDestroyTask, and enqueues it with a ListCallback wrapping the loader's callback.
     * It then returns the call to the loader.
     */
    private Call requestRecords(LoadCallback<List<HealthRecordCenterBean>> callback, int isFirst, String lastId) {
        Call call = ApiClient.createQuinaryService().getHealthRecordCenterList(
                MyApp.getInstance().getCurrentUser().getTeamId(),
                isFirst, 20, lastId);
        addDestroyTask(call);
        call.enqueue(new ListCallback(callback));
        return call;
    }

    /**
     * Adapter over BaseListAdapter's untyped items; create and bind delegate to typed helpers so
     * the casts to HealthRecordViewHolder and HealthRecordCenterBean happen in one place each.
     */
    class HealthRecordAdapter extends BaseListAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HealthRecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public HealthRecordViewHolder inflateHolder(ViewGroup parent, int viewType) {
            return new HealthRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_common, parent, false));
        }

        public void bindHolder(HealthRecordViewHolder holder, int position) {
            final HealthRecordCenterBean record = (HealthRecordCenterBean) items.get(position);
            holder.actionView.setText("档案详情");
            holder.nameView.setText(record.getName());
            // Sex 0 shows "男" and any other value shows "女"; for example, sex 1 and age 63 gives
            // "女  63岁" with two spaces.
            holder.ageSexView.setText(MessageFormat.format("{0}  {1}岁", record.getSex() == 0 ? "男" : "女", record.getAge()));
            holder.addressView.setText(record.getAddress());
            // The placeholder follows the same sex rule, and the avatar is cropped to a circle and
            // shown without animation.
            Glide.with(holder.itemView.getContext()).load(record.getAvatar())
                    .placeholder(record.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate().into(holder.avatarView);
            // All tag slots are hidden first because holders are recycled, and an earlier row may
            // have left tags visible.
            for (TextView tagView : holder.tagViews) {
                tagView.setVisibility(View.GONE);
            }
            int size1 = record.getSpecialCrowds().size();
            int size2 = record.getMedicalHistories().size();
            if ((size1 + size2) == 0) {
                holder.tagLayout.setVisibility(View.GONE);

            } else {
                holder.tagLayout.setVisibility(View.VISIBLE);

                // Tags fill at most three slots, with special crowd entries first and then medical
                // histories. With 2 crowds and 4 histories, slots 0 and 1 get the crowds and slot
                // 2 gets the first history. With 1 entry in total, slots 1 and 2 stay hidden from
                // the reset above.
                for (int i = 0; i < 3; i++) {
                    if (i < size1) {
                        showTag(record.getSpecialCrowds().get(i), holder.tagViews[i], 1);
                    } else if (i < size1 + size2) {
                        showTag(record.getMedicalHistories().get(i - size1), holder.tagViews[i], 2);
                    }
                }
            }
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long patientId = record.getPatientId();
                    // The detail button does nothing when the patient id is 0. When the current
                    // user holds the permission named "YHInvestigationSync", a toast points to the
                    // PC side instead of opening HealthRecordActivity.
                    if (patientId != 0) {
                        if (MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
                            ToastHelper.INSTANCE.show2("该居民已创建健康档案，请在PC端查看!");
                        } else {
                            Intent intent = new Intent(HealthRecordCenterActivity.this, HealthRecordActivity.class);
                            intent.putExtra("patient_id", patientId);
                            startActivity(intent);
                        }
                    }
                }
            });
            // The patient area opens the patient home with the record's patient id, and it has no
            // zero check.
            holder.patientTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(holder.patientTouchView.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", record.getPatientId());
                    holder.patientTouchView.getContext().startActivity(intent);
                }
            });
        }

        /**
         * Shows one tag slot with the given text.
         */
        private void showTag(String data, TextView tag, int type) {
            tag.setText(data);
            tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds each row's views, looked up once when the row is inflated; tagViews keeps the order
     * tag1, tag2, tag3 to match the slot indexes used in bindHolder.
     */
    class HealthRecordViewHolder extends BaseViewHolder {
        TextView nameView, addressView, ageSexView, actionView;
        ImageView avatarView;
        TextView[] tagViews;
        FrameLayout patientTouchView;
        LinearLayout tagLayout;

        public HealthRecordViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addressView = (TextView) itemView.findViewById(R.id.address);
            ageSexView = (TextView) itemView.findViewById(R.id.age_sex_tv);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            tagViews = new TextView[]{
                    (TextView) itemView.findViewById(R.id.tag1),
                    (TextView) itemView.findViewById(R.id.tag2),
                    (TextView) itemView.findViewById(R.id.tag3)
            };

            actionView = (TextView) itemView.findViewById(R.id.action);
            patientTouchView = (FrameLayout) itemView.findViewById(R.id.patient_touch);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_ll);
        }
    }
}
