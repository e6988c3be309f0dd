/*
 * Base activity that locks the screen to portrait, applies the immersion bar, inflates the
 * subclass layout, binds ButterKnife views, and then calls initViews. While the activity is in the
 * foreground it listens for the kick-out broadcast and reports sessions to analytics. On destroy
 * it dismisses the progress dialog, cancels every Retrofit call registered through addDestroyTask,
 * and unbinds the views.
 */
package cn.jaldenia.doctor.base;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.receiver.KickOutReceiver;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

public abstract class RxBaseActivity extends RxAppCompatActivity {
    private ProgressDialog progressDialog;
    protected Toolbar toolbar;
    private KickOutReceiver kickOutReceiver;
    private Unbinder unbinder;
    private Set<Call> destroyTasks = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this).init();
        // The content view must be set before ButterKnife binds, and initViews runs after binding,
        // so subclasses can use their injected views there.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        // The receiver is created in onCreate so it exists before the first onResume registers it.
        kickOutReceiver = new KickOutReceiver(this);

    }

    protected void initToolbar() {
        // The layout must contain R.id.toolbar; otherwise toolbar is null and the next calls fail.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.svg_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.setIndeterminate(true);
        // One dialog is reused across calls, and its cancel listener is cleared each time so no
        // earlier listener stays attached.
        progressDialog.setOnCancelListener(null);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Dismissed here so the dialog's window is not left attached to a finished activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Calls added with addDestroyTask are cancelled so their callbacks do not reach this
        // destroyed activity.
        for (Call task : destroyTasks) {
            task.cancel();
        }
        unbinder.unbind();
    }

    protected void addDestroyTask(Call task) {
        destroyTasks.add(task);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter("cn.jaldenia.doctor.kick");
        // Registration here is paired with unregistration in onPause. Unregistering a receiver
        // that was never registered throws, so the two must stay matched.
        registerReceiver(kickOutReceiver, filter);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        unregisterReceiver(kickOutReceiver);
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
