package cn.jaldenia.doctor.widget.viewswitch;

import android.content.Context;
import android.view.View;

/**
 * 视图切换器, 允许动态地替换一个已有视图
 * <p>
 *     适用于在布局文件中定义视图, 后可能需要切换为不同视图 (由程序动态切换)
 * </p>
 * <p> 示例: <code><pre>
 *     ...
 *     ViewSwitcher switcher;
 *     public void onCreate(Bundle bundle) {
 *         ...
 *         setContentView(R.layout.main);
 *         switcher = new WrappingViewSwitcher(findViewById(R.id.main_content));
 *     }
 *     protected static final int REQUEST_1 = 1;
 *     protected static final int REQUEST_2 = 2;
 *     ...
 *
 *     public void onClick(View v) {
 *         switch(v.getId()) {
 *         case R.id.btn_1: startActivityForResult(new Intent(this, Activity1.class), REQUEST_1); break;
 *         case R.id.btn_2: startActivityForResult(new Intent(this, Activity2.class), REQUEST_2); break;
 *         }
 *     }
 *
 *     public void onActivityResult(int request, int result, Intent data) {
 *         if (result != RESULT_OK) return;
 *         switch(request) {
 *         case REQUEST_1:
 *             switcher.setView(View.inflate(this, R.layout.sub1, null));
 *             break;
 *         case REQUEST_2:
 *             switcher.setView(View.inflate(this, R.layout.sub2, null));
 *             break;
 *         }
 *     }
 * </pre></code></p>
 *
 */
public interface ViewSwitcher {
    /**
     * 设置要显示的视图
     *
     * <p>
     *     该视图将替换初始视图, 初始视图将被隐藏
     * </p>
     *
     * @param view
     *      要替换的视图
     */
    void setView(View view);

    /**
     * 复位视图切换器
     *
     * <p>
     *     显示原始视图, 替代视图被卸载
     * </p>
     */
    void restore();

    /**
     * 获取视图切换器的上下文
     *
     * @return
     *      视图切换器所关联视图的上下文
     */
    Context getContext();
}
