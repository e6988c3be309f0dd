/*
 * Shows a read-only, two-column grid of service packages already bought, each row with its name,
 * price, picture and a date range from start to end. The list is passed to the constructor and
 * saved in the arguments, and initViews always reads it back from there. Each row reuses the same
 * item layout as the selectable grid and opens the same content dialog. Row taps do nothing,
 * because onItemClick is empty.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.DialogInterface;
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

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.utils.DateUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PackageBoughtFragment extends RxBaseFragment {



    @BindView(R.id.rec)
    RecyclerView rec;



    /**
     * Null until initViews reads the arguments; getItemCount treats null as an empty grid.
     */
    private ArrayList<BuyPackageBean> boughtPackages;

    public PackageBoughtFragment() {
        super();
    }

    /**
     * Saves the list in the arguments so a re-created instance, built through the no-arg
     * constructor, gets it back in initViews.
     */
    public PackageBoughtFragment(ArrayList<BuyPackageBean> boughtPackages) {
        super();
        this.boughtPackages = boughtPackages;
        // kept in the arguments, which a re-created fragment gets back
        Bundle args = new Bundle();
        args.putSerializable("service_packages", boughtPackages);
        setArguments(args);
    }

    private BoughtAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pkg_bought;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // An unchecked cast: whatever list was stored under "service_packages" is taken to hold
        // BuyPackageBean items.
        boughtPackages = (ArrayList<BuyPackageBean>) getArguments().getSerializable("service_packages");
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rec.setLayoutManager(layoutManager);
        adapter = new BoughtAdapter();
        rec.setAdapter(adapter);
    }


    class BoughtAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BoughtViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BoughtViewHolder createHolder(ViewGroup parent, int viewType) {
            // Uses the same row layout as PackageAllFragment, so this holder also looks up the
            // time view that the selectable grid leaves alone.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
            return new BoughtViewHolder(view);
        }

        public void bindHolder(BoughtViewHolder holder, final int position) {
            holder.nameView.setText(boughtPackages.get(position).getName());
            // The time view is set visible here on every bind, so bought rows always show their
            // date range.
            holder.timeView.setVisibility(View.VISIBLE);

            // Builds the text as start " 至 " end, passing each bound through DateUtil.getDatePart.
            holder.timeView.setText(DateUtil.getDatePart(boughtPackages.get(position).getStartTime()) + " 至 " + DateUtil.getDatePart(boughtPackages.get(position).getEndTime()));
            // Printed with BigDecimal.toString, so the amount keeps its own scale instead of a
            // fixed two decimals.
            holder.priceView.setText("¥" + boughtPackages.get(position).getAmount().toString() + "元");

            Glide.with(getContext()).load(boughtPackages.get(position).getPicture()).placeholder(R.mipmap.service_pic_one).dontAnimate().into(holder.imageView);

            holder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog as the selectable grid: a literal backslash-n in the content
                    // becomes a line break, and only the button can close it.
                    new AlertDialog.Builder(getContext())
                            .setTitle("服务包内容")
                            .setMessage(boughtPackages.get(position).getContent().replaceAll("\\\\n", "\n"))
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
            return boughtPackages == null ? 0 : boughtPackages.size();
        }
    }


    class BoughtViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView descView;
        TextView priceView;
        TextView timeView;
        TextView detailView;
        ImageView imageView;


        public BoughtViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.desc);
            priceView = (TextView) itemView.findViewById(R.id.price);
            timeView = (TextView) itemView.findViewById(R.id.time);
            detailView = (TextView) itemView.findViewById(R.id.detail);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }

        /**
         * Left empty, so tapping a bought row has no effect.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }

}
