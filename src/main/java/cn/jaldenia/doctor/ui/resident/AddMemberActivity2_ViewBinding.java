/*
 * Connects an AddMemberActivity2 instance to the views of an inflated layout, and later undoes
 * that connection. The constructor looks up each required view under the source root by id, casts
 * it and assigns it to the activity's field. For clickable views it also installs a debouncing
 * listener that calls the matching activity method. The five clicked views are kept in this
 * object's own fields, because unbind must detach their listeners after it has nulled the
 * activity's twelve fields. unbind may run only once per instance; a second call throws.
 */
package cn.jaldenia.doctor.ui.resident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jaldenia.doctor.R;

import co.hkm.soltag.TagContainerLayout;

public class AddMemberActivity2_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private AddMemberActivity2 target;

    /**
     * Held only so unbind can remove the click listener; the activity's own field for this view is
     * nulled separately.
     */
    private View avatarView;
    private View addTagView;
    private View changeTagView;
    private View executeSignView;
    private View changePackageView;

    @UiThread
    public AddMemberActivity2_ViewBinding(final AddMemberActivity2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error containing this description if the layout lacks the
        // id, so a missing view shows up at bind time rather than as a later null field.
        view = Utils.findRequiredView(source, R.id.sign_avatar, "field 'avatar' and method 'changeAvatar'");
        target.avatar = Utils.castView(view, R.id.sign_avatar, "field 'avatar'", ImageView.class);
        avatarView = view;
        // The debouncing listener drops a click that arrives before the previous one has finished
        // being handled, so a quick double tap calls changeAvatar once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAvatar();
            }
        });
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.sign_name, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.sign_phone, "field 'phone'", EditText.class);
        target.idNo = Utils.findRequiredViewAsType(source, R.id.sign_id_num, "field 'idNo'", EditText.class);
        target.pkg = Utils.findRequiredViewAsType(source, R.id.sign_package, "field 'pkg'", TagContainerLayout.class);
        target.cName = Utils.findRequiredViewAsType(source, R.id.sign_c_name, "field 'cName'", EditText.class);
        target.cPhone = Utils.findRequiredViewAsType(source, R.id.sign_c_phone, "field 'cPhone'", EditText.class);
        target.cRelationship = Utils.findRequiredViewAsType(source, R.id.sign_c_relationship, "field 'cRelationship'", Spinner.class);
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
        target.tagRec = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'tagRec'", RecyclerView.class);
        // The sign button and the package touch area are bound only to methods, so the activity
        // gets no field for them and these references are the only handle kept.
        view = Utils.findRequiredView(source, R.id.sign_btn, "method 'executeSign'");
        executeSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.executeSign();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_package_touch, "method 'changePackage'");
        changePackageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePackage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberActivity2 target = this.target;
        // A second call throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.rec = null;
        target.name = null;
        target.phone = null;
        target.idNo = null;
        target.pkg = null;
        target.cName = null;
        target.cPhone = null;
        target.cRelationship = null;
        target.imgAddTag = null;
        target.llAddTag = null;
        target.tagRec = null;

        // Listeners are removed from the retained views so those views stop holding anonymous
        // listeners that reference the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        addTagView.setOnClickListener(null);
        addTagView = null;
        changeTagView.setOnClickListener(null);
        changeTagView = null;
        executeSignView.setOnClickListener(null);
        executeSignView = null;
        changePackageView.setOnClickListener(null);
        changePackageView = null;
    }
}
