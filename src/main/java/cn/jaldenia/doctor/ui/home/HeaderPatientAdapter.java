/*
 * Feeds a RecyclerView with one fixed header row followed by a sorted patient list that arrives in
 * pages. Adapter position 0 is the header, which opens sign management. Every later position p
 * maps to patients index p - 1, and getItemViewType, getItemCount, bindPatientViewHolder and the
 * click handler must all keep that offset in step. addData merges and sorts each page, updates
 * hasMore for the paging widget, reports the sorted set of first letters to an optional listener
 * and then redraws. Each patient row shows a letter heading only where the first letter changes
 * from the row above.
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
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.ui.sign.SignManageActivity;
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

/**
 * The paging widget queries isEmpty and hasMore through the PagedAdapter overrides, and addData is
 * where each loaded page comes in.
 */
public class HeaderPatientAdapter extends RecyclerView.Adapter implements PagedAdapter<List<PatientBean>> {

    /**
     * This list is sorted after every addData call. getPatients hands out this same list, so edits
     * made through it skip both the sort and notifyDataSetChanged.
     */
    protected ArrayList<PatientBean> patients = new ArrayList<>();

    /**
     * When true, tapping a patient row hands the patient back as the activity result and finishes
     * the activity instead of opening a detail screen.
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
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public void setOnLettersLoadedListener(OnLettersLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the single header (type 0) and every other position is a patient row (type
        // 1). Adding a header means changing this bound, the offset in bindPatientViewHolder and
        // onItemClick, and getItemCount together.
        return position < 1 ? 0 : 1;//todo 如果还需加其他头部的话在这里更改
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_plist, parent, false);
            holder = new SignHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_patient, parent, false);
            holder = new IndexedPatientViewHolder(view);
        }
        return holder;
    }


    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The holder itself is the click listener. It is set again on every bind, so a recycled
        // view always carries the listener for its current holder.
        holder.itemView.setOnClickListener(holder);
        if (getItemViewType(position) == 0)
            bindHeaderViewHolder(holder, position);
        else if (getItemViewType(position) == 1)
            bindPatientViewHolder(holder, position);
    }

    private void bindHeaderViewHolder(BaseViewHolder holder, int position) {
        SignHeaderViewHolder headerHolder = (SignHeaderViewHolder) holder;
        // Only position 0 gets view type 0, so this check always picks the sign-management icon
        // and its label.
        if (position == 0) {
            headerHolder.imageView.setImageResource(R.mipmap.ic_unsign);
            headerHolder.labelView.setText("签约管理");
        }
    }

    private void bindPatientViewHolder(BaseViewHolder holder, int position) {
        IndexedPatientViewHolder patientHolder = (IndexedPatientViewHolder) holder;
        // Converts the adapter position to a patients index, so adapter position 1 reads
        // patients[0].
        position = position - 1;
        PatientBean patient = patients.get(position);
        String letter = patient.getFirstLetter();
        // A heading shows for the first patient and wherever the first letter differs from the
        // previous patient's; for example, letters A, A, B show headings on indexes 0 and 2 only.
        // From index 1 on, letter must be non-null because equals is called on it, and grouping
        // relies on equal letters sitting next to each other after the sort in addData.
        if (position == 0) {
            patientHolder.letterView.setText(letter);
            patientHolder.letterView.setVisibility(View.VISIBLE);
        } else if (letter.equals(patients.get(position - 1).getFirstLetter())) {
            // Visibility is set in every branch because a recycled holder may still carry the
            // previous row's heading state.
            patientHolder.letterView.setVisibility(View.GONE);
        } else {
            patientHolder.letterView.setText(letter);
            patientHolder.letterView.setVisibility(View.VISIBLE);
        }
        if (patient.isSigned()) {
            patientHolder.nameView.setText(patient.getName());
        } else {
            // Unsigned patients get the (未签约) suffix coloured red. For a two-character name the
            // suffix spans indexes 2 to 7, which are the 5 characters that follow the name.
            String patienName = patient.getName() + "(未签约)";
            int start = patienName.indexOf("(未签约)");
            int end = start + "(未签约)".length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(patienName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
            ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            patientHolder.nameView.setText(ssb);
        }
        // Sex code 0 shows 男 and any other value shows 女, followed by two tabs and the age with 岁.
        patientHolder.descView.setText((patient.getSex() == 0 ? "男" : "女") + "\t\t" + patient.getAge() + "岁");
        // Glide shows a placeholder chosen by sex while the avatar loads, crops the image to a
        // circle and skips the fade-in.
        Glide.with(patientHolder.itemView.getContext())
                .load(patient.getAvatar())
                .placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(patientHolder.itemView.getContext())})
                .dontAnimate()
                .into(patientHolder.avatarView);
        // Each tag is set to VISIBLE or GONE explicitly so that recycled rows don't keep another
        // patient's tags.
        if (patient.isMedicalHistory()) patientHolder.medicalTag.setVisibility(View.VISIBLE);
        else patientHolder.medicalTag.setVisibility(View.GONE);
        if (patient.isSpecialCrowd()) patientHolder.specialCrowdTag.setVisibility(View.VISIBLE);
        else patientHolder.specialCrowdTag.setVisibility(View.GONE);
        if (patient.isCareBed()) patientHolder.careBedTag.setVisibility(View.VISIBLE);
        else patientHolder.careBedTag.setVisibility(View.GONE);
        if (patient.isWXBinded()) patientHolder.wxTag.setVisibility(View.VISIBLE);
        else patientHolder.wxTag.setVisibility(View.GONE);
        // The flag behind the health-record tag depends on the current user's YHInvestigationSync
        // permission: with it, isCreateHealthRecord decides; without it,
        // isCreateHealthRecordOnPlatform decides.
        if(MyApp.getInstance().getCurrentUser().isAuthPermit("YHInvestigationSync")) {
            if (patient.isCreateHealthRecord())
                patientHolder.healthRecordTag.setVisibility(View.VISIBLE);
            else
                patientHolder.healthRecordTag.setVisibility(View.GONE);
        }else{
            if (patient.isCreateHealthRecordOnPlatform())
                patientHolder.healthRecordTag.setVisibility(View.VISIBLE);
            else
                patientHolder.healthRecordTag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the patient count to leave room for the header, so an empty list still
        // yields one row.
        return patients.size() + 1;//todo 如果添加其他头部的话，在这里改动
    }

    class SignHeaderViewHolder extends BaseViewHolder {
        ImageView imageView;
        TextView labelView;

        public SignHeaderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            labelView = itemView.findViewById(R.id.label);
        }

        @Override
        public void onItemClick(View v, int position) {
            // The header only exists at position 0, so this check passes for every header tap.
            if (position == 0) {
                v.getContext().startActivity(new Intent(v.getContext(), SignManageActivity.class));
            }
        }
    }

    class IndexedPatientViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView descView;
        ImageView medicalTag, specialCrowdTag, careBedTag, wxTag, healthRecordTag;
        TextView letterView;

        public IndexedPatientViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            medicalTag = itemView.findViewById(R.id.tagH);
            specialCrowdTag = itemView.findViewById(R.id.tagS);
            careBedTag = itemView.findViewById(R.id.tagB);
            wxTag = itemView.findViewById(R.id.tagW);
            healthRecordTag = itemView.findViewById(R.id.tagJ);
            letterView = itemView.findViewById(R.id.letter);
        }

        @Override
        public void onItemClick(View v, int position) {
            // Casting requires the view's context to be an Activity. The patient goes back under
            // the "patient" extra, again offset by one for the header.
            if (selectMode) {
                Intent data = new Intent();
                data.putExtra("patient", patients.get(position - 1));
                ((Activity) v.getContext()).setResult(Activity.RESULT_OK, data);
                ((Activity) v.getContext()).finish();
            } else {
                PatientBean patientBean = patients.get(position - 1);
                // Signed patients open the patient home with their id and sign state. Unsigned
                // patients open the new-family screen with only their id.
                if (patientBean.isSigned()) {
                    Intent intent = new Intent(v.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id", patientBean.getId());
                    intent.putExtra("sign_state", patientBean.isSigned());
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), NewFamilyActivity.class);
                    intent.putExtra("patient_id", patientBean.getId());
                    v.getContext().startActivity(intent);
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports not empty even when no patients are loaded, which matches getItemCount never
        // dropping below 1 because of the header.
        return false;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * With refresh, the list is cleared and paging re-enabled before the page is merged. Without
     * refresh, the page is appended to what is already loaded.
     */
    public void addData(List<PatientBean> patientBeans, boolean refresh) {
        if (refresh) {
            patients.clear();
            hasMore = true;
        }
        // A page shorter than 99 ends paging: a page of 40, or an empty page, sets hasMore to
        // false, while a page of 99 or more leaves it unchanged.
        if (patientBeans.size() < 99) hasMore = false;
        patients.addAll(patientBeans);
        // The whole list is sorted after appending, so patients from a new page can land among
        // earlier ones rather than at the end.
        Collections.sort(patients);
        if (listener != null) {
            // The HashSet drops repeated letters and Arrays.sort then orders them as strings; for
            // example, patients with A, C, A, B give [A, B, C]. The listener hears about the
            // letters before notifyDataSetChanged runs.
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

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List<PatientBean> getPatients() {
        return this.patients;
    }

    public interface OnLettersLoadedListener {
        void onLettersLoaded(String[] letters);
    }
}
