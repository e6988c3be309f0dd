/*
 * Connects RoundActivity's annotated fields and click methods to its layout. The constructor finds
 * each required view by id, casts it to the field's type and stores it in the activity. Five
 * clickable views get a DebouncingOnClickListener that calls the matching activity method, and
 * they are also kept here. unbind() may run only once: it nulls the activity's view fields,
 * removes the listeners and drops its own references, and a second call throws
 * IllegalStateException.
 */
package cn.jaldenia.doctor.ui.commround;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.AutoHeightRecView;

public class RoundActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null after unbind(), which is how a repeated unbind is detected.
	 */
	private RoundActivity target;

	/**
	 * These views are kept only so that unbind() can detach their click listeners.
	 */
	private View viewTime;
	private View viewPeople;
	private View viewSwitchPeople;
	private View viewAddNote;
	private View viewSubmit;

	@UiThread
	public RoundActivity_ViewBinding(final RoundActivity target, View source) {
		this.target = target;

		View view;
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
		target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
		// time and people are both fields and click targets, so each view is found once, cast for
		// the field and then given its listener.
		view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'changeStartTime'");
		target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
		viewTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.changeStartTime();
			}
		});
		view = Utils.findRequiredView(source, R.id.people, "field 'people' and method 'choosePeople'");
		target.people = Utils.castView(view, R.id.people, "field 'people'", TextView.class);
		viewPeople = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.choosePeople();
			}
		});
		target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
		target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc2, "field 'desc2'", EditText.class);
		target.mNoteRv = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'mNoteRv'", AutoHeightRecView.class);
		// These three views are click targets only, so no activity field is assigned.
		view = Utils.findRequiredView(source, R.id.switch_people, "method 'changePeople'");
		viewSwitchPeople = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.changePeople();
			}
		});
		view = Utils.findRequiredView(source, R.id.add_note_tv, "method 'addNote'");
		viewAddNote = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.addNote();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn, "method 'submit'");
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.submit();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		RoundActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind() fail at the null check above instead of
		// running again.
		this.target = null;

		target.name = null;
		target.avatar = null;
		target.desc = null;
		target.address = null;
		target.time = null;
		target.people = null;
		target.rg = null;
		target.desc2 = null;
		target.mNoteRv = null;

		// The anonymous listeners hold the activity, so removing them stops the views from keeping
		// it reachable.
		viewTime.setOnClickListener(null);
		viewTime = null;
		viewPeople.setOnClickListener(null);
		viewPeople = null;
		viewSwitchPeople.setOnClickListener(null);
		viewSwitchPeople = null;
		viewAddNote.setOnClickListener(null);
		viewAddNote = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
	}
}
