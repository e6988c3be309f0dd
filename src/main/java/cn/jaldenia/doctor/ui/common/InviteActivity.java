/*
 * Shows a QR image for inviting sign-ups, taken from the current user's getWxPublicNumber value,
 * and reloads it from the server through a toolbar menu item. For users whose location code is 2,
 * the value is a comma-separated string whose second segment is Base64 image data that is decoded
 * into a bitmap; for other users it is passed to Glide as an image source. A refresh replaces the
 * image and also stores the new value in preferences and on the current user, so later visits show
 * it.
 */
package cn.jaldenia.doctor.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.PreferenceHelper;

import com.bumptech.glide.Glide;

/**
 * 描述：邀请签约
 */

public class InviteActivity extends RxBaseActivity {

    @BindView(R.id.qr_img)
    ImageView qrImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("邀请签约");
        // The value must contain a comma; only the segment after the first comma, up to any next
        // comma, is decoded.
        if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
            byte[] decodedString = Base64.decode(MyApp.getInstance().getCurrentUser().getWxPublicNumber().split(",")[1], Base64.DEFAULT);
            Bitmap bit = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            qrImg.setImageBitmap(bit);
        } else Glide.with(this).load(MyApp.getInstance().getCurrentUser().getWxPublicNumber()).into(qrImg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create, menu);
        // The first item of the shared create menu is renamed for this screen.
        menu.getItem(0).setTitle("刷新");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not inspected, so any options item starts a refresh.
        refreshQrCode();
        return true;
    }

    void refreshQrCode() {
        // The progress shown here is hidden again in showQrCode on success and in afterFail on
        // failure.
        showProgress();
        retrofit2.Call<NetResponse<String>> call = ApiClient.createSecondaryService().queryWxPublicNumber(MyApp.getInstance().getCurrentUser().getId());
        // The call is registered with addDestroyTask before it is enqueued.
        addDestroyTask(call);
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                showQrCode(data);
            }

            protected void showQrCode(String data) {
                hideProgress();
                if (MyApp.getInstance().getCurrentUser().getLocationCode() == 2) {
                    byte[] decodedString = Base64.decode(data.split(",")[1], Base64.DEFAULT);
                    Bitmap bit = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    qrImg.setImageBitmap(bit);
                } else Glide.with(InviteActivity.this).load(data).into(qrImg);
                // Storing the value under sp_wx_pb and on the in-memory user means the next
                // initViews shows the new image.
                PreferenceHelper.INSTANCE.putString2("sp_wx_pb", data);
                MyApp.getInstance().getCurrentUser().setWxPublicNumber(data);
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }
}
