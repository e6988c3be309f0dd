/*
 * Shows one doctor's profile, loaded by the id passed in the doctor_id extra. initViews starts the
 * request, and its success callback stores the result in doctorInfo; showDoctorInfo then fills the
 * text views and loads the avatar. The call, message and avatar click handlers all read doctorInfo
 * and do nothing until it is set, so taps made before the response arrives are ignored.
 */
package cn.jaldenia.doctor.ui.common;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.DrInfoBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;

public class DoctorBriefActivity extends RxBaseActivity {

    @BindView(R.id.dr_name)
    TextView name;
    @BindView(R.id.dr_avatar)
    ImageView avatar;
    @BindView(R.id.dr_team)
    TextView team;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone)
    TextView phone;

    /**
     * Null until a request succeeds with a non-null body; every click handler tests it before use.
     */
    private DrInfoBean doctorInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_brief;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("");
        // The title is blanked and the toolbar made transparent, so the bar shows no text or
        // background of its own.
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // A missing extra reads as 0, which skips the request and leaves every view at its layout
        // default.
        long id = getIntent().getLongExtra("doctor_id", 0);
        if (id != 0) {
            Call<NetResponse<DrInfoBean>> request = ApiClient.createSecondaryService().getDoctor(id);
            addDestroyTask(request);
            request.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    setDoctorInfo((DrInfoBean) data);
                }

                // A null payload is ignored, so doctorInfo keeps its previous value and the views
                // are not touched.
                protected void setDoctorInfo(DrInfoBean doctorBean) {
                    if (doctorBean != null) {
                        doctorInfo = doctorBean;
                        showDoctorInfo();
                    }
                }
            });
        }

    }

    private void showDoctorInfo() {
        name.setText(doctorInfo.getName());
        team.setText(doctorInfo.getTeamName());
        title.setText(doctorInfo.getTitle());
        phone.setText(doctorInfo.getPhone());
        desc.setText(doctorInfo.getDescription());
        // Sex 0 picks the male placeholder and any other value the female one; the loaded image is
        // cropped to a circle and shown without animation.
        Glide.with(this)
                .load(doctorInfo.getAvatar())
                .placeholder(doctorInfo.getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(this)})
                .dontAnimate()
                .into(avatar);
    }

    @OnClick(R.id.call)
    void call() {
        // Nothing happens while the profile is not loaded or the phone is empty. Otherwise a long
        // Snackbar asks for confirmation, and only its action opens the dialer with the number
        // filled in, without placing the call.
        if (doctorInfo != null && !doctorInfo.getPhone().isEmpty()) {
            Snackbar.make(findViewById(R.id.call), "呼叫" + doctorInfo.getPhone() + "？", Snackbar.LENGTH_LONG).setAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorInfo.getPhone()));
                    startActivity(intent);
                }
            }).show();
        }
    }

    @OnClick(R.id.msg)
    void msg() {
        // Same guard as call. The confirmed action opens a messaging app addressed to the number
        // through an smsto: URI, without sending anything.
        if (doctorInfo != null && !doctorInfo.getPhone().isEmpty()) {
            Snackbar.make(findViewById(R.id.msg), "发送信息至" + doctorInfo.getPhone() + "？", Snackbar.LENGTH_LONG).setAction("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + doctorInfo.getPhone()));
                    startActivity(intent);
                }
            }).show();
        }

    }

    @OnClick(R.id.dr_avatar)
    void goBigAvatar() {
        // The avatar URL is wrapped in a one-item list under the photos extra to open
        // PhotoViewActivity; overridePendingTransition(0, 0) turns off the switch animation.
        if (doctorInfo != null && !doctorInfo.getAvatar().isEmpty()) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            ArrayList<String> photos = new ArrayList<>();
            photos.add(doctorInfo.getAvatar());
            intent.putExtra("photos", photos);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

    }
}
