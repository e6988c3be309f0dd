/*
 * Collects a new resident's name, phone, ID number, community, block and house number plus
 * selected tags, validates them and submits them through addResident. Once the ID field reaches 18
 * characters a lookup runs; if the resident is already signed, a dialog explains it and the
 * alreadySigned flag blocks submission. Whenever the screen is destroyed without a successful
 * submission, the form values are saved to preferences and the tags to a file. restoreDraft puts
 * them back on the next start, and the reset menu clears that draft. Tags chosen in
 * ChangeTagActivity come back through onActivityResult and drive both the chip list and which of
 * the two tag controls is shown.
 */
package cn.jaldenia.doctor.ui.resident;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddResidentObj;
import cn.jaldenia.doctor.bean.CheckIDBean;
import cn.jaldenia.doctor.bean.TagBean;
import cn.jaldenia.doctor.bean.TagGroupBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.sign.ChangeTagActivity;
import cn.jaldenia.doctor.ui.sign.CommunityGardenDialog;
import cn.jaldenia.doctor.utils.FileStore;
import cn.jaldenia.doctor.utils.IntArrayCodec;
import cn.jaldenia.doctor.utils.NameInputFilter;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

/**
 * 添加居民
 */

public class AddResidentActivity extends RxBaseActivity implements CommunityGardenDialog.GardenSelectListener {
    @BindView(R.id.add_name)
    EditText name;
    @BindView(R.id.add_phone)
    EditText phone;
    @BindView(R.id.add_id_num)
    EditText idNo;
    @BindView(R.id.add_block1)
    EditText block1;
    @BindView(R.id.add_block2)
    EditText block2;
    @BindView(R.id.add_community_name)
    TextView community;
    @BindView(R.id.img_edit_tag)
    ImageView imgAddTag;
    @BindView(R.id.ll_edit_tag)
    LinearLayout llAddTag;
    @BindView(R.id.tag_rec)
    RecyclerView rec;

    /**
     * Trimmed copies of the form. validateInput refreshes name, phone, ID, block and house;
     * communityName is set only by restoreDraft and onSelected and is never read back from the
     * TextView.
     */
    private String residentName;
    private String residentPhone;
    private String residentIdNo;
    private String communityName;
    private String block1Value;
    private String houseValue;

    /**
     * Selected tag ids, null until restored from the draft or returned by the tag picker; they are
     * sent as medical history and special crowd ids.
     */
    private int[] illnessIds;
    private int[] kindIds;
    /**
     * Full tag selection shown by the chip list; getItemCount treats null as no chips.
     */
    private TagGroupBean selectedTags;
    private TagAdapter2 tagAdapter;

    /**
     * Set after a successful submission so onDestroy skips saving a draft that clearDraft has just
     * removed.
     */
    private boolean submitted;
    /**
     * Result of the last ID lookup; netAddResident refuses to submit while it is true.
     */
    private boolean alreadySigned = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_resident;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("添加居民");
        // Chips wrap with at most five per row.
        ChipsLayoutManager lm = ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(5).setRowStrategy(1).build();
        rec.setLayoutManager(lm);
        tagAdapter = new TagAdapter2();
        rec.setAdapter(tagAdapter);
        // Names pass through NameInputFilter and are cut to at most four characters.
        name.setFilters(new InputFilter[]{new NameInputFilter(), new InputFilter.LengthFilter(4)});
        idNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves 18 or more characters sends a new lookup. restoreDraft's
                // setText on this field also fires the watcher, so a restored full ID is checked
                // on start.
                if (s.toString().length() >= 18) {
                    Call<NetResponse<CheckIDBean>> call = ApiClient.createTertiaryService().checkIdNo(s.toString(), MyApp.getInstance().getCurrentUser().getPhone());
                    addDestroyTask(call);
                    call.enqueue(new BaseCallback() {
                        @Override
                        protected void onSuccess(Object data) {
                            showCheckResult((CheckIDBean) data);
                        }

                        protected void showCheckResult(final CheckIDBean checkCard) {
                            if (checkCard != null) {
                                if (checkCard.isSigned()) {
                                    alreadySigned = true;
                                    new AlertDialog.Builder(AddResidentActivity.this)
                                            .setTitle("友情提醒")
                                            .setMessage("该居民" + checkCard.getDate() + "已签约" + checkCard.getTeamName() + "(" + checkCard.getSignType() + ")")
                                            .setCancelable(false)
                                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                } else {
                                    // Reset so that replacing a signed resident's ID with an
                                    // unsigned one unblocks submission.
                                    alreadySigned = false;
                                }
                                // The reminder toast is independent of the signed check and can
                                // appear alongside the dialog.
                                if (checkCard.isRemindCreateRecord()) {
                                    ToastHelper.INSTANCE.show2("该居民未创建健康档案，请在PC端为该居民创建!");
                                }
                            }
                        }
                    });
                }
            }
        });
        // Runs after the watcher is attached, which is why restored ID text triggers a lookup.
        restoreDraft();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item resets the form: the draft is wiped and then reloaded, so the fields show
        // whatever the emptied stores now return.
        clearDraft();
        restoreDraft();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen without a successful submission keeps the input for next time.
        if (!submitted) saveDraft();
        super.onDestroy();
    }

    private void saveDraft() {
        PreferenceHelper.INSTANCE.putString2("name_edit_key", name.getText().toString().trim());
        PreferenceHelper.INSTANCE.putString2("phone_edit_key", phone.getText().toString().trim());
        PreferenceHelper.INSTANCE.putString2("idno_edit_key", idNo.getText().toString().trim());
        PreferenceHelper.INSTANCE.putString2("community_edit_key", community.getText().toString().trim());
        PreferenceHelper.INSTANCE.putString2("block_edit_key", block1.getText().toString().trim());
        PreferenceHelper.INSTANCE.putString2("house_edit_key", block2.getText().toString().trim());
        // Empty or absent arrays remove the key rather than store an empty encoding, so
        // restoreDraft's isEmpty check skips decoding.
        if (illnessIds != null && illnessIds.length > 0)
            PreferenceHelper.INSTANCE.putString2("key_illness", IntArrayCodec.encode(illnessIds));
        else
            PreferenceHelper.INSTANCE.remove2("key_illness");
        if (kindIds != null && kindIds.length > 0)
            PreferenceHelper.INSTANCE.putString2("key_kind", IntArrayCodec.encode(kindIds));
        else
            PreferenceHelper.INSTANCE.remove2("key_kind");
        // A failed write of the tag file is only printed; the text values above are already saved.
        try {
            FileStore.saveObject(selectedTags, "tags.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreDraft() {
        name.setText(PreferenceHelper.INSTANCE.getStringOrEmpty("name_edit_key"));
        phone.setText(PreferenceHelper.INSTANCE.getStringOrEmpty("phone_edit_key"));
        idNo.setText(PreferenceHelper.INSTANCE.getStringOrEmpty("idno_edit_key"));
        // The community value goes into communityName as well as the TextView, since validateInput
        // checks only the field.
        communityName = PreferenceHelper.INSTANCE.getStringOrEmpty("community_edit_key");
        community.setText(communityName);
        block1Value = PreferenceHelper.INSTANCE.getStringOrEmpty("block_edit_key");
        block1.setText(block1Value);
        houseValue = PreferenceHelper.INSTANCE.getStringOrEmpty("house_edit_key");
        block2.setText(houseValue);
        // An empty string skips decoding and keeps whatever array is already held; only clearDraft
        // nulls the arrays.
        String illness = PreferenceHelper.INSTANCE.getStringOrEmpty("key_illness");
        if (!TextUtils.isEmpty(illness)) illnessIds = IntArrayCodec.decode(illness);
        String kinds = PreferenceHelper.INSTANCE.getStringOrEmpty("key_kind");
        if (!TextUtils.isEmpty(kinds)) kindIds = IntArrayCodec.decode(kinds);
        // A missing or unreadable tag file is treated as no selection.
        try {
            selectedTags = (TagGroupBean) FileStore.loadObject("tags.txt");
        } catch (Exception e) {
            selectedTags = null;
            e.printStackTrace();
        }
        tagAdapter.notifyDataSetChanged();

        // The add icon shows when both arrays are null, or when both exist with a total length of
        // zero. Any other mix shows the editable tag row; for example, two illness ids restored
        // with kinds null.
        if ((illnessIds == null && kindIds == null) || (illnessIds != null && kindIds != null && illnessIds.length + kindIds.length == 0)) {
            imgAddTag.setVisibility(View.VISIBLE);
            llAddTag.setVisibility(View.GONE);
        } else {
            imgAddTag.setVisibility(View.GONE);
            llAddTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every draft key and the tag file and nulls both arrays, but leaves selectedTags and
     * the visible fields for restoreDraft to refresh.
     */
    private void clearDraft() {
        PreferenceHelper.INSTANCE.remove2("name_edit_key");
        PreferenceHelper.INSTANCE.remove2("phone_edit_key");
        PreferenceHelper.INSTANCE.remove2("idno_edit_key");
        PreferenceHelper.INSTANCE.remove2("community_edit_key");
        PreferenceHelper.INSTANCE.remove2("block_edit_key");
        PreferenceHelper.INSTANCE.remove2("house_edit_key");
        PreferenceHelper.INSTANCE.remove2("key_illness");
        PreferenceHelper.INSTANCE.remove2("key_kind");
        illnessIds = null;
        kindIds = null;
        FileStore.deleteFile("tags.txt");
    }

    @OnClick(R.id.sign_btn)
    void netAddResident() {
        // Set by the ID lookup; this blocks a duplicate before validation even runs.
        if (alreadySigned) {
            ToastHelper.INSTANCE.show2("该居民已被添加！");
            return;
        }
        if (validateInput()) {
            showProgress();
            AddResidentObj addMe = new AddResidentObj();
            addMe.setName(residentName);
            addMe.setPhone(residentPhone);
            addMe.setIDNo(residentIdNo);
            // The address joins the parts with fixed block and room suffixes, e.g. community "A",
            // block "3" and house "201" give "A3幢(组)201室(号)".
            addMe.setAddress(communityName + block1Value + "幢(组)" + houseValue + "室(号)");
            addMe.setSpecialCrowdTagIds(kindIds);
            addMe.setMedicalHistoryIds(illnessIds);
            addMe.setDataSource(3);
            addMe.setAddDoctorId(MyApp.getInstance().getCurrentUser().getId());
            Call call = ApiClient.createTertiaryService().addResident(addMe);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // submitted must be set before the draft is cleared so that the later
                    // onDestroy does not write the draft back.
                    submitted = true;
                    clearDraft();
                    hideProgress();
                    AddSuccessDialog success = new AddSuccessDialog();
                    success.show(getSupportFragmentManager(), "add_success");
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
    }


    /**
     * Checks fields in order and stops at the first problem with a toast. The order is: name, a
     * phone of at least seven characters, an ID of at least 18 characters matching the pattern, a
     * chosen community, then both block and house. Each trimmed value is stored in its field for
     * netAddResident.
     */
    private boolean validateInput() {
        residentName = name.getText().toString().trim();
        if (residentName == null || residentName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入姓名");
            return false;
        }
        residentPhone = phone.getText().toString().trim();
        if (residentPhone == null || residentPhone.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入电话");
            return false;
        }
        if (residentPhone.length() < 7) {
            ToastHelper.INSTANCE.show2("请输入正确的电话");
            return false;
        }
        residentIdNo = idNo.getText().toString().trim();
        if (residentIdNo == null || residentIdNo.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入身份证号");
            return false;
        }
        // The pattern requires a leading digit 1 to 9 and five more digits, then a year starting
        // 19 or 20. It then needs a month with a day valid for that month (February up to 29),
        // three digits and a final digit or x/X.
        if (residentIdNo.length() < 18 || !residentIdNo.matches("^[1-9][0-9]{5}(19|20)[0-9]{2}((01|03|05|07|08|10|12)(0[1-9]|[1-2][0-9]|30|31)|(04|06|09|11)(0[1-9]|[1-2][0-9]|30)|02(0[1-9]|[1-2][0-9]))[0-9]{3}([0-9]|x|X)$")) {
            ToastHelper.INSTANCE.show2("请输入正确的身份证号");
            return false;
        }

        if (communityName == null || communityName.isEmpty()) {
            ToastHelper.INSTANCE.show2("请选择社区");
            return false;
        }

        block1Value = block1.getText().toString().trim();
        houseValue = block2.getText().toString().trim();

        if (block1Value == null || block1Value.isEmpty() || houseValue == null || houseValue.isEmpty()) {
            ToastHelper.INSTANCE.show2("请输入门牌号");
            return false;
        }
        return true;
    }

    @OnClick(R.id.img_edit_tag)
    void addTag() {
        // Opens the tag picker with nothing preselected; changeTag uses the same request code, and
        // onActivityResult handles both.
        Intent toChangeTag = new Intent(this, ChangeTagActivity.class);
        startActivityForResult(toChangeTag, 615);
    }

    @OnClick(R.id.ll_edit_tag)
    void changeTag() {
        Intent toChangeTag = new Intent(this, ChangeTagActivity.class);
        // Passes the current ids so the picker starts from the present selection.
        toChangeTag.putExtra("selected_illness_ids", illnessIds);
        toChangeTag.putExtra("selected_kind_ids", kindIds);
        startActivityForResult(toChangeTag, 615);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 615:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns both id arrays and the whole tag group; the adapter then
                    // redraws from selectedTags.
                    illnessIds = data.getIntArrayExtra("selected_illness_ids");
                    kindIds = data.getIntArrayExtra("selected_kind_ids");
                    selectedTags = (TagGroupBean) data.getSerializableExtra("all_tag");
                    tagAdapter.notifyDataSetChanged();

                    // An empty selection in both lists brings back the add icon; any tag shows the
                    // editable row.
                    if (illnessIds.length + kindIds.length == 0) {
                        imgAddTag.setVisibility(View.VISIBLE);
                        llAddTag.setVisibility(View.GONE);
                    } else {
                        imgAddTag.setVisibility(View.GONE);
                        llAddTag.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.add_community_name)
    void changeCommunity() {
        CommunityGardenDialog dialog = new CommunityGardenDialog();
        dialog.show(getSupportFragmentManager(), "community");
    }

    /**
     * Only keyword is used, both as the stored community name and as the displayed text; the other
     * arguments are ignored.
     */
    @Override
    public void onSelected(String keyword, String name, long orgId, long id, long regionId) {
        communityName = keyword;
        community.setText(keyword);
    }

    /**
     * Renders the entries of selectedTags.getSelect() as chips.
     */
    class TagAdapter2 extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TagViewHolder) holder, position);
        }

        public TagViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_show, parent, false));
        }

        public void bindHolder(TagViewHolder holder, int position) {
            // Items before getSelectHisCount get one background color and the rest get another.
            // For example, with a count of 2 and 5 selected, positions 0 and 1 get the first color
            // and positions 2 to 4 the second.
            if (position < selectedTags.getSelectHisCount()) {
                holder.nameText.setText(((TagBean) selectedTags.getSelect().get(position)).getName());
                holder.nameText.setBackgroundColor(Color.parseColor("#00B277"));
            } else {
                holder.nameText.setText(((TagBean) selectedTags.getSelect().get(position)).getName());
                holder.nameText.setBackgroundColor(Color.parseColor("#f75f40"));
            }
        }

        @Override
        public int getItemCount() {
            return selectedTags != null ? selectedTags.getSelect().size() : 0;
        }
    }

    class TagViewHolder extends BaseViewHolder {
        TextView nameText;

        public TagViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id name.
            nameText = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down while an EditText has focus, the keyboard is hidden; the event is
        // still passed on, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
