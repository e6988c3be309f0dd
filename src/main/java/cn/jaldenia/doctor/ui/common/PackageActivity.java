/*
 * Lists the service packages available to the signed-in user in a two-column vertical grid.
 * initViews sets up the grid with an empty adapter, then requests packages for the current user's
 * area and hospital; on success it stores the list in packages and notifies the adapter. Each cell
 * shows a name, a price, a check mark for a checked package and a picture loaded with Glide. Its
 * detail view opens a dialog with the package content.
 */
package cn.jaldenia.doctor.ui.common;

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

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class PackageActivity extends RxBaseActivity {


    @BindView(R.id.rec_change_package)
    RecyclerView rec;
    /**
     * Null until the request succeeds; getItemCount treats null as an empty grid, so no cell is
     * bound before data arrives.
     */
    private List<PackageBean> packages;
    private PackageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_package;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务包");
        GridLayoutManager gm = new GridLayoutManager(this,2);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        rec.setLayoutManager(gm);
        adapter = new PackageAdapter();
        rec.setAdapter(adapter);
        UserBean user = MyApp.getInstance().getCurrentUser();
        // Area and hospital ids come from MyApp's current user, and the call is registered with
        // addDestroyTask before it is queued.
        Call<NetResponse<List<PackageBean>>> call = ApiClient.createTertiaryService().getServicePackages(user.getAreaId(),user.getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<PackageBean>>() {
            @Override
            protected void onSuccess(List<PackageBean> packageBeans) {
                onPackagesLoaded(packageBeans);
            }

            protected void onPackagesLoaded(List<PackageBean> packageBeans){
                // Replaces the whole list and redraws every cell, with no diffing.
                packages = packageBeans;
                adapter.notifyDataSetChanged();
            }
        });
    }

    class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder>{

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PackageViewHolder viewHolder= null;
            View convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package,parent,false);
            viewHolder=new PackageViewHolder(convertView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            holder.nameView.setText(packages.get(position).getName());
            // The amount's toString is wrapped with a currency sign and a suffix, so an amount
            // that prints as 199 shows as ¥199元.
            holder.priceView.setText("¥"+packages.get(position).getAmount().toString()+"元");
            // GONE rather than INVISIBLE means an unchecked cell gives up the space of the mark.
            holder.checkView.setVisibility(packages.get(position).isChecked()?View.VISIBLE:View.GONE);
            // The placeholder shows while the picture loads, and dontAnimate turns off the
            // transition when the picture replaces it.
            Glide.with(PackageActivity.this)
                    .load(packages.get(position).getPicture())
                    .placeholder(R.mipmap.service_pic_one)
                    .dontAnimate()
                    .into(holder.imageView);
            holder.detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each two-character sequence of a backslash and n in the content becomes a
                    // real line break, so text such as a, backslash, n, b shows as two lines. The
                    // dialog cannot be cancelled with Back or an outside tap, only with its
                    // button.
                    new AlertDialog.Builder(PackageActivity.this)
                            .setTitle("服务包内容")
                            .setMessage(packages.get(position).getContent().replaceAll("\\\\n", "\n"))
                            .setCancelable(false)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages==null?0:packages.size();
        }

    }
    class PackageViewHolder extends BaseViewHolder{
        TextView nameView, descView, priceView, detailView;
        ImageView checkView, imageView;
        /**
         * Looks up each child view once per holder, so binding only sets values.
         */
        public PackageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            priceView = itemView.findViewById(R.id.price);
            checkView = itemView.findViewById(R.id.check_flag);
            detailView = itemView.findViewById(R.id.detail);
            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
