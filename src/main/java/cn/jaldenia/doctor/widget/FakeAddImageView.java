/*
 * An image view that a property animator moves along a path by passing PointF values to
 * setMPointF.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 加入购物车动画中飞行的图标; 属性动画通过 "mPointF" 属性 (setMPointF) 移动它
 */
public class FakeAddImageView extends AppCompatImageView {

    public FakeAddImageView(Context context) {
        super(context);
    }

    public FakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FakeAddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 供 ObjectAnimator 的 "mPointF" 属性调用: 把图标移动到该点
     */
    public void setMPointF(PointF pointF) {
        // setX and setY position the view relative to its parent, so the animated points must be
        // in the parent's coordinates.
        setX(pointF.x);
        setY(pointF.y);
    }
}
