/*
 * Enum singleton holding one Context for showing short toasts. init must run before show2, which
 * passes the stored context straight to Toast.makeText.
 */
package cn.jaldenia.doctor.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast辅助工具
 */
public enum ToastHelper {
    INSTANCE;

    private Context context;

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 展示短吐丝
     *
     * @param message 信息
     */
    public void show2(String message) {
        // The message is shown with the short duration, using whatever context init last stored.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
