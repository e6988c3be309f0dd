/*
 * Shows only one of its first two children at a time and swaps them on flip(), turning the newly
 * shown side from edge-on to face-on when attached to a window. showSide resets both children's
 * rotation and visibility, and runs both after inflation and as part of every flip.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 翻转布局: 包含正反两面 (第一个和第二个子视图), flip() 在两面之间切换
 */
public class FlipLayout extends FrameLayout {

    private static final int DURATION = 150;

    /** 当前是否显示反面 */
    private boolean flipped;

    public FlipLayout(Context context) {
        super(context);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The front side shows once the children have been inflated.
        showSide(false);
    }

    /**
     * 翻到另一面
     */
    public void flip() {
        // With fewer than two children there is nothing to swap, and the flipped state stays
        // unchanged.
        if (getChildCount() < 2) {
            return;
        }
        flipped = !flipped;
        showSide(flipped);
        View shown = getChildAt(flipped ? 1 : 0);
        if (getWindowToken() != null) {
            // 新的一面从侧立状态转回正面
            shown.setRotationY(flipped ? -90f : 90f);
            shown.animate().rotationY(0f).setDuration(DURATION).start();
        }
    }

    private void showSide(boolean back) {
        if (getChildCount() < 2) {
            return;
        }
        View front = getChildAt(0);
        View rear = getChildAt(1);
        // Cancelling running rotations keeps a quick second flip from leaving a side partly
        // turned.
        front.animate().cancel();
        rear.animate().cancel();
        front.setRotationY(0f);
        rear.setRotationY(0f);
        front.setVisibility(back ? GONE : VISIBLE);
        rear.setVisibility(back ? VISIBLE : GONE);
    }
}
