/*
 * Shows a dialog pinned to the bottom at full width that lists team members in a five-column grid,
 * titled with the current user's team name, and lets the user toggle each member's checked flag.
 * The selection lives in the TeamMemberBean objects of the list passed to the constructor. Tapping
 * a cell flips that bean's flag and redraws the cell. OK only signals onConfirm, without
 * arguments, so the caller reads the choice back from its own list. The constructor's listener is
 * notified first; otherwise the hosting Context is, if it implements OnDoctorSelectedListener.
 */
package cn.jaldenia.doctor.ui.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.TeamMemberBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 描述: 医生选择对话框
 */
public class DoctorSelectDialog extends DialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private DoctorAdapter adapter;

    private OnDoctorSelectedListener listener;

    /**
     * Shared with the caller, not copied; the adapter reads it and changes the beans in it
     * directly.
     */
    private List<TeamMemberBean> doctors;

    public DoctorSelectDialog() {
    }

    public DoctorSelectDialog(List<TeamMemberBean> doctors) {
        this.doctors = doctors;
    }

    public DoctorSelectDialog(List<TeamMemberBean> doctors, OnDoctorSelectedListener listener) {
        this.doctors = doctors;
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        // 重建后医生列表已丢失, 关闭对话框
        if (doctors == null) {
            dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_doctor, container, false);

        ((TextView) view.findViewById(R.id.team_name)).setText(MyApp.getInstance().getCurrentUser().getTeamName());

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.rec);

        adapter = new DoctorAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:

                if (null != listener) {
                    listener.onConfirm();
                } else if (getContext() instanceof DoctorSelectDialog.OnDoctorSelectedListener) {
                    ((DoctorSelectDialog.OnDoctorSelectedListener) getContext()).onConfirm();
                }

                dismiss();

                break;
            // Cancel only dismisses; checked flags already flipped on the beans stay as they are,
            // because nothing restores them.
            case R.id.cancel:

                dismiss();

                break;
            default:

        }
    }

    class DoctorAdapter extends RecyclerView.Adapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DoctorViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        public DoctorViewHolder createItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_doctor, parent, false);
            return new DoctorViewHolder(view);
        }

        /**
         * Loads the avatar through Glide with animation off and a placeholder chosen by sex: 0
         * uses dhead_male_, any other value uses dhead_female_. The stroke and check mark are
         * shown or hidden together from the bean's checked flag. Both branches set visibility, so
         * a recycled holder never keeps an earlier row's state.
         */
        public void bindItem(DoctorViewHolder holder, int position) {
            TeamMemberBean user = doctors.get(position);
            holder.nameView.setText(user.getName());
            Glide.with(holder.itemView.getContext())
                    .load(user.getAvatar())
                    .placeholder(user.getSex() == 0 ? R.mipmap.dhead_male_ : R.mipmap.dhead_female_)
                    .dontAnimate()
                    .into(holder.avatarView);

            if (user.isChecked()) {
                holder.strokeView.setVisibility(View.VISIBLE);
                holder.checkFlag.setVisibility(View.VISIBLE);
            } else {
                holder.strokeView.setVisibility(View.GONE);
                holder.checkFlag.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Gives an empty grid when the dialog was built without a list.
            return doctors == null ? 0 : doctors.size();
        }

        class DoctorViewHolder extends BaseViewHolder {
            TextView nameView;
            ImageView avatarView;
            ImageView checkFlag;
            View strokeView;

            public DoctorViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.name);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar);
                checkFlag = (ImageView) itemView.findViewById(R.id.check_flag);
                strokeView = itemView.findViewById(R.id.stroke);

                // Hidden from the start, so a fresh cell shows as unchecked until bindItem runs.
                checkFlag.setVisibility(View.GONE);
                strokeView.setVisibility(View.GONE);

                // The holder itself is the click listener for the whole cell.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Flips the checked flag on the shared bean and rebinds only this cell. For
                // example, an unchecked member at position 3 becomes checked, and cell 3 redraws
                // with its stroke and check mark.
                doctors.get(position).setChecked(!doctors.get(position).isChecked());

                DoctorAdapter.this.notifyItemChanged(position);
            }
        }
    }


    /**
     * Carries no data; the receiver inspects the checked flags on its own list.
     */
    public interface OnDoctorSelectedListener {
        /**
         * 确定按钮回调
         */
        void onConfirm();
    }
}
