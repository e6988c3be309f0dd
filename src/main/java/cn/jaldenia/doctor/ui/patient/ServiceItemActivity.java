/*
 * Shows a patient's bought service packages in a horizontal list and their service items in a
 * vertical list, so the user can pick items and counts and submit them as one deduction. A
 * RefreshLoader drives loading: refresh() calls loadPackages, which fills the package adapter and
 * hands the item list back through the LoadCallback. The tag on mCountTv holds the running total
 * of selected counts as an Integer; count changes, checkbox taps, clearSelection and submit all
 * read or write it. A bottom sheet, built on first use, shows the checked items in a second
 * ServiceItemAdapter running in sheet mode. submit sends whichever of the two lists is on screen.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.request.ServiceItemReq;
import cn.jaldenia.doctor.bean.request.ServiceItemWrapReq;
import cn.jaldenia.doctor.bean.response.PackageWrapperRes;
import cn.jaldenia.doctor.bean.response.ServiceItemRes;
import cn.jaldenia.doctor.bean.response.ServicePackageRes;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.SubmitSuccessDialog;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.LoadingHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.widget.bottomsheet.BottomSheetLayout;
import cn.jaldenia.doctor.widget.bottomsheet.BottomSheetListener;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务包详情界面：展示患者已购服务包，并选择服务项进行抵扣
 */
public class ServiceItemActivity extends RxBaseActivity implements PageLoader<List<ServiceItemRes>> {

    @BindView(R.id.act_service_item_rec1)
    RecyclerView mServicePackageRv;
    @BindView(R.id.act_service_item_rec2)
    RecyclerView mServiceItemRv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.act_service_item_number_tv)
    TextView mCountTv;
    @BindView(R.id.act_service_item_ll)
    LinearLayout mServiceItemLayout;
    @BindView(R.id.act_service_item_tv1)
    TextView mLabelTv;
    @BindView(R.id.act_service_item_bottom_rl)
    View mBottomLayout;
    @BindView(R.id.act_service_item_bsl)
    BottomSheetLayout mSheetLayout;

    /**
     * Only refresh does any work here, because loadMore returns null, so every item arrives in one
     * response.
     */
    private PageController<List<ServiceItemRes>> loader;
    private ServicePackageAdapter packageAdapter;
    /**
     * serviceItemAdapter is the main list. bottomAdapter is created in updateBottomSheet with
     * inSheet true and is filled with references taken from the main list, so both adapters edit
     * the same ServiceItemRes objects.
     */
    private ServiceItemAdapter serviceItemAdapter, bottomAdapter;
    private long patientId;
    /**
     * Formats package amounts with exactly two decimals, so 12.5 shows as "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private View bottomSheetView;
    private RecyclerView bottomSheetRv;
    private TextView bottomSelNumTv, bottomClearTv;
    /**
     * This list is handed to ServicePackageAdapter, and setPackages refills it in place.
     */
    private List<ServicePackageRes> servicePackages = new ArrayList<>(10);

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_item;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务包详情");

        // Falls back to 0 when the extra is missing; the id is used in the record URL, the load
        // request, the submit request and the package dialog.
        patientId = getIntent().getLongExtra("patient_id", 0);
        String name = getIntent().getStringExtra("patient_name");
        // The label keeps its layout text unless a non-empty name was passed.
        if (!TextUtils.isEmpty(name))
            mLabelTv.setText(name + "已购服务包");
        //服务包
        packageAdapter = new ServicePackageAdapter(this, R.layout.item_service_package, servicePackages);
        mServicePackageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mServicePackageRv.setAdapter(packageAdapter);
        //服务项
        serviceItemAdapter = new ServiceItemAdapter(false);
        mServiceItemRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loader = new RefreshLoader<>(mSwipe);
        loader.setLoadingHelper(new LoadingHelper());
        loader.setAdapter(serviceItemAdapter);
        loader.setPageLoader(this);
        loader.refresh();
        // Starts the running total at zero. submit casts this tag to int, so it must always hold
        // an Integer.
        mCountTv.setTag(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent(this, H5DataActivity.class);
        intent.putExtra("title", "往期记录");
        intent.putExtra("url", AppConfig.BASE_URL + "Service/DeductionRecord?patientId=" + patientId + "&PageIndex=1&PageSize=0");
        startActivity(intent);
        return true;
    }

    @Override
    public Call refresh(LoadCallback<List<ServiceItemRes>> callback) {
        return loadPackages(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<ServiceItemRes>> callback) {
        return null;
    }

    private Call loadPackages(final LoadCallback<List<ServiceItemRes>> callback) {
        Call<NetResponse<PackageWrapperRes>> call = ApiClient.getServiceApi().getPackagesAndServiceItems(patientId);
        // Registers the call with the base activity's destroy tasks, the same way submit does.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<PackageWrapperRes>() {
            @Override
            protected void onSuccess(PackageWrapperRes data) {
                // A success callback with no body is reported to the loader as a failed load.
                if (data == null) {
                    callback.onLoadFailed();
                } else {
                    packageAdapter.setPackages(data.getItem1());
                    List<ServiceItemRes> itemRes = data.getItem2();
                    // True when itemRes is null or empty. The item section and bottom bar are then
                    // hidden, and an empty list is still passed so the loader completes.
                    if (itemRes != null && itemRes.isEmpty()
                            || itemRes == null) {
                        //隐藏服务项
                        mServiceItemLayout.setVisibility(View.GONE);
                        mBottomLayout.setVisibility(View.GONE);
                        callback.onLoaded(new ArrayList<ServiceItemRes>());
                    } else {
                        mServiceItemLayout.setVisibility(View.VISIBLE);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        callback.onLoaded(itemRes);
                        // Resets the shared total together with the new item list, so the count
                        // shown starts at "0次".
                        mCountTv.setTag(0);
                        mCountTv.setText("0次");
                    }
                }
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    //更新底部弹出布局
    private void updateBottomSheet() {
        // Builds the sheet only once, so its listeners are attached a single time. Later calls
        // only refresh its contents.
        if (bottomSheetView == null) {
            // Inflating against the decor view with attach false gives the view layout params
            // without adding it to the window.
            bottomSheetView = LayoutInflater.from(this)
                    .inflate(R.layout.bottom_sheet_service_item, (ViewGroup) getWindow().getDecorView(), false);

            bottomSheetRv = bottomSheetView.findViewById(R.id.bss_rv);
            bottomClearTv = bottomSheetView.findViewById(R.id.bss_clear_tv);
            bottomSelNumTv = bottomSheetView.findViewById(R.id.bss_sel_num_tv);
            bottomSheetRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            bottomAdapter = new ServiceItemAdapter(true);
            bottomSheetRv.setAdapter(bottomAdapter);

            mSheetLayout.addBottomSheetListener(new BottomSheetListener() {
                @Override
                public void onSheetDismissed(BottomSheetLayout bottomSheet) {
                    // Counts edited inside the sheet change the shared item objects, so the main
                    // list is redrawn when the sheet closes.
                    serviceItemAdapter.notifyDataSetChanged();
                }
            });

            bottomClearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the sheet's own list. clearSelection then unchecks the shared
                    // objects, zeroes their counts and resets the total. Dismissing the sheet
                    // triggers the redraw above.
                    bottomAdapter.getItems().clear();
                    bottomAdapter.notifyDataSetChanged();
                    serviceItemAdapter.clearSelection();
                    mSheetLayout.dismissSheet();
                }
            });
        }

        // Each call replaces the sheet contents with the items checked right now, because addData
        // with init true clears the list first.
        List<ServiceItemRes> items = serviceItemAdapter.getCheckedItems();
        bottomAdapter.addData(items, true);
        bottomSelNumTv.setText("已选择" + items.size() + "个抵扣项");
    }

    @OnClick(R.id.act_service_item_package_iv)
    void showShopCart() {
        updateBottomSheet();
        // Works as a toggle. An open sheet closes, and a closed sheet opens only if at least one
        // item is checked; otherwise the tap does nothing.
        if (mSheetLayout.isSheetShowing()) {
            mSheetLayout.dismissSheet();
        } else {
            if (!serviceItemAdapter.getCheckedItems().isEmpty())
                mSheetLayout.showSheet(bottomSheetView);
        }
    }

    @OnClick(R.id.act_service_item_confirm_btn)
    void submit() {
        List<ServiceItemRes> items;
        // Uses the list the user is looking at. Sheet items decremented to zero were already
        // removed from bottomAdapter.
        if (mSheetLayout.isSheetShowing()) {
            items = bottomAdapter.getItems();
        } else {
            items = serviceItemAdapter.getCheckedItems();
        }
        // Checks run in order: nothing selected, then a zero total, then more than 10 items. For
        // example, 11 checked items with a total of 15 get the third message.
        if (items.isEmpty()) {
            ToastHelper.INSTANCE.show2("请选择具体的抵扣项");
        } else if ((int) mCountTv.getTag() == 0) {
            ToastHelper.INSTANCE.show2("抵扣项次数不能为0");
        } else if (items.size() > 10) {
            ToastHelper.INSTANCE.show2("抵扣项目不能超过10个");
        } else {
            List<ServiceItemReq> reqs = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ServiceItemRes res = items.get(i);
                // An item checked through its checkbox alone keeps a count of 0, so it is left out
                // of the request.
                if (res.getCurrentCount() == 0) continue;
                ServiceItemReq req = new ServiceItemReq();
                req.setCount(res.getCurrentCount());
                req.setItemId(res.getServiceItemId());
                req.setItemName(res.getServiceItemName());
                reqs.add(req);
            }
            ServiceItemWrapReq wrapReq = new ServiceItemWrapReq();
            wrapReq.setServiceItemList(reqs);
            wrapReq.setCreatName(MyApp.getInstance().getCurrentUser().getName());
            wrapReq.setPatientId(patientId);

            // Both callbacks hide this progress indicator again.
            showProgress();
            Call<NetResponse<String>> call = ApiClient.getServiceApi().consumeServiceItems(wrapReq);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    hideProgress();
                    SubmitSuccessDialog.newInstance("已成功抵扣")
                            .show(getSupportFragmentManager(), "submitSuccess");
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Renders service items with a counter and a checkbox. One class serves the main list (inSheet
     * false) and the sheet (inSheet true), where the checkbox and total are hidden and a plain
     * name is shown instead.
     */
    class ServiceItemAdapter extends BaseListAdapter<ServiceItemViewHolder, ServiceItemRes> {

        boolean inSheet;

        public ServiceItemAdapter(boolean inSheet) {
            this.inSheet = inSheet;
            // Clears the inherited hasMore flag, because this list never pages.
            hasMore = false;
        }

        @NonNull
        @Override
        public ServiceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ServiceItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_service_item, parent, false
            ));
        }

        @Override
        public void onBindViewHolder(@NonNull final ServiceItemViewHolder holder, int position) {
            // Listeners are set again on every bind and capture this position's item, so a
            // recycled holder always acts on the item it currently shows.
            final ServiceItemRes serviceItemRes = items.get(position);
            int count = serviceItemRes.getCount();
            holder.totalTv.setText(count + "次");
            holder.checkBox.setText(serviceItemRes.getServiceItemName());
            // changeCount reads the current value back from this text, so the text and
            // getCurrentCount must stay in step.
            holder.numberTv.setText(String.valueOf(serviceItemRes.getCurrentCount()));
            holder.plusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(true, holder, serviceItemRes);
                }
            });
            holder.lessIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(false, holder, serviceItemRes);
                    // In the sheet, an item is removed once it is decremented to zero. changeCount
                    // has already unchecked it at that point.
                    if (serviceItemRes.getCurrentCount() == 0 && inSheet) {
                        removeItem(serviceItemRes);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    serviceItemRes.setChecked(isChecked);
                }
            });

            // A CompoundButton toggles before its click listener runs, so isChecked is already the
            // new state here. Checking adds the shown count and unchecking subtracts it: a total
            // of 3 plus an item showing 2 gives 5, and unticking it gives 3 again.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int local = Integer.parseInt(holder.numberTv.getText().toString());
                    int total = (int) mCountTv.getTag() + (serviceItemRes.isChecked() ? local : -local);
                    mCountTv.setTag(total);
                    mCountTv.setText(total + "次");
                }
            });
            holder.checkBox.setChecked(serviceItemRes.isChecked());

            // Sheet mode swaps the checkbox for a plain name and hides the total, leaving only the
            // counter controls.
            if (inSheet) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.nameTv.setVisibility(View.VISIBLE);
                holder.nameTv.setText(serviceItemRes.getServiceItemName());
                holder.totalTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void addData(List<ServiceItemRes> serviceItemRes, boolean init) {
            // With init true the list is replaced; with init false the new items are appended.
            if (init) {
                items.clear();
            }
            items.addAll(serviceItemRes);
            notifyDataSetChanged();
        }

        /**
         * List.remove(Object) drops the first element equal to item and leaves the rest in place.
         */
        public void removeItem(ServiceItemRes item) {
            getItems().remove(item);
            notifyDataSetChanged();
        }

        /**
         * Only checked items are reset, and the total becomes zero. No notify happens here; the
         * clear button's sheet dismissal redraws the main list.
         */
        public void clearSelection() {
            List<ServiceItemRes> checks = getCheckedItems();
            for (ServiceItemRes item : checks) {
                item.setChecked(false);
                item.setCurrentCount(0);
            }
            mCountTv.setTag(0);
            mCountTv.setText("0次");
        }

        /**
         * Returns a new list of references to the checked items, in list order.
         */
        public List<ServiceItemRes> getCheckedItems() {
            List<ServiceItemRes> selected = new ArrayList<>();
            List<ServiceItemRes> items = getItems();
            for (ServiceItemRes item : items) {
                if (item.isChecked())
                    selected.add(item);
            }
            return selected;
        }

        /**
         * Keeps the counter between 0 and getCount(). With a limit of 3 and 3 shown, plus leaves
         * the value at 3 and the method returns early. Going from 1 down to 0 unchecks the item.
         * After any change, the total is rebuilt from scratch over every checked item in this
         * adapter's list, which replaces any tally made by checkbox clicks.
         */
        private void changeCount(boolean plus, ServiceItemViewHolder holder, ServiceItemRes serviceItemRes) {
            int current = Integer.parseInt(holder.numberTv.getText().toString());
            if (plus) {
                if (current < serviceItemRes.getCount())
                    ++current;
            } else {
                if (current > 0)
                    --current;
            }
            // Compares against the text again to detect a clamped press that changed nothing.
            boolean countChanged = Integer.parseInt(holder.numberTv.getText().toString()) != current;
            if (!countChanged) return;

            serviceItemRes.setCurrentCount(current);
            holder.numberTv.setText(String.valueOf(current));
            if (current > 0) {
                serviceItemRes.setChecked(true);
                // setChecked also fires the change listener, which writes the same flag to the
                // item again.
                holder.checkBox.setChecked(true);
            } else {
                serviceItemRes.setChecked(false);
                holder.checkBox.setChecked(false);
            }

            // Adds up the current counts of all checked items: checked counts of 2 and 3 give
            // "5次".
            int totalCount = 0;
            List<ServiceItemRes> items = getItems();
            for (ServiceItemRes item : items) {
                if (item.isChecked())
                    totalCount += item.getCurrentCount();
            }
            mCountTv.setTag(totalCount);
            mCountTv.setText(totalCount + "次");
        }
    }

    class ServiceItemViewHolder extends BaseViewHolder {

        ImageView plusIv, lessIv;
        TextView numberTv, totalTv;
        CheckBox checkBox;
        TextView nameTv;
        View divider;

        public ServiceItemViewHolder(View itemView) {
            super(itemView);
            plusIv = itemView.findViewById(R.id.item_service_plus_iv);
            lessIv = itemView.findViewById(R.id.item_service_less_iv);
            numberTv = itemView.findViewById(R.id.item_service_number_tv);
            totalTv = itemView.findViewById(R.id.item_service_total_tv);
            checkBox = itemView.findViewById(R.id.item_service_cb);
            // nameTv and divider are only made visible in sheet mode.
            nameTv = itemView.findViewById(R.id.item_service_name);
            divider = itemView.findViewById(R.id.item_service_divider);
        }
    }

    //服务包列表
    class ServicePackageAdapter extends CommonAdapter<ServicePackageRes> {

        /**
         * Every package tap goes through the ItemClickListener set here.
         */
        public ServicePackageAdapter(Context context, int layoutId, List<ServicePackageRes> datas) {
            super(context, layoutId, datas);
            setOnItemClickListener(new ItemClickListener());
        }

        @Override
        protected void convert(ViewHolder holder, ServicePackageRes servicePackageRes, int position) {
            bindPackage(holder, servicePackageRes, position);
        }

        protected void bindPackage(ViewHolder holder, ServicePackageRes res, int position) {
            String name = res.getName();
            // Names longer than five characters are cut and given an ellipsis, so "ABCDEFG" shows
            // as "ABCDE...".
            holder.setText(R.id.item_service_pac_name_tv, name.length() > 5 ? name.substring(0, 5) + "..." : name);
            holder.setText(R.id.item_service_pac_amount_tv, "￥" + priceFormat.format(res.getAmount()));
            // The placeholder image is shown until the package picture loads.
            Glide.with(ServiceItemActivity.this).load(res.getPicture())
                    .placeholder(R.mipmap.service_pic_three)
                    .centerCrop()
                    .into((ImageView) holder.getView(R.id.item_service_pac_iv));
        }

        /**
         * Refills servicePackages in place; this is the same list that was passed to this
         * adapter's constructor.
         */
        public void setPackages(List<ServicePackageRes> packageRes) {
            servicePackages.clear();
            servicePackages.addAll(packageRes);
            packageAdapter.notifyDataSetChanged();
        }

        private class ItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Opens a dialog for the tapped package, passing its name and id along with the
                // patient id.
                ServicePackageRes packageRes = mDatas.get(pos);
                ServiceItemDialog.newInstance(packageRes.getName(), patientId, packageRes.getId())
                        .show(getSupportFragmentManager(), "serviceItemDetail");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Returns false, so long clicks are not consumed.
                return false;
            }
        }
    }
}
