/*
 * Lists one patient's home visits for one visit state in pages. The RefreshLoader runs a swipe
 * refresh and paging over this fragment's adapter and uses the fragment as its PageLoader. The
 * fragment's refresh and loadMore build the list requests, with the last loaded visit id as the
 * page cursor. Each row shows the patient and a status label and opens the screen that matches the
 * visit's status when tapped. The button opens GoVisitActivity for the same patient. Patient data
 * and state are kept in the fragment arguments and read back in initViews, so a recreated instance
 * shows the same list.
 */
package cn.jaldenia.doctor.ui.visit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.visit.VisitCenterBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.ListCallback;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;

import java.text.MessageFormat;
import java.util.List;

/**
 * Lint flags the constructor that takes arguments. The fields it sets are read back from the
 * arguments, so they do not depend on that constructor running again.
 */
@SuppressLint("ValidFragment")
public class VisitPatientStateFragment extends RxBaseFragment implements PageLoader<List<VisitCenterBean>> {


    @BindView(R.id.rec)
    RecyclerView rec;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * State filter sent with every list request; VisitPatientStateActivity gives each tab its
     * index plus one.
     */
    private int visitState;

    private PageController<List<VisitCenterBean>> refreshHelper;
    private long patientId;
    private String patientName, patientAddress, patientAvatar;
    private PatientAdapter patientAdapter;

    /**
     * Used when the system recreates the fragment; the fields are then filled from the saved
     * arguments.
     */
    public VisitPatientStateFragment() {
    }

    public VisitPatientStateFragment(long patientId, int visitState, String patientName, String patientAddress, String patientAvatar) {
        this.patientId = patientId;
        this.visitState = visitState;
        this.patientName = patientName;
        this.patientAddress = patientAddress;
        this.patientAvatar = patientAvatar;
        // kept in the arguments, which a re-created fragment gets back
        Bundle args = new Bundle();
        args.putLong("patient_id", patientId);
        args.putInt("visit_state", visitState);
        args.putString("patient_name", patientName);
        args.putString("patient_address", patientAddress);
        args.putString("patient_avatar", patientAvatar);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_visit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // These values replace the constructor's, so both paths end with the values from the
        // arguments.
        patientId = getArguments().getLong("patient_id");
        visitState = getArguments().getInt("visit_state");
        patientName = getArguments().getString("patient_name");
        patientAddress = getArguments().getString("patient_address");
        patientAvatar = getArguments().getString("patient_avatar");
        patientAdapter = new PatientAdapter();
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the page loader are set before refresh() starts the first load, which
        // calls back into this fragment.
        refreshHelper = new RefreshLoader<>(swipe);
        refreshHelper.setAdapter(patientAdapter);
        refreshHelper.setPageLoader(this);
        refreshHelper.refresh();
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Intent intent = new Intent(getContext(), GoVisitActivity.class);
                intent.putExtra("patient_id", patientId);
                intent.putExtra("patient_name", patientName);
                intent.putExtra("patient_avatar", patientAvatar);
                intent.putExtra("patient_address", patientAddress);
                startActivity(intent);
            }
        });
    }

    private Call requestVisits(LoadCallback<List<VisitCenterBean>> callback, int refresh_type, String last_id) {
        // Requests a page of 20 for the current user's team, filtered by state and patient.
        // refresh_type is 1 for a fresh first page and 0 for a later one; last_id is the cursor.
        Call call = ApiClient.createTertiaryService().getVisitList(MyApp.getInstance().getCurrentUser().getTeamId(), visitState, patientId, refresh_type, 20, last_id);
        // Registered with the fragment's destroy tasks before enqueueing; the Call is also
        // returned to the paging controller.
        addDestroyTask(call);
        call.enqueue(new ListCallback(callback));
        return call;
    }

    @Override
    public Call refresh(LoadCallback<List<VisitCenterBean>> callback) {
        // A fresh load sends no cursor.
        return requestVisits(callback, 1, "");
    }

    @Override
    public Call loadMore(LoadCallback<List<VisitCenterBean>> callback) {
        // Needs at least one loaded item, since the cursor is the last item's id as text; e.g. a
        // last visitId of 1052 requests rows after "1052".
        List<VisitCenterBean> items = patientAdapter.getItems();
        return requestVisits(callback, 0, items.get(items.size() - 1).getVisitId() + "");
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    class PatientViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView genderView;
        TextView stateView;
        TextView timeView;
        TextView contentView;
        ImageView avatarView;

        public PatientViewHolder(View portrait) {
            super(portrait);
            nameView = (TextView) portrait.findViewById(R.id.name);
            genderView = (TextView) portrait.findViewById(R.id.gender);
            stateView = (TextView) portrait.findViewById(R.id.state);
            timeView = (TextView) portrait.findViewById(R.id.time);
            contentView = (TextView) portrait.findViewById(R.id.content);
            avatarView = (ImageView) portrait.findViewById(R.id.avatar);
        }
    }


    /**
     * Row data lives in BaseListAdapter's untyped items list, which the paging controller fills.
     */
    class PatientAdapter extends BaseListAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPatient((PatientViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPatientViewHolder(parent, viewType);
        }

        public PatientViewHolder createPatientViewHolder(ViewGroup parent, int viewType) {
            return new PatientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_visit_state, parent, false));
        }

        public void bindPatient(final PatientViewHolder holder, int position) {
            // The cast is needed because items is untyped.
            final VisitCenterBean visitBean = (VisitCenterBean) items.get(position);
            holder.nameView.setText(visitBean.getName());
            // A sex value of 0 shows 男 and any other value 女, e.g. sex 1 and age 36 give "女  36岁
            // ".
            holder.genderView.setText(MessageFormat.format("{0}  {1}岁 ", visitBean.getSex() == 0 ? "男" : "女", visitBean.getAge()));
            holder.timeView.setText(DateUtil.getMonthDayPart(visitBean.getVisitTime()));
            holder.contentView.setText(visitBean.getReason());
            // The placeholder avatar is chosen by sex, the same way as the gender text.
            Glide.with(holder.itemView.getContext())
                    .load(visitBean.getAvatar())
                    .placeholder(visitBean.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female).centerCrop().into(holder.avatarView);
            // An unknown status leaves the label empty, which also clears any text a recycled row
            // had.
            String state = "";
            switch (visitBean.getStatus()) {
                case 0:
                    state = "未接受";
                    break;
                case 1:
                    state = "未完成";
                    break;
                case 2:
                    state = "已拒绝";
                    break;
                case 3:
                    state = "待支付";
                    break;
                case 4:
                    state = "已完成";
                    break;
            }
            holder.stateView.setText(state);

            // A new listener is set on every bind, so a recycled row opens the visit it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    // Statuses 0 and 2 open the same request screen, and visit_deal tells it
                    // whether the request can still be acted on. Status 1 opens the next-step
                    // screen, statuses 3 and 4 open the bill, and any other status opens nothing.
                    switch (visitBean.getStatus()) {
                        case 0:
                            //未接受
                            intent = new Intent(holder.itemView.getContext(), DealVisitReqActivity.class);
                            intent.putExtra("visit_id", visitBean.getVisitId());
                            intent.putExtra("visit_deal", true);
                            break;
                        case 1:
                            //未完成
                            intent = new Intent(holder.itemView.getContext(), DealVisitNextActivity.class);
                            intent.putExtra("visit_id", visitBean.getVisitId());
                            break;
                        case 2:
                            //已拒绝
                            intent = new Intent(holder.itemView.getContext(), DealVisitReqActivity.class);
                            intent.putExtra("visit_id", visitBean.getVisitId());
                            intent.putExtra("visit_deal", false);
                            break;
                        case 3://待支付
                        case 4://已完成
                            //已完成,待支付,已支付
                            intent = new Intent(holder.itemView.getContext(), VisitDetailActivity.class);
                            // Turned into a String because VisitDetailActivity reads this extra
                            // with getStringExtra.
                            intent.putExtra("visit_id", visitBean.getVisitId() + "");
                            break;
                        default:
                            return;
                    }
                    holder.itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
