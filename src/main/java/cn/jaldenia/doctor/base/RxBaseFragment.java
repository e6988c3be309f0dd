/*
 * Base fragment that inflates its layout once and keeps that view across view recreation.
 * ButterKnife binds in onViewCreated before initViews runs. onDestroyView dismisses the progress
 * dialog, cancels registered Retrofit calls, and unbinds. onResume triggers lazyLoad only when the
 * fragment is visible to the user and shouldLoadLazily allows it.
 */
package cn.jaldenia.doctor.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

public abstract class RxBaseFragment extends RxFragment {
    private View rootView;
    protected ProgressDialog progressDialog;
    private Unbinder unbinder;
    private Set<Call> destroyTasks = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root may still be attached to its old container. A view can have only one
        // parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next showProgress builds a new dialog from the fragment's current
            // context.
            progressDialog = null;
        }
        for (Call task : destroyTasks) {
            task.cancel();
        }
        unbinder.unbind();
    }

    protected void addDestroyTask(Call task) {
        destroyTasks.add(task);
    }


    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        // Both checks must pass. A hidden page in a pager or a subclass returning false from
        // shouldLoadLazily skips lazyLoad, whose default only initializes the immersion bar.
        if (getUserVisibleHint() && shouldLoadLazily()) {
            lazyLoad();
        }

    }

    protected boolean shouldLoadLazily() {
        return true;
    }

    protected void lazyLoad() {
        ImmersionBar.with(this).init();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.setIndeterminate(true);
        progressDialog.setOnCancelListener(null);
        progressDialog.show();

    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
