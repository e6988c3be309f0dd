/*
 * Loads one patient consultation by the ask_id extra and shows the patient's name, avatar, sex and
 * age, the question with its date, the answer with the answering doctor and time, and a row of
 * thumbnails for any attached images. initViews reads the extras and starts the request. The
 * callback stores the result in ask and then calls showAsk, which fills the views. Thumbnail taps
 * come back to this activity's onClick, which needs ask to be set, and a tap on the avatar opens
 * the patient's home page.
 */
package cn.jaldenia.doctor.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AskBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class FAQActivity extends RxBaseActivity implements View.OnClickListener {


    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_answer)
    TextView contentAnswer;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_answer)
    TextView timeAnswer;
    @BindView(R.id.photo_layout)
    LinearLayout photoLayout;
    /**
     * Zero when the patient_id extra is absent, and the avatar click then does nothing.
     */
    private long patientId;
    private AskBean ask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("患者咨询");
        patientId = getIntent().getLongExtra("patient_id", 0);
        loadAsk(getIntent().getStringExtra("ask_id"));
    }

    private void loadAsk(String askId) {
        Call<NetResponse<AskBean>> call = ApiClient.createQuinaryService().getConsult(askId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<AskBean>() {
            @Override
            protected void onSuccess(AskBean data) {
                onAskLoaded(data);
            }

            protected void onAskLoaded(AskBean data) {
                if (data != null) {
                    // Stored before showAsk runs, since both showAsk and the thumbnail clicks read
                    // this field; a null result leaves the screen unfilled.
                    ask = data;
                    showAsk();
                }
            }
        });
    }

    private void showAsk() {
        name.setText(ask.getPatientName());
        // The placeholder shown while the avatar loads is chosen by sex: the male image only when
        // getSex equals "男", and the female image for any other value.
        Glide.with(this).load(ask.getAvatar()).placeholder(
                ask.getSex().equals("男") ? R.mipmap.phead_male : R.mipmap.phead_female).transform
                (new BitmapTransformation[]{new CircleCropTransformation(this)}).dontAnimate().into(avatar);
        desc.setText(ask.getSex() + "\t\t" + ask.getAge() + "岁");
        content.setText(ask.getQuestion());
        contentAnswer.setText(ask.getAnswer());
        time.setText(DateUtil.getDatePart(ask.getAddTime()));
        timeAnswer.setText(ask.getAnsweredDoctorName() + "医生回复：" + DateUtil.formatToMinute(ask
                .getAnsweredTime()));
        if (ask.getImages() != null && ask.getImages().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < ask.getImages().size(); i++) {
                ImageView imageView = new ImageView(this);
                // Each thumbnail is a square b56 pixels on a side with a b8 left margin, so the
                // thumbnails sit in a row with gaps between them.
                int margin = getResources().getDimensionPixelSize(R.dimen.b56);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin, margin);
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.b8), 0, 0, 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(ask.getImages().get(i)).dontAnimate().into(imageView);
                // The tag holds the image's index in getImages and is read back in onClick; for
                // example, the third thumbnail has tag 2 and opens the viewer at index 2.
                imageView.setTag(i);
                // The activity itself is the listener, so every thumbnail shares onClick; the
                // avatar gets its own listener below.
                imageView.setOnClickListener(this);
                photoLayout.addView(imageView);
            }
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (patientId != 0) {
                    Intent intent = new Intent(FAQActivity.this, PatientHomeActivity.class);
                    intent.putExtra("patient_id", patientId);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Opens the photo viewer at the tapped thumbnail's index with the whole image list, so the
        // viewer can page through every attached image; overridePendingTransition(0, 0) removes
        // the switch animation.
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("index", (int) (v.getTag()));
        intent.putExtra("photos", ask.getImages());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
