/*
 * Lets the user pick service packages from a list passed in by the caller, then hands back the
 * same list with updated checked flags. The list arrives as a serializable intent extra; without
 * it, no adapter and no ok menu are set up. Rows appear in a two-column grid. Tapping a row flips
 * that package's checked flag, and a detail link opens a dialog with the package content.
 * Confirming works only when at least one package is checked.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChangePackageActivity extends RxBaseActivity {

    @BindView(R.id.rec_change_package)
    RecyclerView rec;

    /**
     * Shared by the adapter and the view holders, which toggle checked flags in place; this same
     * list object is put into the result.
     */
    private ArrayList<PackageBean> packages;
    private PackageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务包");
        packages = (ArrayList<PackageBean>) getIntent().getSerializableExtra("service_packages");
        if (packages != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rec.setLayoutManager(gridLayoutManager);
            adapter = new PackageAdapter();
            rec.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no packages there is no ok item, so the confirm path below is not offered.
        if (packages != null) {
            getMenuInflater().inflate(R.menu.ok, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        // The loop stops at the first checked package. If none is checked, the screen stays open
        // and a toast asks for at least one.
        for (PackageBean bean : packages) {
            if (bean.isChecked()) {
                flag = true;
                break;
            }
        }
        if (flag) {
            Intent data = new Intent();
            // The whole list goes back under the same key it arrived with, so the caller reads the
            // checked flags instead of a separate selection.
            data.putExtra("service_packages", packages);
            setResult(Activity.RESULT_OK, data);
            finish();
        }else{
            ToastHelper.INSTANCE.show2("至少选择一项服务包!");
        }
        return true;
    }

    class PackageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ChangePackageActivity.PackageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPackageViewHolder(parent, viewType);

        }

        public ChangePackageActivity.PackageViewHolder createPackageViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package, parent, false);
            return new ChangePackageActivity.PackageViewHolder(view);

        }

        public void bindItem(ChangePackageActivity.PackageViewHolder holder, final int position) {
            // Registers the holder itself as the row's click listener.
            holder.itemView.setOnClickListener(holder);

            // Shows the placeholder image until the picture loads; dontAnimate turns off Glide's
            // transition.
            Glide.with(ChangePackageActivity.this).load(packages.get(position).getPicture()).placeholder(R.mipmap.service_pic_one).dontAnimate().into(holder.picView);
            holder.nameView.setText(packages.get(position).getName());
            holder.priceView.setText(packages.get(position).getAmount().toString());
            // The check mark follows the current flag on every bind, which is how a toggle becomes
            // visible after notifyItemChanged.
            holder.checkFlagView.setVisibility(packages.get(position).isChecked() ? View.VISIBLE : View.GONE);
            holder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The regex matches a literal backslash followed by n, so content holding
                    // those two characters, as in a\nb, shows as two lines. The dialog cannot be
                    // cancelled by back or an outside touch; only the button closes it.
                    new AlertDialog.Builder(ChangePackageActivity.this)
                            .setTitle("服务包内容")
                            .setMessage(packages.get(position).getContent().replaceAll("\\\\n", "\n"))
                            .setCancelable(false)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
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
        TextView priceView;
        ImageView checkFlagView;
        TextView detailView;
        ImageView picView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            priceView = (TextView) itemView.findViewById(R.id.price);
            checkFlagView = (ImageView) itemView.findViewById(R.id.check_flag);
            detailView = (TextView) itemView.findViewById(R.id.detail);
            picView = (ImageView) itemView.findViewById(R.id.img);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Flips the flag for this position and rebinds only that row, which shows or hides its
            // check mark.
            packages.get(position).setChecked(!packages.get(position).isChecked());
            adapter.notifyItemChanged(position);
        }
    }

}
