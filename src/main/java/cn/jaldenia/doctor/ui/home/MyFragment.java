/*
 * Shows the current user's profile and a set of rows, and lets the user replace the avatar.
 * initViews fills the header from MyApp's current user, and each clickable row starts another
 * screen, opens the dialer, checks for updates or logs out. The avatar change runs across several
 * calls. The chooser dialog leads to activity results handled in onActivityResult, a crop result
 * starts an upload under a fresh path kept in avatarPath, and onUploadSuccess then records that
 * path on the server, reloads the image and stores the full URL in preferences. avatarPath is the
 * only state linking these steps, so it must be set before uploadImage is called.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.UpdateAvatarObj;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.ui.common.ChangePwdActivity;
import cn.jaldenia.doctor.ui.common.FeedbackActivity;
import cn.jaldenia.doctor.ui.common.GuideActivity;
import cn.jaldenia.doctor.ui.common.H5DataActivity;
import cn.jaldenia.doctor.ui.common.InfoListActivity;
import cn.jaldenia.doctor.ui.common.LoginActivity;
import cn.jaldenia.doctor.ui.common.PackageActivity;
import cn.jaldenia.doctor.ui.common.PrizeActivity;
import cn.jaldenia.doctor.ui.common.SettingActivity;
import cn.jaldenia.doctor.ui.common.TeamActivity;
import cn.jaldenia.doctor.utils.AppConfig;
import cn.jaldenia.doctor.utils.LoginManager;
import cn.jaldenia.doctor.utils.PhotoPicker;
import cn.jaldenia.doctor.utils.PreferenceHelper;
import cn.jaldenia.doctor.utils.UpdateManager;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;

import retrofit2.Call;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyFragment extends RxBaseFragment implements PhotoPicker.PhotoCallback {
    @BindView(R.id.my_name)
    TextView name;
    @BindView(R.id.my_desc)
    TextView desc;
    @BindView(R.id.my_avatar)
    ImageView avatar;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.version_name)
    TextView versionName;

    private PhotoPicker avatarHelper;
    /**
     * Object key of the image being uploaded, relative to AppConfig.OSS_URL. It is written just
     * before the upload and read back in onUploadSuccess.
     */
    private String avatarPath;

    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        avatarHelper = new PhotoPicker(getContext());
        UserBean user = MyApp.getInstance().getCurrentUser();
        name.setText(user.getName());
        desc.setText(user.getHospitalName());
        // Sex 0 uses the male placeholder and any other value the female one. dontAnimate skips
        // the crossfade when the loaded image replaces the placeholder.
        Glide.with(this)
                .load(user.getAvatar())
                .placeholder(user.getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())})
                .dontAnimate()
                .into(avatar);
        teamName.setText(user.getTeamName());
        versionName.setText("v3.14.2");
    }

    @OnClick(R.id.my_avatar)
    void changeAvatar() {
        new AvatarChooserDialog(this).show(getFragmentManager(), "avatar");
    }

    @OnClick(R.id.layout_team)
    void goTeam() {
        Intent intent = new Intent(getContext(), TeamActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_package)
    void goPackage() {
        Intent intent = new Intent(getContext(), PackageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_prize)
    void goPrize() {
        Intent intent = new Intent(getContext(), PrizeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_feedback)
    void goFeedback() {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_guide)
    void goGuide() {
        Intent intent = new Intent(getContext(), GuideActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_setting)
    void goSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    @OnClick({R.id.layout_notice, R.id.layout_class, R.id.layout_edu})
    void goInfo(View view) {
        Intent intent = new Intent(getContext(), InfoListActivity.class);
        // The clicked row's id picks the mode: notice gives 1, class gives 2, and any other bound
        // view, here only layout_edu, gives 3.
        intent.putExtra("mode", view.getId() == R.id.layout_notice ? 1 : view.getId() == R.id.layout_class ? 2 : 3);
        startActivity(intent);
    }

    @OnClick(R.id.layout_desc)
    void goDesc() {
        Intent intent = new Intent(getContext(), H5DataActivity.class);
        intent.putExtra("title", "更新说明");
        intent.putExtra("url", AppConfig.baseUrl + "AppVersion/VersionDetail?apptype=0");
        startActivity(intent);
    }

    @OnClick(R.id.layout_check)
    void checkVersion() {
        UpdateManager.INSTANCE.checkUpdate(getActivity(), true);
    }

    @OnClick(R.id.layout_change_pwd)
    void changePwd() {
        Intent intent = new Intent(getContext(), ChangePwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_kefu)
    void tell() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still has to place the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:0000-00000000"));
        startActivity(dialIntent);
    }

    @OnClick(R.id.logout)
    void logout() {
        // Confirming clears the login through LoginManager, starts LoginActivity and then finishes
        // the host activity, so Back does not return here. Cancelling, pressing Back or tapping
        // outside only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("确定退出？")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginManager.INSTANCE.logout();
                        Intent intent = new Intent(MyFragment.this.getContext(), LoginActivity.class);
                        MyFragment.this.getContext().startActivity(intent);
                        MyFragment.this.getActivity().finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel reaches the switch. Case 1 therefore runs for every
        // non-cancel code, while case 2 additionally requires RESULT_OK.
        if (resultCode != Activity.RESULT_CANCELED) {
            // 0: picked from gallery, 1: taken with camera, 2: cropped
            switch (requestCode) {
                case 0:
                    // A gallery result that carries no Uri is ignored, and nothing is cropped.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        avatarHelper.cropImage(this, uri);
                    }
                    break;
                case 1:
                    avatarHelper.takePhoto(this);
                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        ((RxBaseActivity) getActivity()).showProgress();
                        // Millisecond timestamps give each upload its own key. For example, user
                        // id 42 yields "patient/avatar/42-" followed by 17 timestamp digits and
                        // ".jpg". The relative path, not the full URL, is what gets sent to the
                        // server later.
                        avatarPath = "patient/avatar/" + MyApp.getInstance().getCurrentUser().getId() + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
                        avatarHelper.uploadImage(this, avatarPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        // Posting to the main looper moves the request and the Glide and view updates onto the UI
        // thread, whichever thread the picker reports success from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateAvatarObj updateAvatarObj = new UpdateAvatarObj();
                updateAvatarObj.setId(MyApp.getInstance().getCurrentUser().getId());
                updateAvatarObj.setAvatar(avatarPath);
                Call s = ApiClient.createSecondaryService().updateAvatar(updateAvatarObj);
                addDestroyTask(s);
                s.enqueue(new BaseCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        ((RxBaseActivity) getActivity()).hideProgress();
                        Glide.with(MyFragment.this)
                                .load(AppConfig.OSS_URL + avatarPath)
                                .placeholder(MyApp.getInstance().getCurrentUser().getSex() == 0 ? R.mipmap.dhead_male : R.mipmap.dhead_female)
                                .transform(new BitmapTransformation[]{new CircleCropTransformation(getContext())})
                                .dontAnimate()
                                .into(avatar);
                        // The preference stores the full URL (OSS_URL plus path), while the server
                        // record receives only the relative path.
                        PreferenceHelper.INSTANCE.putString2("sp_avatar", AppConfig.OSS_URL + avatarPath);
                    }
                });
            }
        });
    }
}
