/*
 * Hosts the four main tabs as fragments in one container. It switches tabs by hiding every
 * attached fragment and then showing or adding the fragment for the chosen tab. The bottom radio
 * group maps to tab indexes, while a separate menu button opens NewFamilyActivity instead of
 * acting as a tab. The back key first closes an open patient search; otherwise it takes two
 * presses within two seconds to finish. On wide screens the menu button images are scaled, an
 * update check runs after creation, and a successful install result restarts the update download.
 */
package cn.jaldenia.doctor.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.ui.sign.NewFamilyActivity;
import cn.jaldenia.doctor.utils.ScreenUtils;
import cn.jaldenia.doctor.utils.UpdateManager;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends RxBaseActivity {
    /**
     * Static, so the double-press window is shared by every instance; a Timer thread clears it
     * after 2000 ms.
     */
    private static Boolean exiting = false;

    private RadioGroup bottomGroup;
    private RadioButton menuButton;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();

        fragmentManager = getSupportFragmentManager();

        bottomGroup = (RadioGroup) findViewById(R.id.menu_bottom_rg);
        menuButton = (RadioButton) findViewById(R.id.menux);

        // Index 0 falls into the default branches of createFragment and getTabTag, which gives the
        // patient tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 默认显示第一页
                switchTab(0);
            }
        }, 100);

        // A width of 1600 with a density of 2 gives 800, which is above the 480 threshold and
        // takes this branch.
        if (ScreenUtils.getScreenWidth(this) / ScreenUtils.getDensity() > 480) {
            //适配iPad菜单
            Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sign_main_pad);
            Bitmap originBitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sign_main_top_pad);
            Matrix matrix = new Matrix();
            // The target width is 48/360 of the screen width, enlarged by 4%, divided by the
            // bitmap width. A width of 1080 gives 149.76, so a bitmap 120 wide scales by 1.248.
            // Both images use this matrix, so they keep their relative sizes.
            float scale = ScreenUtils.getScreenWidth(this) * 48 / 360.0f * 1.04f / originBitmap.getWidth();
            matrix.setScale(scale, scale);

            Bitmap twoBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            Bitmap topBitmap = Bitmap.createBitmap(originBitmap1, 0, 0, originBitmap1.getWidth(), originBitmap1.getHeight(), matrix, true);
            ((ImageView) findViewById(R.id.menu_x_top_iv)).setImageBitmap(topBitmap);
            Drawable drawable = new BitmapDrawable(getResources(), twoBitmap);
            //设置图片宽高
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            menuButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        UpdateManager.INSTANCE.checkUpdate(this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 点击切换tab
        bottomGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.menu1:
                        switchTab(0);
                        break;
                    case R.id.menu2:
                        switchTab(1);
                        break;
                    case R.id.menu3:
                        switchTab(2);
                        break;
                    case R.id.menu4:
                        switchTab(3);
                        break;
                }
            }
        });

        // Returning true consumes every touch, so this button never becomes checked and never
        // triggers the group listener; only ACTION_UP opens NewFamilyActivity.
        menuButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(MainActivity.this, NewFamilyActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

    }

    private void switchTab(int index) {
        // An open search on the patient tab is closed before the view leaves it.
        if (currentFragment instanceof PatientFragment && ((PatientFragment) currentFragment).searchView.isSearchOpen()) {
            ((PatientFragment) currentFragment).searchView.closeSearch();
        }

        transaction = fragmentManager.beginTransaction();

        List<Fragment> fs = fragmentManager.getFragments();
        // Hiding every attached fragment first leaves only the target visible, whatever was shown
        // before.
        for (Fragment f : fs) {
            transaction.hide(f);
        }

        String tag = getTabTag(index);
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        // The tags from getTabTag must pair with createFragment's cases. A fragment is created and
        // added only the first time its tab is chosen; later switches just show the existing one.
        if (targetFragment == null) {
            targetFragment = createFragment(index);
            transaction.add(R.id.fragment_contain, targetFragment, tag);
        } else {
            transaction.show(targetFragment);
        }

        this.currentFragment = targetFragment;
        transaction.commit();
    }

    private Fragment createFragment(int index) {
        RxBaseFragment fragment = null;
        switch (index) {
            case 1:
                fragment = MessageFragment.newInstance();
                break;
            case 2:
                fragment = WorkbenchFragment.newInstance();
                break;
            case 3:
                fragment = MyFragment.newInstance();
                break;
            default:
                fragment = PatientFragment.newInstance();
                break;
        }
        return fragment;
    }

    private String getTabTag(int index) {
        String tag = null;
        switch (index) {
            case 1:
                tag = "message";
                break;
            case 2:
                tag = "workbench";
                break;
            case 3:
                tag = "mine";
                break;
            default:
                tag = "patient";
                break;
        }
        return tag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false in every case; on back, an open patient search is closed first, and
            // otherwise the press goes to exitApp.
            if (currentFragment instanceof PatientFragment && ((PatientFragment) currentFragment).searchView.isSearchOpen()) {
                ((PatientFragment) currentFragment).searchView.closeSearch();
            } else {
                exitApp();
            }
        }
        return false;
    }

    private void exitApp() {
        // The first press shows a toast and opens a 2000 ms window, and a press inside that window
        // finishes the activity.
        if (!exiting) {
            exiting = true;
            ToastHelper.INSTANCE.show2("再按一次退出应用");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exiting = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //应用更新安装
        if (resultCode == Activity.RESULT_OK && requestCode == UpdateManager.installRequestCode) {
            UpdateManager.INSTANCE.downloadUpdate();
        }
    }

}
