/*
 * Shows one patient consultation, fetched by the "ask_id" intent extra, and lets the doctor type
 * and submit a reply. The answer box is backed by a local draft row stored under the same ask_id.
 * The draft is loaded at start, deleted after a successful reply, and saved again on destroy
 * otherwise. The replied flag links the reply callback to onDestroy. Photo thumbnails built from
 * the answer open a photo viewer at their index, and the avatar opens the patient's home page when
 * a patient id was passed.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AskBean;
import cn.jaldenia.doctor.bean.AskObj;
import cn.jaldenia.doctor.dao.FAQEntity;
import cn.jaldenia.doctor.dao.FAQEntityDao;
import cn.jaldenia.doctor.event.ReplyResult;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_answer)
    EditText contentAnswer;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.photo_layout)
    LinearLayout photoLayout;
    private AskBean ask;
    /**
     * Set only by a successful reply and read in onDestroy, so a sent answer is not written back
     * as a draft after its row was deleted.
     */
    boolean replied;
    /**
     * Stays 0 when no "patient_id" extra was passed, and the avatar click then does nothing.
     */
    private long patientId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("患者咨询");
        // Restores the stored draft into the answer box before the consultation itself arrives
        // from the network.
        loadDraft();
        patientId = getIntent().getLongExtra("patient_id", 0);
        loadAsk(getIntent().getStringExtra("ask_id"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return true;
    }

    /**
     * Every menu item runs the same length check, and the method always returns true. The trimmed
     * text is checked: empty shows the enter-reply toast, 1 to 4 characters show the too-short
     * toast, and 5 or more are submitted. For example, "ok" has length 2 and is rejected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String answerText = contentAnswer.getText().toString().trim();
        if (answerText != null && !answerText.isEmpty()) {
            if (answerText.length() < 5) {
                ToastHelper.INSTANCE.show2("回复内容过短");
            } else {
                submitReply(answerText);
            }
        } else {
            ToastHelper.INSTANCE.show2("请输入回复内容");
        }
        return true;
    }

    private void submitReply(String answerText) {
        AskObj askObj = new AskObj();
        askObj.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
        // The request takes the ask id as a long parsed from the intent string, while the draft
        // table is keyed by the raw string.
        askObj.setId(Long.parseLong(getIntent().getStringExtra("ask_id")));
        askObj.setContent(answerText);

        Call<NetResponse<Object>> call = ApiClient.createQuinaryService().updateConsult(askObj);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<Object>() {
            @Override
            protected void onSuccess(Object result) {
                // The flag is set before finish so onDestroy skips saveDraft. The draft row is
                // removed, and ReplyResult.REPLY_SUCCESS is posted for subscribers after the
                // screen starts closing.
                replied = true;
                MyApp.getInstance().getDaoSession().getFAQEntityDao().deleteByKey(getIntent().getStringExtra("ask_id"));
                finish();
                EventBus.getDefault().post(ReplyResult.REPLY_SUCCESS);
            }
        });
    }

    private void loadAsk(String askId) {
        Call<NetResponse<AskBean>> call = ApiClient.createQuinaryService().getConsult(askId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<AskBean>() {
            @Override
            protected void onSuccess(AskBean result) {
                onLoaded(result);
            }

            // A null body is ignored, so ask stays unset and the views stay empty.
            protected void onLoaded(AskBean result) {
                if (result != null) {
                    ask = result;
                    showAsk();
                }
            }
        });
    }


    /**
     * Needs ask to be set. The avatar placeholder is the male one only when sex equals "男" and the
     * female one for any other value.
     */
    private void showAsk() {
        name.setText(ask.getPatientName());
        Glide.with(AskActivity.this).load(ask.getAvatar())
                .placeholder(ask.getSex().equals("男") ? R.mipmap.phead_male : R.mipmap.phead_female)
                .transform(new CircleCropTransformation(AskActivity.this))
                .dontAnimate()
                .into(avatar);
        // Sex and age are joined by two tabs with the age suffix, e.g. sex "男" and age 35 give
        // "男\t\t35岁".
        desc.setText(ask.getSex() + "\t\t" + ask.getAge() + "岁");
        content.setText(ask.getQuestion());
        time.setText(DateUtil.getDatePart(ask.getAddTime()));

        // Each image becomes a square thumbnail of dimension b56 with a left margin of b8, added
        // in list order.
        if (ask.getImages() != null && ask.getImages().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < ask.getImages().size(); i++) {
                ImageView photo = new ImageView(this);
                int size = getResources().getDimensionPixelSize(R.dimen.b56);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.b8), 0, 0, 0);
                photo.setLayoutParams(params);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(AskActivity.this).load(ask.getImages().get(i)).dontAnimate().into(photo);
                // The tag holds the image's position, which onClick reads back as the viewer's
                // start index.
                photo.setTag(i);
                photo.setOnClickListener(AskActivity.this);
                photoLayout.addView(photo);
            }
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patientId != 0) {
                    Intent intent = new Intent(AskActivity.this, PatientHomeActivity.class);
                    intent.putExtra("patient_id", patientId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Receives clicks from the photo thumbnails only, since the avatar has its own listener. It
     * passes the start index and the whole image list, and the zero transition resources turn off
     * the switch animation.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("index", ((Integer) v.getTag()).intValue());
        intent.putExtra("photos", ask.getImages());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while the bound views are still set. An empty box still
        // writes a row, holding empty text.
        if (!replied)
            saveDraft();
        super.onDestroy();
    }

    // keeps the unsent answer so it can be restored next time
    private void saveDraft() {
        String draft = contentAnswer.getText().toString().trim();
        // insertOrReplace keyed by ask_id keeps at most one draft per consultation, and each save
        // overwrites the last.
        MyApp.getInstance().getDaoSession().getFAQEntityDao().insertOrReplace(new FAQEntity(getIntent().getStringExtra("ask_id"), draft));
    }

    private void loadDraft() {
        List<FAQEntity> list = MyApp.getInstance().getDaoSession().getFAQEntityDao()
                .queryBuilder().where(FAQEntityDao.Properties.KeyAskId.eq(getIntent().getStringExtra("ask_id"))).build().list();
        if (!list.isEmpty()) {
            contentAnswer.setText(list.get(0).getAskContent());
            // Puts the cursor after the restored text.
            contentAnswer.setSelection(list.get(0).getAskContent().length());
        }
    }
}
