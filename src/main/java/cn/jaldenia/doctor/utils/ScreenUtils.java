package cn.jaldenia.doctor.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸工具 (不需要 Context 的换算使用系统的屏幕密度)
 */
public class ScreenUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(int dp) {
        return Math.round(dp * getDensity());
    }

    /**
     * 同 {@link #dp2px(int)}
     */
    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    /**
     * 屏幕密度 (每 dp 的像素数)
     */
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
