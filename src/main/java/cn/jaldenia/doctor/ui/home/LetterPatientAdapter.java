/*
 * Shows a sorted, paged patient list in a RecyclerView with no header rows, so adapter positions
 * index patients directly. addData merges each page, sorts the whole list, updates hasMore, passes
 * the sorted distinct first letters to an optional listener and redraws. bindViewHolder then puts
 * a letter heading above the first row of each letter group. A tap either returns the patient to
 * the calling activity in select mode or opens the new-family screen.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LetterPatientAdapter extends RecyclerView.Adapter implements PagedAdapter<List<PatientBean>> {

    /**
     * addData owns this list and keeps it sorted, and getPatients hands out this same list.
     */
    private List<PatientBean> patients = new ArrayList<>();

    /**
     * Set through setSelectMode, and read by onItemClick to decide between returning a result and
     * opening a screen.
     */
    private boolean selectMode = false;

    /**
     * Starts true, is reset to true by a refreshing addData, and turns false once a page smaller
     * than 99 arrives.
     */
    protected boolean hasMore = true;

    private OnLettersLoadedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder only builds LetterPatientViewHolder, so this cast holds for every
        // holder it created.
        bindViewHolder((LetterPatientViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public void setLetterListener(OnLettersLoadedListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * viewType is ignored because every row uses the item_patient layout.
     */
    public LetterPatientViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_patient, parent, false);
        LetterPatientViewHolder patientHolder = new LetterPatientViewHolder(view);
        return patientHolder;
    }


    public void bindViewHolder(LetterPatientViewHolder holder, int position) {
        // The holder is the click listener, and it is reattached on each bind so recycled views
        // follow their current holder.
        holder.itemView.setOnClickListener(holder);
        PatientBean patient = patients.get(position);
        String letter = patient.getFirstLetter();
        // The first row always shows its letter, even a null or empty one. Later rows show it only
        // when it is non-empty and differs from the row above, so an empty letter hides the
        // heading. For example, letters A, A, B show headings at positions 0 and 2.
        if (position == 0) {
            holder.letterView.setText(letter);
            holder.letterView.setVisibility(View.VISIBLE);
        } else if (letter != null && letter.length() > 0 && !letter.equals(patients.get(position - 1).getFirstLetter())) {
            holder.letterView.setText(letter);
            holder.letterView.setVisibility(View.VISIBLE);
        } else
            holder.letterView.setVisibility(View.GONE);
        if (patient.isSigned()) {
            holder.nameView.setText(patient.getName());
        } else {
            // Unsigned patients get the (未签约) suffix in red. For a two-character name the span
            // runs from index 2 to 7.
            String patienName = patient.getName() + "(未签约)";
            int start = patienName.indexOf("(未签约)");
            int end = start + "(未签约)".length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(patienName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
            ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.nameView.setText(ssb);
        }
        // Sex code 0 shows 男 and any other value shows 女, followed by two tabs and the age with 岁.
        holder.descView.setText((patient.getSex() == 0 ? "男" : "女") + "\t\t" + patient.getAge() + "岁");
        Glide.with(holder.itemView.getContext())
                .load(patient.getAvatar())
                .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())})
                .dontAnimate()
                .into(holder.avatarView);
        // Each tag's visibility is set in both branches so that recycled rows don't keep stale
        // tags.
        if (patient.isMedicalHistory()) holder.medicalTag.setVisibility(View.VISIBLE);
        else holder.medicalTag.setVisibility(View.GONE);
        if (patient.isSpecialCrowd()) holder.specialCrowdTag.setVisibility(View.VISIBLE);
        else holder.specialCrowdTag.setVisibility(View.GONE);
        if (patient.isCareBed()) holder.careBedTag.setVisibility(View.VISIBLE);
        else holder.careBedTag.setVisibility(View.GONE);
        if (patient.isWXBinded()) holder.wxTag.setVisibility(View.VISIBLE);
        else holder.wxTag.setVisibility(View.GONE);
        // The YHInvestigationSync permission picks which flag drives the health-record tag:
        // isCreateHealthRecord with the permission, isCreateHealthRecordOnPlatform without it.
        if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            if (patient.isCreateHealthRecord())
                holder.healthRecordTag.setVisibility(View.VISIBLE);
            else
                holder.healthRecordTag.setVisibility(View.GONE);
        }else{
            if (patient.isCreateHealthRecordOnPlatform())
                holder.healthRecordTag.setVisibility(View.VISIBLE);
            else
                holder.healthRecordTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return patients == null ? 0 : patients.size();
    }

    class LetterPatientViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        ImageView medicalTag, specialCrowdTag, careBedTag, wxTag, healthRecordTag;
        TextView letterView;

        public LetterPatientViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            medicalTag = itemView.findViewById(R.id.tagH);
            specialCrowdTag = itemView.findViewById(R.id.tagS);
            careBedTag = itemView.findViewById(R.id.tagB);
            wxTag = itemView.findViewById(R.id.tagW);
            letterView = itemView.findViewById(R.id.letter);
            healthRecordTag = itemView.findViewById(R.id.tagJ);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Casting requires the view's context to be an Activity. The chosen patient goes back
            // under the "patient" extra, and the activity finishes.
            if (selectMode) {
                Intent data = new Intent();
                data.putExtra("patient", patients.get(position));
                ((Activity) v.getContext()).setResult(Activity.RESULT_OK, data);
                ((Activity) v.getContext()).finish();
            } else {
                // Outside select mode, every patient, signed or not, opens the new-family screen
                // with its id.
                Intent intent = new Intent(v.getContext(), NewFamilyActivity.class);
                intent.putExtra("patient_id", patients.get(position).getId());
                v.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // True only when no patients are loaded.
        return getItemCount() == 0;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public void addData(List<PatientBean> patientBeans, boolean refresh) {
        if (refresh) {
            patients.clear();
            hasMore = true;
        }
        // A page shorter than 99, including an empty one, ends paging. A page of 99 or more leaves
        // hasMore as it was.
        if (patientBeans.size() < 99 ) hasMore = false;
        patients.addAll(patientBeans);
        // Sorting the whole list after the append lets patients from a new page move among earlier
        // rows.
        Collections.sort(patients);
        if (listener != null) {
            // The HashSet removes duplicate letters and Arrays.sort orders them, so letters A, C,
            // A, B reach the listener as [A, B, C] before the redraw.
            Set<String> lettersSet = new HashSet<>();
            for (PatientBean patient : patients) {
                lettersSet.add(patient.getFirstLetter());
            }
            String[] letters_array = lettersSet.toArray(new String[lettersSet.size()]);
            Arrays.sort(letters_array);
            listener.onLettersLoaded(letters_array);
        }
        notifyDataSetChanged();
    }

    public List<PatientBean> getPatients() {
        // Returns the live list rather than a copy, so changes made through it bypass the sort and
        // notifyDataSetChanged.
        return this.patients;
    }

    public interface OnLettersLoadedListener {
        void onLettersLoaded(String[] letters);
    }
}
