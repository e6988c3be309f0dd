/*
 * Shows a two-column grid of service packages for one patient, lets the user tick any number of
 * them, keeps a running count and total, and passes the ticked ones to PackagePayActivity. The
 * package list comes in through setPackages, which may run before or after initViews builds the
 * adapter. The adapter reads the packages field on every call instead of keeping a copy. A row
 * click flips the checked flag stored on the package bean, redraws that row and calls
 * updateSummary, which rebuilds both the selected list and the totals. goNext sends that list and
 * the patient as intent extras under keys that PackagePayActivity reads back.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PackageAllFragment extends RxBaseFragment {

        @BindView(R.id.rec)
        RecyclerView rec;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.count)
        TextView count;

        /**
         * Replaced as a whole by updateSummary and never changed in place. It starts empty, so
         * goNext before any tick shows the toast instead of opening the payment screen.
         */
        private ArrayList<PackageBean> selected = new ArrayList<>();
        /**
         * Stored by reference and null until setPackages runs; getItemCount treats null as an
         * empty grid. Selection lives in each bean's checked flag, so this list holds both the
         * data and the ticks.
         */
        private List<PackageBean> packages;
        private PatientDetailBean patient;
        /**
         * Always prints two decimals, so a total of 119.9 shows as "119.90".
         */
        private DecimalFormat priceFormat = new DecimalFormat("0.00");


        /**
         * Used when the framework re-creates the fragment; the arguments saved by the other
         * constructor are restored onto the new instance.
         */
        public PackageAllFragment() {
                super();
        }

        /**
         * Keeps the patient in the field and also in the arguments, because initViews reads it
         * back from the arguments.
         */
        public PackageAllFragment(PatientDetailBean patient) {

                super();
                this.patient = patient;
                // kept in the arguments, which a re-created fragment gets back
                Bundle args = new Bundle();
                args.putSerializable("patient", patient);
                setArguments(args);
        }

        /**
         * If the views are not built yet, only the field is set; the adapter picks the list up
         * when it is created, because getItemCount reads the field.
         */
        public void setPackages(List<PackageBean> packages) {
                this.packages = packages;
                if (adapter != null) {
                        adapter.notifyDataSetChanged();
                }
        }


        private PackageAdapter adapter;

        @Override
        public int getLayoutId() {
                return R.layout.fragment_pkg_all;
        }

        @Override
        public void initViews(Bundle savedInstanceState) {
                // Overwrites the field from the arguments, so a re-created instance, whose field
                // starts null, still has the patient.
                patient = (PatientDetailBean) getArguments().getSerializable("patient");
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rec.setLayoutManager(layoutManager);
                adapter = new PackageAdapter();
                rec.setAdapter(adapter);
        }


        /**
         * Every binding and count reads the outer packages field, so any change to that list needs
         * a notify call to show.
         */
        class PackageAdapter extends RecyclerView.Adapter {

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        bindHolder((PackageViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return createHolder(parent, viewType);
                }

                public PackageViewHolder createHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
                        return new PackageViewHolder(view);
                }

                public void bindHolder(PackageViewHolder holder, final int position) {
                        // The holder itself is the row's click listener, so each row tap reaches
                        // that holder's handling.
                        holder.itemView.setOnClickListener(holder);
                        holder.nameView.setText(packages.get(position).getName());
                        // The amount is printed with BigDecimal.toString, so its own scale shows:
                        // 100.50 stays "100.50" and 100 shows "100", unlike the two-decimal
                        // summary.
                        holder.priceView.setText("¥" + packages.get(position).getAmount().toString() + "元");
                        holder.checkFlagView.setVisibility(packages.get(position).isChecked() ? View.VISIBLE : View.GONE);
                        // Shows the placeholder image until the picture loads, or when it cannot
                        // load.
                        Glide.with(getContext()).load(packages.get(position).getPicture()).placeholder(R.mipmap.service_pic_one).dontAnimate().into(holder.imageView);
                        holder.detailView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // The regex "\\\\n" matches a backslash followed by n.
                                        // Content stored with those two characters, such as A\nB,
                                        // therefore shows on two lines. The dialog cannot be
                                        // cancelled, so only its button closes it.
                                        new AlertDialog.Builder(getContext())
                                                .setTitle("服务包内容")
                                                .setMessage(packages.get(position).getContent().replaceAll("\\\\n", "\n"))
                                                .setCancelable(false)
                                                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                        }
                                                })
                                                .show();
                                }
                        });
                }

                @Override
                public int getItemCount() {
                        return packages == null ? 0 : packages.size();
                }
        }


        class PackageViewHolder extends BaseViewHolder {
                TextView nameView;
                TextView descView;
                TextView priceView;
                TextView detailView;
                ImageView imageView;
                ImageView checkFlagView;

                public PackageViewHolder(View itemView) {
                        super(itemView);
                        nameView = (TextView) itemView.findViewById(R.id.name);
                        descView = (TextView) itemView.findViewById(R.id.desc);
                        priceView = (TextView) itemView.findViewById(R.id.price);
                        detailView = (TextView) itemView.findViewById(R.id.detail);
                        imageView = (ImageView) itemView.findViewById(R.id.img);
                        checkFlagView = (ImageView) itemView.findViewById(R.id.check_flag);
                }

                @Override
                public void onItemClick(View view, int position) {
                        // Flips the flag, redraws only this row, then refreshes the count and
                        // total from the whole list.
                        packages.get(position).setChecked(!packages.get(position).isChecked());
                        adapter.notifyItemChanged(position);
                        updateSummary();
                }
        }

        /**
         * Does nothing while packages is null. Otherwise it walks every package, collecting the
         * checked ones and adding their amounts. For example, with 99.9 and 20 checked, the count
         * reads "共2个服务包" and the amount reads "￥119.90". With none checked, the count is blank and
         * the amount is "￥0.00".
         */
        void updateSummary() {
                if (packages != null) {
                        ArrayList<PackageBean> result = new ArrayList<>();
                        BigDecimal total = BigDecimal.ZERO;
                        for (PackageBean p : packages) {
                                if (p.isChecked()) {
                                        result.add(p);
                                        total = total.add(p.getAmount());
                                }
                        }
                        if (result.size() > 0) {
                                count.setText("共" + result.size() + "个服务包");
                        } else {
                                count.setText("");
                        }
                        amount.setText("￥" + priceFormat.format(total));
                        // Assigned only after the loop, so goNext always sees a list that matches
                        // the totals on screen.
                        selected = result;
                }
        }

        @OnClick(R.id.next)
        void goNext() {
                if (selected.size() == 0) {
                        ToastHelper.INSTANCE.show2("至少选择一项服务包!");
                        return;
                }
                Intent intent = new Intent(getContext(), PackagePayActivity.class);
                // Sent as a Serializable ArrayList; PackagePayActivity reads it with
                // getSerializableExtra under the same "service_packages" key, and the patient
                // under "patient".
                intent.putExtra("service_packages", selected);
                intent.putExtra("patient", patient);
                startActivity(intent);
        }
}
