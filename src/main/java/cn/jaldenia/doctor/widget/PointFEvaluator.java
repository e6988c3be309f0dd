/*
 * Evaluates a quadratic Bezier curve from the animator's start point to its end point, bent toward
 * one fixed control point.
 */
package cn.jaldenia.doctor.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线估值器: 从起点经控制点弯向终点
 */
public class PointFEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public PointFEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // B(t) = (1-t)^2 * P0 + 2t(1-t) * P1 + t^2 * P2
        float u = 1 - t;
        // A new point is returned for each frame. Example: t = 0.5 gives a quarter of start, half
        // of the control point and a quarter of end.
        PointF point = new PointF();
        point.x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        point.y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return point;
    }
}
