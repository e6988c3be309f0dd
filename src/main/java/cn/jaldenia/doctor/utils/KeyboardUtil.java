/*
 * Hides the soft keyboard for an Activity by asking the input method service to close input tied
 * to its window.
 */
package cn.jaldenia.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token covers the whole window, whichever view holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }
}
