/*
 * Converts dp lengths to whole pixels and reads the screen size in pixels. All values come from
 * the display metrics of the context's resources, so results follow the density and orientation
 * current at the time of the call.
 */
package cn.jaldenia.doctor.widget.fastscroll;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸与屏幕工具
 */
public class DisplayUtils {

    /**
     * dp 转 px (四舍五入)
     */
    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and rounding takes the nearest
        // pixel: 2.5 dp at density 1.5 is 3.75 px, which gives 4.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    /**
     * 同 {@link #dp2px(Context, float)}
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * 屏幕宽度 (px)
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * 屏幕高度 (px)
     */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
