/*
 * Confirms a completed signing. On opening, it posts a ValueEvent and then SignEvent.SIGN_SUCCESS
 * on the default EventBus, and it reveals the continue-add control when the "show_continue" extra
 * is true. That control opens AddMemberActivity with the family, contact and team extras passed on
 * by SignQrcodeActivity, then closes this screen.
 */
package cn.jaldenia.doctor.ui.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.event.ValueEvent;

import org.greenrobot.eventbus.EventBus;

public class SignSuccessActivity extends RxBaseActivity {
	@BindView(R.id.continue_add)
	TextView continueAdd;

	/**
	 * Read once in initViews; continueAdd checks it again, so a tap does nothing unless the
	 * incoming flow allowed continuing.
	 */
	private boolean showContinue;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sign_success;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		initToolbar();
		setTitle("签约成功");
		EventBus.getDefault().post(new ValueEvent());
		EventBus.getDefault().post(SignEvent.SIGN_SUCCESS);
		showContinue = getIntent().getBooleanExtra("show_continue", false);
		if (showContinue) {
			continueAdd.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.finish)
	void finishActivity() {
		finish();
	}

	@OnClick(R.id.continue_add)
	void continueAdd() {
		if (showContinue) {
			Intent addMember = new Intent(this, AddMemberActivity.class);
			addMember.putExtra("family_id", getIntent().getLongExtra("family_id", 0));
			addMember.putExtra("contact_name", getIntent().getStringExtra("contact_name"));
			addMember.putExtra("contact_phone", getIntent().getStringExtra("contact_phone"));
			addMember.putExtra("team_name", getIntent().getStringExtra("team_name"));
			startActivity(addMember);
			finish();
		}
	}

}
