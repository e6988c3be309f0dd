/*
 * Connects an AddResidentActivity to its layout: each required view is looked up by id under the
 * source root, cast and stored in the activity's field. The community text, tag icon, tag row and
 * sign button get debouncing click listeners that call changeCommunity, addTag, changeTag and
 * netAddResident. Those four views are also kept here so unbind can detach their listeners. unbind
 * nulls the nine activity fields, removes the listeners and may be called only once.
 */
package cn.jaldenia.doctor.ui.resident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

public class AddResidentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private AddResidentActivity target;

    private View communityView;
    private View addTagView;
    private View changeTagView;
    private View signButtonView;


    @UiThread
    public AddResidentActivity_ViewBinding(final AddResidentActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time with the quoted description if the id is missing or the
        // view has a different type.
        target.name = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field 'phone'", EditText.class);
        target.idNo = Utils.findRequiredViewAsType(source, R.id.add_id_num, "field 'idNo'", EditText.class);
        target.block1 = Utils.findRequiredViewAsType(source, R.id.add_block1, "field 'block1'", EditText.class);
        target.block2 = Utils.findRequiredViewAsType(source, R.id.add_block2, "field 'block2'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_community_name, "field 'community' and method 'changeCommunity'");
        target.community = Utils.castView(view, R.id.add_community_name, "field 'community'", TextView.class);
        communityView = view;
        // The debouncing listener ignores a tap that arrives while an earlier click is still being
        // handled, so a quick double tap opens one community dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeCommunity();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_edit_tag, "field 'imgAddTag' and method 'addTag'");
        target.imgAddTag = Utils.castView(view, R.id.img_edit_tag, "field 'imgAddTag'", ImageView.class);
        addTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addTag();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit_tag, "field 'llAddTag' and method 'changeTag'");
        target.llAddTag = Utils.castView(view, R.id.ll_edit_tag, "field 'llAddTag'", LinearLayout.class);
        changeTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeTag();
            }
        });
        target.rec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'rec'", RecyclerView.class);
        // The sign button has no activity field; this reference is the only one, kept for unbind.
        view = Utils.findRequiredView(source, R.id.sign_btn, "method 'netAddResident'");
        signButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.netAddResident();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddResidentActivity target = this.target;
        // A second unbind throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.phone = null;
        target.idNo = null;
        target.block1 = null;
        target.block2 = null;
        target.community = null;
        target.imgAddTag = null;
        target.llAddTag = null;
        target.rec = null;

        // Listeners are removed after the fields are cleared, and the retained views are then
        // dropped as well.
        communityView.setOnClickListener(null);
        communityView = null;
        addTagView.setOnClickListener(null);
        addTagView = null;
        changeTagView.setOnClickListener(null);
        changeTagView = null;
        signButtonView.setOnClickListener(null);
        signButtonView = null;
    }
}
