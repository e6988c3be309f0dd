/*
 * Shows a flat patient list in a RecyclerView without letter headings; the caller replaces the
 * whole list through setPatients instead of adding pages. Each row shows the name, sex and age, a
 * circular avatar and four condition tags. A tap either returns the patient to the calling
 * activity in select mode or opens the patient home screen.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

public class PatientAdapter extends RecyclerView.Adapter{

    /**
     * setPatients replaces this list wholesale and keeps the caller's own list rather than copying
     * it. It may become null through setPatients(null), which getItemCount and clear both
     * tolerate.
     */
    private List<PatientBean> patients = new ArrayList<>();

    private boolean selectMode = false;

    protected boolean hasMore = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPatientViewHolder((PatientViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPatientViewHolder(parent,viewType);
    }

    public void setPatients(List<PatientBean> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so a list passed to setPatients is also emptied for whoever else
     * holds it.
     */
    public void clear() {
        if(patients != null) {
            patients.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * viewType is ignored because every row uses the item_patient layout.
     */
    public PatientViewHolder createPatientViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_patient, parent, false);
        return new PatientViewHolder(view);
    }

    public void bindPatientViewHolder(final PatientViewHolder holder, int position){
        PatientBean patient = patients.get(position);
        // Names are shown plainly, with no unsigned suffix and no health-record tag as in the
        // letter adapters.
        holder.nameView.setText(patient.getName());
        // Sex code 0 shows 男 and any other value shows 女, followed by two tabs and the age with 岁.
        holder.descView.setText((patient.getSex() == 0 ? "男" : "女") + "\t\t" + patient.getAge() + "岁");
        Glide.with(holder.itemView.getContext())
                .load(patient.getAvatar())
                .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                .dontAnimate()
                .into(holder.avatarView);
        // Each tag is set in both branches so that recycled rows don't keep stale tags.
        if (patient.isMedicalHistory()) holder.medicalTag.setVisibility(View.VISIBLE);
        else holder.medicalTag.setVisibility(View.GONE);
        if (patient.isSpecialCrowd()) holder.specialCrowdTag.setVisibility(View.VISIBLE);
        else holder.specialCrowdTag.setVisibility(View.GONE);
        if (patient.isCareBed()) holder.careBedTag.setVisibility(View.VISIBLE);
        else holder.careBedTag.setVisibility(View.GONE);
        if (patient.isWXBinded()) holder.wxTag.setVisibility(View.VISIBLE);
        else holder.wxTag.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Treats a null list, possible after setPatients(null), as zero rows.
        return patients == null?0:patients.size();
    }

    class PatientViewHolder extends BaseViewHolder{
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        ImageView medicalTag,specialCrowdTag,careBedTag,wxTag;
        TextView letterView;

        public PatientViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            medicalTag = itemView.findViewById(R.id.tagH);
            specialCrowdTag = itemView.findViewById(R.id.tagS);
            careBedTag = itemView.findViewById(R.id.tagB);
            wxTag = itemView.findViewById(R.id.tagW);
            letterView = itemView.findViewById(R.id.letter);
            // The layout's letter heading is hidden once at creation because this adapter never
            // groups by letter.
            letterView.setVisibility(View.GONE);
            // The click listener is attached once here rather than on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Casting requires the view's context to be an Activity. The patient goes back under
            // the "patient" extra, and the activity finishes.
            if (selectMode) {
                Intent data = new Intent();
                data.putExtra("patient", patients.get(position));
                ((Activity) v.getContext()).setResult(Activity.RESULT_OK, data);
                ((Activity) v.getContext()).finish();
            } else {
                // Outside select mode, every patient opens the patient home, which receives both
                // the id and the sign state.
                Intent intent = new Intent(v.getContext(), PatientHomeActivity.class);
                intent.putExtra("patient_id", patients.get(position).getId());
                intent.putExtra("sign_state", patients.get(position).isSigned());
                v.getContext().startActivity(intent);
            }
        }
    }

}
