/*
 * Shows a QR code built from the "qrcode_url" extra. When the finish control is tapped, it moves
 * on to SignSuccessActivity and closes itself. The family, contact and team extras it received are
 * forwarded only when "show_continue" was true, so the next screen can offer to add another
 * member.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.utils.QrCodeUtils;

import com.google.zxing.WriterException;

import org.greenrobot.eventbus.EventBus;

public class SignQrcodeActivity extends RxBaseActivity {

	@BindView(R.id.qrcode)
	ImageView imageView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_qrcode_sign;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		setTitle("我要收款");
		// Posts a ValueEvent on the default EventBus as soon as the screen opens; what the
		// receivers do with it is not decided here.
		EventBus.getDefault().post(new ValueEvent());

		// With no URL extra, the image view keeps whatever the layout defines; an encoding failure
		// is only printed, and the screen stays usable.
		if (getIntent().getStringExtra("qrcode_url") != null) {
			try {
				imageView.setImageBitmap(QrCodeUtils.createQrCode(getIntent().getStringExtra("qrcode_url")));
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}

	}

	@OnClick(R.id.finish)
	void goNext() {
		Intent intent = new Intent(this, SignSuccessActivity.class);

		boolean canContinue = getIntent().getBooleanExtra("show_continue", false);
		if (canContinue) {
			intent.putExtra("show_continue", canContinue);
			intent.putExtra("family_id", getIntent().getLongExtra("family_id", 0));
			intent.putExtra("contact_name", getIntent().getStringExtra("contact_name"));
			intent.putExtra("contact_phone", getIntent().getStringExtra("contact_phone"));
			intent.putExtra("team_name", getIntent().getStringExtra("team_name"));
		}

		startActivity(intent);
		finish();
	}
}
