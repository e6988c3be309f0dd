/*
 * Lists the patients who hold service packages for the current user's team, 20 at a time. A
 * RefreshLoader on the swipe layout drives this activity's refresh and loadMore methods, which
 * both go through requestPackages. The options menu holds a category submenu: a fixed "全部" entry
 * with id 0, then server categories that are added when their request returns. Picking any of
 * these entries stores its id in selectedCategoryId and reloads from the first page, so every
 * later page request is filtered by it. Each row shows the patient's name, sex, age, address,
 * avatar and up to three tags, and links to that patient's service items and home screen.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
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
import cn.jaldenia.doctor.bean.response.PackageCategoryRes;
import cn.jaldenia.doctor.bean.response.PackagePatientRes;
import cn.jaldenia.doctor.bean.response.PackagePatientWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.MessageFormat;
import java.util.List;

/**
 * Acts as its own PageLoader, so the paging controller calls back into refresh and loadMore here.
 */
public class ServicePackageActivity extends RxBaseActivity implements PageLoader<List<PackagePatientRes>> {
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private PackagePatientAdapter adapter;
    private PageController<List<PackagePatientRes>> refresher;
    /**
     * The category filter sent with every page request. It is 0 until a category is chosen, and
     * choosing "全部" also stores 0.
     */
    private long selectedCategoryId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务包");

        adapter = new PackagePatientAdapter();
        rec.setLayoutManager(new LinearLayoutManager(this));

        // The adapter and this page loader are attached before the first refresh() is triggered.
        refresher = new RefreshLoader<>(swipe);
        refresher.setAdapter(adapter);
        refresher.setPageLoader(this);
        refresher.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_service_package, menu);
        // Expects the menu resource's first item to carry a submenu.
        SubMenu categoryMenu = menu.getItem(0).getSubMenu();
        // Group 1 marks the category entries that onOptionsItemSelected reacts to. The category id
        // travels in the item's intent extra "key_menu_id", not in the item id.
        MenuItem item = categoryMenu.add(1, 0, 1, "全部");
        Intent intent = new Intent();
        intent.putExtra("key_menu_id", 0);
        item.setIntent(intent);
        addCategoryMenu(categoryMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only group-1 entries change the filter and reload. Every item is reported as handled,
        // whatever its group.
        if (item.getGroupId() == 1) {
            selectedCategoryId = item.getIntent().getLongExtra("key_menu_id", 0);
            refresher.refresh();
        }
        return true;
    }

    @Override
    public Call refresh(LoadCallback<List<PackagePatientRes>> callback) {
        // pageType 1 with cursor 0 requests the first page.
        return requestPackages(callback, 1, 0);
    }

    @Override
    public Call loadMore(LoadCallback<List<PackagePatientRes>> callback) {
        // The cursor is the patient id of the last row loaded. get(size - 1) throws on an empty
        // list, so this must only run after a page has loaded.
        List<PackagePatientRes> items = adapter.getItems();
        return requestPackages(callback, 0, items.get(items.size() - 1).getPatientId());
    }

    private Call requestPackages(final LoadCallback<List<PackagePatientRes>> callback, int pageType, long lastPatientId) {
        // pageType 1 loads the first page, 0 loads the page after lastPatientId
        Call<NetResponse<PackagePatientWrapper>> call = ApiClient.createQuinaryService().getPackagePatientList(
                MyApp.getInstance().getCurrentUser().getTeamId(), selectedCategoryId,
                20, pageType, lastPatientId, MyApp.getInstance().getCurrentUser().getId());
        // The call is handed to addDestroyTask and also returned to the paging controller.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PackagePatientWrapper>() {
            @Override
            protected void onSuccess(PackagePatientWrapper wrapper) {
                // A null wrapper counts as a failed load. Otherwise getItem1 is passed on as the
                // page.
                if (wrapper == null) {
                    callback.onLoadFailed();
                }
                else {
                    List<PackagePatientRes> patients = wrapper.getItem1();
                    callback.onLoaded(patients);
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * The category entries are added asynchronously after the menu has been shown. All of them
     * share item id 123 and are told apart only by the id in their intent.
     */
    private void addCategoryMenu(final SubMenu categoryMenu) {
        UserBean user = MyApp.getInstance().getCurrentUser();
        ApiClient.createQuinaryService().getServicePackageList(user.getAreaId(), user.getHospitalId()).enqueue(new BaseCallback<List<PackageCategoryRes>>() {
            @Override
            protected void onSuccess(List<PackageCategoryRes> categories) {
                // The loop expects a non-null category list.
                for (PackageCategoryRes category : categories) {
                    MenuItem item = categoryMenu.add(1, 123, 1, category.getName());
                    Intent intent = new Intent();
                    intent.putExtra("key_menu_id", category.getId());
                    item.setIntent(intent);
                }
            }
        });
    }

    class PackagePatientAdapter extends BaseListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPatient((PackagePatientViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public PackagePatientViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            return new PackagePatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_common, parent, false));
        }

        public void bindPatient(PackagePatientViewHolder holder, int position) {
            // The cast is needed because BaseListAdapter's items are not typed.
            final PackagePatientRes patient = (PackagePatientRes) adapter.getItems().get(position);

            holder.actionView.setText("查看详情");
            holder.nameView.setText(patient.getName());
            // Sex 0 reads "男" and any other value reads "女". For example, sex 1 with age 45 gives
            // "女  45岁".
            holder.ageSexView.setText(MessageFormat.format("{0}  {1}岁", patient.getSex() == 0 ? "男" : "女", patient.getAge()));
            holder.addressView.setText(patient.getAddress());
            // The placeholder is chosen by sex, and the loaded image is cropped to a circle with
            // no fade animation.
            Glide.with(holder.itemView.getContext()).load(patient.getAvatar())
                    .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                    .dontAnimate()
                    .into(holder.avatarView);

            // Holders are recycled, so all three tags are hidden first. That way no tag from a
            // previous patient shows through.
            for (TextView tagView : holder.tagViews) {
                tagView.setVisibility(View.GONE);
            }

            // The three tag slots are filled with special crowds first, then medical histories.
            // For example, with 1 crowd and 3 histories the slots show crowd[0], history[0] and
            // history[1], and history[2] is dropped. Both lists must be non-null.
            int size1 = patient.getSpecialCrowds().size();
            int size2 = patient.getMedicalHistories().size();
            if (size1 + size2 == 0) {
                holder.tagLayout.setVisibility(View.GONE);
            }
            else {
                holder.tagLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    if (i < size1) {
                        String tag = patient.getSpecialCrowds().get(i);
                        setTagText(tag, holder.tagViews[i]);
                    }
                    else if (i < size1 + size2) {
                        String tag = patient.getMedicalHistories().get(i - size1);
                        setTagText(tag, holder.tagViews[i]);
                    }
                }
            }

            // The listeners are recreated on every bind so that each one captures the patient of
            // this row.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "查看详情" opens that patient's service items, keyed by "patient_id".
                    Intent intent = new Intent(ServicePackageActivity.this, ServiceItemActivity.class);
                    intent.putExtra("patient_id", patient.getPatientId());
                    startActivity(intent);
                }
            });
            // Tapping the patient area opens the patient's home screen instead.
            holder.patientTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ServicePackageActivity.this,PatientHomeActivity.class);
                    intent.putExtra("patient_id",patient.getPatientId());
                    startActivity(intent);
                }
            });
        }

        private void setTagText(String s, TextView tag) {
            tag.setText(s);
            tag.setVisibility(View.VISIBLE);
        }
    }

    class PackagePatientViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView addressView;
        TextView ageSexView;
        ImageView avatarView;
        TextView[] tagViews;
        TextView actionView;
        FrameLayout patientTouchView;
        LinearLayout tagLayout;

        public PackagePatientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addressView = (TextView) itemView.findViewById(R.id.address);
            ageSexView = (TextView) itemView.findViewById(R.id.age_sex_tv);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            // Exactly three tag views, which matches the bound of three in bindPatient's loop.
            tagViews = new TextView[3];
            tagViews[0] = (TextView) itemView.findViewById(R.id.tag1);
            tagViews[1] = (TextView) itemView.findViewById(R.id.tag2);
            tagViews[2] = (TextView) itemView.findViewById(R.id.tag3);
            actionView = (TextView) itemView.findViewById(R.id.action);
            patientTouchView = (FrameLayout) itemView.findViewById(R.id.patient_touch);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_ll);
        }
    }
}
