/*
 * Shows a QR code image that encodes the "qrcode_url" intent extra; when the screen is destroyed
 * it hands a new Event to EventBus.getDefault().post.
 */
package cn.jaldenia.doctor.ui.visit;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.event.Event;
import cn.jaldenia.doctor.utils.QrCodeUtils;

import com.google.zxing.WriterException;

import org.greenrobot.eventbus.EventBus;

public class QrcodeActivity extends RxBaseActivity {

    @BindView(R.id.qrcode)
    ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("我要收款");
        try {
            // If QrCodeUtils throws WriterException, the stack trace is printed and the image view
            // is left without a bitmap.
            imageView.setImageBitmap(QrCodeUtils.createQrCode(getIntent().getStringExtra("qrcode_url")));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, after the base teardown, whether or not the image was built.
        EventBus.getDefault().post(new Event());
    }
}
