/*
 * Lists one patient's physique assessment records in a pull-to-refresh, pageable list; the patient
 * id comes from the launching intent. The RefreshLoader calls refresh or loadMore, and both
 * build the request in requestPhysiques. A REFRESH_PHY event on EventBus reloads the list. The
 * menu opens the add screen for the same patient, and tapping a row opens that record's result
 * screen.
 */
package cn.jaldenia.doctor.ui.physique;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.physique.PhysiqueBean;
import cn.jaldenia.doctor.event.RefreshType;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhysiqueListActivity extends RxBaseActivity implements PageLoader<List<PhysiqueBean>> {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView recyclerView;

    PageController<List<PhysiqueBean>> pagedPresenter;

    /**
     * Read from the "patient_id" extra, or 0 when the extra is absent; every request uses it and
     * it is passed on to the add screen.
     */
    long patientId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_physique_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("体质记录");
        // Paired with the unregister in onDestroy, so the bus stops delivering events once the
        // activity is gone.
        EventBus.getDefault().register(this);
        patientId = getIntent().getLongExtra("patient_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pagedPresenter = new RefreshLoader<>(swipe);
        pagedPresenter.setPageLoader(this);
        pagedPresenter.setAdapter(new RecordAdapter());
        // Loads the first page straight away.
        pagedPresenter.refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because refresh updates the views; every RefreshType other than
     * REFRESH_PHY is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshType type) {
        if (type == RefreshType.REFRESH_PHY) {
            pagedPresenter.refresh();
        }
    }

    /**
     * Sends the patient id, the user's team id, the user's id, the refresh flag and a page size of
     * 20; the other arguments are fixed constants, and the call is returned to the controller.
     */
    retrofit2.Call requestPhysiques(int isRefresh, LoadCallback<List<PhysiqueBean>> callback) {
        UserBean user = MyApp.getInstance().getCurrentUser();
        retrofit2.Call call = ApiClient.createQuinaryService().getPhysiqueList(
                patientId, 0L, user.getTeamId(), -1L,
                true, isRefresh, 20, 0L, user.getId()
        );
        call.enqueue(new ListCallback(callback));
        return call;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item opens the add screen; key_question_type is forwarded from this
        // activity's own intent and defaults to 2, which is what arrives when this screen was
        // opened from PhysiqueCenterActivity, since that only sets patient_id.
        Intent intent = new Intent(this, AddPhysiqueActivity.class);
        intent.putExtra("patient_id", patientId);
        intent.putExtra("key_question_type", getIntent().getIntExtra("key_question_type", 2));
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<PhysiqueBean>> callback) {
        // Same arguments as a refresh except that the flag is 0; no cursor is sent.
        return requestPhysiques(0, callback);
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<PhysiqueBean>> callback) {
        // Flag 1 asks for the first page.
        return requestPhysiques(1, callback);
    }

    class RecordHolder extends BaseViewHolder {

        TextView nameTv;
        TextView doctorNameTv;
        TextView dateTv;
        TextView contentTv;
        ImageView avatarIv;

        public RecordHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
            dateTv = itemView.findViewById(R.id.date_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            avatarIv = itemView.findViewById(R.id.avatar);
        }
    }

    class RecordAdapter extends BaseListAdapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((RecordHolder) holder, position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public RecordHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_physique_list, parent, false));
        }

        public void bindItem(@NonNull RecordHolder holder, int position) {
            // The cast holds because the adapter is only filled from getPhysiqueList results.
            final PhysiqueBean bean = (PhysiqueBean) getItems().get(position);
            holder.nameTv.setText(bean.getName());
            // Each of the three label lines is a fixed prefix, then a tab, then the bean's value.
            holder.doctorNameTv.setText("\u8bc4\u5b9a\u533b\u751f\uff1a\t" + bean.getAddDoctorName());
            // The add time is shown through DateUtil.formatMonthDay.
            holder.dateTv.setText("\u8bc4\u5b9a\u65f6\u95f4\uff1a\t" + DateUtil.getMonthDayPart(bean.getAddTime()));
            holder.contentTv.setText("\u8bc4\u5b9a\u5185\u5bb9\uff1a\t" + bean.getCorporeityContent());
            // Sex 0 picks the male placeholder and any other value the female one;
            // CircleCropTransformation makes the loaded avatar round.
            Glide.with(PhysiqueListActivity.this)
                    .load(bean.getAvatar())
                    .placeholder(bean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                    .transform(new CircleCropTransformation(PhysiqueListActivity.this))
                    .into(holder.avatarIv);
            // Opens the result screen for this record, passing its corporeityId under
            // "key_question_id".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PhysiqueResultActivity.class);
                    intent.putExtra("key_question_id", bean.getCorporeityId());
                    startActivity(intent);
                }
            });
        }
    }
}
