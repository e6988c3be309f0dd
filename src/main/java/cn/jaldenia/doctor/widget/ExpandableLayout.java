/*
 * Animates a vertical layout's measured height between 0 and its full content height, using a
 * fraction from 0 to 1. setExpanded records the target state, cancels any running animator, then
 * either jumps to the target or animates the fraction toward it. Every step goes through
 * setFraction, which sets visibility and requests layout so that onMeasure applies the new
 * fraction. The animator field is non-null while an animation runs, and the end listener clears it
 * only if it still holds that same animator.
 */
package cn.jaldenia.doctor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import cn.jaldenia.doctor.R;

/**
 * 可展开/收起的布局 (竖直排列子视图)
 * <p>
 *     默认收起 (布局中 app:expanded="true" 则展开); expand() 展开, collapse() 收起, 高度按比例动画变化
 * </p>
 */
public class ExpandableLayout extends LinearLayout {

    private static final int DURATION = 300;

    /** 目标状态 */
    private boolean expanded;
    /** 当前展开比例 0..1 */
    private float fraction;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forces vertical orientation only when the XML did not set android:orientation itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        expanded = a.getBoolean(R.styleable.ExpandableLayout_expanded, false);
        a.recycle();
        // The starting fraction and visibility match the XML state, so nothing animates on first
        // display.
        fraction = expanded ? 1f : 0f;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expand(true);
    }

    public void collapse() {
        collapse(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        // Returns early only when the layout is already in the requested state and nothing is
        // animating. A running animation in either direction is cancelled and restarted from the
        // current fraction.
        if (expand == expanded && animator == null) {
            return;
        }
        expanded = expand;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = expand ? 1f : 0f;
        // When animate is false, or the view is not attached to a window, the fraction jumps
        // straight to the target.
        if (!animate || getWindowToken() == null) {
            setFraction(target);
            return;
        }
        // Starts from the current fraction, so reversing midway carries on from where it stopped.
        // Example: a collapse during an expand at 0.4 animates from 0.4 down to 0.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFraction((Float) animation.getAnimatedValue());
            }
        });
        // Captured so that the end callback of a cancelled animator cannot clear a newer animator
        // stored in the field.
        final ValueAnimator current = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd. This flag
                // keeps a cancelled run from snapping to the final fraction.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setFraction(expanded ? 1f : 0f);
                }
                if (animator == current) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    private void setFraction(float value) {
        fraction = value;
        // 完全收起时隐藏, 避免占位和响应点击
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The full height is measured first and then scaled. Example: 200px of content at fraction
        // 0.25 measures 50px. At 1 the full measurement stands.
        if (fraction < 1f) {
            int height = Math.round(getMeasuredHeight() * fraction);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // On detach, the fraction jumps to the target state so the layout is not left partly
            // open.
            setFraction(expanded ? 1f : 0f);
        }
        super.onDetachedFromWindow();
    }
}
