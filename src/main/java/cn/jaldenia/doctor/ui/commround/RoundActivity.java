/*
 * Builds one community rounds record for a patient and posts it to the server. The patient comes
 * from the "patient_id" extra, with details fetched over the network, or from a patient chooser
 * opened at start. Chooser results, the date and time pickers and the radio group fill the fields
 * that submit() sends once checkInput() passes. On destroy, an unsent form is stored as a
 * RoundEntity draft keyed by patient id, and loadDraft() restores it on the next open; a sent form
 * deletes that draft instead. User-added note chips are kept in preferences as JSON, and always
 * sit ahead of six built-in chips at the tail of NoteAdapter's list.
 */
package cn.jaldenia.doctor.ui.commround;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddCommRoundObj;
import cn.jaldenia.doctor.bean.PatientBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.dao.RoundEntity;
import cn.jaldenia.doctor.dao.RoundEntityDao;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.follow.ChoosePersonActivity;
import cn.jaldenia.doctor.ui.patient.ChoosePatientActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.IntArrayCodec;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * 新增社区巡诊记录
 */

public class RoundActivity extends RxBaseActivity implements
        RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.desc2)
    EditText desc2;
    @BindView(R.id.tag_rec)
    AutoHeightRecView mNoteRv;

    /**
     * 0 means no patient yet. It also decides whether the record menu is inflated, and it is the
     * key of the saved draft.
     */
    private long patientId;
    /**
     * Stays null until the personnel chooser returns, and checkInput() refuses to submit while it
     * is null.
     */
    private long[] doctorIds;
    /**
     * Sent as the rounds time. It is built by initViews() and onTimeSet() with the same pattern,
     * or restored from a draft.
     */
    private String roundTime;
    /**
     * Set to 1 or 2 by the radio group; 0 means no place is chosen and blocks submission.
     */
    private int addressId = 0;
    private NoteAdapter noteAdapter;
    /**
     * Set only after the server accepts the record, so that onDestroy() drops the draft instead of
     * saving one.
     */
    boolean submitted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_round;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("社区巡诊");

        // Calendar months are zero-based, hence the +1, so month index 0 shows as 1. Month and day
        // are not padded, while hour and minute pass through DateUtil.padTwoDigits, and two tab
        // characters separate date from time.
        roundTime = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "\t\t"
                + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(roundTime);

        rg.setOnCheckedChangeListener(this);

        // With no id, the chooser opens with "mode" set and its result under code 610 supplies the
        // patient; otherwise the details are fetched and bound in the callback.
        patientId = getIntent().getLongExtra("patient_id", 0);
        if(patientId==0){
            Intent intent = new Intent(this, ChoosePatientActivity.class);
            intent.putExtra("mode", true);
            startActivityForResult(intent, 610);
        }else{
            Call<NetResponse<PatientDetailBean>> repos = ApiClient
                    .createQuinaryService()
                    .getPatientDetail(patientId);
            // Handed to addDestroyTask so this request is tied to the activity's teardown.
            addDestroyTask(repos);
            repos.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    bindPatient((PatientDetailBean) data);
                }

                protected void bindPatient(PatientDetailBean p) {
                    // A null body leaves the header fields as they are.
                    if (null != p) {
                        name.setText(p.getName());
                        // Sex 0 selects the first label and the male placeholder; any other value
                        // selects the female ones.
                        desc.setText((p.getSex() == 0 ? "男" : "女") + " "
                                + p.getAge() + "岁");
                        address.setText(p.getAddress());
                        Glide.with(RoundActivity.this).load(p.getAvatar())
                                .placeholder(p.getSex() == 0 ? R.mipmap.phead_male
                                        : R.mipmap.phead_female)
                                .transform(new BitmapTransformation[]{new CircleCropTransformation(RoundActivity.this)})
                                .dontAnimate().into(avatar);
                    }
                }
            });
        }

        // Lays the note chips out in wrapping rows instead of a single list.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager
                .newBuilder(this).setRowStrategy(1).build();
        mNoteRv.setLayoutManager(chipsLayoutManager);
        // These six built-in notes form the list tail. Saved and new custom notes are inserted in
        // front of them, and both bindNote() and getNotesBeforeTail() count six items back from
        // the end.
        List<Note> tags = new ArrayList<>();
        tags.add(new Note("为居民测量高血压"));
        tags.add(new Note("开具高血压药物"));
        tags.add(new Note("调整用药"));
        tags.add(new Note("为居民测量血糖并进行健康教育"));
        tags.add(new Note("为居民进行高血压中医药指导"));
        tags.add(new Note("为居民进行糖尿病中医药指导"));

        noteAdapter = new NoteAdapter(this,R.layout.item_tag_round_note, tags);
        mNoteRv.setAdapter(noteAdapter);

        // Must run after the adapter exists, because it prepends saved notes to it. When the
        // chooser was launched, it runs instead once a patient has been picked.
        if (patientId != 0) {
            loadDraft();
        }
    }

    /**
     * Request 611 replaces the patient. Unlike 610, cancelling here keeps the current patient and
     * the screen.
     */
    @OnClick(R.id.switch_people)
    void changePeople() {
        Intent intent = new Intent(this, ChoosePatientActivity.class);
        startActivityForResult(intent, 611);
    }

    @OnClick(R.id.people)
    void choosePeople() {
        Intent intent = new Intent(this, ChoosePersonActivity.class);
        startActivityForResult(intent, 605);
    }

    /**
     * Empty input is ignored. A new note goes to the top, so it can be deleted and is persisted on
     * destroy.
     */
    @OnClick(R.id.add_note_tv)
    void addNote() {
        NoteInputDialog dialog = NoteInputDialog.newInstance();
        dialog.setListener(new NoteInputDialog.NoteInputListener() {
            @Override
            public void onInput(String text) {
                if(noteAdapter!=null&&!TextUtils.isEmpty(text)){
                    noteAdapter.addNoteAtTop(new Note(text));
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "NoteInputDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String nameString;
        switch (requestCode){
            case 605:
                if(resultCode==RESULT_OK){
                    // Arrays.toString turns names {"A","B"} into "[A, B]"; cutting the first and
                    // last character leaves "A, B" for display.
                    doctorIds = data.getLongArrayExtra("personnel_id");
                    String[] names = data.getStringArrayExtra("personnel_name");
                    nameString = Arrays.toString(names);
                    if (nameString.length() > 1) {
                        nameString = nameString.substring(1, nameString.length() - 1);
                    }
                    people.setText(nameString);
                }
                break;
            case 610:
                // Cancelling the start-up chooser closes the screen, because there is no patient
                // to record against.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else if (resultCode == RESULT_OK) {
                    PatientBean bean = (PatientBean) data.getSerializableExtra("patient");
                    name.setText(bean.getName());
                    desc.setText((bean.getSex()==0?"男":"女")+" "+bean.getAge()+"岁");
                    address.setText(bean.getAddress());
                    Glide.with(this).load(bean.getAvatar())
                            .placeholder(bean.getSex()==0?R.mipmap.phead_male:R.mipmap.phead_female)
                            .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                            .dontAnimate().into(avatar);
                    patientId = bean.getId();
                    // patientId is now non-zero, so rebuilding the menu makes the record entry
                    // appear.
                    supportInvalidateOptionsMenu();
                    loadDraft();
                }
                break;
            case 611:
                if (resultCode == RESULT_OK) {
                    PatientBean bean = (PatientBean) data.getSerializableExtra("patient");
                    name.setText(bean.getName());
                    desc.setText((bean.getSex()==0?"男":"女")+" "+bean.getAge()+"岁");
                    address.setText(bean.getAddress());
                    Glide.with(this).load(bean.getAvatar())
                            .placeholder(bean.getSex()==0?R.mipmap.phead_male:R.mipmap.phead_female)
                            .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                            .dontAnimate().into(avatar);
                    patientId = bean.getId();
                }
                break;
        }
    }

    @OnClick(R.id.btn)
    void submit() {
        // Nothing is sent unless checkInput() passes. The progress indicator is hidden on both
        // success and failure.
        if (checkInput()) {
            showProgress();
            AddCommRoundObj obj = new AddCommRoundObj();
            obj.setPatientId(patientId);
            obj.setDoctorIds(doctorIds);
            obj.setContent(desc2.getText().toString().trim());
            obj.setAddressId(addressId);
            obj.setRoundsTime(roundTime);
            Call repos = ApiClient
                    .createQuinaryService()
                    .addCommunityRound(obj);
            addDestroyTask(repos);
            repos.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    hideProgress();
                    // Setting the flag before finish() makes onDestroy() delete the draft rather
                    // than save the submitted form.
                    submitted = true;
                    ToastHelper.INSTANCE.show2("完成巡诊记录");
                    finish();
                }

                @Override
                protected void afterFail() {
                    super.afterFail();
                    hideProgress();
                }
            });
        }
    }

    /**
     * Checks run in the order personnel, place, description, and only the first missing item is
     * reported.
     */
    private boolean checkInput() {
        if(doctorIds == null){
            ToastHelper.INSTANCE.show2("请选择随访人员");
            return false;
        }else if(addressId == 0){
            ToastHelper.INSTANCE.show2("请选择巡诊地点");
            return false;
        }else if(desc2.getText().toString().trim().isEmpty()){
            ToastHelper.INSTANCE.show2("请填写描述");
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The record list needs a patient, so the menu stays empty until one is known.
        if (patientId != 0) {
            getMenuInflater().inflate(R.menu.record, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.record:
                // Opens the list of rounds for the current patient.
                Intent intent = new Intent(this, RoundListActivity.class);
                intent.putExtra("patient_id", patientId);
                startActivity(intent);
            break;
        }
        return true;
    }

    /**
     * Shared by initViews(), the pickers and onTimeSet(). It starts at the current moment and
     * collects the chosen date and time.
     */
    private Calendar calendar = Calendar.getInstance();
    @OnClick(R.id.time)
    void changeStartTime() {
        // The date picker opens on the calendar's current date; picking a date continues to the
        // time picker in onDateSet().
        DatePickerDialog dialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setMaxDate(Calendar.getInstance());
        dialog.dismissOnPause(true);
        dialog.show(getFragmentManager(), "date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The date is written to calendar now, but roundTime and the label change only once a time
        // is chosen in onTimeSet().
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Opens in 24-hour mode, starting from the calendar's hour and minute.
        TimePickerDialog tpd = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        tpd.show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Uses the same pattern as initViews(). For example, hour 9 and minute 5 go through
        // DateUtil.padTwoDigits before being joined with a colon.
        roundTime = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + "\t\t"
                + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(roundTime);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other id leaves addressId unchanged.
        switch (checkedId){
            case R.id.rb1:
                addressId = 1;
                break;
            case R.id.rb2:
                addressId = 2;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // An unsent form is saved as a draft; a sent one removes the draft stored under this
        // patient id.
        if (!submitted) {
            saveDraft();
        } else {
            RoundEntityDao roundEntityDao = MyApp.getInstance().getDaoSession().getRoundEntityDao();
            roundEntityDao.deleteByKey(patientId);
        }
        // Only the user-added notes, meaning everything before the six built-ins, are saved. They
        // are saved only once a patient is known, since saved notes are loaded only then.
        if(patientId != 0) {
            String notesStr = new Gson().toJson(noteAdapter.getNotesBeforeTail());
            PreferenceHelper.INSTANCE.putString2("round_notes2", notesStr);
        }
        super.onDestroy();
    }

    private void saveDraft() {
        String time = this.roundTime;
        // Doctor ids are encoded with IntArrayCodec only when some exist; otherwise null is
        // stored, and loadDraft() skips it.
        String people = (doctorIds != null && doctorIds.length > 0)
                ? IntArrayCodec.encode(doctorIds) : null;
        // The displayed names are stored as well, so the label can be shown again without
        // reopening the chooser.
        String peopleStr = RoundActivity.this.people.getText().toString().trim();
        int address = this.addressId;
        String label = desc2.getText().toString().trim();
        RoundEntityDao roundEntityDao = MyApp.getInstance().getDaoSession().getRoundEntityDao();
        RoundEntity entity = new RoundEntity(patientId, time, people, address,
                label, peopleStr);
        // The entity is built with patientId first, and onDestroy() deletes by that same key, so
        // insertOrReplace overwrites this patient's earlier draft.
        roundEntityDao.insertOrReplace(entity);
    }

    private void loadDraft() {
        RoundEntityDao roundEntityDao = MyApp.getInstance().getDaoSession().getRoundEntityDao();
        List<RoundEntity> list = roundEntityDao.queryBuilder()
                .where(RoundEntityDao.Properties.PatientId.eq(patientId)).build()
                .list();
        // Each matching draft overwrites the defaults. The time text and roundTime are set
        // together so that submit() sends what is shown.
        for (RoundEntity entity : list) {
            time.setText(roundTime = entity.getTime());
            people.setText(entity.getPeopleStr());
            if(!TextUtils.isEmpty(entity.getPeople())) {
                doctorIds = IntArrayCodec.decodeLong(entity.getPeople());
            }
            desc2.setText(entity.getLabel());
            addressId = entity.getAddress();
            // Address 1 checks the first button and 2 checks the second; 0 checks neither. Checking a
            // button fires onCheckedChanged(), which sets addressId again.
            if(addressId==1) rg.check(R.id.rb1);
            else if(addressId==2) rg.check(R.id.rb2);
        }
        String notesStr = PreferenceHelper.INSTANCE.getStringOrEmpty("round_notes2");
        if(!notesStr.isEmpty()) {
            List<Note> notes = new Gson().fromJson(notesStr,
                    new TypeToken<List<Note>>() {
                    }.getType());
            // Restored notes start unselected, so tapping one appends its text again.
            for(Note note: notes) {
                note.setSelected(false);
            }
            // Inserted as one batch ahead of the six built-in notes.
            noteAdapter.addNotes(notes);
        }
    }

    /**
     * text is the chip label. selected marks a note whose text has already been appended to the
     * description; it is reset on load.
     */
    class Note {
        String text;
        boolean selected;

        public Note(String text) {
            this.text = text;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getText() {
            return text;
        }
    }

    class NoteAdapter extends CommonAdapter<Note> {

        public NoteAdapter(Context context, int layoutId, List<Note> datas) {
            super(context, layoutId, datas);
            // A tap appends the note's text plus ";" to the trimmed description once. A selected
            // note ignores further taps, and nothing here unselects it.
            setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(!getDatas().get(position).selected){
                        desc2.setText(desc2.getText().toString().trim() + getDatas()
                                .get(position).getText() + ";");
                        getDatas().get(position).setSelected(true);
                        notifyItemChanged(position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        @Override
        protected void convert(ViewHolder holder, Note item, int position) {
            bindNote(holder, item, position);
        }

        protected void bindNote(ViewHolder holder, final Note note, int position) {
            holder.setText(R.id.item_note_label, note.getText());
            // the last six items are the built-in notes and cannot be deleted
            if(position<getItemCount()-6) {
                holder.getView(R.id.item_note_del_iv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.item_note_del_iv).setVisibility(View.GONE);
            }
            // The listener captures the Note object rather than its position, so removal hits the
            // right item even after inserts have shifted positions.
            holder.getView(R.id.item_note_del_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeNote(note);
                }
            });
            // Selected chips take the primary color on the row's first child; the others use a
            // light grey.
            if(note.selected) {
                ((ViewGroup)holder.itemView).getChildAt(0)
                        .setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            } else {
                ((ViewGroup)holder.itemView).getChildAt(0)
                        .setBackgroundColor(Color.parseColor("#f5f6fa"));
            }
        }

        public void addNoteAtTop(Note note) {
            getDatas().add(0, note);
            notifyItemInserted(0);
        }

        public void addNotes(List<Note> notes) {
            // addAll at index 0 keeps the saved order and puts the whole batch ahead of everything
            // already present.
            getDatas().addAll(0, notes);
            notifyItemRangeInserted(0, notes.size());
        }

        private void removeNote(Note note) {
            getDatas().remove(note);
            // A full refresh rebinds every row, because the positions after the removed item all
            // shift.
            notifyDataSetChanged();
        }

        private List<Note> getNotesBeforeTail() {
            List<Note> ret = new ArrayList<>();
            // Covers indices 0 to count-7 inclusive, which is all but the last six. With 8 items
            // that gives indices 0 and 1; with six or fewer the list is empty.
            for(int i=0; i<=getItemCount()-7; i++) {
                ret.add(getDatas().get(i));
            }
            return ret;
        }
    }
}
