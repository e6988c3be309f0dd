/*
 * Shows a bottom-anchored dialog listing the service items of one bought package, with remaining
 * and total uses for each. The package comes in through the one-argument constructor. It is saved
 * to and restored from the instance state so the dialog survives recreation. onCreateView inflates
 * the layout, shows the package name and attaches the inner adapter. The adapter reads rows
 * straight from the same packageBean field, so the list reflects whatever bean the dialog holds
 * when it binds.
 */
package cn.jaldenia.doctor.ui.visit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.BuyPackageItemBean;

public class PackageDetailDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private PackageItemAdapter adapter;

    /**
     * Null when the no-argument constructor was used and nothing was restored; the name stays
     * unset and the list is empty in that case.
     */
    private BuyPackageBean packageBean;
    private TextView nameView;

    /**
     * Used by the framework when it recreates the fragment; packageBean is then filled from
     * savedInstanceState in onCreate.
     */
    public PackageDetailDialog() {
    }

    public PackageDetailDialog(BuyPackageBean packageBean) {
        this.packageBean = packageBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        if (savedInstanceState != null) {
            // Reads back the bean stored under the same "package" key that onSaveInstanceState
            // writes.
            packageBean = (BuyPackageBean) savedInstanceState.getSerializable("package");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("package", packageBean);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes are changed here to pin the
        // dialog to the bottom of the screen at full width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_package_detail, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rec);
        nameView = (TextView) rootView.findViewById(R.id.name);
        if (packageBean != null) {
            nameView.setText(packageBean.getName());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PackageItemAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }


    class PackageItemAdapter extends RecyclerView.Adapter<PackageItemHolder> {
        @Override
        public void onBindViewHolder(PackageItemHolder holder, int position) {
            bindItemHolder(holder, position);
        }

        @Override
        public PackageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public PackageItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_rest_item, parent, false);
            PackageItemHolder holder = new PackageItemHolder(view);
            return holder;
        }

        /**
         * Only called for positions below getItemCount, which is zero when the bean or its item
         * list is null, so the list is non-null here.
         */
        public void bindItemHolder(PackageItemHolder holder, int position) {
            BuyPackageItemBean itemBean = packageBean.getPatientBoughtServiceItems().get(position);
            holder.nameView.setText(itemBean.getName());
            // The cut view is shown only for items whose use flag is set.
            if (itemBean.isUseFlag()) {
                holder.cutView.setVisibility(View.VISIBLE);
            } else {
                holder.cutView.setVisibility(View.GONE);
            }
            // Remaining uses are bought minus used; for example an amount of 5 with 2 used shows
            // "3/5次".
            int reset = (itemBean.getAmount() - itemBean.getUsedAmount());
            holder.countView.setText(reset + "/" + itemBean.getAmount() + "次");
        }

        @Override
        public int getItemCount() {
            return packageBean == null || packageBean.getPatientBoughtServiceItems() == null ? 0 : packageBean.getPatientBoughtServiceItems().size();
        }
    }

    class PackageItemHolder extends BaseViewHolder {
        TextView nameView;
        TextView cutView;
        TextView countView;

        public PackageItemHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            cutView=(TextView) view.findViewById(R.id.cut);
            countView=(TextView) view.findViewById(R.id.count);
        }

        /**
         * Rows in this dialog do nothing when clicked.
         */
        @Override
        public void onItemClick(View v, int pos) {
        }
    }

}
