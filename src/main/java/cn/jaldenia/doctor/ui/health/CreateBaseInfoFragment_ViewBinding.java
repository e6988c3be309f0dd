/*
 * Butter Knife binding for CreateBaseInfoFragment. The constructor looks up each view by id in the
 * inflated layout, assigns it to the fragment's field and, for five views, sets a click listener
 * that calls the matching handler. unbind reverses this by nulling the fields and clearing the
 * listeners, and a second unbind throws. The fragment's fields are package-private, so this class
 * in the same package can assign them.
 */
package cn.jaldenia.doctor.ui.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class CreateBaseInfoFragment_ViewBinding implements Unbinder {
    private CreateBaseInfoFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the fragment's
     * own fields have already been nulled.
     */
    private View viewLiveType;
    private View viewEduType;
    private View viewCareer;
    private View viewMarry;
    private View viewLiveCommunity;

    @UiThread
    public CreateBaseInfoFragment_ViewBinding(final CreateBaseInfoFragment target, View source) {
        this.target = target;

        // view is reused for each clickable view, because each needs both a field assignment and a
        // listener.
        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.idNo = Utils.findRequiredViewAsType(source, R.id.idno, "field 'idNo'", EditText.class);
        target.ethnic = Utils.findRequiredViewAsType(source, R.id.ethnic, "field 'ethnic'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        target.domicileAddress = Utils.findRequiredViewAsType(source, R.id.domicile_address, "field 'domicileAddress'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", EditText.class);
        target.community = Utils.findRequiredViewAsType(source, R.id.community, "field 'community'", EditText.class);
        view = Utils.findRequiredView(source, R.id.live_type, "field 'liveType' and method 'changeLiveType'");
        target.liveType = Utils.castView(view, R.id.live_type, "field 'liveType'", TextView.class);
        viewLiveType = view;
        // The debouncing listener drops further clicks until the main thread's next frame, so a
        // double tap opens only one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeLiveType();
            }
        });
        view = Utils.findRequiredView(source, R.id.edu_type, "field 'eduType' and method 'changeEduType'");
        target.eduType = Utils.castView(view, R.id.edu_type, "field 'eduType'", TextView.class);
        viewEduType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeEduType();
            }
        });
        target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.career, "field 'career' and method 'changeCareer'");
        target.career = Utils.castView(view, R.id.career, "field 'career'", TextView.class);
        viewCareer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCareer();
            }
        });
        view = Utils.findRequiredView(source, R.id.marry, "field 'marry' and method 'changeMarry'");
        target.marry = Utils.castView(view, R.id.marry, "field 'marry'", TextView.class);
        viewMarry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeMarry();
            }
        });
        target.cName = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cName'", EditText.class);
        target.cPhone = Utils.findRequiredViewAsType(source, R.id.cphone, "field 'cPhone'", EditText.class);
        // live_community gets a listener in both location modes; the visibility that initViews
        // sets on its container decides whether it can be tapped.
        view = Utils.findRequiredView(source, R.id.live_community, "field 'yc_communityTv' and method 'changeLiveCommunity'");
        target.yc_communityTv = Utils.castView(view, R.id.live_community, "field 'yc_communityTv'", TextView.class);
        viewLiveCommunity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeLiveCommunity();
            }
        });
        target.yc_community_layout = Utils.findRequiredViewAsType(source, R.id.yc_commuity_ll, "field 'yc_community_layout'", LinearLayout.class);
        target.community_layout = Utils.findRequiredViewAsType(source, R.id.community_ll, "field 'community_layout'", LinearLayout.class);
        target.detailAddrTv = Utils.findRequiredViewAsType(source, R.id.detail_addr_tv, "field 'detailAddrTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a repeated unbind hits
        // the check and throws.
        CreateBaseInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of a layout that is
        // being torn down.
        target.name = null;
        target.idNo = null;
        target.ethnic = null;
        target.address = null;
        target.domicileAddress = null;
        target.phone = null;
        target.area = null;
        target.community = null;
        target.liveType = null;
        target.eduType = null;
        target.unit = null;
        target.career = null;
        target.marry = null;
        target.cName = null;
        target.cPhone = null;
        target.yc_communityTv = null;
        target.yc_community_layout = null;
        target.community_layout = null;
        target.detailAddrTv = null;

        // The anonymous listeners capture target, so they are removed to release the fragment from
        // views that may outlive the binding.
        viewLiveType.setOnClickListener(null);
        viewLiveType = null;
        viewEduType.setOnClickListener(null);
        viewEduType = null;
        viewCareer.setOnClickListener(null);
        viewCareer = null;
        viewMarry.setOnClickListener(null);
        viewMarry = null;
        viewLiveCommunity.setOnClickListener(null);
        viewLiveCommunity = null;
    }
}
