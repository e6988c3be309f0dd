/*
 * Shows a patient's appointment records in a pull-to-refresh list that loads 20 at a time, and
 * offers a button to create a new appointment. The activity is the page loader for a
 * RefreshLoader: refresh clears the paging cursor startId, and loadMore reuses the cursor from the
 * last response, both through requestAppointments. The list reloads from the first page each time
 * the screen resumes, so returning from the appointment screen shows current data.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.response.MedicalAppoint;
import cn.jaldenia.doctor.bean.response.MedicalAppointWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */

public class YuyueGuahaoListActivity extends RxBaseActivity implements
        PageLoader<List<MedicalAppoint>> {
    @BindView(R.id.rec)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * startId is the server's paging cursor. "" asks for the first page, and each response
     * replaces it with the cursor for the next page.
     */
    AppointmentAdapter adapter;
    String startId = "";
    PageController<List<MedicalAppoint>> pagingController;
    @Override
    public int getLayoutId() {
        return R.layout.activity_yuyue_guahao_list;
    }

    @Override
    public void initViews(Bundle datas) {
        initToolbar();
        setTitle("历史记录");
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppointmentAdapter(this, R.layout.item_yuyue_list,
                new ArrayList<MedicalAppoint>());
        // The controller drives the swipe layout and adapter, and this activity is registered as
        // its page loader, supplying refresh and loadMore.
        pagingController = new RefreshLoader<>(swipe);
        pagingController.setAdapter(adapter);
        pagingController.setPageLoader(this);

    }

    /**
     * Refreshing here rather than in initViews also covers the first display, since onResume
     * follows creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        pagingController.refresh();
    }

    /**
     * Passes the patient id, patient object and id number from this screen's own intent on
     * unchanged.
     */
    @OnClick(R.id.btn_yuyue)
    void yuyue() {
        //预约
        Intent intent = new Intent(YuyueGuahaoListActivity.this, AddYuyueActivity.class);
        intent.putExtra("patient_id", getIntent().getLongExtra("patient_id", 0));
        intent.putExtra("patient", getIntent().getSerializableExtra("patient"));
        intent.putExtra("id_no", getIntent().getStringExtra("id_no"));
        startActivity(intent);
    }

    /**
     * A missing patient_id extra becomes 0. On success the items go to the callback first and then
     * startId is replaced by the response's cursor. On failure the callback's onLoadFailed is
     * called. The call is returned to the caller.
     */
    private Call requestAppointments(
            final LoadCallback< List<MedicalAppoint>> callback) {

        long patientId = getIntent().getLongExtra("patient_id", 0);
        Call<NetResponse<MedicalAppointWrap>> call = ApiClient
                .createQuinaryService().getMedicalAppoints(String.valueOf(patientId),20,startId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {

            @Override
            protected void onSuccess(Object data) {
                onResult((MedicalAppointWrap) data);
            }

            protected void onResult(MedicalAppointWrap wrap) {
                callback.onLoaded(wrap.getItems());
                startId=wrap.getStartId();
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }

        });
        return call;
    }

    @Override
    public Call refresh(
            LoadCallback< List<MedicalAppoint>> callback) {
        // Resetting the cursor makes this request start from the first page.
        startId="";
        return requestAppointments(callback);
    }

    @Override
    public Call loadMore(
            LoadCallback< List<MedicalAppoint>> callback) {
        // Uses the cursor left by the previous response, so it continues from wherever the last
        // refresh or loadMore ended.
        return requestAppointments(callback);
    }

    class AppointmentAdapter extends BaseCommonAdapter {

        public AppointmentAdapter(Context context, int layoutId,
                                  List<MedicalAppoint> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object data, int position) {
            bindItem(holder, (MedicalAppoint) data, position);
        }


        /**
         * Loads the avatar cropped to a circle, with the male placeholder when sex is 0 and the
         * female one for any other value. Tapping a row opens AddYuyueActivity with this record
         * under "key_obj".
         */
        protected void bindItem(ViewHolder holder, final MedicalAppoint data, int position) {

            Glide.with(mContext)
                    .load(data.getAvatar())
                    .placeholder(data.getSex() == 0 ? R.mipmap.phead_male
                            : R.mipmap.phead_female)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(mContext)})
                    .into((ImageView) holder.getView(R.id.avatar));

            holder.setText(R.id.tv_title, data.getName());
            holder.setText(R.id.tv_date, data.getAppointmentTimeStr());
            holder.setText(R.id.tv_jigou, data.getHospitalName());
            holder.setText(R.id.tv_item, data.getItemName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), AddYuyueActivity.class);
                    intent.putExtra("key_obj", data);
                    YuyueGuahaoListActivity.this.startActivity(intent);
                }
            });
        }

    }
}
